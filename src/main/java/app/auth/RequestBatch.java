/*
 * Holds an ordered request list, and RequestAsyncTask keeps this order when it pairs responses
 * with callbacks.
 */
package app.auth;

import java.util.List;

/**
 * The GraphRequests that run together in one RequestAsyncTask.
 */
public final class RequestBatch {
    public final List<GraphRequest> requests;

    public RequestBatch(List<GraphRequest> requests) {
        this.requests = requests;
    }
}
