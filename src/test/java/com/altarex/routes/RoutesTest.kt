/*
 * Drives the Routes tab and the Stops screen of a started MainActivity under Robolectric. Each
 * test taps the bottom navigation, reads RecyclerView rows through Screens.rows, types into the
 * search bar with Screens.search and follows a row click to the next destination. After every tap
 * Screens.settle() runs before any assertion. Analytics events are checked through the Android log
 * that ShadowLog captures.
 */
package com.altarex.routes

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.altarex.MainActivity
import com.altarex.R
import com.altarex.Screens
import com.altarex.Screens.rows
import com.altarex.Screens.search
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The Routes tab and the Stops screen, driven through the real screens from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RoutesTest {

    /**
     * Expected rows in list order, each the route badge text and the title joined by a space;
     * index 0 is a local route and index 5 an express one.
     */
    private val allRoutes = listOf(
        "5N Maple Avenue (Northbound)", "5S Maple Avenue (Southbound)",
        "22E Lakeview (Eastbound)", "22W Lakeview (Westbound)",
        "101N Harbour Express (Northbound)", "101S Harbour Express (Southbound)")

    private fun openRoutesTab(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.navigation_routes).performClick()
        Screens.settle()
        return Screens.current(activity).requireView().findViewById(R.id.recyclerview_routes)
    }

    /**
     * The analytics class writes each event to the Android log as "logEvent <name> <params>", so a
     * matching line under that tag shows the event was sent.
     */
    private fun logged(event: String) =
        ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("logEvent $event ") }

    @Test
    fun routesTabListsFiltersAndOpensStops() {
        Screens.saveStops()
        val activity = Screens.start()
        val list = openRoutesTab(activity)
        assertEquals(allRoutes, rows(list, R.id.text_route, R.id.text_title))
        // Reads the background colour of the badge in the row at that child index, so the rows
        // must already be laid out as children.
        val badgeColour = { row: Int -> (list.getChildAt(row).findViewById<TextView>(R.id.text_route).background as ColorDrawable).color }
        assertEquals(ContextCompat.getColor(activity, R.color.local), badgeColour(0))
        assertEquals(ContextCompat.getColor(activity, R.color.express), badgeColour(5))

        search(activity, "EXPRESS")
        assertEquals(allRoutes.subList(4, 6), rows(list, R.id.text_route, R.id.text_title))
        search(activity, "")
        assertEquals(allRoutes, rows(list, R.id.text_route, R.id.text_title))
        search(activity, "22w")
        assertEquals(listOf("22W Lakeview (Westbound)"), rows(list, R.id.text_route, R.id.text_title))

        // After the "22w" filter the only child is the 22W row, so the stops opened belong to it;
        // the title uses the route's searchText form.
        list.getChildAt(0).performClick()
        Screens.settle()
        assertTrue(logged("route_clicked"))
        assertEquals(R.id.navigation_stops, Screens.navController(activity).currentDestination!!.id)
        assertEquals("22W - Lakeview (Westbound)", Screens.title(activity))

        // Coming back must show the Routes tab reset: an empty search field and all six rows, not
        // the filtered one.
        activity.onBackPressed()
        Screens.settle()
        val back = Screens.current(activity).requireView()
        assertEquals("", back.findViewById<EditText>(R.id.search_bar_edit_text).text.toString())
        assertEquals(allRoutes, rows(back.findViewById(R.id.recyclerview_routes), R.id.text_route, R.id.text_title))
    }

    @Test
    fun stopsListTheRouteDirectionFilterAndOpenDepartures() {
        Screens.saveStops()
        val activity = Screens.start()
        // Child 4 is the 101N row, so the Stops screen lists that route and direction only.
        openRoutesTab(activity).getChildAt(4).performClick()
        Screens.settle()
        assertEquals("101N - Harbour Express (Northbound)", Screens.title(activity))
        val list = Screens.current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview_stops)
        val stops = listOf("#0300 Harbourfront Loop", "#0320 Central Station", "#0340 Northgate Plaza")
        assertEquals(stops, rows(list, R.id.text_stop_id, R.id.text_title))

        search(activity, "central")
        assertEquals(listOf("#0320 Central Station"), rows(list, R.id.text_stop_id, R.id.text_title))
        search(activity, "")
        assertEquals(stops, rows(list, R.id.text_stop_id, R.id.text_title))
        // The padded "0340" matches, so the stop filter also looks at the formatted stop number as
        // well as the name.
        search(activity, "0340")
        assertEquals(listOf("#0340 Northgate Plaza"), rows(list, R.id.text_stop_id, R.id.text_title))

        list.getChildAt(0).performClick()
        Screens.settle()
        assertTrue(logged("stop_clicked"))
        assertEquals(R.id.navigation_stop_times, Screens.navController(activity).currentDestination!!.id)
        val args = Screens.current(activity).requireArguments()
        // Both the route and the chosen stop reach the departures screen as Parcelable arguments
        // under the keys "route" and "stop".
        assertEquals(Route(101, "Harbour Express", 0, "Northbound"), args.getParcelable<Route>("route"))
        assertEquals(Stop(101, 0, 340, "Northgate Plaza"), args.getParcelable<Stop>("stop"))
        assertEquals("#0340 - Northgate Plaza", Screens.title(activity))
    }
}
