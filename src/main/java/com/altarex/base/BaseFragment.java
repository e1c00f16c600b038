/*
 * Common base for app fragments. It gets Firebase Analytics in onCreate and reports the subclass
 * name as the current screen in onStart. It creates a ViewModelFactory from a context on first
 * need when none was supplied, shows short Snackbar messages anchored to the bottom navigation,
 * and calls the onViewReady hook from onResume.
 */
package com.altarex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.viewmodel.factory.ViewModelFactory;

import androidx.lifecycle.ViewModelProvider;


import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment {
    public FirebaseAnalytics analytics;
    /**
     * Either passed to a constructor or built on the first getViewModelFactory call, then reused.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * analytics is set in onCreate(). Before that, this throws UninitializedPropertyAccessException
     * naming analytics.
     */
    public final FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        throw null;
    }

    /**
     * Builds the factory only when none exists, so the first context passed is the one used and
     * later contexts are ignored. A null context throws.
     */
    public final ViewModelProvider.Factory getViewModelFactory(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else {
            if (this.viewModelFactory == null) {
                this.viewModelFactory = new ViewModelFactory(context);
            }

            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory != null) {
                return factory;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void showMessage(int message) {
        // When getActivity() is null, no Snackbar is shown and the call does nothing.
        if (getActivity() != null) {
            // Looks up container and nav_view in the host activity's layout; anchoring to nav_view
            // places the Snackbar above the bottom navigation.
            Snackbar made = Snackbar.make(requireActivity().findViewById(com.altarex.R.id.container), message, Snackbar.LENGTH_SHORT);
            Intrinsics.checkExpressionValueIsNotNull(made, "Snackbar.make(\n         …ENGTH_SHORT\n            )");
            Snackbar snackbar = made;
            snackbar.setAnchorView(requireActivity().findViewById(com.altarex.R.id.nav_view));
            snackbar.show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart and getAnalytics, which both throw while analytics is still
        // null.
        this.analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so overrides run again each time the fragment
        // returns to the foreground.
        this.onViewReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs analytics from onCreate(). The screen name is the runtime subclass's simple name, not
        // BaseFragment.
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        } else {
            analytics.setCurrentScreen(requireActivity(), this.getClass().getSimpleName(), null);
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onViewReady() {
    }

    /**
     * A null factory leaves its creation to getViewModelFactory.
     */
    public BaseFragment(ViewModelProvider.Factory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

    // Bit 0 of mask selects the default (null) factory
    public BaseFragment(ViewModelProvider.Factory viewModelFactory, int mask, Object marker) {
        // Only bit 0 is read and marker is ignored: mask 1 discards the given factory, mask 0
        // keeps it.
        this((mask & 1) != 0 ? null : viewModelFactory);
    }

    public BaseFragment() {
        // Starts with no factory, so one is built on the first getViewModelFactory call.
        this(null);
    }
}
