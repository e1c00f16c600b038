/*
 * Carries a route and a stop from the home screen to the stop-times destination as a Navigation
 * action. getActionId names the action, and getArguments packs both objects into a Bundle under
 * the keys "route" and "stop", which the receiving destination must read back. equals and hashCode
 * compare the pair by value, so two directions with equal route and stop are interchangeable.
 */
package app.nav.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.altarex.R
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop

import java.io.Serializable

class HomeToStopTimesDirections(val route: Route, val stop: Stop) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_navigation_home_to_navigation_stop_times
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the runtime instance. Parcelable is preferred
        // and Serializable is the fallback. If Route is neither, the call throws instead of
        // returning a partial Bundle.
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
        if(other is HomeToStopTimesDirections) {
            if(route == other.route && stop == other.stop) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = route.hashCode()
        result = 31 * result + stop.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNavigationHomeToNavigationStopTimes(route=$route, stop=$stop)"
    }
}
