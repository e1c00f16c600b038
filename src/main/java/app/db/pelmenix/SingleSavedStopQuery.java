/*
 * Runs a RoomSQLiteQuery that the caller supplies and returns its first row as one SavedStop. When
 * there is no row it throws instead of returning null. It maps the same seven columns as
 * SavedStopDao2.getAll.
 */
package app.db.pelmenix;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.altarex.database.pelmenix.SavedStop;

import java.util.concurrent.Callable;

public class SingleSavedStopQuery implements Callable {

    public final SavedStopDao2 dao;
    public final RoomSQLiteQuery query;

    public SingleSavedStopQuery(SavedStopDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * release() runs on the query only when this task is garbage collected.
     */
    @Override public void finalize() {
        query.release();
    }

    @Override public Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        try {
            // Every column must be present even though only one row is read. A missing one throws
            // before the row check.
            int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(cursor, "routeId");
            int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(cursor, "routeName");
            int _cursorIndexOfDirectionId = CursorUtil.getColumnIndexOrThrow(cursor, "directionId");
            int _cursorIndexOfDirectionName = CursorUtil.getColumnIndexOrThrow(cursor, "directionName");
            int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(cursor, "stopId");
            int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(cursor, "stopName");
            int _cursorIndexOfShowOnHomeScreen = CursorUtil.getColumnIndexOrThrow(cursor, "showOnHomeScreen");

            SavedStop result = null;
            // Only the first row is used. If the query matches three stops, the one that comes
            // first in the query's own order is returned and the other two are ignored.
            if (cursor.moveToFirst()) {
                result = new SavedStop(cursor.getInt(_cursorIndexOfRouteId),
                        cursor.getString(_cursorIndexOfRouteName),
                        cursor.getInt(_cursorIndexOfDirectionId),
                        cursor.getString(_cursorIndexOfDirectionName),
                        cursor.getInt(_cursorIndexOfStopId),
                        cursor.getString(_cursorIndexOfStopName),
                        cursor.getInt(_cursorIndexOfShowOnHomeScreen) != 0);
            }

            // An empty result throws EmptyResultSetException naming the query's SQL, so this never
            // returns null. The cursor is still closed.
            if (result == null)
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());

            return result;

        } finally {
            // Also runs when EmptyResultSetException is thrown.
            cursor.close();
        }
    }
}
