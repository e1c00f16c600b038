/*
 * Reports whether the calling thread is the Android main thread by comparing its Looper with the
 * main Looper, and rethrows any checker exception unchecked through Exceptions.propagate.
 */
package c.e.a.u.c;

import android.os.Looper;

import io.reactivex.functions.BooleanSupplier;
import io.reactivex.exceptions.Exceptions;

public class c_2 {

    /**
     * Looper.myLooper() returns null on a thread without a Looper, so such a thread compares
     * unequal and reports false.
     */
    public static final BooleanSupplier a = () -> Looper.myLooper() == Looper.getMainLooper();

    public static boolean a() {
        BooleanSupplier defaultChecker = c_2.a;
        if (defaultChecker == null) {
            throw new NullPointerException("defaultChecker == null");
        }
        try {
            return defaultChecker.getAsBoolean();
        } catch (Exception exception) {
            throw Exceptions.propagate(exception);
        }
    }
}
