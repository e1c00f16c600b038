package com.altarex.application;

import android.app.Application;

import app.util.a;
import app.util.b_2;

import j.a.a.y.h_2;

public final class MississaugaTransitSystemApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // getAndSet lets only the first call in this process register the initializer.
        if (!a.a.getAndSet(true)) {
            b_2 initializer = new b_2(this, "org/threeten/bp/TZDB.dat");
            if (h_2.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            // compareAndSet fails if any initializer was set earlier, so registration happens at
            // most once.
            if (!h_2.b.compareAndSet(null, initializer)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }
    }
}
