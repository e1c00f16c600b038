/*
 * Sends each value passed to accept to every observer subscribed and not disposed at that moment.
 * Earlier values are not replayed, and no completion or error is ever sent. Observers are kept in
 * a copy-on-write array held in an AtomicReference. Subscribing and disposing each build a new
 * array and swap it in with compareAndSet, retrying if another thread changed it first, so accept
 * can read a snapshot without locking.
 */
package app.subject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {

    /**
     * The inherited boolean is the disposed state: false while active, true once dispose has run.
     */
    public static final class Subscriber<T> extends AtomicBoolean implements Disposable {

        public final Observer<? super T>      downstream;
        public final PublishSubject<T>   parent;

        public Subscriber(Observer<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override public void dispose() {
            // compareAndSet lets only the first of any concurrent dispose calls reach remove.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override public boolean isDisposed() {
            return get();
        }
    }

    /**
     * Shared empty array. remove compares against it by identity to return early.
     */
    public static final Subscriber[] EMPTY = new Subscriber[0];

    // Copy-on-write array of current subscribers, swapped atomically.
    public final AtomicReference<Subscriber<T>[]> subscribers = new AtomicReference<>(EMPTY);

    @Override public void accept(T value) {
        if (value == null)
            throw new NullPointerException("value == null");

        // Iterates one snapshot. An observer added during the loop misses this value, and one
        // disposed during it is skipped if it has not been reached yet.
        for (Subscriber<T> subscriber : subscribers.get())
            if (!subscriber.get())
                subscriber.downstream.onNext(value);
    }

    @Override protected void subscribeActual(Observer<? super T> observer) {
        Subscriber<T> subscriber = new Subscriber<>(observer, this);
        // onSubscribe runs before the subscriber is added, so the observer may dispose within it.
        // The check after the loop handles that case.
        observer.onSubscribe(subscriber);

        for (;;) {
            Subscriber<T>[] subscribers = this.subscribers.get();
            int length = subscribers.length;

            @SuppressWarnings("unchecked")
            Subscriber<T>[] newSubscribers = new Subscriber[length + 1];
            System.arraycopy(subscribers, 0, newSubscribers, 0, length);
            newSubscribers[length] = subscriber;

            if (this.subscribers.compareAndSet(subscribers, newSubscribers))
                break;
        }

        // Disposed while being added: take it out again.
        if (subscriber.get())
            remove(subscriber);
    }

    public void remove(Subscriber<T> subscriber) {
        for (;;) {
            Subscriber<T>[] subscribers = this.subscribers.get();
            if (subscribers == EMPTY)
                return;

            int length = subscribers.length;
            // Looked up by identity. It stays -1 if the subscriber was already removed.
            int i = -1;
            for (int j = 0; j < length; j++) {
                if (subscribers[j] == subscriber) {
                    i = j;
                    break;
                }
            }

            if (i < 0)
                return;

            Subscriber<T>[] newSubscribers;
            // Swapping in the shared EMPTY here keeps the identity check at the top of the loop
            // working.
            if (length == 1)
                newSubscribers = EMPTY;
            else {
                @SuppressWarnings("unchecked")
                Subscriber<T>[] temp = new Subscriber[length - 1];
                newSubscribers = temp;

                System.arraycopy(subscribers, 0, newSubscribers, 0, i);
                // Closes the gap. For example, with length 4 and i = 1, entry 0 is copied, then
                // entries 2 and 3 move to positions 1 and 2.
                System.arraycopy(subscribers, i + 1, newSubscribers, i, length - i - 1);
            }

            if (this.subscribers.compareAndSet(subscribers, newSubscribers))
                return;
        }
    }
}
