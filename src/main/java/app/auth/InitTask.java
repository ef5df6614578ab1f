/*
 * Runs one of several background jobs, selected by kind, with state holding that job's input. Kind
 * 0 restores the saved access token and profile from preferences. When a token exists but no
 * profile does, it loads the profile from the in-memory cache or through a Graph request. Kind 2
 * resolves a Uri, kind 3 builds an o8 from an AdLoader's context and key, and any other kind
 * returns view signals from a SignalProvider.
 */
package app.auth;

import adservices.AdLoader;

import adutil.UriHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.ads.n8;
import com.google.android.gms.internal.ads.o8;
import com.google.android.gms.internal.ads.x41;

import handlers.ProfileResultHandler;

import internal.ProfileCache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import signals.SignalProvider;

import storage.PreferencesHolder;

public final class InitTask implements Callable {
    public final int kind;
    public final Object state;

    public InitTask(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    // Restore the cached access token and profile, then request the profile when it is missing
                    AccessTokenManager manager = AccessTokenManager.getInstance();
                    PreferencesHolder tokenCache = manager.tokenCache;
                    AccessToken accessToken;
                    // A missing key, a missing value or unparsable JSON all leave accessToken
                    // null, so a corrupt cache entry is ignored instead of thrown.
                    if (tokenCache.preferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                        String string = tokenCache.preferences
                                .getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
                        if (string != null) {
                            try {
                                accessToken = AccessToken.fromJson(new JSONObject(string));
                            } catch (JSONException e) {
                                accessToken = null;
                            }
                        } else {
                            accessToken = null;
                        }
                    } else {
                        accessToken = null;
                    }
                    if (accessToken != null) {
                        // The token must be restored before the profile check below, because that
                        // check reads the manager's current token.
                        manager.setCurrentAccessToken(accessToken, false);
                    }
                    ProfileManager profileManager = ProfileManager.getInstance();
                    String string2 = profileManager.store.preferences
                            .getString("com.facebook.ProfileManager.CachedProfile", null);
                    Profile profile;
                    // A bad cached profile is dropped the same way, and the profile stays unset.
                    if (string2 != null) {
                        try {
                            JSONObject object = new JSONObject(string2);
                            profile = new Profile(object);
                        } catch (JSONException e) {
                            profile = null;
                        }
                    } else {
                        profile = null;
                    }
                    if (profile != null) {
                        profileManager.setCurrentProfile(profile, false);
                    }
                    // A profile is fetched only when a token is now set and no profile was
                    // restored. If both are present, nothing is requested.
                    if (AccessTokenManager.getInstance().currentAccessToken != null
                            && ProfileManager.getInstance().currentProfile == null) {
                        AccessToken currentToken = AccessTokenManager.getInstance().currentAccessToken;
                        if (currentToken == null) {
                            ProfileManager.getInstance().setCurrentProfile(null, true);
                        } else {
                            ProfileResultHandler resultHandler = new ProfileResultHandler(1);
                            ConcurrentHashMap profileCache = ProfileCache.entries;
                            String str = currentToken.token;
                            // The cache is keyed by the raw token string, and a hit reports the
                            // stored profile without a network call.
                            JSONObject jSONObject = (JSONObject) profileCache.get(str);
                            if (jSONObject != null) {
                                ProfileResultHandler.onProfileLoaded(jSONObject);
                            } else {
                                // The callback is built with kind 2, so a successful reply is
                                // cached under str and reported through ProfileResultHandler.
                                GraphResponseCallback graphResponseCallback = new GraphResponseCallback(resultHandler, str);
                                Bundle bundle = new Bundle();
                                // The request asks the me endpoint for these fields and passes the
                                // token explicitly as a parameter.
                                bundle.putString("fields", "id,name,first_name,middle_name,last_name,link");
                                bundle.putString("access_token", str);
                                GraphRequest graphRequest = new GraphRequest(null, "me", bundle, HttpMethod.GET, null);
                                FacebookSdk.checkInitialized();
                                FacebookSdk.checkInitialized();
                                graphRequest.callback = graphResponseCallback;
                                GraphRequest[] requests = {graphRequest};
                                List list = Arrays.asList(requests);
                                RequestBatch batch = new RequestBatch(list);
                                x41.N(batch);
                                // The single-request batch runs asynchronously on the SDK
                                // executor, so call returns before the profile arrives.
                                new RequestAsyncTask(batch).executeOnExecutor(FacebookSdk.getExecutor(), null);
                            }
                        }
                    }
                    // Whichever branch ran above, state is passed on here before null is returned.
                    androidx.activity.e_2.w(this.state);
                    return null;
                }
            case 2:
                {
                    Uri uri = (Uri) this.state;
                    return UriHelper.resolve(uri);
                }
            case 3:
                {
                    AdLoader adLoader = (AdLoader) this.state;
                    String key = adLoader.config.key;
                    Context context = adLoader.context;
                    n8.t(context, false);
                    n8 n8Var = new n8(context, key, false);
                    return new o8(n8Var);
                }
            // Kind 1 has no case of its own and also lands here.
            default:
                return ((SignalProvider) this.state).getViewSignals();
        }
    }
}
