/*
 * Holds the stop search screen's single navigation argument, the int stopId, which fromBundle
 * reads from a Bundle; equality, hash and text form all depend only on stopId.
 */
package app.navigation.stopsearch;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class StopSearchFragmentArgs implements NavArgs {
    public final int stopId;

    public StopSearchFragmentArgs(int stopId) {
        this.stopId = stopId;
    }

    public static final StopSearchFragmentArgs fromBundle(Bundle bundle) {
        if (bundle == null) {
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");
            throw null;
        }
        bundle.setClassLoader(StopSearchFragmentArgs.class.getClassLoader());
        // stopId has no default, so a Bundle without the key fails here instead of silently
        // yielding 0 from getInt.
        if (!bundle.containsKey("stopId")) {
            throw new IllegalArgumentException("Required argument \"stopId\" is missing and does not have an android:defaultValue");
        }
        int stopId = bundle.getInt("stopId");
        return new StopSearchFragmentArgs(stopId);
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof StopSearchFragmentArgs) && this.stopId == ((StopSearchFragmentArgs) obj).stopId);
    }

    public int hashCode() {
        // The id itself serves as the hash, so equal args always hash alike.
        return this.stopId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("StopSearchFragmentArgs(stopId=");
        builder.append(this.stopId);
        builder.append(")");
        return builder.toString();
    }
}
