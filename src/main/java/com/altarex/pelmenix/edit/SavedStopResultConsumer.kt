/*
 * Applies one click from the edit screen to the fragment's pending state. The stop moves into the
 * list its kind names, with showOnHomeScreen set to match, or joins the view model's deletion
 * queue.
 */
package com.altarex.pelmenix.edit

import app.util.findInsertionIndex
import com.altarex.database.pelmenix.SavedStop
import io.reactivex.functions.Consumer

/**
 * Inserts a clicked stop into the target list, or queues it for deletion.
 */
class SavedStopResultConsumer(
    private val kind: AdapterKind,
    private val fragment: PelmeNixEditFragment
) : Consumer<SavedStop> {

    override fun accept(stop: SavedStop?) {
        // This is set before the !! checks below, so a null stop still marks the screen as changed
        // before it throws.
        fragment.hasChanges = true
        when (kind) {
            AdapterKind.ALL -> fragment.allAdapter.also {
                val index = it.pelmeNix.findInsertionIndex(stop!!)
                stop.showOnHomeScreen = false
                it.pelmeNix.add(index, stop)
                it.notifyItemInserted(index)
                // Read after this click's doOnNext step has run, so the home count already
                // reflects whatever that step did.
                it.setButtonsEnabled(fragment.homeAdapter.itemCount < 5)
            }
            AdapterKind.HOME -> fragment.homeAdapter.also {
                val index = it.pelmeNix.findInsertionIndex(stop!!)
                stop.showOnHomeScreen = true
                it.pelmeNix.add(index, stop)
                it.notifyItemInserted(index)
                // Inserting the fifth home stop turns the full list's add buttons off.
                fragment.allAdapter.setButtonsEnabled(fragment.homeAdapter.itemCount < 5)
            }
            AdapterKind.DELETE -> {
                // Queued only; PelmeNixEditFragment deletes these after writing the remaining
                // stops.
                fragment.pelmeNixEditViewModel.pelmeNix.add(stop!!)
            }
        }
    }

    enum class AdapterKind {
        ALL, HOME, DELETE
    }
}
