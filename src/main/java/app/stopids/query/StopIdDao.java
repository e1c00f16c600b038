package app.stopids.query;

import b.t.i_2;

/**
 * Holds the database handle that StopIdQuery runs its query against.
 */
public final class StopIdDao implements StopIdSource {
    public final i_2 roomDatabase;

    public StopIdDao(i_2 roomDatabase) {
        this.roomDatabase = roomDatabase;
    }
}
