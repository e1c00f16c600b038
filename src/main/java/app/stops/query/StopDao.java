package app.stops.query;

import b.t.i_2;

/**
 * Holds the database handle that the stop list callables query through.
 */
public final class StopDao implements StopSource {
    public final i_2 __db;

    public StopDao(i_2 db) {
        this.__db = db;
    }
}
