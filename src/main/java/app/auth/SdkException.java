/*
 * Defines the SDK's base unchecked exception, whose toString shows only the message.
 */
package app.auth;

public class SdkException extends RuntimeException {
    public SdkException(String message, Exception cause) {
        super(message, cause);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
