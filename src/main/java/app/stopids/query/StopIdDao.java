/*
 * Holds the Room database that StopIdQuery reads through its dao field.
 */
package app.stopids.query;

import androidx.room.RoomDatabase;

public final class StopIdDao implements StopIdSource {
    public final RoomDatabase roomDatabase;

    public StopIdDao(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
    }
}
