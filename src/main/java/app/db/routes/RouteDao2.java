/*
 * Holds the RoomDatabase that RouteListQuery and RouteListReader read routes from.
 */
package app.db.routes;

import androidx.room.RoomDatabase;

public final class RouteDao2 implements RouteDao {

    public final RoomDatabase database;

    public RouteDao2(RoomDatabase database) {
        this.database = database;
    }
}
