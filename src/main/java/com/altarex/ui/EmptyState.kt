/*
 * Builds a vertical, horizontally centred LinearLayout, inflates view_empty_state into itself and
 * finds its four child views once in init. The setters and the click stream then act on those
 * views directly: callers fill the view with resource ids and subscribe to the button's clicks.
 */
package com.altarex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

import com.altarex.R
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

/**
 * Shown in place of a list that has nothing to show: an icon, a title, a body and a
 * "contact support" button.
 */
class EmptyState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView
    private val body: TextView
    private val contactSupport: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // attachToRoot is true, so the layout's children are added to this view, and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_empty_state, this, true)
        icon = findViewById(R.id.empty_state_icon)
        title = findViewById(R.id.empty_state_title)
        body = findViewById(R.id.empty_state_body)
        contactSupport = findViewById(R.id.empty_state_contact_support)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        icon.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
    }

    fun setTitle(@StringRes titleRes: Int) {
        title.setText(titleRes)
    }

    fun setBody(@StringRes bodyRes: Int) {
        body.setText(bodyRes)
    }

    /**
     * rxbinding's clicks sets the button's click listener on subscription, so a newer subscription
     * replaces an older one's listener, and it must be subscribed on the main thread.
     */
    fun contactSupportClicks(): Observable<Unit> = contactSupport.clicks()
}
