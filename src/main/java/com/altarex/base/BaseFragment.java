package com.altarex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.viewmodel.factory.ViewModelFactory;

import b.p.s;

import c.b.a.c.i0.o;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import g.l.b.e_2;
import g.l.b.f_2;

public class BaseFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public s.a viewModelFactory;

    /**
     * analytics is set in b(). Before that, this calls f_2.b and then throws null, a
     * NullPointerException.
     */
    public final FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            return analytics;
        }
        f_2.b("analytics");
        throw null;
    }

    public final s.a getViewModelFactory(Context context) {
        if (context == null) {
            f_2.a("context");
            throw null;
        } else {
            // Built on first call and reused afterwards. A factory passed to the constructor is
            // kept instead.
            if (this.viewModelFactory == null) {
                this.viewModelFactory = (s.a)(new ViewModelFactory(context));
            }

            s.a factory = this.viewModelFactory;
            if (factory != null) {
                return factory;
            } else {
                f_2.a();
                throw null;
            }
        }
    }

    public final void showMessage(int message) {
        // When g() is null, no Snackbar is shown and the call does nothing.
        if (g() != null) {
            Snackbar made = Snackbar.a(B().findViewById(com.altarex.R.id.container), message, -1);
            f_2.a(made, "Snackbar.make(\n         …ENGTH_SHORT\n            )");
            Snackbar snackbar = made;
            snackbar.f = B().findViewById(com.altarex.R.id.nav_view);
            int duration = snackbar.e;
            o manager = o.b();
            // Duration -2 passes through unchanged. On API 29 and later, other durations go
            // through getRecommendedTimeoutMillis.
            int timeout = duration != -2 ? (Build.VERSION.SDK_INT >= 29 ? snackbar.r.getRecommendedTimeoutMillis(duration, 3) : duration) : -2;
          manager.a(timeout, snackbar.o_2);

        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        this.analytics = c.b.b.f.b.a.a(c.b.b.p.a.a);
    }

    @Override
    public void w() {
        H = true;
        this.onViewReady();
    }

    @Override
    public void z() {
        H = true;
        // Needs analytics from b(). The screen name is the runtime subclass's simple name, not
        // BaseFragment.
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            f_2.b("analytics");
            throw null;
        } else {
            analytics.setCurrentScreen(B(), this.getClass().getSimpleName(), null);
        }
    }

    public void onViewReady() {
    }

    public BaseFragment(s.a viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

    // Bit 0 of mask selects the default (null) factory
    public BaseFragment(s.a viewModelFactory, int mask, e_2 marker) {
        this((mask & 1) != 0 ? null : viewModelFactory);
    }

    public BaseFragment() {
        // Leaves the factory null, so getViewModelFactory creates one on first use.
        this(null);
    }
}
