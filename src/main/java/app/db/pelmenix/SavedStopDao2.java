package app.db.pelmenix;

import android.database.Cursor;

import b.t.i_2;
import b.t.l;

import com.altarex.database.pelmenix.SavedStop;

import e.a.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saved stops are identified by the triple routeId, directionId and stopId. Delete and update both
 * match on all three.
 */
public final class SavedStopDao2 implements SavedStopDao {

    public final i_2 database;
    public final b.t.d_2<SavedStop> insertAdapter;
    public final b.t.c_2<SavedStop> deleteAdapter;
    public final b.t.c_2<SavedStop> updateAdapter;

    public SavedStopDao2(i_2 database) {
        this.database = database;

        // Bind indexes 1 to 7 follow the column order in the INSERT text below, so the two must
        // change together. Null strings are bound as SQL NULL, and showOnHomeScreen is stored as 1
        // or 0.
        insertAdapter = new b.t.d_2<SavedStop>(database) {
            @Override public void a(b.v.a.f.f_2 statement, SavedStop value) {
                statement.d.bindLong(1, value.getRouteId());

                if (value.getRouteName() == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, value.getRouteName());
                }

                statement.d.bindLong(3, (long) value.getDirectionId());

                if (value.getDirectionName() == null) {
                    statement.d.bindNull(4);
                } else {
                    statement.d.bindString(4, value.getDirectionName());
                }

                statement.d.bindLong(5, (long) value.getStopId());

                if (value.getStopName() == null) {
                    statement.d.bindNull(6);
                } else {
                    statement.d.bindString(6, value.getStopName());
                }

                statement.d.bindLong(7, value.getShowOnHomeScreen() ? 1L : 0L);
            }

            // With OR REPLACE, a row that conflicts on a unique key replaces the existing row
            // instead of failing.
            @Override public String c() {
                return "INSERT OR REPLACE INTO `pelmenix` (`routeId`,`routeName`,`directionId`,`directionName`,`stopId`,`stopName`,`showOnHomeScreen`) VALUES (?,?,?,?,?,?,?)";
            }
        };

        // Only the three key fields are bound. The other fields of the value play no part in the
        // delete.
        deleteAdapter = new b.t.c_2<SavedStop>(database) {
            @Override public void a(b.v.a.f.f_2 statement, SavedStop value) {
                statement.d.bindLong(1, value.getRouteId());
                statement.d.bindLong(2, (long) value.getDirectionId());
                statement.d.bindLong(3, (long) value.getStopId());
            }

            @Override public String c() {
                return "DELETE FROM `pelmenix` WHERE `routeId` = ? AND `directionId` = ? AND `stopId` = ?";
            }
        };

        // Indexes 1 to 7 bind the SET values, and 8 to 10 bind the WHERE key from the same object.
        // Key columns are therefore set to their own values, and an object whose key has no row
        // updates nothing.
        updateAdapter = new b.t.c_2<SavedStop>(database) {
            @Override public void a(b.v.a.f.f_2 statement, SavedStop value) {
                statement.d.bindLong(1, value.getRouteId());

                if (value.getRouteName() == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, value.getRouteName());
                }

                statement.d.bindLong(3, (long) value.getDirectionId());

                if (value.getDirectionName() == null) {
                    statement.d.bindNull(4);
                } else {
                    statement.d.bindString(4, value.getDirectionName());
                }

                statement.d.bindLong(5, (long) value.getStopId());

                if (value.getStopName() == null) {
                    statement.d.bindNull(6);
                } else {
                    statement.d.bindString(6, value.getStopName());
                }

                statement.d.bindLong(7, value.getShowOnHomeScreen() ? 1L : 0L);
                statement.d.bindLong(8, value.getRouteId());
                statement.d.bindLong(9, (long) value.getDirectionId());
                statement.d.bindLong(10, (long) value.getStopId());
            }

            @Override public String c() {
                // With OR ABORT, a constraint conflict aborts this statement.
                return "UPDATE OR ABORT `pelmenix` SET `routeId` = ?,`routeName` = ?,`directionId` = ?,`directionName` = ?,`stopId` = ?,`stopName` = ?,`showOnHomeScreen` = ? WHERE `routeId` = ? AND `directionId` = ? AND `stopId` = ?";
            }
        };
    }

    public k<List<SavedStop>> getAll() {
        // Rows are ordered by stopId, then routeId, then directionId. The query takes 0 arguments.
        final b.t.k query = b.t.k.a("SELECT * FROM pelmenix ORDER BY stopId, routeId, directionId", 0);

        return l.a(new Callable() {
            @Override public Object call() {
                Cursor cursor = b.t.q.b_2.a(SavedStopDao2.this.database, query, false, null);

                try {
                    int _cursorIndexOfRouteId = b.b.k.k.i_2.a(cursor, "routeId");
                    int _cursorIndexOfRouteName = b.b.k.k.i_2.a(cursor, "routeName");
                    int _cursorIndexOfDirectionId = b.b.k.k.i_2.a(cursor, "directionId");
                    int _cursorIndexOfDirectionName = b.b.k.k.i_2.a(cursor, "directionName");
                    int _cursorIndexOfStopId = b.b.k.k.i_2.a(cursor, "stopId");
                    int _cursorIndexOfStopName = b.b.k.k.i_2.a(cursor, "stopName");
                    int _cursorIndexOfShowOnHomeScreen = b.b.k.k.i_2.a(cursor, "showOnHomeScreen");
                    ArrayList<SavedStop> result = new ArrayList<>(cursor.getCount());

                    // Any non-zero showOnHomeScreen value reads as true. Null strings stay null,
                    // and no rows yields an empty list.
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

            // g() runs on the query only when this Callable is garbage collected.
            @Override public void finalize() {
                query.g();
            }
        });
    }
}
