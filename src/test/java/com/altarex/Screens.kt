package com.altarex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import app.db.pelmenix.SavedStopDao2
import app.db.pelmenix.SavedStopInsertTask
import com.altarex.database.PelmeNixDatabase
import com.altarex.database.pelmenix.SavedStop
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.reactivex.schedulers.Schedulers
import java.io.File

/** Test helpers shared by the screen tests: start the app, let its work finish, look at the screen. */
object Screens {

    /** Starts MainActivity as the launcher does (the Application is already up) and lets it settle. */
    fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    fun navController(activity: MainActivity): NavController =
        Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** The fragment of the current destination. */
    fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Runs the main looper 20 times, 25 ms apart, so database work on the io threads can come back. */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds, or fails after about five seconds. */
    fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("the screen did not reach the expected state")
    }

    /** The title of the current screen's toolbar. */
    fun title(activity: MainActivity): String =
        current(activity).requireView().findViewById<Toolbar>(R.id.toolbar).title.toString()

    /** What the saved-stops database holds, read as the app reads it (SavedStopDao.getAll). */
    fun savedStops(): List<SavedStop> =
        PelmeNixDatabase.getInstance(RuntimeEnvironment.getApplication()).savedStopDao().all
            .subscribeOn(Schedulers.io()).blockingGet()

    /** Empties the saved stops and saves [stops] as the app does (SavedStopInsertTask), off the main thread. */
    fun saveStops(vararg stops: SavedStop) {
        val thread = Thread {
            val database = PelmeNixDatabase.getInstance(RuntimeEnvironment.getApplication())
            database.clearAllTables()
            val dao = database.savedStopDao() as SavedStopDao2
            for (stop in stops) SavedStopInsertTask(dao, stop).call()
        }
        thread.start()
        thread.join()
    }

    /** Draws [view] into target/screenshots/[name] (needs native graphics). */
    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File("target/screenshots").apply { mkdirs() }
        File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The rows [list] shows, each as the texts of its views [ids] joined by a space. */
    fun rows(list: RecyclerView, vararg ids: Int): List<String> {
        settle()
        return (0 until list.childCount).map { i ->
            ids.joinToString(" ") { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /** Types [text] into the search bar (R.id.search_bar) of the current screen. */
    fun search(activity: MainActivity, text: String) {
        current(activity).requireView().findViewById<View>(R.id.search_bar)
            .findViewById<EditText>(R.id.search_bar_edit_text).setText(text)
    }
}
