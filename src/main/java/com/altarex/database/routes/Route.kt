/*
 * Holds one route in one direction, plus display helpers derived from its fields. It implements
 * Parcelable by hand so instances can travel in navigation Bundles. writeToParcel and the Parcel
 * constructor must keep the same field order: int, string, int, string. CREATOR lets the platform
 * rebuild instances from a Parcel.
 */
package com.altarex.database.routes

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.altarex.R

@Keep
data class Route(
  val routeId: Int,
  val routeName: String,
  val directionId: Int,
  val directionName: String
) : Parcelable {

  /**
   * A null string read back becomes empty, so a round trip never yields a null name.
   */
  constructor(source: Parcel) : this(
      source.readInt(),
      source.readString() ?: "",
      source.readInt(),
      source.readString() ?: "")

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(routeId)
    dest.writeString(routeName)
    dest.writeInt(directionId)
    dest.writeString(directionName)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * For example, routeName "Main" and directionName "Northbound" give the route number, then " -
   * Main (Northbound)".
   */
  val searchText get() = String.format("%s - %s", formattedRouteNumber, formattedRouteName)

  val formattedRouteName get() = String.format("%s (%s)", routeName, directionName)

  /**
   * The suffix is one character, chosen by the first compass word found in directionName, tested
   * East, West, North, South in that order. So "Northeast" takes the East branch. Matching is
   * case-sensitive.
   */
  val formattedRouteNumber get() = String.format("%d%s",
      routeId, when {
        directionName.contains("East") -> 69.toChar()
        directionName.contains("West") -> 87.toChar()
        directionName.contains("North") -> 78.toChar()
        directionName.contains("South") -> 83.toChar()
        else -> 76.toChar()
      })

  val backgroundColor: Int get() {
    // Ids 100 through 199 inclusive get the express colour resource. Every other id, including
    // negatives, gets the local one.
    return when (routeId) {
      in 100..199 -> R.color.express
      else -> R.color.local
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Route> {
      override fun createFromParcel(source: Parcel): Route = Route(source)
      override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
    }
  }
}
