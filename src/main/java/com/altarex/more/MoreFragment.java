/*
 * Shows a list of extra menu items and turns a click on one into navigation. The adapter is built
 * at construction, and onViewCreated gets the view model, attaches the adapter to the list and
 * hands it the view model's items. onStart then subscribes to the adapter's click relay. Each
 * click is logged to analytics and then, by its destination's ordinal, opens a URL in a Custom
 * Tab, opens it in the in-app web view, or goes to the about screen.
 */
package com.altarex.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.navigation.ActionOnlyNavDirections;

import app.more.ActionNavigationMoreToNavigationWebview;
import app.more.MoreAdapter;
import app.more.MoreItem;
import app.more.MoreViewModel;

import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.PublishRelay;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.altarex.R;
import com.altarex.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MoreFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public MoreAdapter moreAdapter;
    public MoreViewModel moreViewModel;

    public MoreFragment() {
        super(null, 1, null);
        // The adapter is created here, so it already exists when onStart subscribes to its click relay.
        moreAdapter = new MoreAdapter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Launch item when clicked.
        final PublishRelay<MoreItem> itemClicks = moreAdapter.itemClicksRelay;
        // throw null raises a NullPointerException, so a missing relay fails here rather than
        // somewhere later in the chain.
        if (itemClicks == null) {
            throw null;
        }

        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // doesn't launch the same item twice.
        final Observable<MoreItem> clicks = itemClicks.hide().throttleFirst(500L, TimeUnit.MILLISECONDS);
        // The subscription is scoped to the fragment's lifecycle. Because it is made in onStart,
        // AutoDispose ends it at onStop, and the next onStart subscribes again, so subscriptions
        // don't pile up across stop and start.
        final ObservableSubscribeProxy<MoreItem> scoped = clicks.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

        scoped.subscribe(new Consumer() {
            @Override
            public void accept(Object clicked) {
                MoreItem item = (MoreItem) clicked;
                FirebaseAnalytics analytics = MoreFragment.this.getAnalytics();
                Bundle param = new Bundle();
                String value = item.destination.name();

                // The destination name is logged before the switch, so each click that passes the
                // throttle is counted even when urlRes is null and nothing opens.
                param.putString("destination", value);
                analytics.logEvent("more_item_clicked", param);
                ActionNavigationMoreToNavigationWebview action;
                // Dispatches on the destination's ordinal: 1 opens urlRes in the in-app web view,
                // 0 tries a Custom Tab with it, and 2 goes to the about screen. Any other ordinal
                // does nothing beyond the analytics event.
                switch (item.destination.ordinal()) {
                    case 1:
                        Integer urlResource = (Integer) item.urlRes;
                        if (urlResource != null) {
                            int urlRes = ((Number) urlResource).intValue();
                            int titleRes = item.titleRes;
                            action = new ActionNavigationMoreToNavigationWebview(urlRes, titleRes);
                            NavHostFragment.findNavController(MoreFragment.this).navigate(action);
                        } else {
                            FirebaseCrashlytics.getInstance().log("MoreItem.urlRes is null.");
                        }
                        break;
                    case 0:
                        // Without a URL there is nothing to open, so the miss goes to the
                        // Crashlytics log and the click ends here.
                        if (item.urlRes == null) {
                            FirebaseCrashlytics.getInstance().log("MoreItem.urlRes is null.");
                            return;
                        }

                        // Open the URL in a Custom Tab; fall back to the in-app web view if nothing handles it.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            int toolbarColor = ContextCompat.getColor(MoreFragment.this.requireContext(), R.color.colorPrimary);
                            // Setting the highest eight bits makes the color fully opaque and also
                            // makes the value nonzero, so the toolbar color check below always
                            // adds the extra.
                            toolbarColor |= -16777216;
                            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                            // The Custom Tabs protocol recognises the intent by the presence of
                            // the SESSION extra, so a null binder is put when no session is
                            // attached.
                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle sessionExtras = new Bundle();
                                sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(sessionExtras);
                            }

                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Bundle colorExtras = new Bundle();
                            if (toolbarColor != 0) {
                                colorExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }

                            intent.putExtras(colorExtras);
                            Context context = MoreFragment.this.requireContext();
                            // urlRes is a string resource holding the URL. It is resolved to text
                            // and parsed into the intent data.
                            intent.setData(Uri.parse(MoreFragment.this.getResources().getString(item.urlRes.intValue())));
                            context.startActivity(intent, (Bundle) null);
                        } catch (ActivityNotFoundException notFound) {
                            // Reached when no app handles the VIEW intent. The same URL and title
                            // resources go to the in-app web view instead.
                            int urlRes = item.urlRes.intValue();
                            int titleRes = item.titleRes;
                            action = new ActionNavigationMoreToNavigationWebview(urlRes, titleRes);
                            NavHostFragment.findNavController(MoreFragment.this).navigate(action);
                        }
                        break;

                    case 2:
                        ActionOnlyNavDirections aboutAction = new ActionOnlyNavDirections(R.id.action_navigation_more_to_navigation_about);
                        NavHostFragment.findNavController(MoreFragment.this).navigate(aboutAction);
                }

            }
        });
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        final Context requiredContext = requireContext();

        // The view model comes from the factory returned by getViewModelFactory for this context
        // and is scoped to this fragment.
        final ViewModelProvider.Factory viewModelFactory = this.getViewModelFactory(requiredContext);
        final ViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(MoreViewModel.class);
        this.moreViewModel = (MoreViewModel) viewModel;
        final View value = view.findViewById(R.id.recyclerview_more);
        this.recyclerView = (RecyclerView) value;

        final RecyclerView recyclerView = this.recyclerView;
        final Context context = getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter created in the constructor is attached here and then given the view model's
        // list as its items.
        this.recyclerView.setAdapter(this.moreAdapter);
        final MoreAdapter moreAdapter = this.moreAdapter;
        final MoreViewModel moreViewModel = this.moreViewModel;
        final List<MoreItem> items = moreViewModel.items;
        moreAdapter.items = items;
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
