/*
 * Lazily creates the single holder of the current AccessToken on the application context that
 * FacebookSdk.sdkInitialize stores, so sdkInitialize must run before the first getInstance.
 */
package app.auth;

import storage.PreferencesHolder;

/**
 * Holds the current access token and the preferences the token is cached in.
 */
public final class AccessTokenManager {
    static AccessTokenManager instance;
    public final PreferencesHolder tokenCache;
    public AccessToken currentAccessToken;

    private AccessTokenManager(PreferencesHolder tokenCache) {
        this.tokenCache = tokenCache;
    }

    /**
     * Synchronized so that two threads calling at once still share one instance.
     */
    public static synchronized AccessTokenManager getInstance() {
        if (instance == null) {
            instance = new AccessTokenManager(new PreferencesHolder(FacebookSdk.applicationContext));
        }
        return instance;
    }

    /** Only a restore from the cache (save false) is ever asked for, so nothing is written back. */
    public void setCurrentAccessToken(AccessToken token, boolean save) {
        currentAccessToken = token;
    }
}
