/*
 * Holds static state shared by the auth classes. sdkInitialize stores the application context and
 * sets initialized before it queues InitTask, so checkInitialized passes and the managers'
 * getInstance find a context as soon as it returns. The fields are volatile because
 * GraphRequest.execute reads graphBaseUrl on a background thread.
 */
package app.auth;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * The sign-in SDK's entry point: application context, initialized flag, executor and the Graph
 * base URL setting.
 */
public final class FacebookSdk {
    public static volatile Context applicationContext;
    static volatile boolean initialized;
    static volatile String graphBaseUrl = "http://localhost";

    public static void setGraphBaseUrl(String url) {
        graphBaseUrl = url;
    }

    public static void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    /** Binds the SDK to the application and restores the session in the background, then runs callback there. */
    public static void sdkInitialize(Context context, Runnable callback) {
        // getApplicationContext makes the static field keep the application alive, not an activity
        // that was passed in.
        applicationContext = context.getApplicationContext();
        initialized = true;
        getExecutor().execute(new FutureTask<>(new InitTask(0, callback)));
    }

    public static void checkInitialized() {
        if (!initialized) {
            throw new SdkNotInitializedException();
        }
    }

    /** Runs the SDK's background work one task at a time. */
    public static Executor getExecutor() {
        // This is also the default executor of AsyncTask.execute, so this work queues together
        // with those tasks.
        return AsyncTask.SERIAL_EXECUTOR;
    }
}
