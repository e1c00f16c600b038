/*
 * Forms the middle step of the view model's stop-time lookup: from the ids of the services running
 * on the selected date, it yields a Single of the trip ids of one route and direction. The route
 * and direction come from the constructor, the DAO from the view model's tripDao. An empty service
 * list yields an empty list right away, which StopTimesForTripsMapper in turn passes on as no stop
 * times.
 */
package app.stoptimes;

import app.stopids.query.StopIdDao;
import app.stopids.query.StopIdQuery;
import app.stopids.query.StopIdSource;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;

import com.altarex.database.routes.Route;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TripsForServicesMapper implements Function {
    public final Route route;
    public final StopTimesViewModel viewModel;

    public TripsForServicesMapper(StopTimesViewModel viewModel, Route route) {
        this.viewModel = viewModel;
        this.route = route;
    }

    @Override
    public Object apply(Object value) {
        List<String> list = (List<String>) value;
        if (list != null) {
            Single single;
            if (!list.isEmpty()) {
                StopIdSource dao = this.viewModel.tripDao;
                int routeId = this.route.getRouteId();
                int directionId = this.route.getDirectionId();
                // The view model's tripDao must be a StopIdDao, or this cast throws.
                StopIdDao tripDao = (StopIdDao) dao;
                // Query the trip ids of this route and direction running on the given services.
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT trip_id FROM trips WHERE route_id LIKE ");
                builder.append("?");
                builder.append(" AND direction_id LIKE ");
                builder.append("?");
                builder.append(" AND service_id IN (");
                int serviceCount = list.size();
                StringUtil.appendPlaceholders(builder, serviceCount);
                // Two fixed arguments precede the services: with service ids A and B, the route id
                // binds to 1, the direction id to 2 and the services to 3 and 4, four in all.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), serviceCount + 2);
                query.bindLong(1, routeId);
                query.bindLong(2, directionId);
                int index = 3;
                for (String serviceId : list) {
                    if (serviceId == null) {
                        query.bindNull(index);
                    } else {
                        query.bindString(index, serviceId);
                    }
                    index++;
                }
                single = RxRoom.createSingle(new StopIdQuery(tripDao, query));
            } else {
                // No running service means no trips, so no query is built.
                single = Single.just(CollectionsKt.emptyList());
                Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(emptyList())");
            }
            return single;
        }
        Intrinsics.checkParameterIsNotNull(list, "serviceIds");
        throw null;
    }
}
