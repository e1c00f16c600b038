/*
 * Turns a list of stops into a deferred Room query for their routes, used as an RxJava mapping
 * step. apply gathers each stop's route id and direction id. It builds a SELECT with one
 * placeholder per collected id and binds the route ids first, then the direction ids. It returns a
 * Single that reads the rows through RouteListReader and the view model's routeDao.
 */
package app.navigation.stopsearch;

import app.db.routes.RouteDao2;
import app.db.routes.RouteListReader;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;

import com.altarex.database.stops.Stop;
import com.altarex.database.routes.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class RoutesForStopsMapper implements Function<List<Stop>, Single<List<Route>>> {
    public final StopSearchViewModel viewModel;

    public RoutesForStopsMapper(StopSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Single<List<Route>> apply(List<Stop> value) {
        List<Stop> list = (List<Stop>) value;
        if (list != null) {
            ArrayList<Integer> routeIds = new ArrayList<>();
            ArrayList<Integer> directionIds = new ArrayList<>();
            // Ids are kept in stop order and not deduplicated; a repeated id only repeats a
            // placeholder, which does not change what IN matches.
            for (Stop stop : list) {
                routeIds.add(Integer.valueOf(stop.getRouteId()));
                directionIds.add(Integer.valueOf(stop.getDirectionId()));
            }
            // The view model's routeDao must be a RouteDao2, or this cast throws.
            RouteDao2 routeDao = (RouteDao2) this.viewModel.routeDao;
            // Query the routes matching any of the collected route and direction ids.
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            builder.append("*");
            builder.append(" FROM routes WHERE route_id IN (");
            int routeCount = routeIds.size();
            StringUtil.appendPlaceholders(builder, routeCount);
            // The two IN lists match independently: a row qualifies when its route_id is any
            // collected route and its direction_id is any collected direction, not necessarily
            // from the same stop.
            builder.append(") AND direction_id IN (");
            int directionCount = directionIds.size();
            StringUtil.appendPlaceholders(builder, directionCount);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), routeCount + directionCount);
            int index = 1;
            for (Integer routeId : routeIds) {
                if (routeId == null) {
                    query.bindNull(index);
                } else {
                    query.bindLong(index, routeId.intValue());
                }
                index++;
            }
            // Direction values follow all route values: with stops (route 5, direction 0) and
            // (route 7, direction 1), the route ids bind to 1 and 2 and the directions to 3 and 4.
            int directionIndex = routeCount + 1;
            for (Integer directionId : directionIds) {
                if (directionId == null) {
                    query.bindNull(directionIndex);
                } else {
                    query.bindLong(directionIndex, directionId.intValue());
                }
                directionIndex++;
            }
            return RxRoom.createSingle(new RouteListReader(routeDao, query));
        }
        // A null list fails here with Kotlin's parameter check naming stops.
        Intrinsics.checkParameterIsNotNull(value, "stops");
        throw null;
    }
}
