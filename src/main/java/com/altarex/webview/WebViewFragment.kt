/*
 * Reads two int arguments, each a string resource id, and turns them into the toolbar's title and
 * the address to load. It also makes the toolbar the activity's action bar, wired to the
 * navigation controller so that its Up button goes back.
 */
package com.altarex.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.altarex.R
import com.altarex.base.BaseFragment

/**
 * The in-app web view: a toolbar titled by the `title` argument and a WebView loading the `url`
 * argument, both string resource ids (see ActionNavigationMoreToNavigationWebview).
 */
class WebViewFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val webView: WebView = view.findViewById(R.id.webview)
        // Throws if the fragment was opened without arguments; a missing key reads as 0, which
        // getString cannot resolve.
        val arguments = requireArguments()

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setupWithNavController(findNavController())
        // This runs after setupWithNavController, so this title replaces any title the controller
        // put on the toolbar.
        toolbar.title = getString(arguments.getInt("title"))

        webView.loadUrl(getString(arguments.getInt("url")))
        return view
    }
}
