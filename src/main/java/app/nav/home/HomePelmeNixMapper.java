/*
 * An RxJava function that takes a list and, when it is empty, switches to all saved stops read
 * through the view model's DAO and trimmed by PelmeNixLimiter. A non-empty list passes through
 * unchanged, wrapped in a Single.
 */
package app.nav.home;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import app.db.pelmenix.SavedStopDao2;
import com.altarex.database.pelmenix.SavedStop;

import java.util.List;

/* Falls back to the first saved stops when no home stops are set. */
public final class HomePelmeNixMapper implements Function<Object, Single<List<SavedStop>>> {
    public final PelmeNixViewModel viewModel;

    public HomePelmeNixMapper(PelmeNixViewModel pelmeNixViewModel) {
        this.viewModel = pelmeNixViewModel;
    }

    @Override
    public Single<List<SavedStop>> apply(Object obj) {
        List list = (List) obj;
        if (list.isEmpty()) {
            return ((SavedStopDao2) this.viewModel.savedStopDao).getAll().flatMap(PelmeNixLimiter.INSTANCE);
        }
        return Single.just(list);
    }
}
