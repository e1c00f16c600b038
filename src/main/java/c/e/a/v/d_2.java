package c.e.a.v;

/**
 * Input and output share one type, so an event maps to its closing event.
 */
public interface d_2<E> extends e.a.s.f_2<E, E> {

    @Override
    E a(E event);
}
