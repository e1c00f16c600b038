package app.stoptimes;

import com.altarex.database.pelmenix.SavedStop;

public final class SavedStopConsumer<T1, T2> implements e.a.s.b_2<SavedStop, Throwable> {
    public final StopTimesViewModel viewModel;

    public SavedStopConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void a(SavedStop savedStop, Throwable error) {
        // Stored without checking error, so any earlier saved stop is replaced.
        this.viewModel.savedStop = savedStop;
    }
}
