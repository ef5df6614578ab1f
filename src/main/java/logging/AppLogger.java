/*
 * Sends an error and its stack trace to logcat under the tag Ads.
 */
package logging;

import android.util.Log;

/**
 * Error log for the ad code.
 */
public final class AppLogger {

    private AppLogger() {}

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
