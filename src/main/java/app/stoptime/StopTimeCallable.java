/*
 * Reads stop-time rows from a prepared Room query into StopTime objects, taking stop_id and
 * stop_sequence as ints and trip_id and arrival_time as strings. The dao supplies the database,
 * and the cursor is closed in finally. The query is released only when this object is finalized,
 * so call must not run after that.
 */
package app.stoptime;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StopTimeCallable implements Callable<List<StopTime>> {
    public final StopTimeDao2 dao;
    public final RoomSQLiteQuery sql;

    public void finalize() {
        this.sql.release();
    }

    public StopTimeCallable(StopTimeDao2 dao, RoomSQLiteQuery sql) {
        this.dao = dao;
        this.sql = sql;
    }

    public List<StopTime> call() {
        Cursor query = DBUtil.query(this.dao.roomDatabase, this.sql, false, null);
        try {
            // getColumnIndexOrThrow throws if the result lacks one of these columns, so the query
            // must select all four.
            int stopIdColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_id");
            int tripIdColumn = CursorUtil.getColumnIndexOrThrow(query, "trip_id");
            int stopSequenceColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_sequence");
            int arrivalTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            // The list is sized from the row count before reading, and an empty result gives an
            // empty list.
            ArrayList stopTimes = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                stopTimes.add(new StopTime(query.getInt(stopIdColumn), query.getString(tripIdColumn), query.getInt(stopSequenceColumn), query.getString(arrivalTimeColumn)));
            }
            return stopTimes;
        } finally {
            query.close();
        }
    }
}
