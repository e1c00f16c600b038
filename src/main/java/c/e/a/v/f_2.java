package c.e.a.v;

import c.e.a.r;

/**
 * h_2.a throws this when no current lifecycle event is available yet.
 */
public class f_2 extends r {

    public f_2() {
        super("Lifecycle hasn't started!");
    }
}
