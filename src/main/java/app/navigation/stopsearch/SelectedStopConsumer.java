/*
 * Receives the outcome of a stop query and keeps its first stop as the view model's selectedStop;
 * an empty list leaves the previous selection in place.
 */
package app.navigation.stopsearch;

import com.altarex.database.stops.Stop;

import java.util.List;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedStopConsumer implements BiConsumer<List<? extends Stop>, Throwable> {
    public final StopSearchViewModel viewModel;

    public SelectedStopConsumer(StopSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void accept(List<? extends Stop> list, Throwable error) {
        // A failed query brings no list: the previous selection stays, as with no rows.
        if (error != null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(list, "stops");
        // Only the first row is used; any later stops in the list are ignored.
        if ((!list.isEmpty())) {
            this.viewModel.selectedStop = list.get(0);
        }
    }
}
