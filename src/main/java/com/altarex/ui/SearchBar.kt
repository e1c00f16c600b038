package com.altarex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.altarex.R
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable

/**
 * A one-line text field whose text filters a list.
 */
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true)
        editText = findViewById(R.id.search_bar_edit_text)
        // Its text is not restored when a screen's view comes back (Up from Stops to Routes): the
        // screens reload their full list then, and a restored query would not filter it.
        editText.isSaveEnabled = false
    }

    fun setHint(@StringRes hint: Int) {
        editText.setHint(hint)
    }

    /**
     * The query text, once per change typed. The text present at
     * subscription is not emitted, so nothing is filtered before the user types.
     */
    fun queryChanges(): Observable<String> =
        editText.textChanges()
            .skipInitialValue()
            .map { it.toString() }
}
