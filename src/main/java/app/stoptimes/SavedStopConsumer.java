/*
 * Records the saved-stop result in the view model's savedStop, which removeSavedStop later
 * deletes; an error passes null, which clears it.
 */
package app.stoptimes;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.functions.BiConsumer;

public final class SavedStopConsumer implements BiConsumer<SavedStop, Throwable> {
    public final StopTimesViewModel viewModel;

    public SavedStopConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void accept(SavedStop savedStop, Throwable error) {
        this.viewModel.savedStop = savedStop;
    }
}
