/*
 * Holds one stop on one route direction and carries it between screens as a Parcelable. Stops are
 * rebuilt from a Parcel in the same field order they are written, and two derived strings give a
 * display label.
 */
package com.altarex.database.stops

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Stop(
    val routeId: Int,
    val directionId: Int,
    val stopId: Int,
    val stopName: String
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null name comes back as an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        routeId = parcel.readInt(),
        directionId = parcel.readInt(),
        stopId = parcel.readInt(),
        stopName = parcel.readString() ?: ""
    )

    /**
     * The stop id is zero-padded to at least four digits, so 42 becomes "#0042" and searchText
     * becomes "#0042 - " followed by the name.
     */
    val formattedStopNumber
        get() = String.format("#%04d", stopId)

    val searchText: String
        get() = "$formattedStopNumber - $stopName"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(routeId)
        parcel.writeInt(directionId)
        parcel.writeInt(stopId)
        parcel.writeString(stopName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Stop> {
            override fun createFromParcel(parcel: Parcel) = Stop(parcel)

            override fun newArray(size: Int): Array<Stop?> = arrayOfNulls(size)
        }
    }

}
