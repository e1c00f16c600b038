/*
 * Out-of-scope error for an event with no end event, rethrown unwrapped by h_2.a.
 */
package c.e.a.v;

import com.uber.autodispose.OutsideScopeException;

public class e_2 extends OutsideScopeException {

    public e_2(String message) {
        super(message);
    }
}
