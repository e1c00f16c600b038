package app.db.pelmenix;

import android.database.Cursor;

import b.t.k;

import com.altarex.database.pelmenix.SavedStop;

import java.util.concurrent.Callable;

public class SingleSavedStopQuery implements Callable {

    public final SavedStopDao2 dao;
    public final k query;

    public SingleSavedStopQuery(SavedStopDao2 dao, k query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * g() runs on the query only when this task is garbage collected.
     */
    @Override public void finalize() {
        query.g();
    }

    /**
     * Columns are found by name, so column order doesn't matter. Only the first row is read, and
     * extra rows are ignored.
     */
    @Override public Object call() {
        Cursor cursor = b.t.q.b_2.a(dao.database, query, false, null);

        try {
            int _cursorIndexOfRouteId = b.b.k.k.i_2.a(cursor, "routeId");
            int _cursorIndexOfRouteName = b.b.k.k.i_2.a(cursor, "routeName");
            int _cursorIndexOfDirectionId = b.b.k.k.i_2.a(cursor, "directionId");
            int _cursorIndexOfDirectionName = b.b.k.k.i_2.a(cursor, "directionName");
            int _cursorIndexOfStopId = b.b.k.k.i_2.a(cursor, "stopId");
            int _cursorIndexOfStopName = b.b.k.k.i_2.a(cursor, "stopName");
            int _cursorIndexOfShowOnHomeScreen = b.b.k.k.i_2.a(cursor, "showOnHomeScreen");

            // Any non-zero showOnHomeScreen value becomes true. Null strings stay null.
            SavedStop result = null;
            if (cursor.moveToFirst()) {
                result = new SavedStop(cursor.getInt(_cursorIndexOfRouteId),
                        cursor.getString(_cursorIndexOfRouteName),
                        cursor.getInt(_cursorIndexOfDirectionId),
                        cursor.getString(_cursorIndexOfDirectionName),
                        cursor.getInt(_cursorIndexOfStopId),
                        cursor.getString(_cursorIndexOfStopName),
                        cursor.getInt(_cursorIndexOfShowOnHomeScreen) != 0);
            }

            // An empty result throws b_2 naming query.d, so this never returns null. The cursor is
            // still closed.
            if (result == null)
                throw new b.t.b_2("Query returned empty result set: " + query.d);

            return result;

        } finally {
            cursor.close();
        }
    }
}
