/*
 * Shows the user's saved stops in a searchable list and opens stop times when one is tapped. Each
 * emission of the saved-stop DAO stream switches the screen between an empty state and the search
 * bar with the list, then loads the sorted stops into the adapter. A search-query subscription
 * filters those stops, and a throttled click stream logs an analytics event and navigates. The
 * toolbar is wired to the navigation controller only when the host is an AppCompatActivity, and
 * that same branch enables the menu that leads to the edit screen.
 */
package com.altarex.pelmenix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.saved.PelmeNixAdapter
import app.nav.saved.PelmeNixToStopTimesDirections
import app.nav.saved.PelmeNixViewModel
import app.nav.saved.ShowOnHomeFirstComparator
import com.altarex.R
import com.altarex.base.BaseFragment
import com.altarex.database.routes.Route
import com.altarex.database.pelmenix.SavedStop
import com.altarex.database.stops.Stop
import com.altarex.ui.EmptyState
import com.altarex.ui.SearchBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PelmeNixFragment @JvmOverloads constructor(
        factory: ViewModelProvider.Factory? = null
) : BaseFragment(factory) {

    private lateinit var pelmeNixViewModel: PelmeNixViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyState: EmptyState
    private lateinit var searchBar: SearchBar
    private lateinit var recyclerViewPelmeNix: RecyclerView

    /**
     * Created once per fragment instance, so it outlives view recreation; allStops and
     * visibleStops are shared state written by both the DAO subscription and the search
     * subscription.
     */
    private val adapter = PelmeNixAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val viewModelFactory = getViewModelFactory(context)
        pelmeNixViewModel = ViewModelProvider(this, viewModelFactory).get(PelmeNixViewModel::class.java)

        toolbar = view.findViewById(R.id.toolbar)
        progressBar = view.findViewById(R.id.progressbar)
        emptyState = view.findViewById(R.id.emptystate)
        searchBar = view.findViewById(R.id.search_bar)
        recyclerViewPelmeNix = view.findViewById(R.id.recyclerview_saved_stops)

        recyclerViewPelmeNix.layoutManager = LinearLayoutManager(this.context)
        recyclerViewPelmeNix.adapter = adapter

        if (activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)

            val navController = findNavController()

            // Walk nested graphs down to the actual start destination
            var topLevelDestination: NavDestination = navController.graph
            // The graph's start destination can itself be a nested graph, so this descends until
            // it reaches a plain destination; for root graph to nested graph to fragment, it ends
            // on the fragment. The !! throws if a start destination id has no matching node.
            while (topLevelDestination is NavGraph) {
                topLevelDestination = topLevelDestination.findNode(topLevelDestination.startDestination)!!
            }

            // Only this one destination counts as top level, so the toolbar shows an Up arrow on
            // every other destination.
            val topLevelDestinations = HashSet<Int>().apply {
                add(topLevelDestination.id)
            }

            // ReturnFalse is called when navigateUp finds nothing to pop, and its false result
            // means nothing further handles Up.
            val appBarConfiguration = AppBarConfiguration(
                    topLevelDestinationIds = topLevelDestinations,
                    fallbackOnNavigateUpListener = ReturnFalse)

            toolbar.title = getString(R.string.title_saved_stops)

            toolbar.setupWithNavController(navController, appBarConfiguration)

            // Enable options menu
            setHasOptionsMenu(true)
        }

        emptyState.setIcon(R.drawable.ic_favorite_two_tone)
        emptyState.setTitle(R.string.saved_stops_empty_state_title)
        emptyState.setBody(R.string.saved_stops_empty_state_body)

        // Reads run on the IO scheduler and results arrive on the main thread; AutoDispose bound
        // to viewLifecycleOwner ends the subscription with the view, before the views held in the
        // lateinit fields are replaced.
        pelmeNixViewModel.savedStopDao.all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                .subscribe { stops ->
                    if (stops.isEmpty()) {
                        // The progress bar is hidden on the first emission, whether it is empty or
                        // not.
                        progressBar.visibility = View.GONE
                        emptyState.visibility = View.VISIBLE
                        searchBar.visibility = View.GONE
                        recyclerViewPelmeNix.visibility = View.GONE
                    } else {
                        progressBar.visibility = View.GONE
                        emptyState.visibility = View.GONE
                        searchBar.visibility = View.VISIBLE
                        recyclerViewPelmeNix.visibility = View.VISIBLE
                    }

                    if (stops.isNotEmpty()) {
                        // The sorted list is copied into a new ArrayList so the search filter can
                        // clear and refill visibleStops without touching allStops; each new
                        // emission shows every stop again.
                        adapter.allStops = stops.sortedWith(ShowOnHomeFirstComparator())
                        adapter.visibleStops = ArrayList(adapter.allStops)
                        adapter.notifyDataSetChanged()
                    }
                }

        searchBar.setHint(R.string.search_bar_saved_stops)
    }

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart and bound to the fragment lifecycle, so AutoDispose ends it at
        // onStop and the next onStart subscribes again.
        searchBar.queryChanges()
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe { query ->
                    adapter.visibleStops.clear()
                    // An empty query restores every stop; otherwise matching is a case-insensitive
                    // substring test on searchText, so a query of "mai" keeps a stop whose
                    // searchText contains "Main".
                    if (query.isEmpty()) {
                        adapter.visibleStops.addAll(adapter.allStops)
                    } else {
                        adapter.allStops.forEach { stop ->
                            if (stop.searchText.contains(query, true)) {
                                adapter.visibleStops.add(stop)
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }

        // throttleFirst lets the first click through and drops any others within 500 ms, so taps
        // at 0, 200 and 600 ms pass only the ones at 0 and 600, which blocks double navigation.
        adapter.stopClicksRelay.hide().throttleFirst(500, TimeUnit.MILLISECONDS)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe { stop ->
                    val bundle = Bundle()
                    bundle.putLong("route_id", stop.routeId.toLong())
                    bundle.putString("direction_name", stop.directionName)
                    bundle.putLong("stop_id", stop.stopId.toLong())
                    analytics.logEvent("saved_stop_clicked", bundle)

                    // The Route and Stop arguments are built only from fields stored on the saved
                    // stop itself.
                    val route = Route(stop.routeId, stop.routeName, stop.directionId, stop.directionName)
                    val routeStop = Stop(stop.routeId, stop.directionId, stop.stopId, stop.stopName)
                    val action = PelmeNixToStopTimesDirections(route, routeStop)
                    findNavController().navigate(action)
                }
    }

    /**
     * The subscriptions made in onStart need no cleanup here, because AutoDispose disposes them at
     * this stop event.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_saved_stops, container, false)
    }

    override fun onViewReady() {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.saved_stops_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit_saved_stops -> {
                analytics.logEvent("edit_saved_stops_clicked", Bundle())
                // Leaves for the edit screen; coming back rebuilds this view, and onViewCreated loads
                // the list again.
                val action = ActionOnlyNavDirections(R.id.action_navigation_saved_stops_to_navigation_saved_stops_edit)
                findNavController().navigate(action)
                // Returning true marks the item as handled, while any other item returns false so
                // the host or the default handling can process it.
                return true
            }

            else -> false
        }
    }

    /**
     * A singleton function object that always returns false, used as the fallback for
     * AppBarConfiguration.
     */
    private object ReturnFalse : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }
}
