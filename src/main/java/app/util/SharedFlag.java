/*
 * Holds one process-wide AtomicBoolean, false at start, that any thread can read or set.
 */
package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SharedFlag {

    public static final AtomicBoolean flag = new AtomicBoolean();

}
