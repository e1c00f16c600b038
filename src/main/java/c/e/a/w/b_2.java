package c.e.a.w;

import e.a.i_2;

/**
 * Combines i_2 with e.a.q.b_2 for any element type T.
 */
public interface b_2<T> extends i_2<T>, e.a.q.b_2 {
}
