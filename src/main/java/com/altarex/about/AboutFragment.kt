/*
 * Shows the about screen. It inflates the layout, installs its toolbar as the activity's action
 * bar and wires the toolbar to navigation, then fills in the version text. All of this happens in
 * onCreateView. onViewReady and onDestroy add nothing beyond the base class.
 */
package com.altarex.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.ui.setupWithNavController
import com.altarex.R
import com.altarex.base.BaseFragment

class AboutFragment : BaseFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_about, container, false)
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val textVersion: TextView = view.findViewById(R.id.text_version)

    val navController: NavController = findNavController()
    // Descend through nested graphs to the innermost start destination
    var topLevelDestination: NavDestination = navController.graph
    while (topLevelDestination is NavGraph) {
      // Each step looks up the graph's start destination id. The !! throws if a graph names a
      // start id that has no matching node.
      topLevelDestination = topLevelDestination.findNode(topLevelDestination.startDestination)!!
    }

    // Only that single innermost start destination counts as top level, so the toolbar shows an Up
    // arrow on every other destination.
    val topLevelDestinationIds = HashSet<Int>()
    topLevelDestinationIds.add(topLevelDestination.id)

    // Passing null means no drawer layout, so no drawer icon is shown. The fallback listener
    // returns false, so when the controller cannot navigate up, nothing else handles it.
    val configuration = AppBarConfiguration(topLevelDestinationIds, null,
        { false })

    // This cast throws if the fragment is hosted by an activity that is not an AppCompatActivity.
    val activity: AppCompatActivity = this.activity as AppCompatActivity
    activity.setSupportActionBar(toolbar)

    // setupWithNavController may replace this title with the destination's label when the
    // destination changes.
    toolbar.setTitle(getString(R.string.title_about))
    toolbar.setupWithNavController(navController, configuration)

    // The about_version resource is used as a format pattern and receives the version as its one
    // argument.
    textVersion.text = String.format(getString(R.string.about_version), "2.7.0")

    return view
  }

  override fun onViewReady() {

  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
