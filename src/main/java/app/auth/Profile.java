/*
 * Copies only the keys listed in SdkConstants.names into a fresh object. opt returns null for an
 * absent key, and putOpt then adds nothing, so a missing field stays missing instead of becoming a
 * null entry.
 */
package app.auth;

import internal.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile: its id and the profile fields named by SdkConstants.names.
 */
public final class Profile {
    public final String id;
    public final JSONObject json;

    /** Throws JSONException when the object has no id. */
    public Profile(JSONObject object) throws JSONException {
        this.id = object.getString("id");
        this.json = new JSONObject();
        for (String name : SdkConstants.names) {
            json.putOpt(name, object.opt(name));
        }
    }
}
