/*
 * Carries the HTTP status, error code, type and message of a failed Graph call, and
 * GraphRequest.execute passes -1 for a status or code it cannot know. Every instance ends up with
 * a non-null exception.
 */
package app.auth;

/**
 * A failed GraphRequest. Without a given exception (a server error) it makes a ServiceException.
 */
public final class FacebookRequestError {
    public final int httpResponseCode;
    public final int errorCode;
    public final String errorType;
    public final String errorMessage;
    public final SdkException exception;

    public FacebookRequestError(int httpResponseCode, int errorCode, String errorType, String errorMessage, SdkException exception) {
        this.httpResponseCode = httpResponseCode;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = exception != null ? exception : new ServiceException(this, errorMessage);
    }
}
