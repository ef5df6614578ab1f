/*
 * Handles a Graph response in one of two ways, chosen by the constructor that built the callback.
 * Kind 0 copies the token and expiry from the response body into an im0 holder. Kind 2 stores a
 * successful profile body in the shared ProfileCache map under the token string, then hands the
 * body to ProfileResultHandler.
 */
package app.auth;

import com.google.android.gms.internal.ads.im0;

import handlers.ProfileResultHandler;
import internal.ProfileCache;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class GraphResponseCallback implements ResponseCallback {
    public final int kind;
    public final Object handler;
    public final Object payload;

    public GraphResponseCallback(Object payload, im0 token) {
        this.kind = 0;
        this.payload = payload;
        this.handler = token;
    }

    public GraphResponseCallback(ProfileResultHandler profileResultHandler, String token) {
        this.kind = 2;
        this.handler = profileResultHandler;
        this.payload = token;
    }

    @Override
    public final void onResult(GraphResponse graphResponse) {
        switch (this.kind) {
            case 0:
                {
                    JSONObject jsonObject = graphResponse.jsonObject;
                    // A response with no JSON body leaves the holder unchanged. If a key is
                    // absent, optString gives an empty string and optInt gives 0.
                    if (jsonObject != null) {
                        im0 im0 = (im0) this.handler;
                        im0.k = jsonObject.optString("access_token");
                        im0.j = jsonObject.optInt("expires_at");
                    }
                    return;
                }
            default:
                // Any kind other than 0 lands here. An error response stores nothing and reports
                // nothing.
                if (graphResponse.error != null) {
                    ((ProfileResultHandler) this.handler).getClass();
                } else {
                    String token = (String) this.payload;
                    ConcurrentHashMap concurrentHashMap = ProfileCache.entries;
                    JSONObject jsonObject = graphResponse.jsonObject;
                    // ConcurrentHashMap accepts no null keys or values, so this put needs both the
                    // token and the body to be set.
                    concurrentHashMap.put(token, jsonObject);
                    ((ProfileResultHandler) this.handler).getClass();
                    ProfileResultHandler.onProfileLoaded(jsonObject);
                }
                return;
        }
    }
}
