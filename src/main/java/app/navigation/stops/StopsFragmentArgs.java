/*
 * Holds the Route argument for the stops screen and rebuilds it from a navigation Bundle.
 * fromBundle rejects a missing key, a null value, and a Route type that is neither Parcelable nor
 * Serializable, each with its own exception. Equality, hashing and the string form depend on the
 * Route alone.
 */
package app.navigation.stops;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.altarex.database.routes.Route;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class StopsFragmentArgs implements NavArgs {
    public final Route route;

    public StopsFragmentArgs(Route route) {
        Intrinsics.checkParameterIsNotNull(route, "route");
        this.route = route;
    }

    public static final StopsFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        // The class loader is set before reading, so that a Parcelable Route can be unmarshalled
        // with the app's classes.
        bundle.setClassLoader(StopsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("route")) {
            throw new IllegalArgumentException("Required argument \"route\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Route.class) || Serializable.class.isAssignableFrom(Route.class)) {
            // Reached only when Route is Parcelable or Serializable; otherwise the else branch
            // throws without reading the bundle.
            Route route = (Route) bundle.get("route");
            if (route != null) {
                return new StopsFragmentArgs(route);
            }
            throw new IllegalArgumentException("Argument \"route\" is marked as non-null but was passed a null value.");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(Route.class.getName());
            sb.append(" must implement Parcelable or Serializable or must be an Enum.");
            throw new UnsupportedOperationException(sb.toString());
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two argument objects are equal when they are the same instance or hold equal routes.
        if (this != obj) {
            if (obj instanceof StopsFragmentArgs) {
                if (Intrinsics.areEqual((Object) this.route, (Object) ((StopsFragmentArgs) obj).route)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Route route = this.route;
        if (route != null) {
            return route.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StopsFragmentArgs(route=");
        sb.append(this.route);
        sb.append(")");
        return sb.toString();
    }
}
