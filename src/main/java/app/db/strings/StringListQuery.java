package app.db.strings;

import android.database.Cursor;

import b.t.k;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class StringListQuery implements Callable {

    public final StringQueryDao holder;
    public final k query;

    public StringListQuery(StringQueryDao holder, k query) {
        this.holder = holder;
        this.query = query;
    }

    /**
     * g() runs on the query only when this task is garbage collected, not after call().
     */
    @Override public void finalize() {
        query.g();
    }

    /**
     * Reads column 0 of every row, and a null cell becomes a null entry. No rows yields an empty
     * list. The cursor is closed on every path.
     */
    @Override public Object call() {
        Cursor cursor = b.t.q.b_2.a(holder.database, query, false, null);

        try {
            ArrayList<String> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }

            return result;

        } finally {
            cursor.close();
        }
    }
}
