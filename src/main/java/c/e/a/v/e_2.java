package c.e.a.v;

import c.e.a.r;

/**
 * h_2.a rethrows this to the caller instead of returning an error scope.
 */
public class e_2 extends r {

    public e_2(String message) {
        super(message);
    }
}
