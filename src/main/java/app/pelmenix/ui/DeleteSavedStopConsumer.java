/*
 * Removes an emitted SavedStop from the edit adapter's list and tells RecyclerView which single
 * row went, so only that row animates out.
 */
package app.pelmenix.ui;

import app.util.ListUtils;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSavedStopConsumer implements Consumer<SavedStop> {
    public final EditPelmeNixAdapter adapter;

    public DeleteSavedStopConsumer(EditPelmeNixAdapter editPelmeNixAdapter) {
        this.adapter = editPelmeNixAdapter;
    }

    @Override
    public final void accept(SavedStop savedStop) {
        List<SavedStop> list = this.adapter.pelmeNix;
        Intrinsics.checkExpressionValueIsNotNull((Object) savedStop, "savedStopToDelete");
        // The index is found before removal, because notifyItemRemoved needs the position the row
        // had; the removal and the notify must use the same index.
        int indexOf = ListUtils.indexOfItem(list, savedStop);
        this.adapter.pelmeNix.remove(indexOf);
        this.adapter.notifyItemRemoved(indexOf);
    }
}
