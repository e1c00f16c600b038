/*
 * Runs a RoomSQLiteQuery that the caller supplies and collects the first column of every row as a
 * list of strings, in row order.
 */
package app.db.strings;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class StringListQuery implements Callable {

    public final StringQueryDao holder;
    public final RoomSQLiteQuery query;

    public StringListQuery(StringQueryDao holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    /**
     * release() runs on the query only when this task is garbage collected, not after call().
     */
    @Override public void finalize() {
        query.release();
    }

    @Override public Object call() {
        Cursor cursor = DBUtil.query(holder.database, query, false, null);

        try {
            ArrayList<String> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // Only column 0 is read. A NULL cell adds a null entry, and no rows gives an empty
                // list.
                result.add(cursor.getString(0));
            }

            return result;

        } finally {
            cursor.close();
        }
    }
}
