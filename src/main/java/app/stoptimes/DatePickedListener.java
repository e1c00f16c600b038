package app.stoptimes;

import android.widget.CheckBox;

import c.b.a.c.x.o;

import com.altarex.stoptimes.StopTimesFragment;
import com.altarex.stoptimes.StopTimesFragment.FragmentClickConsumer;

import j.a.a.r;

public final class DatePickedListener<S> implements o<Long> {
    public final FragmentClickConsumer outer;

    public DatePickedListener(FragmentClickConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void a(Long selection) {
        StopTimesViewModel viewModel = StopTimesFragment.getViewModel(outer.fragment);
        g.l.b.f_2.a((Object) selection, "selection");
        long millis = selection.longValue();
        // The picked selection is turned into a date-time at UTC.
        j.a.a.g_2 selectedDate = j.a.a.g_2.a(j.a.a.e_2.b(millis), r.i);
        g.l.b.f_2.a((Object) selectedDate, "LocalDateTime.ofInstant(\u2026nMillis), ZoneOffset.UTC)");
        // The date is stored before the chip text and the reload below, so both use the new
        // selection.
        viewModel.selectedDate = selectedDate;
        StopTimesFragment stopTimesFragment = outer.fragment;
        CheckBox chipDate = stopTimesFragment.chipDate;
        // If chipDate is null, the view model already holds the new date but no reload runs before
        // the throw.
        if (chipDate != null) {
            chipDate.setText(StopTimesFragment.getViewModel(stopTimesFragment).formatSelectedDate());
            outer.fragment.loadStopTimes();
            return;
        }
        g.l.b.f_2.b("chipDate");
        throw null;
    }
}
