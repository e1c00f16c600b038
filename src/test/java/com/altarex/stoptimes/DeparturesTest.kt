/*
 * Tests the departures screen for one route direction at one stop. Each test sets Robolectric's
 * clock, navigates straight to StopTimesFragment with HomeToStopTimesDirections and waits for the
 * progress bar to go. It then reads the morning, afternoon and evening sections as compact
 * strings. Dates change through the Material date picker's text input, and the saved-stop actions
 * go through onOptionsItemSelected. Snackbars and started intents are read back from the window
 * and the shadow activity. Every clock or date change must be followed by loaded() before sections
 * are read.
 */
package com.altarex.stoptimes

import android.content.Intent
import android.graphics.Paint
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.nav.home.HomeToStopTimesDirections
import com.altarex.MainActivity
import com.altarex.R
import com.altarex.Screens
import com.altarex.database.pelmenix.SavedStop
import com.altarex.database.routes.Route
import com.altarex.database.stops.Stop
import com.altarex.ui.CollapsibleStopTimes
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.R as M
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone

/**
 * A stop's departures. Instrumenting ThreeTenBP makes its clock (LocalDate/LocalTime.now())
 * read Robolectric's SystemClock, so each test sets the day and the time of day it runs at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.threeten.bp"])
class DeparturesTest {
    /**
     * Route 5 northbound at stop 330, used by most tests; the Stop's first two values match the
     * route's id and direction id.
     */
    private val route5 = Route(5, "Maple Avenue", 0, "Northbound")
    private val stop330 = Stop(5, 0, 330, "Maple Ave at Park Dr")

    /**
     * Interprets the time in the system default zone, so the screen's local clock reads back
     * exactly that day and time of day.
     */
    private fun setClock(at: LocalDateTime) =
        SystemClock.setCurrentTimeMillis(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())

    /**
     * Midnight UTC of the day as epoch milliseconds, the form MaterialDatePicker uses for a
     * selected day.
     */
    private fun utc(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun open(route: Route, stop: Stop): Pair<MainActivity, StopTimesFragment> {
        val activity = Screens.start()
        // Navigating directly skips Home and the route lists; the screen's arguments are the route
        // and stop given.
        Screens.navController(activity).navigate(HomeToStopTimesDirections(route, stop))
        Screens.settle()
        val fragment = Screens.current(activity) as StopTimesFragment
        loaded(fragment)
        return activity to fragment
    }

    /**
     * Loading counts as done once the progress bar is no longer shown; every read after a clock or
     * date change waits on this.
     */
    private fun loaded(fragment: StopTimesFragment) =
        Screens.waitUntil { !fragment.requireView().findViewById<View>(R.id.progressbar).isShown }

    private fun shown(fragment: StopTimesFragment, id: Int) = fragment.requireView().findViewById<View>(id).isShown

    /** Each shown section: title, "+" expanded or "-" collapsed, its times ("~": struck through as past). */
    private fun sections(fragment: StopTimesFragment): List<String> =
        listOf(R.id.stop_times_morning, R.id.stop_times_afternoon, R.id.stop_times_evening)
            .map { fragment.requireView().findViewById<CollapsibleStopTimes>(it) }
            .filter { it.isShown }
            .map { section ->
                val grid = section.findViewById<GridLayout>(R.id.collapsible_stop_times_times)
                // Grid children in order, each prefixed by "~" when its paint has the
                // strike-through flag, joined by single spaces.
                val times = (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.joinToString(" ") {
                    (if (it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0) "~" else "") + it.text
                }
                // Title, then "+ " or "- " with no space before the sign, e.g. "Morning+ ~6:18 AM
                // 7:48 AM".
                section.findViewById<TextView>(R.id.collapsible_stop_times_title).text.toString() +
                    (if (grid.isShown) "+ " else "- ") + times
            }

    /** Taps the date chip (taps within 500 ms of the last are dropped); returns the picker. */
    private fun openPicker(fragment: StopTimesFragment): MaterialDatePicker<*> {
        Thread.sleep(500)
        fragment.chipDate.performClick()
        Screens.settle()
        // single() fails the test if the tap showed no picker or more than one.
        return fragment.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
    }

    /** Types [date] into the picker's text input in its own format; returns its OK button. */
    private fun type(picker: MaterialDatePicker<*>, date: LocalDate): View {
        val dialog = picker.requireDialog().window!!.decorView
        // The picker may open in calendar mode; the header toggle switches it to text input so the
        // field exists.
        if (dialog.findViewById<View>(M.id.mtrl_picker_text_input_date) == null) dialog.findViewById<View>(M.id.mtrl_picker_header_toggle).performClick()
        Screens.settle()
        // Formatting in UTC keeps the typed day equal to the intended day; in a zone behind UTC,
        // midnight UTC would format as the previous day.
        val format = DateFormat.getDateInstance(DateFormat.SHORT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        dialog.findViewById<TextInputLayout>(M.id.mtrl_picker_text_input_date).editText!!.setText(format.format(Date(utc(date))))
        return dialog.findViewById(M.id.confirm_button)
    }

    private fun pickDate(fragment: StopTimesFragment, date: LocalDate) {
        type(openPicker(fragment), date).performClick()
        Screens.settle()
        loaded(fragment)
    }

    private fun menuItem(fragment: StopTimesFragment, id: Int): MenuItem =
        fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /** The text of the latest Snackbar in the window. */
    private fun snackbar(activity: MainActivity): String {
        // Collects every Snackbar text in depth-first order and takes the last one found; with
        // none shown, last() throws.
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.id == M.id.snackbar_text) texts += (view as TextView).text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts.last()
    }

    /**
     * Each saved stop as "route-direction stop", e.g. "5-0 330".
     */
    private fun savedStops(): List<String> =
        Screens.savedStops().map { "${it.routeId}-${it.directionId} ${it.stopId}" }

    @Test
    fun departuresOfAStopByDateAndSavingIt() {
        Screens.saveStops()
        // A Wednesday at 07:00: only the 6:18 AM departure is past, and the morning section is the
        // open one.
        setClock(LocalDateTime.of(2025, 6, 4, 7, 0))
        val (activity, fragment) = open(route5, stop330)
        assertEquals("#0330 - Maple Ave at Park Dr", fragment.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Wed, Jun 4", fragment.chipDate.text.toString())
        // Evening also holds 12:08 AM and 12:58 AM, the after-midnight departures, listed last.
        assertEquals(listOf(
            "Morning+ ~6:18 AM 7:48 AM 9:33 AM 11:58 AM",
            "Afternoon- 12:48 PM 2:33 PM 5:03 PM",
            "Evening- 6:38 PM 8:23 PM 10:48 PM 12:08 AM 12:58 AM"
        ), sections(fragment))

        // On the picked Saturday the times follow another schedule and none is struck, though the
        // clock still reads Wednesday morning.
        pickDate(fragment, LocalDate.of(2025, 6, 7))
        assertEquals("Sat, Jun 7", fragment.chipDate.text.toString())
        assertEquals(listOf(
            "Morning+ 8:28 AM 11:38 AM",
            "Afternoon- 1:58 PM 4:28 PM",
            "Evening- 7:48 PM 11:03 PM 12:48 AM"
        ), sections(fragment))

        assertTrue(menuItem(fragment, R.id.action_add_saved_stop).isVisible)
        assertFalse(menuItem(fragment, R.id.action_remove_saved_stop).isVisible)
        // The toolbar actions swap after the save takes effect, so the test polls for the remove
        // action before checking the Snackbar and the stored row.
        fragment.onOptionsItemSelected(menuItem(fragment, R.id.action_add_saved_stop))
        Screens.waitUntil { menuItem(fragment, R.id.action_remove_saved_stop).isVisible }
        assertEquals("Added to saved stops", snackbar(activity))
        assertEquals(listOf("5-0 330"), savedStops())
        assertFalse(menuItem(fragment, R.id.action_add_saved_stop).isVisible)

        fragment.onOptionsItemSelected(menuItem(fragment, R.id.action_remove_saved_stop))
        Screens.waitUntil { menuItem(fragment, R.id.action_add_saved_stop).isVisible }
        assertEquals("Removed from saved stops", snackbar(activity))
        assertEquals(emptyList<String>(), savedStops())
    }

    @Test
    fun aSavedStopOpensWithRemoveOffered() {
        // The stop is already saved for route 5, direction 0, stop 330 before the screen opens.
        Screens.saveStops(SavedStop(5, "Maple Avenue", 0, "Northbound", 330, "Maple Ave at Park Dr", true))
        val (_, fragment) = open(route5, stop330)
        // The remove action is polled for, since it may appear only after the screen first
        // settles.
        Screens.waitUntil { menuItem(fragment, R.id.action_remove_saved_stop).isVisible }
        assertFalse(menuItem(fragment, R.id.action_add_saved_stop).isVisible)
    }

    /** The section of the time of day opens; times up to now (equal included) are past, after-midnight ones never. */
    @Test
    fun sectionsOpenByTimeOfDayAndPastTimesAreMarked() {
        Screens.saveStops()
        // At exactly 12:48 the 12:48 PM departure is already struck, and the afternoon section
        // opens.
        setClock(LocalDateTime.of(2025, 6, 4, 12, 48))
        val (_, fragment) = open(route5, stop330)
        assertEquals(listOf(
            "Morning- ~6:18 AM ~7:48 AM ~9:33 AM ~11:58 AM",
            "Afternoon+ ~12:48 PM 2:33 PM 5:03 PM",
            "Evening- 6:38 PM 8:23 PM 10:48 PM 12:08 AM 12:58 AM"
        ), sections(fragment))

        setClock(LocalDateTime.of(2025, 6, 4, 23, 0))
        // Re-picking the same day reloads the sections under the 23:00 clock. 10:48 PM is then
        // past, the after-midnight times are not, and Evening is open.
        pickDate(fragment, LocalDate.of(2025, 6, 4))
        assertEquals(listOf(
            "Morning- ~6:18 AM ~7:48 AM ~9:33 AM ~11:58 AM",
            "Afternoon- ~12:48 PM ~2:33 PM ~5:03 PM",
            "Evening+ ~6:38 PM ~8:23 PM ~10:48 PM 12:08 AM 12:58 AM"
        ), sections(fragment))
    }

    /** A picked date with no morning times hides that section, and a departure at 18:00 is evening. */
    @Test
    fun aSectionThePickedDateLacksIsHiddenAndSixPmIsEvening() {
        Screens.saveStops()
        setClock(LocalDateTime.of(2025, 6, 4, 7, 0))
        // On Wednesday this route's stop has all three sections.
        val (_, fragment) = open(Route(22, "Lakeview", 0, "Eastbound"), Stop(22, 0, 400, "Westwood Mall"))
        assertEquals(3, sections(fragment).size)
        pickDate(fragment, LocalDate.of(2025, 6, 7))
        // On Saturday the first departure is 1:40 PM, so Morning is hidden. The 6:00 PM departure
        // falls under Evening, and both remaining sections show expanded.
        assertEquals(listOf(
            "Afternoon+ 1:40 PM 4:10 PM",
            "Evening+ 6:00 PM 7:30 PM 10:45 PM 12:30 AM"
        ), sections(fragment))
    }

    /** The picker opens at the selected day and accepts no day before the schedule's first date (20240101). */
    @Test
    fun pickerOpensAtTheSelectedDayFromTheScheduleFirstDate() {
        Screens.saveStops()
        setClock(LocalDateTime.of(2025, 6, 4, 7, 0))
        val (_, fragment) = open(route5, stop330)
        val picker = openPicker(fragment)
        // The picker starts on the day the screen shows, given as midnight UTC.
        assertEquals(utc(LocalDate.of(2025, 6, 4)), picker.selection)
        // A day before the schedule's first date leaves OK disabled; the first date itself enables
        // it.
        assertFalse(type(picker, LocalDate.of(2023, 12, 31)).isEnabled)
        val ok = type(picker, LocalDate.of(2024, 1, 1))
        assertTrue(ok.isEnabled)
        ok.performClick()
        Screens.settle()
        loaded(fragment)
        assertEquals("Mon, Jan 1", fragment.chipDate.text.toString())
        // Reopening, after the wait in openPicker, shows the confirmed day as the new selection.
        assertEquals(utc(LocalDate.of(2024, 1, 1)), openPicker(fragment).selection)
    }

    /** The alert shows for a date after the schedule's last date (20301231), not on that date. */
    @Test
    fun alertShowsAfterTheScheduleLastDate() {
        Screens.saveStops()
        // The clock sits on the schedule's last date, so that day still has its three sections and
        // no alert.
        setClock(LocalDateTime.of(2030, 12, 31, 10, 0))
        val (_, fragment) = open(route5, stop330)
        assertEquals(3, sections(fragment).size)
        assertFalse(shown(fragment, R.id.alert))
        // One day past the last date shows the alert; picking the last date again hides it.
        pickDate(fragment, LocalDate.of(2031, 1, 1))
        assertTrue(shown(fragment, R.id.alert))
        pickDate(fragment, LocalDate.of(2030, 12, 31))
        assertFalse(shown(fragment, R.id.alert))
    }

    /** Express 101 runs on weekdays only: on a Saturday its stop shows the empty state. */
    @Test
    fun noDeparturesShowTheEmptyStateWithContactSupport() {
        Screens.saveStops()
        setClock(LocalDateTime.of(2025, 6, 7, 10, 0))
        // Route 101 runs on weekdays only and the clock is on a Saturday, so this stop has no
        // departures.
        val (activity, fragment) = open(Route(101, "Harbour Express", 0, "Northbound"), Stop(101, 0, 320, "Central Station"))
        assertTrue(shown(fragment, R.id.emptystate))
        // The date chip stays visible with the empty state, so another day can still be picked.
        assertTrue(fragment.chipDate.isShown)
        assertEquals(emptyList<String>(), sections(fragment))

        val contactSupport = fragment.requireView().findViewById<View>(R.id.empty_state_contact_support)
        contactSupport.performClick()
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(listOf("support@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Bus Schedule support", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body gives the date as yyyyMMdd, the route as id and direction id, and the stop
        // number padded to four digits.
        assertTrue(text, text.contains("Date: 20250607\nRoute: 101 - 0\nStop: 0320\n"))

        // From here, an intent that no activity resolves makes startActivity throw, so the tap
        // falls back to a Snackbar that names the support address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        contactSupport.performClick()
        Screens.settle()
        assertEquals("No e-mail app found. Write to support@example.com.", snackbar(activity))

        // The Friday before has departures, so picking it clears the empty state and restores the
        // three sections.
        pickDate(fragment, LocalDate.of(2025, 6, 6))
        assertFalse(shown(fragment, R.id.emptystate))
        assertEquals(3, sections(fragment).size)
    }
}
