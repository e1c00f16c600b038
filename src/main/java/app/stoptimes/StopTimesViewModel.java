package app.stoptimes;

import androidx.lifecycle.ViewModel;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.db.pelmenix.SavedStopDao;
import app.db.pelmenix.SavedStopDao2;
import app.db.pelmenix.SavedStopDeleteTask;
import app.db.pelmenix.SavedStopInsertTask;
import app.db.pelmenix.SingleSavedStopQuery;
import app.db.strings.FirstStringQuery;
import app.db.strings.SingleStringQuery;
import app.db.strings.StringListQuery;
import app.db.strings.StringQueryDao;
import app.stopids.query.StopIdSource;
import app.stoptime.StopTime;
import app.stoptime.StopTimeDao;
import app.db.strings.QueryProvider;
import app.navigation.debug.DebugMode;

import com.altarex.database.pelmenix.SavedStop;
import com.altarex.database.routes.Route;
import com.altarex.database.stops.Stop;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.jdk8.Jdk8Methods;

public class StopTimesViewModel extends ViewModel {
    public final QueryProvider calendarDao;
    /**
     * startDate, endDate and savedStop stay null until their consumers run.
     */
    public LocalDateTime endDate;
    public SavedStop savedStop;
    public final SavedStopDao savedStopDao;
    public LocalDateTime selectedDate;
    public final StopTimeDao stopTimeDao;
    public LocalDateTime startDate;
    public final StopIdSource tripDao;

    public StopTimesViewModel(QueryProvider calendarDao, SavedStopDao savedStopDao, StopTimeDao stopTimeDao, StopIdSource tripDao) {
        if (calendarDao == null) {
            Intrinsics.checkParameterIsNotNull(calendarDao, "calendarDao");
            throw null;
        } else if (savedStopDao == null) {
            Intrinsics.checkParameterIsNotNull(savedStopDao, "savedStopDao");
            throw null;
        } else if (stopTimeDao == null) {
            Intrinsics.checkParameterIsNotNull(stopTimeDao, "stopTimeDao");
            throw null;
        } else if (tripDao != null) {
            this.calendarDao = calendarDao;
            this.savedStopDao = savedStopDao;
            this.stopTimeDao = stopTimeDao;
            this.tripDao = tripDao;
            // Starts at the current moment, so formatting and epoch-millis lookups never see a null
            // date from construction.
            LocalDateTime now = LocalDateTime.now();
            Intrinsics.checkExpressionValueIsNotNull(now, "LocalDateTime.now()");
            this.selectedDate = now;
        } else {
            Intrinsics.checkParameterIsNotNull(tripDao, "tripDao");
            throw null;
        }
    }

