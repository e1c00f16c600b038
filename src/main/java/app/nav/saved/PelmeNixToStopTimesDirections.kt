/*
 * Packs a route and a stop into a Bundle under "route" and "stop" for the stop-times destination,
 * bound to the saved-stops action id. Equality, hashing and toString all cover both fields.
 */
package app.nav.saved

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.altarex.R
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop

import java.io.Serializable

class PelmeNixToStopTimesDirections(val route: Route, val stop: Stop) : NavDirections {

    override fun getActionId(): Int
            = R.id.action_navigation_saved_stops_to_navigation_stop_times

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Each argument is checked on its own, so the route is written before the stop is tested.
        // If Stop fails both checks, the exception ends the call and no Bundle is returned.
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
        if (Parcelable::class.java.isAssignableFrom(Stop::class.java)) {
            result.putParcelable("stop", stop as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Stop::class.java)) {
                throw UnsupportedOperationException(
                    "${Stop::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("stop", stop as Serializable)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is PelmeNixToStopTimesDirections) {
            if(route == other.route && stop == other.stop) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the multiplier 31, so swapping the field values changes the
        // result. It uses the same fields as equals, so equal directions always hash alike.
        var result = route.hashCode()
        result = 31 * result + stop.hashCode()
        return result
    }

    override fun toString(): String
            = "ActionNavigationPelmeNixToNavigationStopTimes(route=$route, stop=$stop)"
}
