package app.auth;

public class SdkException extends RuntimeException {
    public SdkException(String str, Exception exception) {
        super(str, exception);
    }

    /**
     * Prints only the message, without the class name or the cause.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
