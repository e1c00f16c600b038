/*
 * Shows one stop's scheduled times for a route on a chosen date, split into morning, afternoon and
 * evening sections, and lets the user save or unsave the stop and email support. onViewCreated
 * binds the views, sets up the toolbar and calls loadStopTimes, which fetches times through the
 * view model on an IO thread and lays them out on the main thread. The date chip opens a picker
 * whose selection goes back into the view model and triggers another load. Saved-stop state lives
 * in two booleans that updateSavedStopState sets and onPrepareOptionsMenu reads once the menu is
 * invalidated, and every Rx subscription is bound to the fragment lifecycle through AutoDispose.
 */
package com.altarex.stoptimes

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import app.stoptime.StopTime
import app.stoptimes.StopTimesFragmentArgs
import app.stoptimes.StopTimesViewModel
import app.stoptimes.TimestampThreshold
import app.navigation.debug.DebugMode

import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.analytics.ktx.logEvent
import com.jakewharton.rxbinding3.view.clicks
import com.altarex.R
import com.altarex.base.BaseFragment
import com.altarex.ui.Alert
import com.altarex.ui.CollapsibleStopTimes
import com.altarex.ui.EmptyState
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

import java.util.concurrent.TimeUnit

/**
 * The optional factory goes to BaseFragment; the view model is fetched through getViewModelFactory
 * in onViewCreated, so every lateinit field below stays unset, and throws on access, until
 * onViewCreated has run.
 */
class StopTimesFragment(factory: ViewModelProvider.Factory? = null) : BaseFragment(factory) {
    /**
     * Route and stop come from the navigation arguments and are read lazily, so they are only
     * usable once the fragment has its arguments.
     */
    private val args by navArgs<StopTimesFragmentArgs>()

    private lateinit var stopTimesViewModel: StopTimesViewModel

    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    /**
     * Holds the three time-of-day sections; it is hidden while loading and when the chosen date
     * has no times.
     */
    private lateinit var scrollView: View

    private lateinit var emptyState: EmptyState
    private lateinit var textScheduledDeparturesTitle: TextView
    /**
     * Shows the text from formatSelectedDate and is rewritten after each date picked in the
     * dialog.
     */
    lateinit var chipDate: Chip
    private lateinit var alert: Alert

    private lateinit var morningStopTimes: CollapsibleStopTimes
    private lateinit var afternoonStopTimes: CollapsibleStopTimes
    private lateinit var eveningStopTimes: CollapsibleStopTimes

    /**
     * Both flags start false, so neither saved-stop menu item shows until the lookup in
     * onViewCreated completes; updateSavedStopState always keeps them opposite after that.
     */
    private var addSavedStopVisible: Boolean = false
    private var removeSavedStopVisible: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stop_times, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment through ViewModelProvider, so the selected date kept in the view
        // model outlives a recreated view.
        stopTimesViewModel = ViewModelProvider(this, getViewModelFactory(requireContext())).get(StopTimesViewModel::class.java)

        toolbar = view.findViewById(R.id.toolbar)
        progressBar = view.findViewById(R.id.progressbar)
        scrollView = view.findViewById(R.id.scrollview)

        emptyState = view.findViewById(R.id.emptystate)
        textScheduledDeparturesTitle = view.findViewById(R.id.text_scheduled_departures_title)
        chipDate = view.findViewById(R.id.chip_date)
        alert = view.findViewById(R.id.alert)

        morningStopTimes = view.findViewById(R.id.stop_times_morning)
        afternoonStopTimes = view.findViewById(R.id.stop_times_afternoon)
        eveningStopTimes = view.findViewById(R.id.stop_times_evening)

