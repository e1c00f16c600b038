/*
 * Joins SingleObserver with Disposable so that one object both receives a result and can be
 * cancelled.
 */
package c.e.a.w;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public interface c_2<T> extends SingleObserver<T>, Disposable {
}
