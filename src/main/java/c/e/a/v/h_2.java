/*
 * Builds the completable that marks the end of a lifecycle scope. It reads the current event, maps
 * it through the provider's function to a target event, then watches later lifecycle events and
 * completes when one reaches or passes the target. Some errors are thrown at once: a missing
 * current event gives f_2, and an e_2 from the mapping is rethrown. Any other mapping failure
 * becomes an error completable.
 */
package c.e.a.v;

import androidx.lifecycle.Lifecycle;

import c.e.a.u.d.b_2;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Comparator;

public final class h_2 {

    /**
     * Natural-order comparator, used so that a Comparable target is matched by order instead of by
     * equality.
     */
    public static final Comparator<Comparable<Object>> a_5 =
            Comparable::compareTo;

    public static <E> CompletableSource a(g_2<E> provider) {
        b_2 scopeProvider = (b_2) provider;

        AndroidLifecycleScopeProvider lifecycleObservable = scopeProvider.b_4;

        // Derive the last event from the current lifecycle state
        // State ordinal 1 gives ON_CREATE, 2 gives ON_START, and 3 or 4 gives ON_RESUME. Any other
        // ordinal gives ON_DESTROY.
        // AndroidLifecycleScopeProvider.peekLifecycle() does that backfill and returns the event.

        Lifecycle.Event currentEvent = lifecycleObservable.peekLifecycle();


        d_2<Lifecycle.Event> correspondingEvents = scopeProvider.a_5;

        // A null event means the lifecycle has not started, so no scope can be bound.
        if (currentEvent == null) {
            throw new f_2();
        }
        Object correspondingEvent;
        try {
            correspondingEvent = correspondingEvents.apply(currentEvent);
        } catch (Exception exception) {
            if (exception instanceof e_2) {
                throw exception;
            }
            return Completable.error(exception);
        }

        Observable<Lifecycle.Event> observable = scopeProvider.b_4.lifecycle();
        // Enums are Comparable, so Lifecycle.Event targets use the ordinal test. With target
        // ON_STOP, an ON_STOP or ON_DESTROY event ends the scope, while ON_RESUME does not.
        Comparator<Comparable<Object>> naturalOrder = correspondingEvent instanceof Comparable ? h_2.a_5 : null;
        Predicate stopPredicate;
        if (naturalOrder != null) {
            Comparator comparator = naturalOrder;
            stopPredicate = event -> comparator.compare(event, correspondingEvent) >= 0;
        } else {
            stopPredicate = event -> event.equals(correspondingEvent);
        }
        if (observable == null) {
            throw null;
        }
        // skip(1) drops the first emitted event, so that event cannot end the scope.
        Observable<Lifecycle.Event> skipped = observable.skip(1L);
        ObjectHelper.requireNonNull(stopPredicate, "stopPredicate is null");
        Observable<Lifecycle.Event> takeUntil = skipped.takeUntil(stopPredicate);
        // Only termination counts: the result completes when takeUntil passes the stop event, and
        // it forwards errors from the lifecycle stream.
        return takeUntil.ignoreElements();
    }
}
