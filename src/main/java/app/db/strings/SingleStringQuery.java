package app.db.strings;

import android.database.Cursor;

import b.t.k;

import java.util.concurrent.Callable;

public class SingleStringQuery implements Callable {

    public final StringQueryDao holder;
    public final k query;

    public SingleStringQuery(StringQueryDao holder, k query) {
        this.holder = holder;
        this.query = query;
    }

    /**
     * g() runs on the query only when this task is garbage collected.
     */
    @Override public void finalize() {
        query.g();
    }

    /**
     * Returns column 0 of the first row and ignores the rest. An empty result or a null cell
     * throws b_2 instead of returning null.
     */
    @Override public Object call() {
        Cursor cursor = b.t.q.b_2.a(holder.database, query, false, null);
        try {
            String result = null;

            if (cursor.moveToFirst())
                result = cursor.getString(0);

            if (result == null)
                throw new b.t.b_2("Query returned empty result set: " + query.d);

            return result;

        } finally {
            cursor.close();
        }
    }
}
