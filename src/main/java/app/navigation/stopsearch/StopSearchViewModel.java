package app.navigation.stopsearch;

import b.p.r;

import app.db.routes.RouteDao;
import app.stops.query.StopSource;

import com.altarex.database.stops.Stop;

public class StopSearchViewModel extends r {
    public final RouteDao routeDao;
    public final StopSource stopDao;
    /**
     * Null until SelectedStopConsumer receives a non-empty stop list.
     */
    public Stop selectedStop;

    /**
     * RoutesForStopsMapper casts routeDao to RouteDao2, so the instance passed here must be one.
     */
    public StopSearchViewModel(RouteDao routeDao, StopSource stopDao) {
        if (routeDao == null) {
            g.l.b.f_2.a("routeDao");
            throw null;
        } else if (stopDao != null) {
            this.routeDao = routeDao;
            this.stopDao = stopDao;
        } else {
            g.l.b.f_2.a("stopDao");
            throw null;
        }
    }
}
