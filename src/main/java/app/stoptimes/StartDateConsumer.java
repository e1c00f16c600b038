/*
 * Stores the start-date outcome in the view model's startDate after each success or failure; a
 * failure delivers null and clears the field.
 */
package app.stoptimes;

import io.reactivex.functions.BiConsumer;

import org.threeten.bp.LocalDateTime;

public final class StartDateConsumer implements BiConsumer<LocalDateTime, Throwable> {
    public final StopTimesViewModel viewModel;

    public StartDateConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void accept(LocalDateTime startDate, Throwable error) {
        this.viewModel.startDate = startDate;
    }
}
