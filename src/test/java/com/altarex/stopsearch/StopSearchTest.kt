/*
 * Covers the search for a stop by number from Home. The Home search bar supplies the stop id. Stop
 * search then lists and filters the routes serving that stop, and an unknown number or a failed
 * load shows the empty state with a contact-support action. The screen tests run a started
 * MainActivity under Robolectric and settle after each tap. The last two tests check
 * SearchBarHome's number parsing and SelectedStopConsumer on their own.
 */
package com.altarex.stopsearch

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.altarex.MainActivity
import com.altarex.R
import com.altarex.Screens
import com.altarex.Screens.rows
import com.altarex.Screens.search
import app.db.routes.RouteDao2
import app.navigation.stopsearch.SelectedStopConsumer
import app.navigation.stopsearch.StopSearchViewModel
import app.stops.query.StopDao
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import com.altarex.ui.SearchBarHome
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Search by stop number on Home opens Stop search with the routes serving that stop. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StopSearchTest {

    /**
     * Types the number into Home's search field and presses its search button; Home must be the
     * current fragment, since the views are looked up in it.
     */
    private fun searchHome(activity: MainActivity, number: String) {
        val home = Screens.current(activity).requireView()
        home.findViewById<EditText>(R.id.search_bar_home_edit_text).setText(number)
        home.findViewById<Button>(R.id.search_bar_home_search_button).performClick()
        Screens.settle()
    }

    private fun view(activity: MainActivity, id: Int): View = Screens.current(activity).requireView().findViewById(id)

    @Test
    fun stopNumberShowsItsRoutesAndUnknownNumberTheEmptyState() {
        Screens.saveStops()
        val activity = Screens.start()
        searchHome(activity, "300")
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("logEvent search_by_stop_id_clicked ") })
        assertEquals(R.id.navigation_stop_search, Screens.navController(activity).currentDestination!!.id)
        assertEquals("#0300 - Harbourfront Loop", Screens.title(activity))
        val list = view(activity, R.id.recyclerview_routes) as RecyclerView
        // Stop 300 is served by both directions of routes 5 and 101.
        assertEquals(listOf("5N", "5S", "101N", "101S"), rows(list, R.id.text_route))
        search(activity, "express")
        assertEquals(listOf("101N", "101S"), rows(list, R.id.text_route))
        // After the "express" filter child 1 is 101S, so the departures screen receives direction
        // 1, Southbound; its title still names the stop.
        list.getChildAt(1).performClick()
        Screens.settle()
        assertEquals(R.id.navigation_stop_times, Screens.navController(activity).currentDestination!!.id)
        val args = Screens.current(activity).requireArguments()
        assertEquals(Route(101, "Harbour Express", 1, "Southbound"), args.getParcelable<Route>("route"))
        assertEquals("#0300 - Harbourfront Loop", Screens.title(activity))

        // Returning through the bottom navigation puts Home back as the current fragment, which
        // searchHome needs.
        activity.findViewById<View>(R.id.navigation_home).performClick()
        Screens.settle()
        searchHome(activity, "9999")
        // 9999 matches no stop, so the list is hidden and the empty state shown in its place.
        assertEquals(View.VISIBLE, view(activity, R.id.emptystate).visibility)
        assertEquals(View.GONE, view(activity, R.id.recyclerview_routes).visibility)
        val contactSupport = view(activity, R.id.empty_state_contact_support)
        contactSupport.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(activity.getString(R.string.contact_support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(R.string.contact_support_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The mail body must name the searched number after "Stop Search: ".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Stop Search: 9999"))

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the second tap takes the path that shows the fallback
        // Snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        contactSupport.performClick()
        Screens.settle()
        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.contact_support_fallback), snackbar.text.toString())
    }

    /** A load that fails (here the stop query, with no database) shows the empty state instead of crashing. */
    @Test
    fun aFailedLoadShowsTheEmptyState() {
        // The view model gets DAOs built with null, so its stop query throws once the screen
        // starts loading.
        val failing = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = StopSearchViewModel(RouteDao2(null), StopDao(null)) as T
        }
        val activity = Screens.start()
        // The factory must be in place before searchHome navigates, because the fragment is
        // created during that navigation; every other class falls through to the default factory.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == StopSearchFragment::class.java.name) StopSearchFragment(failing) else super.instantiate(classLoader, className)
        }
        searchHome(activity, "300")
        // The failure arrives after navigation settles, so the test polls until the empty state
        // appears and then checks that the progress bar was hidden too.
        Screens.waitUntil { view(activity, R.id.emptystate).visibility == View.VISIBLE }
        assertEquals(View.GONE, view(activity, R.id.progressbar).visibility)
    }

    @Test
    fun stopNumberFieldReadsEmptyOrTooLongAsNoStop() {
        val bar = SearchBarHome(RuntimeEnvironment.getApplication())
        val field = bar.findViewById<EditText>(R.id.search_bar_home_edit_text)
        // Sets the field's text and reads stopId back; leading zeros are dropped, while an empty
        // or eleven-digit entry reads as 0.
        val stopId = { text: String -> field.setText(text); bar.stopId }
        assertEquals(300, stopId("0300"))
        assertEquals(0, stopId(""))
        assertEquals(0, stopId("99999999999"))
    }

    @Test
    fun firstStopRowBecomesTheSelectedStopAndNoRowsKeepIt() {
        val viewModel = StopSearchViewModel(RouteDao2(null), StopDao(null))
        val first = Stop(5, 0, 300, "Harbourfront Loop")
        // Of the two stops passed, with null as the second argument, only the first becomes
        // selectedStop.
        SelectedStopConsumer(viewModel).accept(listOf(first, Stop(101, 0, 300, "Harbourfront Loop")), null)
        assertEquals(first, viewModel.selectedStop)
        // An empty list leaves the earlier selection in place rather than clearing it.
        SelectedStopConsumer(viewModel).accept(emptyList(), null)
        assertEquals(first, viewModel.selectedStop)
    }
}
