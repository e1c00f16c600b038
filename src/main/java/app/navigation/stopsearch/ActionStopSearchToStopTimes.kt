/*
 * Builds the navigation request from the stop search screen to the stop-times screen, carrying the
 * chosen route and stop. It uses the same "route" and "stop" keys as the request from the stops
 * screen, so the stop-times destination reads one argument layout whichever screen it is reached
 * from. Equality and hashing depend only on those two arguments.
 */
package app.navigation.stopsearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altarex.R
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import java.io.Serializable

class ActionStopSearchToStopTimes(
    public val route: Route,
    public val stop: Stop
) : NavDirections {
  override fun getActionId(): Int = R.id.action_navigation_stop_search_to_navigation_stop_times

  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun getArguments(): Bundle {
    val result = Bundle()
    // Parcelable wins over Serializable when a type implements both. Route implements Parcelable,
    // so it is written with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Route::class.java)) {
      result.putParcelable("route", this.route as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Route::class.java)) {
      result.putSerializable("route", this.route as Serializable)
    } else {
      throw UnsupportedOperationException(Route::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // Same choice for the stop. Throwing here leaves the partly filled Bundle unused, because
    // nothing is returned.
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
    // The class check rejects null and every other type, including the stops-screen request built
    // from the same route and stop.
    if (other?.javaClass != javaClass) return false

    other as ActionStopSearchToStopTimes

    if (route != other.route) return false
    if (stop != other.stop) return false

    return true
  }

  override fun hashCode(): Int {
    var result = route.hashCode()
    
    // Combines the two field hashes in the same order equals compares them. Equal requests
    // therefore always hash alike.
    result = 31 * result + stop.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionNavigationStopSearchToNavigationStopTimes(route=$route, stop=$stop)"
}
