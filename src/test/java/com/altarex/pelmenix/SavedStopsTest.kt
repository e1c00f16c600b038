/*
 * Each test first writes its saved stops to the database through Screens.saveStops, then starts
 * MainActivity so the screens load them. It moves by tapping tabs, rows and menu items, and
 * settles the main looper after each step. The private helpers read a list's laid-out rows as text
 * once it has at least one, and ids keeps each row's leading stop number. The companion's stop
 * builds SavedStop values named from fixed sample maps.
 */
package com.altarex.pelmenix

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.util.findInsertionIndex
import com.altarex.MainActivity
import com.altarex.R
import com.altarex.Screens
import com.altarex.database.pelmenix.SavedStop
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import com.altarex.pelmenix.edit.PelmeNixEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home saved stops, the Saved stops tab and Edit saved stops through the screens, and their rules. */
@RunWith(RobolectricTestRunner::class)
class SavedStopsTest {

    @Test
    fun homeListsStopsMarkedForHomeAndOpensThem() {
        // Only 5/310 and 101/300 are marked for Home, so 22/400 is left out, and #0300 comes
        // before #0310 although it was saved last.
        Screens.saveStops(stop(22, 0, 400), stop(5, 0, 310, true), stop(101, 0, 300, true))
        val activity = Screens.start()
        val home = Screens.current(activity).requireView()
        assertEquals(listOf("#0300 Harbourfront Loop 101N - Harbour Express (Northbound)",
            "#0310 Maple Ave at Queen St 5N - Maple Avenue (Northbound)"), rows(home, R.id.recyclerview_saved_stops))
        assertFalse(home.findViewById<View>(R.id.text_no_saved_stops).isShown)

        // Tapping the row for stop 300 on route 101 hands the next screen a Route and a Stop built
        // from that saved stop's fields.
        row(home, R.id.recyclerview_saved_stops, 0).performClick()
        Screens.settle()
        val args = Screens.current(activity).requireArguments()
        assertEquals(Route(101, "Harbour Express", 0, "Northbound"), args.getParcelable<Route>("route"))
        assertEquals(Stop(101, 0, 300, "Harbourfront Loop"), args.getParcelable<Stop>("stop"))

        Screens.navController(activity).navigateUp()
        Screens.settle()
        Screens.current(activity).requireView().findViewById<View>(R.id.button_see_all_saved_stops).performClick()
        Screens.settle()
        assertEquals(R.id.navigation_saved_stops, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun homeFallsBackToFirstFiveSavedStopsOrShowsNoSavedStops() {
        // No stop is marked for Home, so Home falls back to the first five by stop number: 320,
        // 320, 330, 340, 420. Stop 430, the sixth, is dropped, and the two stops numbered 320, on
        // routes 22 and 5, both show.
        Screens.saveStops(stop(22, 0, 430), stop(22, 0, 420), stop(5, 0, 340), stop(5, 0, 330), stop(22, 0, 320), stop(5, 0, 320))
        val home = Screens.current(Screens.start()).requireView()
        assertEquals(listOf("#0320", "#0320", "#0330", "#0340", "#0420"),
            ids(home, R.id.recyclerview_saved_stops))

        // With no arguments this only empties the tables; a new activity is started so that Home
        // reads the empty database.
        Screens.saveStops()
        val empty = Screens.current(Screens.start()).requireView()
        assertTrue(empty.findViewById<View>(R.id.text_no_saved_stops).isShown)
        assertFalse(empty.findViewById<View>(R.id.recyclerview_saved_stops).isShown)
        assertFalse(empty.findViewById<View>(R.id.button_see_all_saved_stops).isShown)
    }

    @Test
    fun savedStopsTabListsHomeFirstFiltersAndOpensDepartures() {
        // Stop 340 is the only one marked for Home and is listed first; the others follow by stop
        // number: 300, 310, 400.
        Screens.saveStops(stop(22, 0, 400), stop(5, 0, 310), stop(101, 0, 300), stop(5, 0, 340, true))
        val activity = Screens.start()
        val saved = openSavedTab(activity).requireView()
        assertEquals(listOf("#0340", "#0300", "#0310", "#0400"),
            ids(saved, R.id.recyclerview_saved_stops))

        // Lower-case "lake" matches only the route name Lakeview of stop 400, so the filter
        // ignores case and reaches the route name.
        saved.findViewById<EditText>(R.id.search_bar_edit_text).setText("lake")
        Screens.settle()
        assertEquals(listOf("#0400 Westwood Mall 22E - Lakeview (Eastbound)"), rows(saved, R.id.recyclerview_saved_stops))
        row(saved, R.id.recyclerview_saved_stops, 0).performClick()
        Screens.settle()
        assertEquals(Stop(22, 0, 400, "Westwood Mall"), Screens.current(activity).requireArguments().getParcelable<Stop>("stop"))
        Screens.navController(activity).navigateUp()
        Screens.settle()
        val back = Screens.current(activity).requireView()
        // After Up, the query is empty and all four rows are back, because the search field does
        // not restore its text.
        assertEquals("", back.findViewById<EditText>(R.id.search_bar_edit_text).text.toString())
        assertEquals(4, rows(back, R.id.recyclerview_saved_stops).size)

        Screens.saveStops()
        val empty = openSavedTab(Screens.start()).requireView()
        assertTrue(empty.findViewById<View>(R.id.emptystate).isShown)
        assertFalse(empty.findViewById<View>(R.id.search_bar).isShown)
    }

    @Test
    fun editMovesAndDeletesStopsAndDoneWritesThem() {
        // Home holds 310 and 340; 300 and 400 are only in the all list.
        Screens.saveStops(stop(22, 0, 400), stop(5, 0, 310, true), stop(101, 0, 300), stop(5, 0, 340, true))
        val activity = Screens.start()
        val edit = openEdit(activity)
        val view = edit.requireView()
        assertEquals(R.drawable.ic_close, shadowOf(toolbar(edit).navigationIcon).createdFromResId)
        assertEquals(listOf("#0310", "#0340"), ids(view, R.id.recyclerview_saved_stops_on_home))
        assertEquals(listOf("#0300", "#0400"), ids(view, R.id.recyclerview_all_saved_stops))

        // Adding 300 moves it to the Home list, which leaves 400 as row 0 of the all list, so the
        // delete below removes 400 and empties that list.
        row(view, R.id.recyclerview_all_saved_stops, 0).findViewById<View>(R.id.button_add).performClick()
        Screens.settle()
        row(view, R.id.recyclerview_all_saved_stops, 0).findViewById<View>(R.id.button_delete).performClick()
        Screens.settle()
        assertEquals(listOf("#0300", "#0310", "#0340"), ids(view, R.id.recyclerview_saved_stops_on_home))
        // childCount is read directly because the rows helper waits for at least one row and would
        // fail on an empty list.
        assertEquals(0, view.findViewById<RecyclerView>(R.id.recyclerview_all_saved_stops).childCount)

        edit.onOptionsItemSelected(toolbar(edit).menu.findItem(R.id.action_done))
        // waitUntil polls rather than settling once, so the test does not depend on how many
        // looper rounds Done needs before leaving.
        Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.navigation_saved_stops }
        Screens.settle()
        // 400 was deleted and 300 was added to Home, so the database holds three stops, each
        // marked for Home.
        assertEquals(listOf("300 true", "310 true", "340 true"), savedStops())
        assertEquals(3, rows(Screens.current(activity).requireView(), R.id.recyclerview_saved_stops).size)
        activity.findViewById<View>(R.id.navigation_home).performClick()
        Screens.settle()
        assertEquals(3, rows(Screens.current(activity).requireView(), R.id.recyclerview_saved_stops).size)
    }

    /** Home holds at most five stops: add buttons are off at five, on below. */
    @Test
    fun editAddButtonsFollowTheHomeCapOfFive() {
        // Five stops are on Home, so the all list holds only 400, and its add button is off.
        Screens.saveStops(stop(5, 0, 300, true), stop(5, 0, 310, true), stop(5, 0, 320, true),
            stop(5, 0, 330, true), stop(5, 0, 340, true), stop(22, 0, 400))
        val view = openEdit(Screens.start()).requireView()
        assertEquals(listOf(false), addButtonsEnabled(view))

        // Removing Home row 1, stop 310, sends it back to the all list ahead of 400; with four on
        // Home, both add buttons turn on.
        row(view, R.id.recyclerview_saved_stops_on_home, 1).findViewById<View>(R.id.button_remove).performClick()
        Screens.settle()
        assertEquals(listOf("#0310", "#0400"), ids(view, R.id.recyclerview_all_saved_stops))
        assertEquals(listOf(true, true), addButtonsEnabled(view))

        // Adding 400 brings Home back to five, so the add button of the remaining 310 row is off
        // again.
        row(view, R.id.recyclerview_all_saved_stops, 1).findViewById<View>(R.id.button_add).performClick()
        Screens.settle()
        assertEquals(5, rows(view, R.id.recyclerview_saved_stops_on_home).size)
        assertEquals(listOf(false), addButtonsEnabled(view))
    }

    @Test
    fun editUpAsksOnlyWithUnsavedChangesAndDiscardWritesNothing() {
        Screens.saveStops(stop(5, 0, 310, true), stop(22, 0, 400))
        val activity = Screens.start()
        // With nothing changed, Up leaves straight away and shows no dialog.
        upButton(openEdit(activity)).performClick()
        Screens.settle()
        assertEquals(R.id.navigation_saved_stops, Screens.navController(activity).currentDestination!!.id)

        val edit = openEdit(activity)
        row(edit.requireView(), R.id.recyclerview_all_saved_stops, 0).findViewById<View>(R.id.button_delete).performClick()
        Screens.settle()
        // After a delete, Up asks first; the negative button keeps the edit screen open.
        upButton(edit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Screens.settle()
        assertEquals(R.id.navigation_saved_stops_edit, Screens.navController(activity).currentDestination!!.id)

        // The positive button discards: the screen closes and the database still holds 310 on Home
        // and 400 off it.
        upButton(edit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertEquals(R.id.navigation_saved_stops, Screens.navController(activity).currentDestination!!.id)
        assertEquals(listOf("310 true", "400 false"), savedStops())
        // Leaving the edit screen must also remove any destination listener it added to the
        // navigation controller.
        assertEquals(emptyList<Any>(), editListeners(activity))
    }

    /** The destination listeners that edit screens left on the navigation controller. */
    private fun editListeners(activity: MainActivity): List<Any> {
        // Reads the controller's private listener list by reflection. Matching on the class name
        // prefix also catches PelmeNixEditFragment's inner and anonymous classes, whose names
        // start with it followed by $.
        val field = NavController::class.java.getDeclaredField("mOnDestinationChangedListeners").apply { isAccessible = true }
        return (field.get(Screens.navController(activity)) as List<*>).filterNotNull()
            .filter { it.javaClass.name.startsWith(PelmeNixEditFragment::class.java.name) }
    }

    /** The edit lists keep the saved-stops order: stop number, then route, then direction. */
    @Test
    fun insertionKeepsStopRouteDirectionOrder() {
        // The list is already in order: stop number, then route, then direction.
        val list = mutableListOf(stop(5, 0, 300), stop(101, 1, 300), stop(5, 0, 320), stop(101, 0, 320), stop(22, 0, 420))
        assertEquals(0, mutableListOf<SavedStop>().findInsertionIndex(stop(5, 0, 300)))
        // 101/0/300 goes after 5/0/300, a lower route, and before 101/1/300, a higher direction,
        // so it lands at index 1.
        assertEquals(1, list.findInsertionIndex(stop(101, 0, 300)))
        // 310 falls between the 300s and the 320s, at index 2.
        assertEquals(2, list.findInsertionIndex(stop(5, 0, 310)))
        // At stop 320, route 22 lands between routes 5 and 101, at index 3.
        assertEquals(3, list.findInsertionIndex(stop(22, 0, 320)))
        // 430 is past every stop, so it goes at the end: index 5, the list's size.
        assertEquals(5, list.findInsertionIndex(stop(22, 0, 430)))
    }

    private fun openSavedTab(activity: MainActivity): Fragment {
        activity.findViewById<View>(R.id.navigation_saved_stops).performClick()
        Screens.settle()
        return Screens.current(activity)
    }

    private fun openEdit(activity: MainActivity): Fragment {
        val saved = openSavedTab(activity)
        // The edit menu item is handed to the fragment's onOptionsItemSelected directly rather
        // than tapped.
        saved.onOptionsItemSelected(toolbar(saved).menu.findItem(R.id.action_edit_saved_stops))
        Screens.settle()
        return Screens.current(activity)
    }

    private fun toolbar(fragment: Fragment) = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)

    private fun upButton(fragment: Fragment): View =
        toolbar(fragment).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton } }

