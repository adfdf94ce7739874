package k3;

import android.content.Context;

/** Null checks, and the billing screen's context and connector. */
public final class c_2 {

    /** The billing screen, while it is open. */
    public static Context q;
    /** The billing connector, for the purchase button. */
    public static v3.j_2 p;

    private c_2() {
    }

    public static void r(Object parameter, String name) {
        if (parameter == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void q(Object value, String expression) {
        kotlinsupport.NullChecks.checkNotNullExpression(value, expression);
    }

    public static void o(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
