/*
 * Two static entry points forward their arguments to a method on a class returned by
 * Billing.Connect. Each keeps the looked-up Method in the shared Billing.comes table under its own
 * fixed integer key, so only the first call does the reflective lookup. The call is made with a
 * null receiver, so the target must be static. Any failure is unwrapped to its cause and passed
 * through sneakyThrow, so checked exceptions reach the caller without being declared.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dispatch.runtime.Billing;

import java.lang.reflect.Method;

public class EmvPoiPAServiceStatusList {

    // Resolves the target method reflectively once, caches it, and rethrows the underlying cause of any failure.
    public static void invokePairAction(Object first, Object second) {
        try {
            try {
                Object[] arguments = new Object[]{first, second};
                // A null entry means this key has not been stored yet, so the lookup below runs;
                // the two methods use different keys, and sharing one would hand back the wrong
                // Method.
                Method method = (Method) Billing.comes.get(-1685334144);
                if (method == null) {
                    // The arguments to Billing.Connect are built from Android calls on constant
                    // inputs, so every lookup passes the same values; getMethod throws
                    // NoSuchMethodException if no public "v" taking two Objects exists, and the
                    // catch below handles it.
                    method = ((Class) Billing.Connect(26811 - Color.alpha(0), Color.green(0) + 29, (char) (TypedValue.complexToFraction(0, 0.00F, 0.00F) > 0.00F ? 1 : (TypedValue.complexToFraction(0, 0.00F, 0.00F) == 0.00F ? 0 : -1)))).getMethod("v", Object.class, Object.class);
                    Billing.comes.put(Integer.valueOf(-1685334144), method);
                }

                // Method.invoke wraps any exception thrown by the target in an
                // InvocationTargetException, which is why the catch looks at getCause.
                method.invoke(null, arguments);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                // Throwing the cause means callers see the target's own exception rather than the
                // reflection wrapper; a failure with no cause, such as a lookup error, is rethrown
                // as is.
                if (cause != null) {
                    throw cause;
                }

                throw failure;
            }
        } catch (Throwable thrown) {
            // sneakyThrow only declares a RuntimeException return so that this throw statement
            // compiles; it always throws and never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Resolves the target method reflectively once, caches it, and rethrows the underlying cause of any failure.
    public static char invokeCharLookup(int first, int second) {
        try {
            try {
                Object[] arguments = new Object[]{first, second};
                Method method = (Method) Billing.comes.get(361525611);
                if (method == null) {
                    // This lookup is the same as in invokePairAction, but it targets a method
                    // named "r" that takes two int parameters.
                    method = ((Class) Billing.Connect(11280 - TextUtils.indexOf("", ""), 34 + TextUtils.getOffsetAfter("", 0), (char) (Color.rgb(0, 0, 0) + 16777216))).getMethod("r", Integer.TYPE, Integer.TYPE);
                    Billing.comes.put(Integer.valueOf(361525611), method);
                }

                // A null or non-Character result fails here with NullPointerException or
                // ClassCastException, and the catch below rethrows it.
                return ((Character) method.invoke(null, arguments)).charValue();
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw failure;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
