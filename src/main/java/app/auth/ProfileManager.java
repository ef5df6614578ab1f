/*
 * Lazily creates the single holder of the current profile, as AccessTokenManager does, and
 * likewise needs FacebookSdk.applicationContext to be set first. setCurrentProfile always updates
 * memory, and with save it also updates the cached JSON.
 */
package app.auth;

import android.content.SharedPreferences;

import storage.PreferencesHolder;

/**
 * Holds the current profile and the preferences it is cached in.
 */
public final class ProfileManager {
    static ProfileManager instance;
    public final PreferencesHolder store;
    public Profile currentProfile;

    private ProfileManager(PreferencesHolder store) {
        this.store = store;
    }

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager(new PreferencesHolder(FacebookSdk.applicationContext));
        }
        return instance;
    }

    /** With save, the profile is written to the cache, or removed from it when null. */
    public void setCurrentProfile(Profile profile, boolean save) {
        currentProfile = profile;
        if (save) {
            // apply writes in the background, so this call does not wait for the disk.
            SharedPreferences.Editor editor = store.preferences.edit();
            // The cached value is the JSON of the copied fields only.
            String key = "com.facebook.ProfileManager.CachedProfile";
            (profile == null ? editor.remove(key) : editor.putString(key, profile.json.toString())).apply();
        }
    }
}
