/*
 * Runs the home screen: a toolbar, a stop-number search bar and a list of saved stops marked for
 * the home screen. onViewCreated binds the views and gets the view model. It then loads the list
 * off the main thread and switches between the list and an empty-state message. onStart subscribes
 * to the search button, the see-all button and the adapter's stop clicks. Each of these logs an
 * analytics event and navigates, and AutoDispose ends every subscription with the lifecycle.
 */
package com.altarex.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom

import com.google.firebase.analytics.ktx.logEvent
import com.jakewharton.rxbinding3.view.clicks
import com.altarex.R
import com.altarex.base.BaseFragment
import com.altarex.database.routes.Route
import com.altarex.database.pelmenix.SavedStop
import app.db.pelmenix.SavedStopDao2 as SavedStopDao_Impl
import app.db.pelmenix.SavedStopListQuery
import com.altarex.database.stops.Stop
import com.altarex.ui.SearchBarHome
import app.nav.home.ActionHomeToStopSearch
import app.nav.home.HomePelmeNixMapper
import app.nav.home.HomeToStopTimesDirections
import app.nav.home.PelmeNixAdapter
import app.nav.home.PelmeNixViewModel as HomeViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from

import java.util.concurrent.TimeUnit

/**
 * The optional factory is handed to BaseFragment, and onViewCreated gets a factory back through
 * getViewModelFactory.
 */
class HomeFragment(viewModelFactory: ViewModelProvider.Factory? = null) : BaseFragment(viewModelFactory) {


    private lateinit var homeViewModel: HomeViewModel

    /**
     * These views are assigned in onViewCreated, which runs before onStart, so the click
     * subscriptions there can read them.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var searchBar: SearchBarHome
    private lateinit var recyclerViewPelmeNix: RecyclerView
    private lateinit var buttonSeeAllPelmeNix: TextView
    private lateinit var textNoPelmeNix: TextView

    /**
     * The adapter is created once per fragment instance and keeps its stops across view
     * recreation. The query in onViewCreated fills it, and onStart listens to its stopClicksRelay.
     */
    val pelmeNixAdapter = PelmeNixAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The subscription is bound to the fragment with AutoDispose, so it ends at the matching
        // onStop, and a later onStart does not stack a duplicate. throttleFirst passes the first
        // tap in each 500 ms window and drops the rest, so a burst of taps navigates once.
        searchBar.searchButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .`as`(autoDisposable(from(this)))
            .subscribe {
                // The entered stop id is logged as a long and passed unchanged as the navigation
                // argument.
                analytics.logEvent(
                    "search_by_stop_id_clicked",
                    Bundle().apply { putLong("stop_id", searchBar.stopId.toLong()) }
                )
                val action = ActionHomeToStopSearch(searchBar.stopId)
                findNavController().navigate(action)
            }

        buttonSeeAllPelmeNix.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .`as`(autoDisposable(from(this)))
            .subscribe {
                analytics.logEvent("see_all_saved_stops_clicked", Bundle())
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_saved_stops)
                )
            }

        // hide() exposes the relay as a plain Observable, so this subscriber cannot push items
        // into it.
        pelmeNixAdapter.stopClicksRelay
            .hide()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .`as`(autoDisposable(from(this)))
                .subscribe {
                // Each clicked item is treated as a SavedStop. A Route and a Stop are rebuilt from
                // its fields and passed as the arguments to the stop-times destination.
                val savedStop = it as SavedStop
                    analytics.logEvent("saved_stop_clicked") {
                        param("route_id", savedStop.routeId.toLong())
                        param("route_name", savedStop.routeName)
                        param("direction_name", savedStop.directionName)
                        param("stop_id", savedStop.stopId.toLong())
                        param("stop_name", savedStop.stopName)
                    }
                val route = Route(
                    savedStop.routeId,
                    savedStop.routeName,
                    savedStop.directionId,
                    savedStop.directionName
                )
                val stop = Stop(
                    savedStop.routeId,
                    savedStop.directionId,
                    savedStop.stopId,
                    savedStop.stopName
                )
                val action = HomeToStopTimesDirections(route, stop)
                findNavController().navigate(action)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // Using this fragment as the ViewModelProvider owner keeps the same view model when only
        // the view is recreated.
        homeViewModel = ViewModelProvider(this, getViewModelFactory(context))
            .get(HomeViewModel::class.java)

        toolbar = view.findViewById(R.id.toolbar)
        searchBar = view.findViewById(R.id.search_bar_home)
        recyclerViewPelmeNix = view.findViewById(R.id.recyclerview_saved_stops)
        buttonSeeAllPelmeNix = view.findViewById(R.id.button_see_all_saved_stops)
        textNoPelmeNix = view.findViewById(R.id.text_no_saved_stops)

        // The toolbar becomes the action bar only when the host is an AppCompatActivity. Otherwise
        // it is left as a plain view.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }

        recyclerViewPelmeNix.layoutManager = LinearLayoutManager(context)
        recyclerViewPelmeNix.adapter = pelmeNixAdapter

        // Saved stops flagged for the home screen, queried through the generated DAO
        val savedStopDao = homeViewModel.savedStopDao as SavedStopDao_Impl
        // The query has zero bind arguments. Rows are ordered by stopId, then routeId, then
        // directionId, so stop 12 on route 3 comes before stop 12 on route 5.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM pelmenix WHERE showOnHomeScreen = 1 ORDER BY stopId, routeId, directionId",
            0
        )
        // The read runs on the io scheduler and its result passes through HomePelmeNixMapper
        // before being delivered on the main thread. Disposal follows the view lifecycle, because
        // the handler touches views that are destroyed with it.
        RxRoom.createSingle(SavedStopListQuery(savedStopDao, query))
            .flatMap(HomePelmeNixMapper(homeViewModel))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable(from(viewLifecycleOwner)))
            .subscribe {
                // With no rows, only the empty-state text shows, and both the list and the see-all
                // button are hidden.
                if (it.isEmpty()) {
                    textNoPelmeNix.visibility = VISIBLE
                    recyclerViewPelmeNix.visibility = GONE
                    buttonSeeAllPelmeNix.visibility = GONE
                } else {
                    textNoPelmeNix.visibility = GONE
                    recyclerViewPelmeNix.visibility = VISIBLE
                    buttonSeeAllPelmeNix.visibility = VISIBLE
                }
                // The adapter is updated only for a non-empty result, so after an empty result it
                // still holds its previous stops while hidden.
                if (it.isNotEmpty()) {
                    pelmeNixAdapter.stops = it
                    pelmeNixAdapter.notifyDataSetChanged()
                }
            }
    }

    override fun onViewReady() {

    }

    override fun onResume() {
        super.onResume()
    }

}
