package c.e.a.u.c;

import b.p.j_2;

import com.uber.autodispose.android.lifecycle.LifecycleEventsObservable;

import e.a.p.b.a;
import e.a.q.b_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class d_2 implements b_2 {
    public final AtomicBoolean d = new AtomicBoolean();

    @Override
    public final void g() {
        // compareAndSet lets only the first call to g() do the teardown, and h() reports true from
        // then on.
        if (this.d.compareAndSet(false, true)) {
            if (c_2.a()) {
                // On the main thread the observer is removed from the lifecycle right away
                LifecycleEventsObservable.ArchLifecycleObserver observer = (LifecycleEventsObservable.ArchLifecycleObserver) this;
                ((j_2) observer.e).a_5.remove(observer);
            } else {
                // Off the main thread, this::a is handed to a.a().a() instead of removing the
                // observer here.
                a.a().a(this::a);
            }
        }
    }

    public abstract void a();

    @Override
    public final boolean h() {
        return this.d.get();
    }
}
