package com.altarex

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The More tab's four rows. Fares and Service changes start a Custom Tabs VIEW intent for
 * their address, or open the in-app web view when no app takes it; Privacy policy opens the web
 * view; About shows the version. Up returns to More.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @Test
    fun eachRowOpensItsPage() {
        val activity = openMore(browser = true)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerview_more)
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.text_title).text.toString() }
        assertEquals(listOf("Fares", "Service changes", "Privacy policy", "About"), titles)
        for (i in 0 until 4) assertNotNull(rows.getChildAt(i).findViewById<ImageView>(R.id.image_icon).drawable)

        for ((row, url) in listOf(0 to R.string.url_fares, 1 to R.string.url_service_changes)) {
            tap(activity, row)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(activity.getString(url), intent.dataString)
            assertTrue(intent.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
            assertEquals(activity.getColor(R.color.colorPrimary), intent.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0))
            assertEquals(1, intent.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0))
            assertEquals(R.id.navigation_more, Screens.navController(activity).currentDestination!!.id)
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("logEvent more_item_clicked") })

        tap(activity, 2)
        assertWebView(activity, "Privacy policy", R.string.url_privacy_policy)
        up(activity)

        tap(activity, 3)
        assertEquals(R.id.navigation_about, Screens.navController(activity).currentDestination!!.id)
        val about = Screens.current(activity).requireView()
        assertEquals("About", about.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals("Version 2.7.0", about.findViewById<TextView>(R.id.text_version).text.toString())
        up(activity)
    }

    /** With no app to take the VIEW intent, Fares and Service changes open in the in-app web view. */
    @Test
    fun withoutBrowserExternalPagesOpenInApp() {
        val activity = openMore(browser = false)
        tap(activity, 0)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertWebView(activity, "Fares", R.string.url_fares)
        up(activity)
        tap(activity, 1)
        assertWebView(activity, "Service changes", R.string.url_service_changes)
    }

    /** Starts the app and opens the More tab; only with [browser] does an app take https VIEW intents. */
    private fun openMore(browser: Boolean): MainActivity {
        val activity = Screens.start()
        shadowOf(activity.application).checkActivities(true)
        if (browser) {
            val browserActivity = ComponentName("org.example.browser", "org.example.browser.Browser")
            val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }
            shadowOf(activity.packageManager).apply { addActivityIfNotPresent(browserActivity); addIntentFilterForActivity(browserActivity, filter) }
        }
        activity.findViewById<View>(R.id.navigation_more).performClick()
        Screens.settle()
        return activity
    }

    /** Taps a row as a user would, after the list's 500 ms guard against double taps. */
    private fun tap(activity: MainActivity, row: Int) {
        Thread.sleep(550)
        Screens.settle()
        activity.findViewById<RecyclerView>(R.id.recyclerview_more).getChildAt(row).performClick()
        Screens.settle()
    }

    private fun assertWebView(activity: MainActivity, title: String, url: Int) {
        assertEquals(R.id.navigation_webview, Screens.navController(activity).currentDestination!!.id)
        val view = Screens.current(activity).requireView()
        assertEquals(title, view.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(activity.getString(url), shadowOf(view.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    /** Presses the toolbar's Up button and checks the More tab is back. */
    private fun up(activity: MainActivity) {
        val toolbar = Screens.current(activity).requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Screens.settle()
        assertEquals(R.id.navigation_more, Screens.navController(activity).currentDestination!!.id)
    }
}
