package c.e.a.w;

/**
 * Combines e.a.c_2 with e.a.q.b_2 in one type.
 */
public interface a extends e.a.c_2, e.a.q.b_2 {
}
