package com.altarex.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

import app.stoptime.StopTime

import com.altarex.R

import org.threeten.bp.format.DateTimeFormatter

/**
 * One section of departures (morning, afternoon or evening): a header with the title, which
 * collapses or expands the section when tapped, and a grid of the departure times. Times no
 * longer valid (already past) are shown struck through in the secondary text colour.
 * A new section starts expanded.
 */
class CollapsibleStopTimes @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val header: View
    private val title: TextView
    private val arrow: ImageView
    private val times: GridLayout

    private var expanded: Boolean = true

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_collapsible_stop_times, this, true)
        header = findViewById(R.id.collapsible_stop_times_header)
        title = findViewById(R.id.collapsible_stop_times_title)
        arrow = findViewById(R.id.collapsible_stop_times_arrow)
        times = findViewById(R.id.collapsible_stop_times_times)

        arrow.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_expand_more))
        header.setOnClickListener { setCollapsed(expanded) }
        showExpanded()
    }

    fun setTitle(text: String) {
        title.text = text
    }

    /**
     * Replaces the times shown, in the order given, each marked by its valid flag as read now.
     */
    fun setStopTimes(stopTimes: List<StopTime>) {
        times.removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.collapsible_stop_times_time_padding)
        for (stopTime in stopTimes) {
            val time = TextView(context)
            TextViewCompat.setTextAppearance(time, R.style.TextAppearance_MaterialComponents_Body1)
            time.text = stopTime.parseArrivalTime().format(TIME_FORMAT)
            time.gravity = Gravity.CENTER
            time.setPadding(0, padding, 0, padding)
            if (!stopTime.valid) {
                time.paintFlags = time.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                time.setTextColor(secondaryTextColor())
            }
            // Width 0 with an equal column weight shares the row evenly between the columns.
            val params = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            )
            params.width = 0
            times.addView(time, params)
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        expanded = !collapsed
        showExpanded()
    }

    private fun showExpanded() {
        times.visibility = if (expanded) View.VISIBLE else View.GONE
        // The arrow points down while collapsed and up while expanded.
        arrow.rotation = if (expanded) 180f else 0f
    }

    private fun secondaryTextColor() =
        context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary)).let {
            val color = it.getColorStateList(0)
            it.recycle()
            color
        }

    companion object {
        private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
    }
}
