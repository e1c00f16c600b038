package app.stoptimes;

import b.p.r;

import app.db.pelmenix.SavedStopDao;
import app.stopids.query.StopIdSource;
import app.stoptime.StopTimeDao;
import app.db.strings.QueryProvider;
import app.navigation.debug.DebugMode;

import com.altarex.database.pelmenix.SavedStop;

public class StopTimesViewModel extends r {
    public final QueryProvider calendarDao;
    /**
     * startDate, endDate and savedStop stay null until their consumers run.
     */
    public j.a.a.g_2 endDate;
    public SavedStop savedStop;
    public final SavedStopDao savedStopDao;
    public j.a.a.g_2 selectedDate;
    public final StopTimeDao stopTimeDao;
    public j.a.a.g_2 startDate;
    public final StopIdSource tripDao;

    public StopTimesViewModel(QueryProvider calendarDao, SavedStopDao savedStopDao, StopTimeDao stopTimeDao, StopIdSource tripDao) {
        if (calendarDao == null) {
            g.l.b.f_2.a("calendarDao");
            throw null;
        } else if (savedStopDao == null) {
            g.l.b.f_2.a("savedStopDao");
            throw null;
        } else if (stopTimeDao == null) {
            g.l.b.f_2.a("stopTimeDao");
            throw null;
        } else if (tripDao != null) {
            this.calendarDao = calendarDao;
            this.savedStopDao = savedStopDao;
            this.stopTimeDao = stopTimeDao;
            this.tripDao = tripDao;
            // Starts at the current moment, so formatting and epoch-day lookups never see a null
            // date from construction.
            j.a.a.g_2 now = j.a.a.g_2.i();
            g.l.b.f_2.a((Object) now, "LocalDateTime.now()");
            this.selectedDate = now;
        } else {
            g.l.b.f_2.a("tripDao");
            throw null;
        }
    }

    public String formatSelectedDate() {
        if (DebugMode.isEnabled()) {
            this.selectedDate.a(1L);
        }
        j.a.a.g_2 selectedDate = this.selectedDate;
        // Weekday, month and day only, with no year, so the same text repeats across years.
        j.a.a.v.b_2 formatter = j.a.a.v.b_2.a("EEE, MMM d");
        c.b.a.b.c.p.e_2.d(formatter, "formatter");
        String formatted = formatter.a(selectedDate);
        g.l.b.f_2.a((Object) formatted, "selectedDate.format(Date….ofPattern(\"EEE, MMM d\"))");
        return formatted;
    }

    public final long getSelectedEpochDay() {
        j.a.a.g_2 selectedDate = this.selectedDate;
        // Uses r.i, the same offset DatePickedListener applies when building selectedDate from the
        // picker's millis, so the picked day converts back consistently.
        j.a.a.r utc = j.a.a.r.i;
        j.a.a.k offsetDateTime = new j.a.a.k(selectedDate, utc);
        return offsetDateTime.d.b(offsetDateTime.e).f();
    }
}
