package app.db.routes;

import b.t.i_2;

/**
 * Holds the database handle that the route query tasks read.
 */
public final class RouteDao2 implements RouteDao {

    public final i_2 database;

    public RouteDao2(i_2 database) {
        this.database = database;
    }
}
