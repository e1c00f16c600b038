/*
 * Base Disposable whose cleanup in a() runs at most once and on the main thread. dispose() sets
 * the flag atomically, then calls a() at once on the main thread or posts it to the main-thread
 * scheduler from any other thread.
 */
package c.e.a.u.c;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;


import java.util.concurrent.atomic.AtomicBoolean;

public abstract class d_2 implements Disposable {
    public final AtomicBoolean d = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of repeated or concurrent dispose calls go on; later
        // calls return without running a() again.
        if (this.d.compareAndSet(false, true)) {
            if (c_2.a()) {
                // On the main thread the observer is removed from the lifecycle right away
                a();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::a);
            }
        }
    }

    public abstract void a();

    @Override
    public final boolean isDisposed() {
        // Becomes true as soon as dispose() wins the flag, even if a() is still waiting on the
        // main thread.
        return this.d.get();
    }
}
