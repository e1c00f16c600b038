package app.db.strings;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class SingleStringQuery implements Callable {

    public final StringQueryDao holder;
    public final RoomSQLiteQuery query;

    public SingleStringQuery(StringQueryDao holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    /**
     * release() runs on the query only when this task is garbage collected.
     */
    @Override public void finalize() {
        query.release();
    }

    /**
     * Returns column 0 of the first row and ignores the rest. An empty result or a null cell
     * throws EmptyResultSetException instead of returning null.
     */
    @Override public Object call() {
        Cursor cursor = DBUtil.query(holder.database, query, false, null);
        try {
            String result = null;

            if (cursor.moveToFirst())
                result = cursor.getString(0);

            if (result == null)
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());

            return result;

        } finally {
            cursor.close();
        }
    }
}
