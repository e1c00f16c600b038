/*
 * Holds the stop search screen's route and stop data sources, both required to be non-null at
 * construction. It also holds selectedStop, which starts null and is filled by
 * SelectedStopConsumer; RoutesForStopsMapper reads routeDao from here.
 */
package app.navigation.stopsearch;

import androidx.lifecycle.ViewModel;

import app.db.routes.RouteDao;
import app.stops.query.StopSource;

import com.altarex.database.stops.Stop;

import kotlin.jvm.internal.Intrinsics;

public class StopSearchViewModel extends ViewModel {
    public final RouteDao routeDao;
    public final StopSource stopDao;
    public Stop selectedStop;

    public StopSearchViewModel(RouteDao routeDao, StopSource stopDao) {
        if (routeDao == null) {
            Intrinsics.checkParameterIsNotNull(routeDao, "routeDao");
            throw null;
        } else if (stopDao != null) {
            this.routeDao = routeDao;
            this.stopDao = stopDao;
        } else {
            Intrinsics.checkParameterIsNotNull(stopDao, "stopDao");
            throw null;
        }
    }
}
