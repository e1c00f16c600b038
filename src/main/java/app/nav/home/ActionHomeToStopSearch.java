/*
 * A navigation direction that carries one int stop id: getActionId names the destination action
 * and getArguments packs stopId under the key "stopId". equals, hashCode and toString all work
 * from that single field, so two directions with the same id are interchangeable.
 */
package app.nav.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.altarex.R;

public final class ActionHomeToStopSearch implements NavDirections {
    public final int stopId;

    public ActionHomeToStopSearch(int stopId) {
        this.stopId = stopId;
    }

    @Override
    public int getActionId() {
        // The id of this navigation action; getArguments() supplies its arguments.
        return R.id.action_navigation_home_to_navigation_stop_search;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new Bundle, so a caller can change the returned one without affecting
        // this object or later calls.
        Bundle bundle = new Bundle();
        bundle.putInt("stopId", this.stopId);
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ActionHomeToStopSearch) && this.stopId == ((ActionHomeToStopSearch) obj).stopId;
        }
        return true;
    }

    public int hashCode() {
        // Hashing by stopId alone agrees with equals; two directions with stopId 42 are equal and
        // both hash to 42.
        return this.stopId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ActionNavigationHomeToNavigationStopSearch(stopId=");
        builder.append(this.stopId);
        builder.append(")");
        return builder.toString();
    }
}
