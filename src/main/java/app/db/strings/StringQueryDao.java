/*
 * Holds the RoomDatabase that the string query tasks in this package run their queries against.
 */
package app.db.strings;

import androidx.room.RoomDatabase;

public final class StringQueryDao implements QueryProvider {

    public final RoomDatabase database;

    public StringQueryDao(RoomDatabase database) {
        this.database = database;
    }

}
