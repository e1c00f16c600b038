/*
 * A Callable that runs a prepared Room query and maps every row to a Stop built from the route id,
 * direction id, stop id and stop name. The cursor is closed in finally, so it is released even
 * when a column is missing or reading throws, and the query itself is released only when this
 * object is finalized.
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

public class StopListFetcher implements Callable<List<Stop>> {
    public final StopDao dao;
    public final RoomSQLiteQuery sql;

    public void finalize() {
        this.sql.release();
    }

    public StopListFetcher(StopDao dao, RoomSQLiteQuery sql) {
        this.dao = dao;
        this.sql = sql;
    }

    public List<Stop> call() {
        Cursor query = DBUtil.query(this.dao.__db, this.sql, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a result missing any of
            // these four columns throws instead of returning partial stops.
            int routeIdColumn = CursorUtil.getColumnIndexOrThrow(query, "route_id");
            int directionIdColumn = CursorUtil.getColumnIndexOrThrow(query, "direction_id");
            int stopIdColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_id");
            int stopNameColumn = CursorUtil.getColumnIndexOrThrow(query, "stop_name");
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
