/*
 * Lifecycle-bound scope provider. It wraps an androidx Lifecycle in AndroidLifecycleScopeProvider
 * together with an event-mapping function. requestScope passes this object to h_2.a, which reads
 * both fields to build the completable that ends the scope, and the static factory uses the
 * default mapping c_4.
 */
package c.e.a.u.d;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import c.e.a.v.d_2;
import c.e.a.v.g_2;
import c.e.a.v.h_2;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.CompletableSource;

public final class b_2 implements g_2<Lifecycle.Event> {

    public final AndroidLifecycleScopeProvider b_4;
    public final d_2<Lifecycle.Event> a_5;

    // Maps each lifecycle event to the event that ends its scope
    public static final d_2<Lifecycle.Event> c_4 =
            event -> {
                // Ordinals follow the Lifecycle.Event declaration order: 0 ON_CREATE maps to
                // ON_DESTROY, 1 ON_START to ON_STOP, 2 ON_RESUME to ON_PAUSE, and 3 ON_PAUSE to
                // ON_STOP. ON_STOP, ON_DESTROY and ON_ANY throw e_2.
                int ordinal = event.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new c.e.a.v.e_2("Lifecycle has ended! Last event was " + event);
                            }
                            return Lifecycle.Event.ON_STOP;
                        }
                        return Lifecycle.Event.ON_PAUSE;
                    }
                    return Lifecycle.Event.ON_STOP;
                }
                return Lifecycle.Event.ON_DESTROY;
            };

    public static b_2 a(LifecycleOwner owner) {
        return new b_2(owner.getLifecycle(), c_4);
    }

    public b_2(Lifecycle lifecycle,
               d_2<Lifecycle.Event> correspondingEvents) {
        // The same mapping goes to the library provider as a method reference and is also kept in
        // a_5, where h_2.a applies it itself.
        this.b_4 = AndroidLifecycleScopeProvider.from(lifecycle, correspondingEvents::apply);
        this.a_5 = correspondingEvents;
    }

    @Override
    public CompletableSource requestScope() {
        // h_2.a casts its argument back to this class, so it depends on receiving this type.
        return h_2.a(this);
    }

}
