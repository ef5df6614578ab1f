/*
 * GraphRequest.execute passes name() straight to setRequestMethod, so each constant's name must be
 * an HTTP verb.
 */
package app.auth;

/**
 * The HTTP method of a GraphRequest.
 */
public enum HttpMethod {
    GET
}
