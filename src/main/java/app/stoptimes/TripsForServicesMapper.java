package app.stoptimes;

import app.stopids.query.StopIdDao;
import app.stopids.query.StopIdQuery;
import app.stopids.query.StopIdSource;

import com.altarex.database.routes.Route;

import java.util.List;

public final class TripsForServicesMapper<T, R> implements e.a.s.f_2 {
    public final Route route;
    public final StopTimesViewModel viewModel;

    public TripsForServicesMapper(StopTimesViewModel viewModel, Route route) {
        this.viewModel = viewModel;
        this.route = route;
    }

    @Override
    public Object a(Object value) {
        List<String> list = (List<String>) value;
        if (list != null) {
            e.a.k single;
            // An empty service list skips the database and never builds a query.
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
                b.t.q.c_2.a(builder, serviceCount);
                // Route and direction take slots 1 and 2, and services start at 3. Two services
                // give 4 arguments.
                b.t.k query = b.t.k.a(builder.append(")").toString(), serviceCount + 2);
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
                single = b.t.l.a(new StopIdQuery(tripDao, query));
            } else {
                single = e.a.k.a(g.j.c_2.d);
                g.l.b.f_2.a((Object) single, "Single.just(emptyList())");
            }
            return single;
        }
        g.l.b.f_2.a("serviceIds");
        throw null;
    }
}
