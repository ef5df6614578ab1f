/*
 * Pairs a Graph request with one arbitrary associated value, both fixed at construction.
 */
package app.auth;

public final class RequestPair {
    public final GraphRequest request;
    public final Object value;

    public RequestPair(GraphRequest request, Object value) {
        this.request = request;
        this.value = value;
    }
}
