/*
 * Carries the stop times screen's navigation arguments, a Route and a Stop, both required and
 * non-null. fromBundle rebuilds them from a Bundle, checking route fully before it looks at stop,
 * so the first problem found decides the exception. equals and hashCode use both fields, and
 * toString lists them.
 */
package app.stoptimes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.altarex.database.routes.Route;
import com.altarex.database.stops.Stop;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class StopTimesFragmentArgs implements NavArgs {
    public final Route route;
    public final Stop stop;

    /**
     * If either argument is null, Kotlin's parameter check fails; route is checked first.
     */
    public StopTimesFragmentArgs(Route route, Stop stop) {
        if (route == null) {
            Intrinsics.checkParameterIsNotNull(route, "route");
            throw null;
        } else if (stop != null) {
            this.route = route;
            this.stop = stop;
        } else {
            Intrinsics.checkParameterIsNotNull(stop, "stop");
            throw null;
        }
    }

    public static final StopTimesFragmentArgs fromBundle(Bundle bundle) {
        if (bundle == null) {
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");
            throw null;
        }
        // The class loader is set before reading so the Bundle can restore the Parcelable or
        // Serializable Route and Stop objects.
        bundle.setClassLoader(StopTimesFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("route")) {
            // Route must be Parcelable or Serializable to be read with get, otherwise
            // UnsupportedOperationException. The checks run in order: key present, type usable,
            // value non-null, then the same three for stop.
            if (Parcelable.class.isAssignableFrom(Route.class) || Serializable.class.isAssignableFrom(Route.class)) {
                Route route = (Route) bundle.get("route");
                if (route == null) {
                    throw new IllegalArgumentException("Argument \"route\" is marked as non-null but was passed a null value.");
                } else if (bundle.containsKey("stop")) {
                    if (Parcelable.class.isAssignableFrom(Stop.class) || Serializable.class.isAssignableFrom(Stop.class)) {
                        Stop stop = (Stop) bundle.get("stop");
                        // A stop key holding null is rejected rather than passed to the
                        // constructor.
                        if (stop != null) {
                            return new StopTimesFragmentArgs(route, stop);
                        }
                        throw new IllegalArgumentException("Argument \"stop\" is marked as non-null but was passed a null value.");
                    }
                    throw new UnsupportedOperationException(Stop.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                } else {
                    throw new IllegalArgumentException("Required argument \"stop\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new UnsupportedOperationException(Route.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"route\" is missing and does not have an android:defaultValue");
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopTimesFragmentArgs)) {
            return false;
        }
        StopTimesFragmentArgs stopTimesFragmentArgs = (StopTimesFragmentArgs) obj;
        // The args match only when route and stop are each equal by their own equals.
        return Intrinsics.areEqual(this.route, stopTimesFragmentArgs.route) && Intrinsics.areEqual(this.stop, stopTimesFragmentArgs.stop);
    }

    public int hashCode() {
        Route route = this.route;
        int i = 0;
        // Combines as 31 times the route hash plus the stop hash, so equal args give equal hashes.
        int hashCode = (route != null ? route.hashCode() : 0) * 31;
        Stop stop = this.stop;
        if (stop != null) {
            i = stop.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        // Prints both fields in data-class style, as StopTimesFragmentArgs(route=..., stop=...).
        StringBuilder builder = new StringBuilder("StopTimesFragmentArgs(route=");
        builder.append(this.route);
        builder.append(", stop=");
        builder.append(this.stop);
        builder.append(")");
        return builder.toString();
    }
}
