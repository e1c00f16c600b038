package app.nav.home;

import e.a.k;

import java.util.List;

/* Keeps at most the first five saved stops. */
public final class PelmeNixLimiter<T, R> implements e.a.s.f_2 {
    public static final PelmeNixLimiter INSTANCE = new PelmeNixLimiter<>();

    @Override
    public Object a(Object obj) {
        List list = (List) obj;
        // Longer lists become a subList view of the first five; shorter ones pass through whole.
        if (list.size() > 5) {
            list = list.subList(0, 5);
        }
        return k.a(list);
    }
}
