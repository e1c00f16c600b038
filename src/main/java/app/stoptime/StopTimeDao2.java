package app.stoptime;

import b.t.i_2;

/**
 * Holds the database handle that StopTimeCallable passes to the query.
 */
public final class StopTimeDao2 implements StopTimeDao {
    public final i_2 roomDatabase;

    public StopTimeDao2(i_2 roomDatabase) {
        this.roomDatabase = roomDatabase;
    }
}
