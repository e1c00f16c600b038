/*
 * At application start, installs a ZoneRulesInitializer that loads the ThreeTen time-zone database
 * from the bundled TZDB.dat asset. The shared flag's getAndSet lets only the first call register
 * it.
 */
package com.altarex.application;

import android.app.Application;

import app.util.SharedFlag;
import app.util.AssetStreamLoader;

import org.threeten.bp.zone.ZoneRulesInitializer;

public final class MississaugaTransitSystemApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!SharedFlag.flag.getAndSet(true)) {
            AssetStreamLoader initializer = new AssetStreamLoader(this, "org/threeten/bp/TZDB.dat");
            ZoneRulesInitializer.setInitializer(initializer);
        }
    }
}
