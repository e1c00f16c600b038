/*
 * Lists the routes from the database and opens the stops screen for the route that is clicked.
 * onViewCreated binds the search bar and the list, attaches the adapter and loads every row of the
 * routes table on an IO thread. Both views are shown once the list arrives on the main thread.
 * onStart, which runs after onViewCreated, subscribes to the adapter's route clicks, which are
 * logged and navigated, and to the search bar's query changes, which filter the adapter.
 */
package com.altarex.routes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.routes.RouteDao2;
import app.db.routes.RouteListQuery;
import app.nav.routes.RoutesAdapter;
import app.nav.routes.RoutesToStopsDirections;
import app.nav.routes.RoutesViewModel;

import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RxRoom;
import androidx.room.RoomSQLiteQuery;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.altarex.R;
import com.altarex.base.BaseFragment;
import com.altarex.database.routes.Route;
import com.altarex.ui.SearchBar;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class RoutesFragment extends BaseFragment {

    public RecyclerView recyclerViewRoutes;

    public SearchBar searchBar;

    public RoutesAdapter routesAdapter;

    public RoutesViewModel routesViewModel;

    /**
     * With mask 1 the three-argument constructor passes a null factory, for example
     * RoutesFragment() → (null, 1, null) → 1 & 1 = 1 → this(null) → super(null).
     */
    public RoutesFragment() {
        this(null, 1, null);
    }

    public RoutesFragment(ViewModelProvider.Factory viewModelFactory) {
        super(viewModelFactory);
        // The adapter exists from construction, so onStart can subscribe to its clicks and the search
        // can filter it.
        this.routesAdapter = new RoutesAdapter();
    }

    // Default-argument constructor: bit 0 of the mask selects a null factory.
    public RoutesFragment(ViewModelProvider.Factory viewModelFactory, int defaultsMask, Object marker) {
        // Other mask values keep the given factory: a mask of 0 gives 0 & 1 = 0, so
        // viewModelFactory is passed through.
        this((defaultsMask & 1) != 0 ? null : viewModelFactory);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_routes, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Log the click and navigate to the clicked route.
        final ObservableSubscribeProxy<Route> scopedClicks = this.routesAdapter.getRouteClicks().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

        scopedClicks.subscribe(new Consumer() {
            @Override
            public void accept(Object clicked) {
                Route route = (Route) clicked;
                FirebaseAnalytics analytics = RoutesFragment.this.getAnalytics();
                Bundle param = new Bundle();
                param.putLong("route_id", route.getRouteId());
                String value = route.getRouteName();

                param.putString("route_name", value);
                value = route.getDirectionName();

                param.putString("direction_name", value);
                analytics.logEvent("route_clicked", param);
                // The clicked Route object itself travels to the stops screen as the navigation
                // argument.
                RoutesToStopsDirections action = new RoutesToStopsDirections(route);
                NavHostFragment.findNavController(RoutesFragment.this).navigate(action);
            }
        });
        // searchBar is only set in onViewCreated, so this relies on the view being created before
        // onStart.
        SearchBar bar = this.searchBar;

        final ObservableSubscribeProxy<String> searchChanges = bar.queryChanges().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.getLifecycle())));

        searchChanges.subscribe(new Consumer() {
            @Override
            public void accept(Object changed) {
                String searchText = (String) changed;
                RoutesAdapter adapter = RoutesFragment.this.routesAdapter;
                // Each query string goes straight to the adapter's filter, with no debounce
                // applied here.
                adapter.filter(searchText);
            }
        });
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        final Context requiredContext = requireContext();

        final ViewModelProvider.Factory viewModelFactory = this.getViewModelFactory(requiredContext);
        final ViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(RoutesViewModel.class);

        this.routesViewModel = (RoutesViewModel) viewModel;
        final View value = view.findViewById(R.id.search_bar);
        this.searchBar = (SearchBar) value;
        final View value2 = view.findViewById(R.id.recyclerview_routes);
        this.recyclerViewRoutes = (RecyclerView) value2;

        final Context context = getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        final RecyclerView viewRoutes = this.recyclerViewRoutes;
        viewRoutes.setLayoutManager(layoutManager);

        this.recyclerViewRoutes.setAdapter(this.routesAdapter);
        final RoutesViewModel routesViewModel = this.routesViewModel;
        // The view model's DAO is cast to RouteDao2, the class the query callable takes, and throw
        // null raises a NullPointerException if it is missing.
        final RouteDao2 routeDao2 = (RouteDao2) routesViewModel.routeDao;
        if (routeDao2 == null) {
            throw null;
        }
        // The query has no bound arguments, hence the count 0, and reads every row of the routes
        // table.
        final RouteListQuery routeListQuery = new RouteListQuery(routeDao2, RoomSQLiteQuery.acquire("SELECT * FROM routes", 0));
        final Single<List<Route>> routesSingle = RxRoom.createSingle(routeListQuery);
        // The query runs on the IO scheduler and its result is delivered on the main thread, where
        // the views may be touched.
        final Single<List<Route>> routesOnMain = routesSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The load is scoped to the view's lifecycle rather than the fragment's, so a result
        // arriving after the view is destroyed is not delivered to the old views.
        final SingleSubscribeProxy<List<Route>> scoped = routesOnMain.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner())));

        scoped.subscribe(new Consumer() {
            @Override
            public void accept(Object loaded) {
                List routes = (List) loaded;
                RoutesAdapter adapter = RoutesFragment.this.routesAdapter;
                adapter.setRoutes(routes);
                FrameLayout searchBar = RoutesFragment.this.searchBar;

                // 0 is View.VISIBLE. The search bar and the list are made visible here, once the
                // routes are in the adapter.
                searchBar.setVisibility(0);
                RecyclerView recyclerView = RoutesFragment.this.recyclerViewRoutes;

                recyclerView.setVisibility(0);
            }
        });
        SearchBar hintBar = this.searchBar;
        // The hint is set right away, independent of the asynchronous load above.
        hintBar.setHint(R.string.search_bar_routes);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
