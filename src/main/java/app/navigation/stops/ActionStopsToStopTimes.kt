/*
 * Builds the navigation request from the stops screen to the stop-times screen, carrying one route
 * and one stop. The navigation component calls getActionId to pick the action and getArguments to
 * build the Bundle passed to the destination. equals and hashCode compare only the two arguments,
 * so two instances with equal route and stop count as the same request.
 */
package app.navigation.stops

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altarex.R
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import java.io.Serializable

class ActionStopsToStopTimes(
    public val route: Route,
    public val stop: Stop
) : NavDirections {
  override fun getActionId(): Int = R.id.action_navigation_stops_to_stopTimesFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun getArguments(): Bundle {
    val result = Bundle()
    // Route is checked for Parcelable before Serializable, so a type that implements both is
    // stored as a Parcelable under the key "route". The destination must read that same key. With
    // Route as declared, the Parcelable branch is the one taken.
    if (Parcelable::class.java.isAssignableFrom(Route::class.java)) {
      result.putParcelable("route", this.route as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Route::class.java)) {
      result.putSerializable("route", this.route as Serializable)
    } else {
      throw UnsupportedOperationException(Route::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // The stop goes through the same choice under the key "stop". If Stop implemented neither
    // interface, the call would throw after the route was already put, and no Bundle would be
    // returned.
    if (Parcelable::class.java.isAssignableFrom(Stop::class.java)) {
      result.putParcelable("stop", this.stop as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Stop::class.java)) {
      result.putSerializable("stop", this.stop as Serializable)
    } else {
      throw UnsupportedOperationException(Stop::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ActionStopsToStopTimes

    if (route != other.route) return false
    if (stop != other.stop) return false

    return true
  }

  override fun hashCode(): Int {
    var result = route.hashCode()
    
    // Uses the usual multiplier of 31 over route then stop, so hashCode agrees with equals, which
    // compares exactly those two fields.
    result = 31 * result + stop.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionNavigationStopsToStopTimesFragment(route=$route, stop=$stop)"
}
