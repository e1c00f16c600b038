/*
 * Out-of-scope error with a fixed message, thrown by h_2.a when no current event exists.
 */
package c.e.a.v;

import com.uber.autodispose.OutsideScopeException;

public class f_2 extends OutsideScopeException {

    public f_2() {
        super("Lifecycle hasn't started!");
    }
}
