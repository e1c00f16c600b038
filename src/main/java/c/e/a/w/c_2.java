package c.e.a.w;

import e.a.m;

/**
 * Combines m with e.a.q.b_2 for any element type T.
 */
public interface c_2<T> extends m<T>, e.a.q.b_2 {
}
