/*
 * Executes the batch's requests one after another on a background thread. AsyncTask then runs
 * onPostExecute on the main thread, which pairs each response with the request at the same index.
 */
package app.auth;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a RequestBatch in the background and hands each response to its request's callback on the
 * main thread.
 */
public final class RequestAsyncTask extends AsyncTask<Void, Void, List<GraphResponse>> {
    public final RequestBatch batch;

    public RequestAsyncTask(RequestBatch batch) {
        this.batch = batch;
    }

    @Override
    protected List<GraphResponse> doInBackground(Void... params) {
        List<GraphResponse> responses = new ArrayList<>();
        for (GraphRequest request : batch.requests) {
            responses.add(request.execute());
        }
        return responses;
    }

    @Override
    protected void onPostExecute(List<GraphResponse> responses) {
        for (int i = 0; i < responses.size(); i++) {
            // The indexes match because doInBackground added exactly one response per request, in
            // list order. Every request therefore needs a callback.
            batch.requests.get(i).callback.onResult(responses.get(i));
        }
    }
}
