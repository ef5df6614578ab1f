/*
 * Builds a URL from FacebookSdk.graphBaseUrl, graphPath and every parameter, opens one
 * HttpURLConnection, reads the whole body and parses it as a JSON object. execute blocks, so it
 * belongs on a background thread, and RequestAsyncTask.doInBackground is where it is called. Every
 * outcome, an I/O or parse failure included, comes back as a GraphResponse rather than an
 * exception.
 */
package app.auth;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Graph call: path and parameters sent as a query to FacebookSdk's Graph base URL.
 */
public final class GraphRequest {
    public final String graphPath;
    public final Bundle parameters;
    public final HttpMethod httpMethod;
    public ResponseCallback callback;

    /** The caller passes no accessToken: the token travels in parameters. */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, ResponseCallback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** Sends the request and waits for the answer; a JSON "error" object or a failure gives an error. */
    GraphResponse execute() {
        // appendEncodedPath adds graphPath as it is, so the path must already be encoded, while
        // appendQueryParameter encodes each value. For path "me" and fields=id the URL is the base
        // followed by "/me?fields=id".
        Uri.Builder uri = Uri.parse(FacebookSdk.graphBaseUrl).buildUpon().appendEncodedPath(graphPath);
        for (String key : parameters.keySet()) {
            uri.appendQueryParameter(key, parameters.getString(key));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setRequestMethod(httpMethod.name());
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) { // an error status without a body
                return new GraphResponse(null, new FacebookRequestError(status, -1, null, connection.getResponseMessage(), null));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and that ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject error = json.optJSONObject("error");
            // Only the "error" key decides failure, so an error status whose body lacks that key
            // still counts as success. An absent code gives -1, and an absent type or message
            // gives null.
            return error == null ? new GraphResponse(json, null) : new GraphResponse(null, new FacebookRequestError(status,
                    error.optInt("code", -1), error.optString("type", null), error.optString("message", null), null));
        } catch (IOException | JSONException e) {
            // Status and code are both -1. Because an SdkException is passed in,
            // FacebookRequestError does not make a ServiceException.
            return new GraphResponse(null, new FacebookRequestError(-1, -1, null, null, new SdkException(e.toString(), e)));
        } finally {
            // Runs on every return path, the failures above included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
