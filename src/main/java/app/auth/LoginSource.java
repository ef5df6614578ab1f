/*
 * Lists the sources a login can come from, each flagged as interactive or not. Only NONE is
 * flagged false.
 */
package app.auth;

public enum LoginSource {
    NONE(false),
    FACEBOOK_APPLICATION_WEB(true),
    FACEBOOK_APPLICATION_NATIVE(true),
    FACEBOOK_APPLICATION_SERVICE(true),
    WEB_VIEW(true),
    TEST_USER(true),
    CLIENT_TOKEN(true),
    DEVICE_AUTH(true);

    public final boolean interactive;

    private LoginSource(boolean interactive) {
        this.interactive = interactive;
    }
}
