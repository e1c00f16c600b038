package c.e.a.u.d;

import b.p.e_2;
import b.p.i_2;

import autodispose.lifecycle.d_2;
import autodispose.lifecycle.g_2;
import autodispose.lifecycle.h_2;

import com.uber.autodispose.android.lifecycle.LifecycleEventsObservable;

public final class b_2 implements g_2<e_2.a> {

    public final LifecycleEventsObservable b_4;
    public final d_2<e_2.a> a_5;

    // Maps each lifecycle event to the event that ends its scope
    public static final d_2<e_2.a> c_4 =
            event -> {
                // Ordinals 0 to 3 each map to a closing event. Any later ordinal throws e_2, so a
                // scope cannot be started from there.
                int ordinal = event.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new c.e.a.v.e_2("Lifecycle has ended! Last event was " + event);
                            }
                            return e_2.a.ON_STOP;
                        }
                        return e_2.a.ON_PAUSE;
                    }
                    return e_2.a.ON_STOP;
                }
                return e_2.a.ON_DESTROY;
            };

    public static b_2 a(i_2 owner) {
        // The owner supplies the lifecycle, and scopes built this way use the default mapping c_4.
        return new b_2(owner.a(), c_4);
    }

    public b_2(e_2 lifecycle,
               d_2<e_2.a> correspondingEvents) {
        // One observable per provider, which h_2.a reads when building each scope.
        this.b_4 = new LifecycleEventsObservable(lifecycle);
        this.a_5 = correspondingEvents;
    }

    @Override
    public e.a.d_2 a() {
        // h_2.a casts this provider back to its concrete type.
        return h_2.a(this);
    }

}
