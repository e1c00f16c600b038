/*
 * An RxJava function for flatMap that cuts a list to its first five elements and wraps the result
 * in a Single; a list of five or fewer passes through whole.
 */
package app.nav.home;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/* Keeps at most the first five saved stops. */
public final class PelmeNixLimiter<T, R> implements Function {
    public static final PelmeNixLimiter INSTANCE = new PelmeNixLimiter<>();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        if (list.size() > 5) {
            list = list.subList(0, 5);
        }
        return Single.just(list);
    }
}
