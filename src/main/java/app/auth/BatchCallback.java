package app.auth;

/**
 * Marks what a request batch reports to.
 */
public interface BatchCallback {
}
