/*
 * Holds the Room database that StopTimeCallable runs its query against.
 */
package app.stoptime;

import androidx.room.RoomDatabase;

public final class StopTimeDao2 implements StopTimeDao {
    public final RoomDatabase roomDatabase;

    public StopTimeDao2(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
    }
}
