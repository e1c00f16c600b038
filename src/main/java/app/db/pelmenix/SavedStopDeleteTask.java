package app.db.pelmenix;

import com.altarex.database.pelmenix.SavedStop;

import java.util.concurrent.Callable;

public class SavedStopDeleteTask implements Callable {

    public final SavedStopDao2 dao;
    public final SavedStop[] stops;

    public SavedStopDeleteTask(SavedStopDao2 dao, SavedStop[] stops) {
        this.dao = dao;
        this.stops = stops;
    }

    /**
     * All stops go through a single handleMultiple(stops) call. setTransactionSuccessful() runs only
     * if that call returns, and endTransaction() runs always.
     */
    @Override public Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.deleteAdapter.handleMultiple(stops);
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
