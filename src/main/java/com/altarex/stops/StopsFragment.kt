/*
 * Shows the stops of one route in one direction, lets the user filter them by text and opens the
 * stop times of a tapped stop. onViewCreated binds the views, titles the toolbar from the
 * navigation arguments and loads the stops on an IO thread into the adapter. onStart then
 * subscribes to stop clicks and search queries, both disposed by the lifecycle. The adapter keeps
 * every loaded stop in stops and the shown subset in visibleStops, and each change refreshes the
 * whole list.
 */
package com.altarex.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import app.stops.query.StopDao as StopDaoImpl
import app.stops.query.StopListLoader
import app.navigation.stops.ActionStopsToStopTimes
import app.navigation.stops.StopsAdapter
import app.navigation.stops.StopsFragmentArgs
import app.navigation.stops.StopsViewModel
import com.google.firebase.analytics.ktx.logEvent
import com.altarex.R
import com.altarex.base.BaseFragment
import com.altarex.database.stops.Stop
import com.altarex.ui.SearchBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StopsFragment(viewModelFactory: ViewModelProvider.Factory? = null):
	BaseFragment(viewModelFactory) {

	private lateinit var stopsViewModel: StopsViewModel
	private lateinit var toolbar: Toolbar
	private lateinit var progressBar: ProgressBar
	private lateinit var searchBar: SearchBar
	private lateinit var recyclerViewStops: RecyclerView

	private val stopsAdapter = StopsAdapter()
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.fragment_stops, container, false)

	override fun onStart() {
		super.onStart()

		// Only the first click in each 500 ms window is passed on, so a quick double tap does not
		// navigate twice; the subscription made here is disposed at onStop.
		stopsAdapter.stopClicks.hide()
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
			.subscribe {
				with(it as Stop) {
					analytics.logEvent("stop_clicked") {
						// The analytics event records the route from the navigation arguments and
						// the tapped stop, and the same route and stop are passed on to the stop
						// times screen.
						param("route_id", navArgs.route.routeId.toLong())
						param("route_name", navArgs.route.routeName)
						param("direction_name", navArgs.route.directionName)
						param("stop_id", stopId.toLong())
						param("stop_name", stopName)
					}
					findNavController().navigate(ActionStopsToStopTimes(navArgs.route, this))
				}
			}

		searchBar.queryChanges()
			.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
			.subscribe {
				it as String

				// Filtering rebuilds visibleStops from the full stops list in its original order,
				// so an empty query restores every stop.
				stopsAdapter.visibleStops.clear()

				if (it.isEmpty()) {
					stopsAdapter.visibleStops.addAll(stopsAdapter.stops)
				}
				else {
					// Matching is a case-insensitive substring test on searchText, so a query of
					// "main" keeps a stop whose searchText contains "Main St".
					stopsAdapter.stops.forEach { stop ->
						if (stop.searchText.contains(it, ignoreCase = true)) {
							stopsAdapter.visibleStops.add(stop)
						}
					}
				}
				
				stopsAdapter.notifyDataSetChanged()
			}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		stopsViewModel = ViewModelProvider(
			this,
			getViewModelFactory(requireContext())
		).get(StopsViewModel::class.java)

		toolbar = view.findViewById(R.id.toolbar)
		progressBar = view.findViewById(R.id.progressbar)
		searchBar = view.findViewById(R.id.search_bar)
		recyclerViewStops = view.findViewById(R.id.recyclerview_stops)
		
		recyclerViewStops.layoutManager = LinearLayoutManager(context)
		recyclerViewStops.adapter = stopsAdapter

		(activity as? AppCompatActivity)?.apply {
			setSupportActionBar(toolbar)

			findNavController().also {
				toolbar.title = navArgs.route.searchText
				NavigationUI.setupWithNavController(toolbar, it, AppBarConfiguration(it.graph))
			}
		}

		// Stops of the route in its direction, loaded off the main thread
		val stopDao = stopsViewModel.dao as StopDaoImpl
		val route = navArgs.route
		// Both placeholders are bound as numbers with no wildcard, so LIKE matches only the whole
		// value: route 12 does not match route 123. Binding indices start at 1, matching the
		// argument count of 2.
		val query = RoomSQLiteQuery.acquire("SELECT * FROM stops WHERE route_id LIKE ? AND direction_id LIKE ?", 2)
		query.bindLong(1, route.routeId.toLong())
		query.bindLong(2, route.directionId.toLong())
		
		// Scoping to viewLifecycleOwner drops a result that arrives after the view is destroyed,
		// so it never touches views that are gone.
		RxRoom.createSingle(StopListLoader(stopDao, query))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
			.subscribe {
				stopsAdapter.stops = it
				// visibleStops gets its own copy, so clearing it during a search leaves stops
				// intact.
				stopsAdapter.visibleStops = ArrayList(it)
				
				stopsAdapter.notifyDataSetChanged()

				// The search bar and list appear only once data has loaded, so no query can be
				// typed against an empty list.
				progressBar.visibility = View.GONE
				searchBar.visibility = View.VISIBLE
				recyclerViewStops.visibility = View.VISIBLE
			}

		searchBar.setHint(R.string.search_bar_stops)
	}

	override fun onViewReady() {}

	override fun onDestroy() {
		super.onDestroy()
	}
	
	//	Arguments
	
	private val navArgs: StopsFragmentArgs by navArgs()
}
