/*
 * A Callable that runs a prepared Room query and returns the first column of each row as a list of
 * strings. The cursor is closed even when reading fails, and an empty result gives an empty list.
 */
package app.stopids.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StopIdQuery implements Callable<List<String>> {
    public final StopIdDao dao;
    public final RoomSQLiteQuery sql;

    public void finalize() {
        // Releasing the query when this object is collected hands it back to Room; call must not
        // run after that.
        this.sql.release();
    }

    public StopIdQuery(StopIdDao dao, RoomSQLiteQuery sql) {
        this.dao = dao;
        this.sql = sql;
    }

    public List<String> call() {
        Cursor query = DBUtil.query(this.dao.roomDatabase, this.sql, false, null);
        try {
            ArrayList tripIds = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Reads column 0 by position, so the first selected column must hold the trip id.
                tripIds.add(query.getString(0));
            }
            return tripIds;
        } finally {
            query.close();
        }
    }
}
