/*
 * A horizontal banner view. init inflates view_alert into this layout and keeps its icon and text
 * views, setAlertType loads the type's drawable, tints it and paints the background, and setBody
 * sets the text. Nothing from a type is applied until setAlertType is called.
 */
package com.altarex.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.altarex.R

/**
 * A banner with an icon and a line of text; its type sets the icon and the colours.
 */
class Alert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each type carries three resource ids: the icon drawable, its tint colour and the banner
     * background. WARNING is the only type.
     */
    enum class AlertType(
        @DrawableRes val icon: Int,
        @ColorRes val iconColor: Int,
        @ColorRes val backgroundColor: Int
    ) {
        WARNING(R.drawable.ic_alert_warning, R.color.alert_warning_icon, R.color.alert_warning_background)
    }

    private val icon: ImageView
    private val body: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // attachToRoot is true, so the layout's views become children of this banner and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_alert, this, true)
        icon = findViewById(R.id.alert_icon)
        body = findViewById(R.id.alert_body)
    }

    fun setAlertType(alertType: AlertType) {
        icon.setImageDrawable(AppCompatResources.getDrawable(context, alertType.icon))
        // The tint recolours the icon with iconColor.
        ImageViewCompat.setImageTintList(
            icon,
            ColorStateList.valueOf(ContextCompat.getColor(context, alertType.iconColor))
        )
        setBackgroundColor(ContextCompat.getColor(context, alertType.backgroundColor))
    }

    fun setBody(@StringRes bodyRes: Int) {
        body.setText(bodyRes)
    }
}
