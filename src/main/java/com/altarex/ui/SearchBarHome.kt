package com.altarex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import com.altarex.R

/**
 * The home screen's search by stop number: a number field and a search button.
 */
class SearchBarHome @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText: EditText

    val searchButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_bar_home, this, true)
        editText = findViewById(R.id.search_bar_home_edit_text)
        searchButton = findViewById(R.id.search_bar_home_search_button)
    }

    /**
     * The stop number typed. An empty field, or a number too long for an Int, gives 0, which is no
     * stop, so the search shows its empty state.
     */
    val stopId: Int
        get() = editText.text.toString().toIntOrNull() ?: 0
}
