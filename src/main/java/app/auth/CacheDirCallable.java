/*
 * Supplies the cache directory of the SDK's stored application context as a Callable result.
 */
package app.auth;

import java.util.concurrent.Callable;

public final class CacheDirCallable implements Callable {

    @Override
    public final Object call() {
        return FacebookSdk.applicationContext.getCacheDir();
    }
}
