package app.pelmenix.ui;

import app.util.ListUtils;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drops a stop from the edit list's rows when it is emitted, for example from an add click.
 */
public final class RemoveSavedStopConsumer implements Consumer<SavedStop> {
    public final EditPelmeNixAdapter adapter;

    public RemoveSavedStopConsumer(EditPelmeNixAdapter editPelmeNixAdapter) {
        this.adapter = editPelmeNixAdapter;
    }

    @Override
    public final void accept(SavedStop savedStop) {
        List<SavedStop> list = this.adapter.pelmeNix;
        Intrinsics.checkExpressionValueIsNotNull((Object) savedStop, "savedStopToRemove");
        int indexOf = ListUtils.indexOfItem(list, savedStop);
        // The list is changed before notifying, so the count RecyclerView reads back already
        // excludes the row.
        this.adapter.pelmeNix.remove(indexOf);
        this.adapter.notifyItemRemoved(indexOf);
    }
}
