package c.e.a.u.c;

import android.os.Looper;

import e.a.t.h.b_2;

public class c_2 {

    /**
     * True only when the calling thread's looper is the main looper, so a thread without a looper
     * gets false.
     */
    public static final e.a.s.d_2 a = () -> Looper.myLooper() == Looper.getMainLooper();

    public static boolean a() {
        e.a.s.d_2 defaultChecker = c_2.a;
        if (defaultChecker == null) {
            throw new NullPointerException("defaultChecker == null");
        }
        try {
            return defaultChecker.a();
        } catch (Exception exception) {
            throw b_2.a(exception);
        }
    }
}
