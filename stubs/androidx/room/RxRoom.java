// Stand-in for androidx.room:room-rxjava2, which no registry here serves: the one member the app calls,
// handing the work on to RxJava.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /** A Single that runs the query when subscribed and emits its result, or fails with what it throws. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