        val activity = activity
        // Toolbar, up navigation and the options menu are only set up when the host is an
        // AppCompatActivity; otherwise the menu never appears.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            val navController = findNavController()
            // The fallback listener returns false, so an up press with nothing left to pop is
            // reported as not handled.
            val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setFallbackOnNavigateUpListener { false }
                .build()
            toolbar.title = args.stop.searchText
            toolbar.setupWithNavController(navController, appBarConfiguration)
            setHasOptionsMenu(true)
        }

        emptyState.setIcon(R.drawable.ic_departure_board_two_tone)
        emptyState.setTitle(R.string.stop_times_empty_state_title)
        emptyState.setBody(R.string.stop_times_empty_state_body)

        // Must follow the view model assignment; the chip shows whichever date the view model
        // currently holds.
        chipDate.text = stopTimesViewModel.formatSelectedDate()

        alert.setAlertType(Alert.AlertType.WARNING)
        alert.setBody(R.string.stop_times_alert_body)

        morningStopTimes.setTitle(getString(R.string.stop_times_morning_title))
        afternoonStopTimes.setTitle(getString(R.string.stop_times_afternoon_title))
        eveningStopTimes.setTitle(getString(R.string.stop_times_evening_title))

        // Runs after every view and the view model are assigned, since loadStopTimes touches all
        // of them.
        loadStopTimes()

        val routeId: Int = args.route.routeId
        val directionId: Int = args.route.directionId
        val stopId: Int = args.stop.stopId
        // Success shows the remove item and hides the add item; an error is read as the stop not
        // being saved, so the add item is shown instead.
        stopTimesViewModel.getSavedStop(routeId, directionId, stopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                updateSavedStopState(false)
            }) {
                updateSavedStopState(true)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.stop_times_menu, menu)
    }

    /**
     * Runs after each invalidateOptionsMenu call and copies the two flags onto the menu items.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val addSavedStop: MenuItem = menu.findItem(R.id.action_add_saved_stop)
        val removeSavedStop: MenuItem = menu.findItem(R.id.action_remove_saved_stop)
        addSavedStop.isVisible = addSavedStopVisible
        removeSavedStop.isVisible = removeSavedStopVisible
    }

    /**
     * Returns true for the two saved-stop items and false for anything else, without passing other
     * items on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_saved_stop -> {
                analytics.logEvent("add_saved_stop_clicked") {
                    param("route_id", args.route.routeId.toLong())
                    param("route_name", args.route.routeName)
                    param("direction_name", args.route.directionName)
                    param("stop_id", args.stop.stopId.toLong())
                    param("stop_name", args.stop.stopName)
                }
                // The menu only flips to the remove item once the add completes on the main
                // thread, not when it is tapped.
                stopTimesViewModel.addSavedStop(args.route, args.stop)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe {
                        updateSavedStopState(false)
                        showMessage(R.string.stop_times_added_to_saved_stops)
                    }
            }
            R.id.action_remove_saved_stop -> {
                analytics.logEvent("remove_saved_stop_clicked") {
                    param("route_id", args.route.routeId.toLong())
                    param("route_name", args.route.routeName)
                    param("direction_name", args.route.directionName)
                    param("stop_id", args.stop.stopId.toLong())
                    param("stop_name", args.stop.stopName)
                }
                // Uses no arguments, so the view model must already know which saved stop to
                // remove.
                stopTimesViewModel.removeSavedStop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe {
                        updateSavedStopState(true)
                        showMessage(R.string.stop_times_removed_from_saved_stops)
                    }
            }
            else -> return false
        }
        return true
    }

    /**
     * Subscriptions made here are disposed by AutoDispose at the matching stop event, so each
     * start re-subscribes without stacking duplicate click handlers.
     */
    override fun onStart() {
        super.onStart()
        emptyState.contactSupportClicks()
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                analytics.logEvent("contact_support_clicked", Bundle().apply { putString("source", "stop_times") })
                sendSupportEmail()
            }

        // throttleFirst passes the first tap and drops any further taps within 500 ms, so a double
        // tap opens one picker.
        chipDate.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext { analytics.logEvent("stop_time_date_chip_clicks", Bundle()) }
            .withLatestFrom(stopTimesViewModel.getStartDate().toObservable().subscribeOn(Schedulers.io())) { _, startDate -> startDate }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { startDate ->
                val calendarConstraints = CalendarConstraints.Builder()
                    .setOpenAt(stopTimesViewModel.getSelectedEpochMillis())
                    .setValidator(TimestampThreshold(startDate.toInstant(ZoneOffset.UTC).toEpochMilli()))
                    .build()
                // The constraints above open the calendar at the current selection and hand the
                // start date, read as UTC and turned into epoch millis, to TimestampThreshold as
                // the validator; the picker also preselects the same millis.
                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(calendarConstraints)
                    .setSelection(stopTimesViewModel.getSelectedEpochMillis())
                    .build()
                // On confirm the selection is stored first, so the chip text and the reload both
                // read the new date.
                datePicker.addOnPositiveButtonClickListener { selection ->
                    stopTimesViewModel.selectDate(selection)
                    chipDate.text = stopTimesViewModel.formatSelectedDate()
                    loadStopTimes()
                }
                // The tag comes from this picker instance's toString, so each dialog gets its own
                // tag.
                datePicker.show(childFragmentManager, datePicker.toString())
            }
    }

    /**
     * Builds a prefilled support email with the device, route and stop details and falls back to a
     * message when no app can send it.
     */
    private fun sendSupportEmail() {
        val now = LocalDate.now()
        // The stop id is zero-padded to four digits, so 42 becomes 0042; the date uses
        // BASIC_ISO_DATE, which prints digits with no separators.
        val supportText = "Write your message here:" + "\n \n \n \n \n \n \n \n" +
                "Please do not remove any of the details below!" + "\n\n" +
                "----------------------------------------------" + "\n\n" +
                "App Version: 110 (2.7.0)" + "\n" +
                "Date: ${DateTimeFormatter.BASIC_ISO_DATE.format(now)}" + "\n" +
                "Route: ${args.route.routeId} - ${args.route.directionId}" + "\n" +
                "Stop: ${String.format("%04d", args.stop.stopId)}" + "\n" +
                "Device: ${Build.MANUFACTURER} ${Build.DEVICE}" + "\n" +
                "Android Version:  ${Build.VERSION.RELEASE}"

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_support_email)))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_support_subject))
        emailIntent.putExtra(Intent.EXTRA_TEXT, supportText)
        // startActivity throws ActivityNotFoundException when no email app is installed; the catch
        // turns that into a user message.
        try {
            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            showMessage(R.string.contact_support_fallback)
        }
    }

    /**
     * Resets the view to the loading state, then runs two independent requests whose results can
     * arrive in either order: one sets the alert, the other fills the sections.
     */
    fun loadStopTimes() {
        progressBar.isVisible = true
        emptyState.isGone = true
        scrollView.isGone = true

        // The warning alert shows only when the selected day is after the end date; the same day
        // as the end date hides it.
        stopTimesViewModel.getEndDate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { endDate ->
                alert.isVisible = stopTimesViewModel.selectedDate.toLocalDate().isAfter(endDate.toLocalDate())
            }

        // Every reload, including one after a date pick, rebuilds the sections from the new list.
        stopTimesViewModel.getStopTimes(args.route, args.stop)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { stopTimes: List<StopTime> ->
                progressBar.isInvisible = true

                // An empty list shows the empty state and hides all three sections; the title and
                // the date chip stay visible in both branches so another date can still be picked.
                if (stopTimes.isEmpty()) {
                    emptyState.isVisible = true
                    textScheduledDeparturesTitle.isVisible = true
                    chipDate.isVisible = true
                    scrollView.isGone = true
                    morningStopTimes.isGone = true
                    afternoonStopTimes.isGone = true
                    eveningStopTimes.isGone = true
                } else {
                    emptyState.isGone = true
                    textScheduledDeparturesTitle.isVisible = true
                    chipDate.isVisible = true
                    scrollView.isVisible = true
                }

                // Each time is sorted into one bucket: same-day before 12:00 is morning, same-day
                // 12:00 to 17:59 is afternoon, and 18:00 onward or any next-day time is evening;
                // 11:59 goes to morning, 12:00 to afternoon, 18:00 and a next-day 05:00 to
                // evening.
                if (stopTimes.isNotEmpty()) {
                    val morningStopTimeList = mutableListOf<StopTime>()
                    val afternoonStopTimeList = mutableListOf<StopTime>()
                    val eveningStopTimeList = mutableListOf<StopTime>()

                    // Read once, so every time in the list and the section expansion below compare
                    // against the same instant.
                    val now = LocalTime.now()
                    for (stopTime in stopTimes) {
                        // Outside debug mode a time is valid when it is next-day or later than
                        // now; at 14:00 a same-day 13:30 is invalid and a same-day 15:00 is valid.
                        // In debug mode same-day times are never valid and next-day times are
                        // valid only when later than now.
                        stopTime.valid = if (DebugMode.isEnabled()) {
                            if (stopTime.isNextDay) {
                                stopTime.parseArrivalTime().compareTo(now) > 0
                            } else {
                                false
                            }
                        } else {
                            stopTime.isNextDay || stopTime.parseArrivalTime().compareTo(now) > 0
                        }

                        if (!stopTime.isNextDay &&
                            stopTime.parseArrivalTime()
                            .isBefore(LocalTime.NOON)
                        ) {
                            morningStopTimeList.add(stopTime)
                        } else if (!stopTime.isNextDay &&
                            stopTime.parseArrivalTime()
                            .isBefore(LocalTime.of(18, 0))
                        ) {
                            afternoonStopTimeList.add(stopTime)
                        } else if (stopTime.isNextDay ||
                            !stopTime.parseArrivalTime()
                            .isBefore(LocalTime.of(18, 0))
                        ) {
                            eveningStopTimeList.add(stopTime)
                        }
                    }

                    // Only non-empty sections are filled and shown.
                    // A section that the previous date filled is hidden unless this date fills it.
                    morningStopTimes.isGone = true
                    afternoonStopTimes.isGone = true
                    eveningStopTimes.isGone = true
                    if (morningStopTimeList.isNotEmpty()) {
                        morningStopTimes.setStopTimes(morningStopTimeList)
                        morningStopTimes.isVisible = true
                    }

                    if (afternoonStopTimeList.isNotEmpty()) {
                        afternoonStopTimes.setStopTimes(afternoonStopTimeList)
                        afternoonStopTimes.isVisible = true
                    }

                    if (eveningStopTimeList.isNotEmpty()) {
                        eveningStopTimes.setStopTimes(eveningStopTimeList)
                        eveningStopTimes.isVisible = true
                    }

                    // These drive the expansion below, which only runs when at least two of the
                    // three lists are non-empty; with a single section its collapsed state is left
                    // as it was.
                    val hasMorningTimes = morningStopTimeList.isNotEmpty()
                    val hasAfternoonTimes = afternoonStopTimeList.isNotEmpty()
                    val hasEveningTimes = eveningStopTimeList.isNotEmpty()

                    // Only when more than one section is shown: expand the one matching the current time of day
                    if (hasMorningTimes && (hasAfternoonTimes || hasEveningTimes) || hasAfternoonTimes && hasEveningTimes) {
                        // Debug mode always expands as if it were evening, whatever the current
                        // time.
                        if (DebugMode.isEnabled()) {
                            morningStopTimes.setCollapsed(hasEveningTimes)
                            afternoonStopTimes.setCollapsed(hasEveningTimes)
                            eveningStopTimes.setCollapsed(!hasEveningTimes)
                        } else {
                            // The section for the current time of day is expanded and the others
                            // collapsed; if that section is empty, every other section is
                            // expanded. At 14:00 with only morning and evening times,
                            // hasAfternoonTimes is false, so morning and evening are both
                            // expanded.
                            if (now.isBefore(LocalTime.NOON)) {
                                morningStopTimes.setCollapsed(!hasMorningTimes)
                                afternoonStopTimes.setCollapsed(hasMorningTimes)
                                eveningStopTimes.setCollapsed(hasMorningTimes)
                            } else if (now.isBefore(LocalTime.of(18, 0))) {
                                morningStopTimes.setCollapsed(hasAfternoonTimes)
                                afternoonStopTimes.setCollapsed(!hasAfternoonTimes)
                                eveningStopTimes.setCollapsed(hasAfternoonTimes)
                            } else {
                                morningStopTimes.setCollapsed(hasEveningTimes)
                                afternoonStopTimes.setCollapsed(hasEveningTimes)
                                eveningStopTimes.setCollapsed(!hasEveningTimes)
                            }
                        }
                    }
                }
            }
    }

    /**
     * visible refers to the add item; the remove item gets the opposite, and invalidating the menu
     * makes onPrepareOptionsMenu apply both.
     */
    private fun updateSavedStopState(visible: Boolean) {
        addSavedStopVisible = visible
        removeSavedStopVisible = !visible
        activity?.invalidateOptionsMenu()
    }

    /**
     * Hands the fragment to DatePickedListener, the picker's positive-button listener written as
     * a class; the fragment itself registers the lambda in onStart.
     */
    class FragmentClickConsumer(@JvmField val fragment: StopTimesFragment)

    /**
     * Returns the fragment's view model field, which is only assigned in onViewCreated; calling
     * this earlier throws.
     */
    companion object {
        @JvmStatic
        fun getViewModel(fragment: StopTimesFragment): StopTimesViewModel = fragment.stopTimesViewModel
    }
}
