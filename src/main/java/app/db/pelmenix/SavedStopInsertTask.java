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
     * setTransactionSuccessful() is reached only when the insert returns normally, while
     * endTransaction() runs on every path, including failures.
     */
    @Override public Object call() {
        this.dao.database.beginTransaction();
        try {
            SavedStop savedStop = stop;
            this.dao.insertAdapter.insert(savedStop);

            this.dao.database.setTransactionSuccessful();
            return null;

        } finally {
            this.dao.database.endTransaction();
        }
    }
}
