/*
 * Checks, without opening any screen, how Route and Stop build their display strings and badge
 * colour and how RoutesAdapter filters. Each test builds plain objects and compares a derived
 * property, or the adapter's visibleRoutes after each filter call, with literal expected values.
 */
package com.altarex.routes

import app.nav.routes.RoutesAdapter
import com.altarex.R
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the Routes, Stops and Stop search screens rest on: display strings, colour, search filter. */
@RunWith(RobolectricTestRunner::class)
class RouteRulesTest {

    @Test
    fun routeNumberTakesTheLetterOfItsDirection() {
        // The expected number is the route id followed by one direction letter; the table also
        // pins that "North East" yields E, the same letter as Eastbound.
        val letters = mapOf("Eastbound" to "5E", "Westbound" to "5W", "Northbound" to "5N", "Southbound" to "5S",
            "Loop" to "5L", "North East" to "5E")
        for ((direction, number) in letters) assertEquals(number, Route(5, "Main", 0, direction).formattedRouteNumber)
        assertEquals("22W - Main (Westbound)", Route(22, "Main", 1, "Westbound").searchText)
    }

    @Test
    fun expressColourOnlyForRoutes100To199() {
        // Ids 99, 100, 199 and 200 probe both edges of the express range.
        val colour = { id: Int -> Route(id, "Main", 0, "Northbound").backgroundColor }
        assertEquals(R.color.local, colour(99))
        assertEquals(R.color.express, colour(100))
        assertEquals(R.color.express, colour(199))
        assertEquals(R.color.local, colour(200))
    }

    @Test
    fun stopNumberIsPaddedToFourDigits() {
        assertEquals("#0042", Stop(5, 0, 42, "Elm").formattedStopNumber)
        // A number already longer than four digits is shown whole, not cut.
        assertEquals("#12345", Stop(5, 0, 12345, "Elm").formattedStopNumber)
        assertEquals("#0300 - Harbourfront Loop", Stop(5, 0, 300, "Harbourfront Loop").searchText)
    }

    @Test
    fun routeFilterIgnoresCaseAndEmptyTextShowsAll() {
        val routes = listOf(Route(5, "Maple Avenue", 0, "Northbound"), Route(101, "Harbour Express", 1, "Southbound"))
        val adapter = RoutesAdapter()
        adapter.setRoutes(routes)
        // This query matches only the second route because it equals the start of that route's
        // searchText, "101S - Harbour Express (Southbound)", once case is ignored.
        adapter.filter("101s - HARBOUR")
        assertEquals(routes.subList(1, 2), adapter.visibleRoutes)
        adapter.filter("north")
        assertEquals(routes.subList(0, 1), adapter.visibleRoutes)
        adapter.filter("nowhere")
        assertEquals(emptyList<Route>(), adapter.visibleRoutes)
        adapter.filter("")
        assertEquals(routes, adapter.visibleRoutes)
    }
}
