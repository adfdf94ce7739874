/*
 * Holds state in public static fields that any code can read or replace, with no synchronization.
 */
package k3;

import android.content.Context;

/** The billing screen's context and connector, and a null check. */
public final class c_2 {

    /** The billing screen, while it is open. */
    public static Context q;
    /** The billing connector, for the purchase button. */
    public static v3.j_2 p;

    private c_2() {
    }

    /**
     * Throws a plain NullPointerException, with no message, for null; any other value returns at
     * once.
     */
    public static void o(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
