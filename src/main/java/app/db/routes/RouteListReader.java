/*
 * Runs a RoomSQLiteQuery that the caller supplies and returns its rows as a list of Route, with
 * the same column mapping and cursor handling as RouteListQuery. Only the caller's SQL differs.
 */
package app.db.routes;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.altarex.database.routes.Route;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class RouteListReader implements Callable {

    public final RouteDao2 holder;
    public final RoomSQLiteQuery query;

    public RouteListReader(RouteDao2 holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    @Override
    public void finalize() {
        // release() runs on the query only when this task is garbage collected.
        this.query.release();
    }

    @Override
    public Object call() {
        Cursor _cursor = DBUtil.query(this.holder.database, this.query, false, null);

        try {
            // All four snake_case columns must be in the result set. Any one that is absent throws
            // before a row is read.
            int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
            int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(_cursor, "route_name");
            int _cursorIndexOfDirectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "direction_id");
            int _cursorIndexOfDirectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "direction_name");
            // Sized from the row count. An empty result gives an empty list.
            ArrayList<Route> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Route _item = new Route(_cursor.getInt(_cursorIndexOfRouteId),
                        _cursor.getString(_cursorIndexOfRouteName),
                        _cursor.getInt(_cursorIndexOfDirectionId),
                        _cursor.getString(_cursorIndexOfDirectionName));
                _result.add(_item);
            }

            return _result;

        } finally {
            // Runs on both normal return and exception.
            _cursor.close();
        }
    }
}
