/*
 * Handles the positive button of the Material date picker in StopTimesFragment: it stores the
 * picked day as the view model's selectedDate, relabels the date chip and reloads the stop times.
 */
package app.stoptimes;

import android.widget.CheckBox;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import com.altarex.stoptimes.StopTimesFragment;
import com.altarex.stoptimes.StopTimesFragment.FragmentClickConsumer;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final FragmentClickConsumer outer;

    public DatePickedListener(FragmentClickConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        StopTimesViewModel viewModel = StopTimesFragment.getViewModel(outer.fragment);
        Intrinsics.checkExpressionValueIsNotNull(selection, "selection");
        long millis = selection.longValue();
        // The picked selection is turned into a date-time at UTC.
        LocalDateTime selectedDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC);
        Intrinsics.checkExpressionValueIsNotNull(selectedDate, "LocalDateTime.ofInstant(\u2026nMillis), ZoneOffset.UTC)");
        // selectedDate is stored before the chip check, so the new date is kept even when the chip
        // is missing.
        viewModel.selectedDate = selectedDate;
        StopTimesFragment stopTimesFragment = outer.fragment;
        CheckBox chipDate = stopTimesFragment.chipDate;
        if (chipDate != null) {
            // formatSelectedDate runs before loadStopTimes, so the load sees selectedDate as
            // formatSelectedDate leaves it.
            chipDate.setText(StopTimesFragment.getViewModel(stopTimesFragment).formatSelectedDate());
            outer.fragment.loadStopTimes();
            return;
        }
        // Reached only when chipDate was never set; Kotlin's lateinit check throws here.
        Intrinsics.throwUninitializedPropertyAccessException("chipDate");
        throw null;
    }
}
