package app.stops.query;

import android.database.Cursor;

import b.t.k;

import com.altarex.database.stops.Stop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same row mapping as StopListLoader: route_id, direction_id and stop_id are read as ints and
 * stop_name as a string.
 */
public class StopListFetcher implements Callable<List<Stop>> {
    public final StopDao roomDatabase;
    public final k sql;

    public void finalize() {
        this.sql.g();
    }

    public StopListFetcher(StopDao roomDatabase, k sql) {
        this.roomDatabase = roomDatabase;
        this.sql = sql;
    }

    public List<Stop> call() {
        Cursor query = b.t.q.b_2.a(this.roomDatabase.__db, this.sql, false, null);
        try {
            int routeIdColumn = b.b.k.k.i_2.a(query, "route_id");
            int directionIdColumn = b.b.k.k.i_2.a(query, "direction_id");
            int stopIdColumn = b.b.k.k.i_2.a(query, "stop_id");
            int stopNameColumn = b.b.k.k.i_2.a(query, "stop_name");
            // Sized from the row count so filling the list never needs to regrow it.
            ArrayList stops = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                stops.add(new Stop(query.getInt(routeIdColumn), query.getInt(directionIdColumn), query.getInt(stopIdColumn), query.getString(stopNameColumn)));
            }
            return stops;
        } finally {
            // The finally block closes the cursor on both return and exception.
            query.close();
        }
    }
}
