package c.e.a.v;

import b.p.j_2;

import autodispose.arch.b_2;

import com.uber.autodispose.android.lifecycle.LifecycleEventsObservable;

import e.a.a;
import e.a.t.e.b.i_2;

import java.util.Comparator;

public final class h_2 {

    /**
     * Natural order, chosen only when the closing event is Comparable.
     */
    public static final Comparator<Comparable<Object>> a_5 =
            Comparable::compareTo;

    public static <E> e.a.d_2 a(g_2<E> provider) {
        b_2 scopeProvider = (b_2) provider;

        LifecycleEventsObservable lifecycleObservable = scopeProvider.b_4;

        // Derive the last event from the current lifecycle state
        int ordinal = ((j_2) lifecycleObservable.d).b_4.ordinal();
        // State ordinal 1 gives ON_CREATE, 2 gives ON_START, and 3 or 4 gives ON_RESUME. Any other
        // ordinal gives ON_DESTROY.
        b.p.e_2.a lastEvent = ordinal != 1
                ? ordinal != 2 ? ordinal != 3 && ordinal != 4 ? b.p.e_2.a.ON_DESTROY : b.p.e_2.a.ON_RESUME
                : b.p.e_2.a.ON_START : b.p.e_2.a.ON_CREATE;

        lifecycleObservable.e.c(lastEvent);

        b.p.e_2.a currentEvent = scopeProvider.b_4.e.b();

        d_2<b.p.e_2.a> correspondingEvents = scopeProvider.a_5;

        // A null current event means the lifecycle has not started, which is reported through f_2.
        if (currentEvent == null) {
            throw new f_2();
        }
        Object correspondingEvent;
        try {
            correspondingEvent = correspondingEvents.a(currentEvent);
        } catch (Exception exception) {
            // e_2 from the mapping reaches the caller. Any other exception is returned through a.a
            // instead.
            if (exception instanceof e_2) {
                throw exception;
            }
            return a.a(exception);
        }

        LifecycleEventsObservable observable = scopeProvider.b_4;
        // Comparable events end the scope at the closing event or any later one; otherwise only an
        // equal event ends it.
        Comparator<Comparable<Object>> naturalOrder = correspondingEvent instanceof Comparable ? h_2.a_5 : null;
        e.a.s.g_2 stopPredicate;
        if (naturalOrder != null) {
            Comparator comparator = naturalOrder;
            stopPredicate = event -> comparator.compare(event, correspondingEvent) >= 0;
        } else {
            stopPredicate = event -> event.equals(correspondingEvent);
        }
        if (observable == null) {
            throw null;
        }
        e.a.t.e.b.g_2 skipped = new e.a.t.e.b.g_2<>(observable, 1L);
        e.a.t.b.b_2.a(stopPredicate, "stopPredicate is null");
        i_2 takeUntil = new i_2<>(skipped, stopPredicate);
        return new e.a.t.e.b.e_2<>(takeUntil);
    }
}
