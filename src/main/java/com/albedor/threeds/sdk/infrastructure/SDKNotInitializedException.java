/*
 * Builds an object through reflection: a class handle is looked up from three computed arguments,
 * and its no-argument constructor is invoked. Any failure is rethrown unchecked, with a wrapping
 * exception's cause thrown in place of the wrapper.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Creates an instance of a class that is resolved at runtime.
 */
class SDKNotInitializedException  implements ChallengeParameters {

    /**
     * A shared instance, so callers need not construct their own.
     */
    public static final SDKNotInitializedException valueOf = new SDKNotInitializedException();

    public SDKNotInitializedException() {
    }

    @Override
    public Object valueOf() {
        try {
            try {
                // The platform calls contribute 0 here, so the arguments are 1454, 70, and the
                // default scroll delay shifted right by 16.
                Class<?> clazz = (Class<?>) timedout.valueOf(1454 + View.combineMeasuredStates(0, 0), 70 - Color.blue(0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16));
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                // A constructor failure arrives wrapped, so its cause is thrown when one exists.
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
