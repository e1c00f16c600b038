/*
 * Copies the end-date query's outcome into the view model's endDate; on failure the value passed
 * in is null, so endDate is cleared.
 */
package app.stoptimes;

import io.reactivex.functions.BiConsumer;

import org.threeten.bp.LocalDateTime;

public final class EndDateConsumer implements BiConsumer<LocalDateTime, Throwable> {
    public final StopTimesViewModel viewModel;

    public EndDateConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void accept(LocalDateTime endDate, Throwable error) {
        this.viewModel.endDate = endDate;
    }
}
