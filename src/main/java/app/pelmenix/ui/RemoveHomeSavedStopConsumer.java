/*
 * Takes a SavedStop emitted for the home list, removes it from the adapter's pelmeNix and reports
 * that single position to RecyclerView.
 */
package app.pelmenix.ui;

import app.util.ListUtils;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveHomeSavedStopConsumer implements Consumer<SavedStop> {
    public final HomePelmeNixAdapter adapter;

    public RemoveHomeSavedStopConsumer(HomePelmeNixAdapter homePelmeNixAdapter) {
        this.adapter = homePelmeNixAdapter;
    }

    @Override
    public final void accept(SavedStop savedStop) {
        List<SavedStop> list = this.adapter.pelmeNix;
        Intrinsics.checkExpressionValueIsNotNull((Object) savedStop, "savedStopToRemove");
        // The lookup and the removal share one index, so the row RecyclerView animates away is the
        // same one taken out of the list.
        int indexOf = ListUtils.indexOfItem(list, savedStop);
        this.adapter.pelmeNix.remove(indexOf);
        this.adapter.notifyItemRemoved(indexOf);
    }
}
