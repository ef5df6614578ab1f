/*
 * Wraps a cached token string with its expiry as a Date. The constructor is private, so fromJson
 * is the only way to build one.
 */
package app.auth;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An access token string and when it expires.
 */
public final class AccessToken {
    /** The expiry of a token that names none. */
    public static final Date defaultDate = new Date(Long.MAX_VALUE);
    public final String token;
    public final Date expires;

    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    /** Reads a cached token: "token", and "expires_at" in ms when present. */
    public static AccessToken fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when "token" is absent. Without "expires_at" the expiry
        // is defaultDate, the latest time a Date can hold, so such a token never expires by date.
        return new AccessToken(json.getString("token"),
                json.has("expires_at") ? new Date(json.getLong("expires_at")) : defaultDate);
    }
}
