/*
 * Declares the single callback that receives a completed Graph response.
 */
package app.auth;

public interface ResponseCallback {
    void onResult(GraphResponse graphResponse);
}
