/*
 * Passes one route from the routes screen to the stops destination as a Navigation action, packing
 * it into a Bundle under the key "route". Equality and hashing depend only on that route.
 */
package app.nav.routes

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.altarex.R
import com.altarex.database.routes.Route

import java.io.Serializable

class RoutesToStopsDirections(val route: Route): NavDirections {

    override fun getActionId(): Int {
        return R.id.action_navigation_routes_to_stopsFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Route is stored as Parcelable when its class implements it and as Serializable
        // otherwise. A class that is neither makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Route::class.java)) {
            result.putParcelable("route", route as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Route::class.java)) {
                throw UnsupportedOperationException(
                    "${Route::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("route", route as Serializable)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is RoutesToStopsDirections) {
            if(route == other.route) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Matches equals, which also compares only route.
        return route.hashCode()
    }

    override fun toString(): String {
        return "ActionNavigationRoutesToStopsFragment(route=$route)"
    }
}
