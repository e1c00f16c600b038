package com.altarex

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app starts as a phone starts it (the Application, then MainActivity) on Home with the
 * bottom navigation, and each tab shows its screen. It is also the README's start command: it
 * writes what the screen shows to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    @Test
    fun startsOnHomeAndTabsSwitchScreens() {
        val activity = Screens.start()
        val navController = Screens.navController(activity)
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)

        assertEquals(R.id.navigation_home, navController.currentDestination!!.id)
        assertEquals(4, navView.menu.size())
        assertTrue(activity.findViewById<View>(R.id.search_bar_home).isShown)
        Screens.screenshot(activity.window.decorView, "start.png")

        val tabs = mapOf(
            R.id.navigation_routes to R.id.recyclerview_routes,
            R.id.navigation_saved_stops to R.id.recyclerview_saved_stops,
            R.id.navigation_more to R.id.recyclerview_more,
            R.id.navigation_home to R.id.search_bar_home
        )
        for ((tab, view) in tabs) {
            activity.findViewById<View>(tab).performClick()
            Screens.settle()
            assertEquals(tab, navController.currentDestination!!.id)
            assertNotNull(Screens.current(activity).requireView().findViewById<View>(view))
        }
    }
}
