package app.db.pelmenix;

import com.altarex.database.pelmenix.SavedStop;

import java.util.concurrent.Callable;

public class SavedStopInsertTask implements Callable {

    public final SavedStopDao2 dao;
    public final SavedStop stop;

    public SavedStopInsertTask(SavedStopDao2 dao, SavedStop stop) {
        this.dao = dao;
        this.stop = stop;
    }

    /**
     * h() is reached only when the insert returns normally, while e() runs on every path,
     * including failures.
     */
    @Override public Object call() {
        this.dao.database.c();
        try {
            b.t.d_2 insertAdapter = this.dao.insertAdapter;
            SavedStop savedStop = stop;
            b.v.a.f.f_2 statement = insertAdapter.a();

            try {
                insertAdapter.a(statement, savedStop);
                statement.e.executeInsert();

            } catch (Throwable e) {
                // On failure the statement is passed to a(statement) before the exception is
                // rethrown, so the identity check below runs only after success.
                insertAdapter.a(statement);
                throw e;
            }

            // Hand the shared statement back to the adapter.
            if (statement == insertAdapter.c)
                insertAdapter.a.set(false);

            this.dao.database.h();
            return null;

        } finally {
            this.dao.database.e();
        }
    }
}
