/*
 * Shows the routes that serve one stop, chosen by the stopId navigation argument, in a filterable
 * list. onViewCreated binds the views, sets up the toolbar, and starts a one-shot Rx load: a Room
 * query for the stop, followed by two mapper steps that produce routes. The result picks between
 * the list with its search bar and an empty state. onStart then subscribes to support clicks,
 * route clicks and search text, and it relies on the views that onViewCreated already assigned.
 * Route clicks open stop times, and the support button opens a prefilled email.
 */
package com.altarex.stopsearch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import app.nav.routes.RoutesAdapter
import app.stops.query.StopDao
import app.stops.query.StopListFetcher
import app.navigation.stopsearch.ActionStopSearchToStopTimes
import app.navigation.stopsearch.RouteInfoForStopMapper
import app.navigation.stopsearch.RoutesForStopsMapper
import app.navigation.stopsearch.StopSearchFragmentArgs
import app.navigation.stopsearch.StopSearchViewModel
import com.altarex.R
import com.altarex.base.BaseFragment
import com.altarex.database.routes.Route
import com.altarex.ui.EmptyState
import com.altarex.ui.SearchBar
import com.uber.autodispose.android.lifecycle.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StopSearchFragment (factory: ViewModelProvider.Factory? = null) : BaseFragment(factory) {
    /**
     * These lateinit fields are assigned in onViewCreated. onStart reads emptyState, searchBar and
     * the view model, which is fine because a fragment reaches onStart only after onViewCreated.
     */
    lateinit var stopSearchViewModel: StopSearchViewModel
    lateinit var toolbar: Toolbar
    lateinit var progressBar: ProgressBar
    lateinit var emptyState: EmptyState
    lateinit var searchBar: SearchBar
    lateinit var recyclerViewRoutes: RecyclerView

    /**
     * The adapter belongs to the fragment and is re-attached to each new RecyclerView, so its
     * route-click stream stays the one that onStart subscribes to.
     */
    var routesAdapter = RoutesAdapter()

    /**
     * The arguments are read lazily from the fragment's arguments. stopId feeds both the stop
     * query and the support email.
     */
    private val args: StopSearchFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stop_search, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // instance back.
        stopSearchViewModel = ViewModelProvider(this, getViewModelFactory(requireContext()))
                .get(StopSearchViewModel::class.java)

        toolbar = view.findViewById(R.id.toolbar)
        progressBar = view.findViewById(R.id.progressbar)
        emptyState = view.findViewById(R.id.emptystate)
        searchBar = view.findViewById(R.id.search_bar)
        recyclerViewRoutes = view.findViewById(R.id.recyclerview_routes)

        recyclerViewRoutes.layoutManager = LinearLayoutManager(context)
        recyclerViewRoutes.adapter = routesAdapter

        // Toolbar and Up navigation are wired only when the host is an AppCompatActivity;
        // otherwise the toolbar keeps its layout defaults.
        if (getActivity() is AppCompatActivity) {
            val activity: AppCompatActivity = getActivity() as AppCompatActivity
            activity.setSupportActionBar(toolbar)

            val controller: NavController = findNavController()
            var destination: NavDestination? = controller.graph

            // Walk nested graphs down to the start destination
            while (destination is NavGraph) {
                // For example, if the root graph starts at a nested graph whose start is a
                // fragment, the loop steps into that graph and stops at the fragment.
                destination = destination!!.findNode(destination!!.startDestination)
            }

            // Making the innermost start destination the only top-level destination means no Up
            // arrow appears there. The fallback returns false, so Up is reported as unhandled when
            // the back stack can't go up.
            val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(destination!!.id)
                    .setFallbackOnNavigateUpListener{ false }
                    .build()


            toolbar.title = getString(R.string.title_stop_search)
            NavigationUI.setupWithNavController(toolbar, controller, appBarConfiguration)
        }


        emptyState.setIcon(R.drawable.ic_bus_two_tone)
        emptyState.setTitle(R.string.stop_search_empty_state_title)
        emptyState.setBody(R.string.stop_search_empty_state_body)

        // Load the stop from the arguments, then the routes serving it
        val stopDao = stopSearchViewModel.stopDao as StopDao
        // Room's pooled query is acquired with exactly one argument slot, which matches the single
        // placeholder.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM stops WHERE stop_id LIKE ?", 1)
        // stopId is bound as a long into placeholder 1.
        query.bindLong(1, args.stopId.toLong())

        // Room runs the stop query and both route mappers on the io scheduler; views are touched
        // only after switching to the main thread. The subscription is disposed with this
        // fragment's view.
        RxRoom.createSingle(StopListFetcher(stopDao, query))
                .flatMap(RouteInfoForStopMapper(stopSearchViewModel))
                .flatMap(RoutesForStopsMapper(stopSearchViewModel))
                // A failed load shows the empty state, as a stop with no routes does.
                .onErrorReturnItem(emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(viewLifecycleOwner)
                .subscribe { routes ->
                    progressBar.visibility = View.GONE

                    // With no routes there is nothing to filter, so the search bar is hidden
                    // together with the list.
                    if (routes.isEmpty()) {
                        emptyState.visibility = View.VISIBLE
                        searchBar.visibility = View.GONE
                        recyclerViewRoutes.visibility = View.GONE
                    } else {
                        emptyState.visibility = View.GONE
                        searchBar.visibility = View.VISIBLE
                        recyclerViewRoutes.visibility = View.VISIBLE
                    }

                    // Success
                    if (!routes.isEmpty()) {
                        // The title switches to the stop's searchText only if the view model holds
                        // a selectedStop at this point; otherwise the string set during toolbar
                        // setup remains.
                        routesAdapter.setRoutes(routes)
                        stopSearchViewModel.selectedStop?.let {stop ->
                            this@StopSearchFragment.toolbar.setTitle(stop.searchText)
                        }

                    }
                }

        searchBar.setHint(R.string.search_bar_routes)
    }

    override fun onViewReady() {

    }

    override fun onStart() {
        super.onStart()

        // Subscriptions made in onStart are disposed by AutoDispose at onStop, so each restart
        // resubscribes without piling up duplicate handlers.
        emptyState.contactSupportClicks()
                .autoDisposable(this)
                .subscribe {
                    // Log an Event
                    val bundle = Bundle().apply {
                        putString("source", "stop_search")
                    }
                    // The analytics event carries only its source, so support clicks can be told
                    // apart by screen.
                    analytics.logEvent("contact_support_clicked", bundle)

                    sendSupportEmail();
                }

        // Each click logs the route's id, name and direction before navigating.
        routesAdapter.getRouteClicks().autoDisposable(this)
                .subscribe { route: Route ->
                    // Log an Event
                    val bundle = Bundle().apply {
                        putLong("route_id", route.routeId.toLong())
                        putString("route_name", route.routeName)
                        putString("direction_name", route.directionName)
                    }
                    analytics.logEvent("route_clicked", bundle)

                    // Without a selectedStop the click is still logged, but navigation to stop
                    // times does not happen.
                    stopSearchViewModel.selectedStop?.let {
                        val action = ActionStopSearchToStopTimes(route, it)
                        findNavController().navigate(action)
                    }
                }

        // Every change to the search text is passed straight to the adapter's filter, which
        // narrows the routes shown.
        searchBar.queryChanges().autoDisposable(this)
                .subscribe { query -> routesAdapter.filter(query) }
    }

    private fun sendSupportEmail() {
        // The body leaves blank lines for the user to write in, then appends diagnostics. The stop
        // id is zero-padded to four digits, so 42 becomes "0042", and the device and Android
        // version come from Build.
        val defaultBody = "Write your message here:\n \n \n \n \n \n \n \nPlease do not remove any of the details below!\n\n----------------------------------------------\n\n" +
                "App Version: 110 (2.7.0)\n" +
                "Stop Search: ${String.format("%04d", args.stopId)}\n" +
                "Device: ${Build.MANUFACTURER} ${Build.DEVICE}\n" +
                "Android Version:  ${Build.VERSION.RELEASE}"

        // ACTION_SENDTO with a bare mailto: URI restricts the chooser to email apps; the
        // recipient, subject and body travel as extras.
        val intent: Intent = Intent(Intent.ACTION_SENDTO).apply{
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_support_email)))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_support_subject))
            putExtra(Intent.EXTRA_TEXT, defaultBody)
        }

        // If no app can handle the intent, startActivity throws ActivityNotFoundException, and a
        // fallback message is shown instead.
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            showMessage(R.string.contact_support_fallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
