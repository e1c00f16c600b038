package app.db.pelmenix;

import com.altarex.database.pelmenix.SavedStop;

import io.reactivex.Single;

import java.util.List;

/**
 * The saved-stop DAO that PelmeNixDatabase hands out; SavedStopDao2 implements it. Inserts,
 * updates and deletes go through SavedStopDao2's adapters and the task classes beside it.
 */
public interface SavedStopDao {

    /**
     * Every saved stop, ordered by stopId, then routeId, then directionId.
     */
    Single<List<SavedStop>> getAll();
}
