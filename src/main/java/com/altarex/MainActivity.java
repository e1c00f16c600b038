/*
 * Main screen. It inflates the activity layout, shows labels on every bottom navigation item, and
 * links the bottom navigation view to the navigation host's controller, so taps switch
 * destinations and the selected item follows navigation.
 */
package com.altarex;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.nav_view);
        // Fails with a named expression if the nav_view lookup returned null, before the cast
        // runs.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.nav_view)");
        BottomNavigationView navView = (BottomNavigationView) findViewById;
        // LABELED shows the text label on every item, not only on the selected one.
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + 2131296479);
        } else {
            NavigationUI.setupWithNavController(navView, navController);
        }
    }
}
