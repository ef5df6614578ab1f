/*
 * Wraps a request error as an SDK exception and renders its HTTP status, error code, type and
 * message as one braced string.
 */
package app.auth;

public final class ServiceException extends SdkException {
    public final FacebookRequestError error;

    public ServiceException(FacebookRequestError facebookRequestError, String message) {
        super(message, null);
        this.error = facebookRequestError;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{FacebookServiceException: httpResponseCode: ");
        FacebookRequestError facebookRequestError = this.error;
        StringBuilder details = builder.append(facebookRequestError.httpResponseCode).append(", facebookErrorCode: ")
                .append(facebookRequestError.errorCode).append(", facebookErrorType: ")
                .append(facebookRequestError.errorType).append(", message: ");
        String message = facebookRequestError.errorMessage;
        // When errorMessage is null, the wrapped exception's localized message is used instead, so
        // that exception must be set in this case. For example, codes 400 and 190 render as
        // {FacebookServiceException: httpResponseCode: 400, facebookErrorCode: 190, ...}.
        return details.append(message == null ? facebookRequestError.exception.getLocalizedMessage() : message).append("}").toString();
    }
}
