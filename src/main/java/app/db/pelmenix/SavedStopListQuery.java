/*
 * Runs a RoomSQLiteQuery that the caller supplies and turns every row into a SavedStop, in the
 * same way as SavedStopDao2.getAll. The caller's SQL decides which rows are read and in what
 * order. The dao is only used for its database.
 */
package app.db.pelmenix;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.altarex.database.pelmenix.SavedStop;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SavedStopListQuery implements Callable {

    public final SavedStopDao2 dao;
    public final RoomSQLiteQuery query;

    public SavedStopListQuery(SavedStopDao2 dao, RoomSQLiteQuery query) {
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
        Cursor cursor = DBUtil.query(dao.database, this.query, false, null);

        try {
            // The column lookups throw unless the query selects all seven saved-stop columns under
            // these exact names.
            int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(cursor, "routeId");
            int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(cursor, "routeName");
            int _cursorIndexOfDirectionId = CursorUtil.getColumnIndexOrThrow(cursor, "directionId");
            int _cursorIndexOfDirectionName = CursorUtil.getColumnIndexOrThrow(cursor, "directionName");
            int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(cursor, "stopId");
            int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(cursor, "stopName");
            int _cursorIndexOfShowOnHomeScreen = CursorUtil.getColumnIndexOrThrow(cursor, "showOnHomeScreen");

            // Sized from the row count. A query with no matches returns an empty list.
            ArrayList<SavedStop> result = new ArrayList<>(cursor.getCount());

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
            // Runs even when a lookup or a constructor throws, so the cursor does not outlive the
            // call.
            cursor.close();
        }
    }
}
