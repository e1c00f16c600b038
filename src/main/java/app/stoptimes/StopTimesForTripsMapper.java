/*
 * Forms the last step of the view model's stop-time lookup: given trip ids, it yields a Single of
 * the stop times those trips have at one stop, ordered by arrival time. The stop comes from the
 * constructor and the DAO from the view model. An empty trip list gives an empty list without any
 * query. Otherwise one placeholder per trip id is added to a Room query, which runs through
 * StopTimeCallable.
 */
package app.stoptimes;

import app.stoptime.StopTimeCallable;
import app.stoptime.StopTimeDao;
import app.stoptime.StopTimeDao2;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;

import com.altarex.database.stops.Stop;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StopTimesForTripsMapper implements Function {
    public final Stop stop;
    public final StopTimesViewModel viewModel;

    public StopTimesForTripsMapper(StopTimesViewModel viewModel, Stop stop) {
        this.viewModel = viewModel;
        this.stop = stop;
    }

    @Override
    public Object apply(Object value) {
        List<String> list = (List<String>) value;
        if (list != null) {
            Single single;
            if (!list.isEmpty()) {
                StopTimeDao dao = this.viewModel.stopTimeDao;
                int stopId = this.stop.getStopId();
                // The view model's stopTimeDao must be a StopTimeDao2, or this cast throws.
                StopTimeDao2 stopTimeDao = (StopTimeDao2) dao;
                // Query the stop times of the given trips at this stop, earliest first.
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT ");
                builder.append("*");
                builder.append(" FROM stoptimes WHERE stop_id LIKE ");
                builder.append("?");
                builder.append(" AND trip_id IN (");
                int tripCount = list.size();
                StringUtil.appendPlaceholders(builder, tripCount);
                // The argument count is one stop id plus the trips: with three trip ids, the stop
                // binds to 1 and the trips to 2, 3 and 4.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY arrival_time ASC").toString(), tripCount + 1);
                query.bindLong(1, stopId);
                int index = 2;
                for (String tripId : list) {
                    if (tripId == null) {
                        query.bindNull(index);
                    } else {
                        query.bindString(index, tripId);
                    }
                    index++;
                }
                single = RxRoom.createSingle(new StopTimeCallable(stopTimeDao, query));
            } else {
                // Emits at once, so the chain ends with no stop times when no trip runs.
                single = Single.just(CollectionsKt.emptyList());
                Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(emptyList())");
            }
            return single;
        }
        Intrinsics.checkParameterIsNotNull(list, "tripIds");
        throw null;
    }
}