    public String formatSelectedDate() {
        if (DebugMode.isEnabled()) {
            this.selectedDate = this.selectedDate.plusDays(1L);
        }
        LocalDateTime selectedDate = this.selectedDate;
        // Weekday, month and day only, with no year, so the same text repeats across years.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE, MMM d");
        Jdk8Methods.requireNonNull(formatter, "formatter");
        String formatted = formatter.format(selectedDate);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "selectedDate.format(Date….ofPattern(\"EEE, MMM d\"))");
        return formatted;
    }

    public final long getSelectedEpochMillis() {
        LocalDateTime selectedDate = this.selectedDate;
        // Uses ZoneOffset.UTC, the same offset selectDate applies when building selectedDate from the
        // picker's millis, so the picked day converts back consistently.
        OffsetDateTime offsetDateTime = selectedDate.atOffset(ZoneOffset.UTC);
        return offsetDateTime.toInstant().toEpochMilli();
    }

    /**
     * The departures of the route and direction at the stop on the selected date, earliest first:
     * the services running that day, then their trips of this route and direction, then the stop
     * times of those trips at this stop. No service or no trip gives an empty list.
     */
    public final Single<List<StopTime>> getStopTimes(Route route, Stop stop) {
        if (route == null) {
            Intrinsics.checkParameterIsNotNull(route, "route");
            throw null;
        } else if (stop != null) {
            // The view model's calendarDao must be a StringQueryDao, or this cast throws.
            StringQueryDao calendarDao = (StringQueryDao) this.calendarDao;
            LocalDateTime selectedDate = this.selectedDate;
            String date = DateTimeFormatter.ofPattern("yyyyMMdd").format(selectedDate);
            // A service runs on the date when the date lies within its start_date and end_date
            // (yyyyMMdd text compares in date order) and its column for the date's weekday is 1.
            // The weekday comes in as 1 (Monday) to 7 (Sunday) and picks the column in the CASE.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT service_id FROM calendar WHERE (CASE ? WHEN 1 THEN monday WHEN 2 THEN tuesday WHEN 3 THEN wednesday WHEN 4 THEN thursday WHEN 5 THEN friday WHEN 6 THEN saturday WHEN 7 THEN sunday END) = 1 AND start_date <= ? AND end_date >= ?", 3);
            query.bindLong(1, selectedDate.getDayOfWeek().getValue());
            query.bindString(2, date);
            query.bindString(3, date);
            Single<List<StopTime>> stopTimes = RxRoom.createSingle(new StringListQuery(calendarDao, query)).flatMap(new TripsForServicesMapper(this, route)).flatMap(new StopTimesForTripsMapper(this, stop));
            Intrinsics.checkExpressionValueIsNotNull(stopTimes, "RxRoom.createSingle(Stri…esForTripsMapper(this, stop))");
            return stopTimes;
        } else {
            Intrinsics.checkParameterIsNotNull(stop, "stop");
            throw null;
        }
    }

    /**
     * The schedule's first date (the earliest start_date in the calendar) at midnight, also
     * stored in startDate. An empty calendar fails with EmptyResultSetException.
     */
    public final Single<LocalDateTime> getStartDate() {
        StringQueryDao calendarDao = (StringQueryDao) this.calendarDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT start_date FROM calendar ORDER BY start_date ASC LIMIT 1", 0);
        Single<LocalDateTime> startDate = RxRoom.createSingle(new FirstStringQuery(calendarDao, query)).map(StartDateMapper.INSTANCE).doOnEvent(new StartDateConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(startDate, "RxRoom.createSingle(Firs…StartDateConsumer(this))");
        return startDate;
    }

    /**
     * The schedule's last date (the latest end_date in the calendar) at midnight, also stored in
     * endDate. An empty calendar fails with EmptyResultSetException.
     */
    public final Single<LocalDateTime> getEndDate() {
        StringQueryDao calendarDao = (StringQueryDao) this.calendarDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(end_date) FROM calendar", 0);
        Single<LocalDateTime> endDate = RxRoom.createSingle(new SingleStringQuery(calendarDao, query)).map(EndDateMapper.INSTANCE).doOnEvent(new EndDateConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(endDate, "RxRoom.createSingle(Sing…(EndDateConsumer(this))");
        return endDate;
    }

    /**
     * Succeeds with the saved stop of this route, direction and stop, or fails with
     * EmptyResultSetException when it is not saved. Either way savedStop takes the result (null on
     * failure).
     */
    public final Single<SavedStop> getSavedStop(int routeId, int directionId, int stopId) {
        // The view model's savedStopDao must be a SavedStopDao2, or this cast throws.
        SavedStopDao2 savedStopDao = (SavedStopDao2) this.savedStopDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pelmenix WHERE routeId = ? AND directionId = ? AND stopId = ?", 3);
        query.bindLong(1, routeId);
        query.bindLong(2, directionId);
        query.bindLong(3, stopId);
        Single<SavedStop> savedStop = RxRoom.createSingle(new SingleSavedStopQuery(savedStopDao, query)).doOnEvent(new SavedStopConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(savedStop, "RxRoom.createSingle(Sing…SavedStopConsumer(this))");
        return savedStop;
    }

    /**
     * Saves the stop of this route and direction, not shown on the home screen, and emits it once
     * written; savedStop then holds it, so removeSavedStop can delete it.
     */
    public final Single<SavedStop> addSavedStop(Route route, Stop stop) {
        if (route == null) {
            Intrinsics.checkParameterIsNotNull(route, "route");
            throw null;
        } else if (stop != null) {
            SavedStopDao2 savedStopDao = (SavedStopDao2) this.savedStopDao;
            SavedStop savedStop = new SavedStop(route.getRouteId(), route.getRouteName(), route.getDirectionId(), route.getDirectionName(), stop.getStopId(), stop.getStopName(), false);
            // The insert task returns null, which a Single may not emit, so it runs as a
            // Completable that then emits the stop.
            Single<SavedStop> added = Completable.fromCallable(new SavedStopInsertTask(savedStopDao, savedStop)).toSingleDefault(savedStop).doOnEvent(new SavedStopConsumer(this));
            Intrinsics.checkExpressionValueIsNotNull(added, "Completable.fromCallable(…SavedStopConsumer(this))");
            return added;
        } else {
            Intrinsics.checkParameterIsNotNull(stop, "stop");
            throw null;
        }
    }

    /**
     * Deletes the stop held in savedStop (set by getSavedStop or addSavedStop) and emits it once
     * deleted.
     */
    public final Single<SavedStop> removeSavedStop() {
        SavedStopDao2 savedStopDao = (SavedStopDao2) this.savedStopDao;
        SavedStop savedStop = this.savedStop;
        Single<SavedStop> removed = Completable.fromCallable(new SavedStopDeleteTask(savedStopDao, new SavedStop[]{savedStop})).toSingleDefault(savedStop);
        Intrinsics.checkExpressionValueIsNotNull(removed, "Completable.fromCallable(…).toSingleDefault(savedStop)");
        return removed;
    }

    /**
     * Takes the picker's selection (epoch millis) as a date-time at UTC, as the picker listener in
     * StopTimesFragment.onStart hands it.
     */
    public final void selectDate(long selection) {
        LocalDateTime selectedDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(selection), ZoneOffset.UTC);
        Intrinsics.checkExpressionValueIsNotNull(selectedDate, "LocalDateTime.ofInstant(\u2026nMillis), ZoneOffset.UTC)");
        this.selectedDate = selectedDate;
    }
}
