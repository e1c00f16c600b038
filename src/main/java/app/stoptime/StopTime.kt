/*
 * Holds one scheduled arrival of a trip at a stop, with the time kept as text whose hour may be 24
 * or more to mark the following day. parseArrivalTime and isNextDay both read the first two
 * characters as that hour.
 */
package app.stoptime

import org.threeten.bp.LocalTime

class StopTime (
    val stopId: Int,
    val tripId: String,
    val stopSequence: Int,
    val arrivalTime: String
) {
    /**
     * Mutable flag that equals, hashCode and toString leave out.
     */
    var valid: Boolean = true

    fun parseArrivalTime(): LocalTime {
        // Hours of 24 or more are wrapped back into the 0-23 range
        val hour: Int = arrivalTime.substring(0, 2).toInt().let {
            if(it >= 24) it - 24 else it
        }
        // For "25:30:00" the hour becomes 1, is padded to "01" and rejoined, giving 01:30. Only
        // one 24 is subtracted, so an hour of 48 or more still fails to parse.
        return LocalTime.parse("${String.format("%02d", hour)}${
            arrivalTime.substring(2)
        }")
    }

    val isNextDay: Boolean get()
    = (arrivalTime.substring(0, 2).toInt() >= 24)

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is StopTime) {
            if(stopId == other.stopId && tripId == other.tripId
                && stopSequence == other.stopSequence && arrivalTime == other.arrivalTime) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = stopId
        result = 31 * result + tripId.hashCode()
        result = 31 * result + stopSequence
        result = 31 * result + arrivalTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "StopTime(stopId=$stopId, tripId=$tripId, stopSequence=$stopSequence, arrivalTime=$arrivalTime)"
    }
}
