package app.db.pelmenix;

import android.database.Cursor;

import b.t.k;

import com.altarex.database.pelmenix.SavedStop;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SavedStopListQuery implements Callable {

    public final SavedStopDao2 dao;
    public final k query;

    public SavedStopListQuery(SavedStopDao2 dao, k query) {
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
     * Columns are found by name before reading. Rows keep cursor order, and no rows yields an
     * empty list.
     */
    @Override public Object call() {
        Cursor cursor = b.t.q.b_2.a(dao.database, this.query, false, null);

        try {
            int _cursorIndexOfRouteId = b.b.k.k.i_2.a(cursor, "routeId");
            int _cursorIndexOfRouteName = b.b.k.k.i_2.a(cursor, "routeName");
            int _cursorIndexOfDirectionId = b.b.k.k.i_2.a(cursor, "directionId");
            int _cursorIndexOfDirectionName = b.b.k.k.i_2.a(cursor, "directionName");
            int _cursorIndexOfStopId = b.b.k.k.i_2.a(cursor, "stopId");
            int _cursorIndexOfStopName = b.b.k.k.i_2.a(cursor, "stopName");
            int _cursorIndexOfShowOnHomeScreen = b.b.k.k.i_2.a(cursor, "showOnHomeScreen");

            ArrayList<SavedStop> result = new ArrayList<>(cursor.getCount());

            // Any non-zero showOnHomeScreen value becomes true, and null strings stay null. The
            // cursor is closed on every path.
            while (cursor.moveToNext())
                result.add(new SavedStop(cursor.getInt(_cursorIndexOfRouteId),
                        cursor.getString(_cursorIndexOfRouteName),
                        cursor.getInt(_cursorIndexOfDirectionId),
                        cursor.getString(_cursorIndexOfDirectionName),
                        cursor.getInt(_cursorIndexOfStopId),
                        cursor.getString(_cursorIndexOfStopName),
                        cursor.getInt(_cursorIndexOfShowOnHomeScreen) != 0));

            return result;

        } finally {
            cursor.close();
        }
    }
}
