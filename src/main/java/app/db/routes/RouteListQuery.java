package app.db.routes;

import android.database.Cursor;

import b.t.k;

import com.altarex.database.routes.Route;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class RouteListQuery implements Callable {

    public final RouteDao2 holder;
    public final k query;

    public RouteListQuery(RouteDao2 holder, k query) {
        this.holder = holder;
        this.query = query;
    }

    @Override
    public void finalize() {
        // g() runs on the query only when this task is garbage collected.
        this.query.g();
    }

    @Override
    public Object call() {
        // Columns are located by name before the loop, so their order in the query doesn't matter.
        // Each row becomes Route(route_id, route_name, direction_id, direction_name) in cursor
        // order. No rows yields an empty list, and null names stay null. The cursor is closed on
        // every path.
        Cursor _cursor = b.t.q.b_2.a(this.holder.database, this.query, false, null);

        try {
            int _cursorIndexOfRouteId = b.b.k.k.i_2.a(_cursor, "route_id");
            int _cursorIndexOfRouteName = b.b.k.k.i_2.a(_cursor, "route_name");
            int _cursorIndexOfDirectionId = b.b.k.k.i_2.a(_cursor, "direction_id");
            int _cursorIndexOfDirectionName = b.b.k.k.i_2.a(_cursor, "direction_name");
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
            _cursor.close();
        }
    }
}