    private fun row(view: View, list: Int, index: Int): View = view.findViewById<RecyclerView>(list).getChildAt(index)

    /** The rows [list] shows ("#0300 Stop name 101N - Route (Direction)"), once there are any. */
    private fun rows(view: View, list: Int): List<String> = view.findViewById<RecyclerView>(list).let { recycler ->
        Screens.waitUntil { recycler.childCount > 0 }
        Screens.rows(recycler, R.id.text_stop_id, R.id.text_title, R.id.text_subtitle)
    }

    /**
     * The first five characters are the stop number as shown, such as #0300.
     */
    private fun ids(view: View, list: Int): List<String> = rows(view, list).map { it.substring(0, 5) }

    private fun addButtonsEnabled(view: View): List<Boolean> = view.findViewById<RecyclerView>(R.id.recyclerview_all_saved_stops)
        .let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<View>(R.id.button_add).isEnabled } }

    /** What the database holds: "stopId showOnHomeScreen" per saved stop. */
    private fun savedStops(): List<String> = Screens.savedStops().map { "${it.stopId} ${it.showOnHomeScreen}" }

    /**
     * stop looks up these maps with !!, so a route, direction or stop number missing here throws.
     */
    companion object {
        private val routes = mapOf(5 to "Maple Avenue", 22 to "Lakeview", 101 to "Harbour Express")
        private val directions = mapOf(5 to listOf("Northbound", "Southbound"),
            22 to listOf("Eastbound", "Westbound"), 101 to listOf("Northbound", "Southbound"))
        private val stops = mapOf(300 to "Harbourfront Loop", 310 to "Maple Ave at Queen St",
            320 to "Central Station", 330 to "Maple Ave at Park Dr", 340 to "Northgate Plaza",
            400 to "Westwood Mall", 420 to "Lakeview Rd at Birch St", 430 to "Eastfield Terminal")

        /** A saved stop named as in the sample schedule. */
        fun stop(route: Int, direction: Int, stop: Int, home: Boolean = false) = SavedStop(route, routes[route]!!,
            direction, directions[route]!![direction], stop, stops[stop]!!, home)
    }
}
