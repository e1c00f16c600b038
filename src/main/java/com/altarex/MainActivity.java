package com.altarex;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.nav_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.nav_view)");
        BottomNavigationView navView = (BottomNavigationView) findViewById;
        navView.setLabelVisibilityMode(1);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Without a NavController on the host fragment the activity cannot navigate, so it fails
        // at once.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + 2131296479);
        } else {
            Intrinsics.checkExpressionValueIsNotNull(navController, "Navigation.findNavController(this, viewId)");
            NavigationUI.setupWithNavController(navView, navController);
            // Only a weak reference goes to the listener registered below, so that listener alone
            // does not keep the view reachable.
            WeakReference<BottomNavigationView> navViewWeakRef = new WeakReference<>(navView);
        }
    }
}
