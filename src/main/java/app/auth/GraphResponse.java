/*
 * In every response that GraphRequest.execute builds, exactly one field is non-null: the JSON on
 * success, the error otherwise.
 */
package app.auth;

import org.json.JSONObject;

/**
 * The answer to a GraphRequest: its JSON on success, or an error.
 */
public final class GraphResponse {
    public final JSONObject jsonObject;
    public final FacebookRequestError error;

    public GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
