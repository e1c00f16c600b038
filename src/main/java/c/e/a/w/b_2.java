/*
 * Joins Observer with Disposable so that one object both receives items and can be cancelled.
 */
package c.e.a.w;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface b_2<T> extends Observer<T>, Disposable {
}
