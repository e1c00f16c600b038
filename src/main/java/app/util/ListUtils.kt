@file:JvmName("ListUtils")

package app.util

import com.altarex.database.pelmenix.SavedStop

/**
 * Position of [item] in [list] (the same stop a row emitted), or -1 when the list does not hold it.
 */
fun <T> indexOfItem(list: List<T>, item: T): Int = list.indexOf(item)

/**
 * Where [stop] goes so that the list keeps the saved-stops order of the database queries: stop
 * number, then route, then direction. A stop after every other one goes at the end.
 */
fun MutableList<SavedStop>.findInsertionIndex(stop: SavedStop): Int {
    val index = indexOfFirst {
        compareValuesBy(it, stop, { s -> s.stopId }, { s -> s.routeId }, { s -> s.directionId }) > 0
    }
    return if (index == -1) size else index
}
