/*
 * Joins CompletableObserver with Disposable so that one object both receives completion and can be
 * cancelled.
 */
package c.e.a.w;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public interface a extends CompletableObserver, Disposable {
}
