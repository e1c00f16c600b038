/*
 * Builds a list of Stop objects from a prepared Room query, one per row, reading route_id,
 * direction_id and stop_id as ints and stop_name as a string; an empty result gives an empty list.
 * The cursor is closed in finally whether or not reading succeeds.
 */
package app.stops.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.altarex.database.stops.Stop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StopListLoader implements Callable<List<Stop>> {
    public final StopDao dao;
    public final RoomSQLiteQuery sql;

    public void finalize() {
        this.sql.release();
    }

    public StopListLoader(StopDao dao, RoomSQLiteQuery sql) {
        this.dao = dao;
        this.sql = sql;
    }

    public List<Stop> call() {
        Cursor query = DBUtil.query(this.dao.__db, this.sql, false, null);
        try {
            // Each lookup throws if its column is absent, so the query must select all four names.
            int routeIdColumn = CursorUtil.getColumnIndexOrThrow(query, "route_id");
            int directionIdColumn = CursorUtil.getColumnIndexOrThrow(query, "direction_id");
            int stopIdColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_id");
            int stopNameColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_name");
            // Sizing the list from getCount means a 12-row result starts with room for exactly 12
            // stops and never grows.
            ArrayList stops = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                stops.add(new Stop(query.getInt(routeIdColumn), query.getInt(directionIdColumn), query.getInt(stopIdColumn), query.getString(stopNameColumn)));
            }
            return stops;
        } finally {
            query.close();
        }
    }
}
