/*
 * Maps SavedStop objects to and from rows of the `pelmenix` table, using three statement adapters
 * and one list query. Delete and update find a row by the triple routeId, directionId and stopId.
 * The adapters hold only SQL and bindings: the insert, delete and update task classes in this
 * package begin a transaction on `database`, call an adapter, and then end the transaction. getAll
 * wraps a read of every row in an RxJava Single, so the read happens when that Single is
 * subscribed.
 */
package app.db.pelmenix;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SavedStopDao2 implements SavedStopDao {

    /**
     * The task classes in this package also use this to begin, mark and end their transactions.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SavedStop> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<SavedStop> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<SavedStop> updateAdapter;

    public SavedStopDao2(RoomDatabase database) {
        this.database = database;

        // INSERT OR REPLACE means that a row which breaks a uniqueness constraint of an existing
        // row replaces that row instead of failing. Re-saving a stop therefore overwrites its
        // names and flag.
        insertAdapter = new EntityInsertionAdapter<SavedStop>(database) {
            @Override protected void bind(SupportSQLiteStatement statement, SavedStop value) {
                // Bind indexes 1 to 7 follow the column order in createQuery, so any change to one
                // must also be made to the other.
                statement.bindLong(1, value.getRouteId());

                // bindString is only given non-null values, and a null name is stored as SQL NULL.
                if (value.getRouteName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRouteName());
                }

                statement.bindLong(3, value.getDirectionId());

                if (value.getDirectionName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDirectionName());
                }

                statement.bindLong(5, value.getStopId());

                if (value.getStopName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getStopName());
                }

                // Stored as 1 or 0. The readers turn any non-zero value back into true.
                statement.bindLong(7, value.getShowOnHomeScreen() ? 1L : 0L);
            }

            @Override protected String createQuery() {
                return "INSERT OR REPLACE INTO `pelmenix` (`routeId`,`routeName`,`directionId`,`directionName`,`stopId`,`stopName`,`showOnHomeScreen`) VALUES (?,?,?,?,?,?,?)";
            }
        };

        // Only the three key fields are bound, so the names and the flag of the passed object play
        // no part in which row is deleted.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<SavedStop>(database) {
            @Override protected void bind(SupportSQLiteStatement statement, SavedStop value) {
                statement.bindLong(1, value.getRouteId());
                statement.bindLong(2, value.getDirectionId());
                statement.bindLong(3, value.getStopId());
            }

            @Override protected String createQuery() {
                return "DELETE FROM `pelmenix` WHERE `routeId` = ? AND `directionId` = ? AND `stopId` = ?";
            }
        };

        updateAdapter = new EntityDeletionOrUpdateAdapter<SavedStop>(database) {
            @Override protected void bind(SupportSQLiteStatement statement, SavedStop value) {
                statement.bindLong(1, value.getRouteId());

                if (value.getRouteName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRouteName());
                }

                statement.bindLong(3, value.getDirectionId());

                if (value.getDirectionName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDirectionName());
                }

                statement.bindLong(5, value.getStopId());

                if (value.getStopName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getStopName());
                }

                statement.bindLong(7, value.getShowOnHomeScreen() ? 1L : 0L);
                // Parameters 8 to 10 fill the WHERE clause with the same object's key, so an
                // update rewrites the names and flag of the matching row but cannot move it to a
                // new key. For example, a stop (5, 1, 42) updates only the row (5, 1, 42), and if
                // no such row exists nothing changes.
                statement.bindLong(8, value.getRouteId());
                statement.bindLong(9, value.getDirectionId());
                statement.bindLong(10, value.getStopId());
            }

            @Override protected String createQuery() {
                return "UPDATE OR ABORT `pelmenix` SET `routeId` = ?,`routeName` = ?,`directionId` = ?,`directionName` = ?,`stopId` = ?,`stopName` = ?,`showOnHomeScreen` = ? WHERE `routeId` = ? AND `directionId` = ? AND `stopId` = ?";
            }
        };
    }

    public Single<List<SavedStop>> getAll() {
        // Has no bind arguments, hence the 0. Rows come out grouped by stop, then by route, then
        // by direction.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pelmenix ORDER BY stopId, routeId, directionId", 0);

        return RxRoom.createSingle(new Callable() {
            @Override public Object call() {
                Cursor cursor = DBUtil.query(SavedStopDao2.this.database, query, false, null);

                try {
                    // Each index is looked up by name once, before the loop. A missing column
                    // throws here, before any row is read.
                    int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(cursor, "routeId");
                    int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(cursor, "routeName");
                    int _cursorIndexOfDirectionId = CursorUtil.getColumnIndexOrThrow(cursor, "directionId");
                    int _cursorIndexOfDirectionName = CursorUtil.getColumnIndexOrThrow(cursor, "directionName");
                    int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(cursor, "stopId");
                    int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(cursor, "stopName");
                    int _cursorIndexOfShowOnHomeScreen = CursorUtil.getColumnIndexOrThrow(cursor, "showOnHomeScreen");
                    // Sized from the row count. An empty table gives an empty list, not an error.
                    ArrayList<SavedStop> result = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        result.add(new SavedStop(cursor.getInt(_cursorIndexOfRouteId),
                                cursor.getString(_cursorIndexOfRouteName),
                                cursor.getInt(_cursorIndexOfDirectionId),
                                cursor.getString(_cursorIndexOfDirectionName),
                                cursor.getInt(_cursorIndexOfStopId),
                                cursor.getString(_cursorIndexOfStopName),
                                cursor.getInt(_cursorIndexOfShowOnHomeScreen) != 0));
                    }

                    return result;

                } finally {
                    cursor.close();
                }
            }

            // release() runs on the query only when this Callable is garbage collected.
            @Override public void finalize() {
                query.release();
            }
        });
    }
}
