/*
 * Turns a fetched profile JSON into the ProfileManager's current profile. A JSONException thrown
 * by the Profile constructor is swallowed, so a bad answer never reaches the manager.
 */
package handlers;

import app.auth.Profile;
import app.auth.ProfileManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a fetched profile answer into the current, saved profile.
 */
public final class ProfileResultHandler {
    public final int kind;

    public ProfileResultHandler(int kind) {
        this.kind = kind;
    }

    /** An answer without an id sets no profile. */
    public static void onProfileLoaded(JSONObject json) {
        try {
            ProfileManager.getInstance().setCurrentProfile(new Profile(json), true);
        } catch (JSONException e) {
            // no id: the current profile stays
        }
    }
}
