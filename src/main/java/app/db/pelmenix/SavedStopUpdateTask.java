package app.db.pelmenix;

import com.altarex.database.pelmenix.SavedStop;

import java.util.concurrent.Callable;

public class SavedStopUpdateTask implements Callable {

    public final SavedStopDao2 dao;
    public final SavedStop[] stops;

    public SavedStopUpdateTask(SavedStopDao2 dao, SavedStop[] stops) {
        this.dao = dao;
        this.stops = stops;
    }

    /**
     * All stops are applied in one handleMultiple(stops) call. setTransactionSuccessful() follows
     * only when it returns normally, and endTransaction() runs on every path.
     */
    @Override public Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handleMultiple(stops);
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
