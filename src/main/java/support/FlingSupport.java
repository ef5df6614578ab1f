/*
 * Ends an async trace section with the given name and cookie 0; a null name does nothing.
 */
package support;

import android.os.Trace;

/** Ends the trace section that a running fling holds. */
public final class FlingSupport {
    private FlingSupport() {
    }

    public static void onFlingEnded(Object section) {
        if (section != null) {
            Trace.endAsyncSection((String) section, 0);
        }
    }
}
