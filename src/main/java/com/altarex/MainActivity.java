package com.altarex;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import b.b.k.h_2;
import b.b.k.k;
import b.r.a0.d_2;
import b.r.a0.e_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import g.l.b.f_2;

import java.lang.ref.WeakReference;

public final class MainActivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.nav_view);
        f_2.a(findViewById, "findViewById(R.id.nav_view)");
        BottomNavigationView navView = (BottomNavigationView) findViewById;
        navView.setLabelVisibilityMode(1);
        NavController navController = k.i_2.a((View) b.i.d.a.a(this, R.id.nav_host_fragment));
        // Without a NavController on the host fragment the activity cannot navigate, so it fails
        // at once.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + 2131296479);
        } else {
            f_2.a(navController, "Navigation.findNavController(this, viewId)");
            navView.setOnNavigationItemSelectedListener(new d_2(navController));
            // Only a weak reference goes to the listener registered below, so that listener alone
            // does not keep the view reachable.
            WeakReference<BottomNavigationView> navViewWeakRef = new WeakReference<>(navView);
            navController.a(new e_2(navViewWeakRef, navController));
        }
    }
}
