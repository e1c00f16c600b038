/*
 * Holds the Room database that StopListFetcher and StopListLoader query through __db.
 */
package app.stops.query;

import androidx.room.RoomDatabase;

public final class StopDao implements StopSource {
    public final RoomDatabase __db;

    public StopDao(RoomDatabase db) {
        this.__db = db;
    }
}
