/*
 * Lets the user move saved stops between a home-screen list and a list of the rest, and mark stops
 * for deletion, before saving. onViewCreated loads the stops from the view model's dao and splits
 * them by showOnHomeScreen into homeAdapter and allAdapter. onStart sends each adapter's clicks to
 * SavedStopResultConsumer, which moves stops between the lists, queues deletions in the view model
 * and sets hasChanges. Nothing is written until Done writes both lists, then deletes the queue,
 * then navigates up.
 */
package com.altarex.pelmenix.edit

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
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.pelmenix.SavedStopDao2
import app.db.pelmenix.SavedStopDeleteTask
import app.db.pelmenix.SavedStopUpdateTask
import app.pelmenix.ui.DeleteSavedStopConsumer
import app.pelmenix.ui.EditPelmeNixAdapter
import app.pelmenix.ui.HomePelmeNixAdapter
import app.pelmenix.ui.RemoveHomeSavedStopConsumer
import app.pelmenix.ui.RemoveSavedStopConsumer
import app.pelmenix.ui.PelmeNixViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.altarex.R
import com.altarex.base.BaseFragment
import com.uber.autodispose.android.lifecycle.autoDisposable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PelmeNixEditFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : BaseFragment(viewModelFactory) {

    internal lateinit var pelmeNixEditViewModel: PelmeNixViewModel

    /**
     * Set to true by SavedStopResultConsumer on every handled click; Done only saves, and the
     * close button only asks, when it is true.
     */
    internal var hasChanges = false
    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerViewHomePelmeNix: RecyclerView
    private lateinit var recyclerViewAllPelmeNix: RecyclerView
    /**
     * SavedStopResultConsumer reads and changes both adapters directly, so their pelmeNix lists
     * hold the edited but unsaved state.
     */
    internal val homeAdapter = HomePelmeNixAdapter()
    internal val allAdapter = EditPelmeNixAdapter()

    /** Added to the controller with each view and removed with it. */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.saved_stops_edit_menu, menu)
    }

    /**
     * Only action_done is handled, and it always reports the item consumed; other items return
     * false without reaching the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_done -> {
            if (hasChanges) {
                val pelmeNixHome = homeAdapter.pelmeNix
                val pelmeNixAll = allAdapter.pelmeNix
                // Requires the view model's dao to be a SavedStopDao2; any other type makes this
                // cast throw.
                val savedStopDao = pelmeNixEditViewModel.dao as SavedStopDao2

                // Every remaining stop is written back, then the queued deletions are applied
                val stopsToUpdate = LinkedHashSet(pelmeNixAll).apply {
                    // The set drops stops equal to one already added and keeps first-seen order:
                    // all [A, B] and home [B, C] give [A, B, C].
                    addAll(pelmeNixHome)
                }.toTypedArray()
                val updateStops = Completable.fromCallable(
                    SavedStopUpdateTask(savedStopDao, stopsToUpdate))

                // With nothing queued, the delete step is an already-completed Completable, so the
                // chain goes straight from the update to navigation.
                val deleteStops = if (pelmeNixEditViewModel.pelmeNix.isNotEmpty()) {
                    Completable.fromCallable(SavedStopDeleteTask(
                        savedStopDao,
                        pelmeNixEditViewModel.pelmeNix.toTypedArray()))
                } else {
                    Completable.complete()
                }

                // andThen starts the delete only after the update completes; both run on the io
                // scheduler, and navigation runs on the main thread once both finish.
                updateStops.andThen(deleteStops)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(this)
                    .subscribe {
                        findNavController().navigateUp()
                    }
            } else {
                findNavController().navigateUp()
            }
            true
        }
        else -> false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_saved_stops_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pelmeNixEditViewModel = ViewModelProvider(this, getViewModelFactory(requireContext()))
            .get(PelmeNixViewModel::class.java)

        toolbar = view.findViewById(R.id.toolbar)
        progressBar = view.findViewById(R.id.progressbar)
        recyclerViewHomePelmeNix = view.findViewById(R.id.recyclerview_saved_stops_on_home)
        recyclerViewHomePelmeNix.layoutManager = LinearLayoutManager(context)
        recyclerViewHomePelmeNix.adapter = homeAdapter

        recyclerViewAllPelmeNix = view.findViewById(R.id.recyclerview_all_saved_stops)
        recyclerViewAllPelmeNix.layoutManager = LinearLayoutManager(context)
        recyclerViewAllPelmeNix.adapter = allAdapter

        // Toolbar, close button and options menu are set up only inside an AppCompatActivity;
        // elsewhere the lists still load but no Done item appears.
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(toolbar)
            val navController = findNavController()

            // ReturnFalseFunction makes navigateUp report failure when the controller has nowhere
            // to go up to.
            val appBarConfiguration = AppBarConfiguration(
                navController.graph,
                fallbackOnNavigateUpListener = ReturnFalseFunction
            )

            toolbar.title = getString(R.string.title_edit_saved_stops)
            toolbar.setupWithNavController(navController, appBarConfiguration)

            // Registered after setupWithNavController, and the controller calls it at once for the
            // current destination, so on this screen its click handler and icon replace the
            // toolbar's. It is kept in destinationListener for onDestroyView.
            navController.addOnDestinationChangedListener(
                object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {
                    if (destination.id == R.id.navigation_saved_stops_edit) {
                        // The callback can arrive while no context is attached; without this check
                        // requireContext below would throw.
                        if (context == null) {
                            return
                        }

                        // With unsaved changes, the up action becomes a prompt: Cancel keeps the
                        // screen, and Discard navigates up without writing anything.
                        toolbar.setNavigationOnClickListener {
                            if (hasChanges) {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(R.string.saved_stops_edit_dialog_title)
                                    .setMessage(R.string.saved_stops_edit_dialog_message)
                                    .setNegativeButton(R.string.cancel, NoOpDialogClickListener)
                                    .setPositiveButton(R.string.discard) { _, _ ->
                                        controller.navigateUp()
                                    }
                                    .show()
                            } else {
                                controller.navigateUp()
                            }
                        }

                        // A white-tinted close icon replaces the toolbar's icon; if the drawable
                        // cannot be loaded, the existing icon stays.
                        val icon = ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_close)

                        if (icon != null) {
                            icon.setTint(ContextCompat.getColor(
                                requireContext(), R.color.white))

                            toolbar.navigationIcon = icon
                        }
                    }
                }
            }.also { destinationListener = it })
            // Without this, onCreateOptionsMenu is not called and the Done item never appears.
            setHasOptionsMenu(true)
        }

        // Each result hides the progress bar and replaces both adapter lists.
        pelmeNixEditViewModel.dao.all
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(this)
            .subscribe { result ->
                progressBar.visibility = View.GONE
                val listHomePelmeNix = result
                    .toMutableList().filter {
                        it.showOnHomeScreen
                    }

                val listAllPelmeNix = result.toMutableList().filter {
                    !it.showOnHomeScreen
                }

                // The adapters get mutable copies because SavedStopResultConsumer inserts into
                // these lists directly.
                homeAdapter.pelmeNix = listHomePelmeNix.toMutableList()
                homeAdapter.notifyDataSetChanged()
                allAdapter.pelmeNix = listAllPelmeNix.toMutableList()
                allAdapter.notifyDataSetChanged()
                // Add buttons in the full list stay enabled only while the home list has fewer
                // than 5 items: with 4 they are on, with 5 they turn off.
                allAdapter.setButtonsEnabled(homeAdapter.itemCount < 5)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the controller keeps calling listeners that hold toolbars of destroyed
        // views; it is null when no listener was added.
        destinationListener?.let { findNavController().removeOnDestinationChangedListener(it) }
    }

    override fun onViewReady() {
    }

    override fun onStart() {
        super.onStart()

        // Each stream is hidden from its source and throttled to the first click per 500 ms
        // (clicks at 0, 200 and 600 ms pass only 0 and 600). It runs its doOnNext step, then goes
        // to a SavedStopResultConsumer. AutoDispose ends it at onStop, so each onStart subscribes
        // once.
        homeAdapter.removeClicks.hide()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext(RemoveHomeSavedStopConsumer(homeAdapter))
            .autoDisposable(this)
            .subscribe(
                SavedStopResultConsumer(
                    SavedStopResultConsumer.AdapterKind.ALL, this))

        // A stop added from the full list is inserted into the home list.
        allAdapter.addClicks.hide()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext(RemoveSavedStopConsumer(allAdapter))
            .autoDisposable(this)
            .subscribe(SavedStopResultConsumer(
                SavedStopResultConsumer.AdapterKind.HOME, this))

        // Deleted stops are only queued in the view model until Done.
        allAdapter.deleteClicks.hide()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext(DeleteSavedStopConsumer(allAdapter))
            .autoDisposable(this)
            .subscribe(SavedStopResultConsumer(
                SavedStopResultConsumer.AdapterKind.DELETE, this))
    }

    override fun onStop() {
        super.onStop()
    }
}
