/*
 * Signals that the SDK was used before initialization, with a fixed message and no cause.
 */
package app.auth;

public final class SdkNotInitializedException extends SdkException {
    public SdkNotInitializedException() {
        super("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.", null);
    }
}
