/*
 * Robolectric tests for the sign-in SDK's start-up, profile fetch and error handling against a
 * local HTTP server. Each test starts with fresh manager singletons and an empty profile cache and
 * points the graph base URL at the server. It then runs initialization once, so the app's own
 * start-up work is finished first. init and drain wait for the SDK executor and the main looper,
 * so assertions see background work and posted callbacks as done. The server counts hits and
 * records the last request URI, and a test can change its status and body.
 */
package app.auth;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.ads.im0;
import com.sun.net.httpserver.HttpServer;

import handlers.ProfileResultHandler;
import internal.ProfileCache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookSdkTest {
    /**
     * Keys under which the token and the profile are cached in the preferences file.
     */
    static final String TOKEN = "com.facebook.AccessTokenManager.CachedAccessToken";
    static final String PROFILE = "com.facebook.ProfileManager.CachedProfile";
    Application app = RuntimeEnvironment.getApplication();
    HttpServer server;
    /**
     * Counts requests, so a test can show that a cached profile made no network call.
     */
    AtomicInteger hits = new AtomicInteger();
    /**
     * Written on the server thread and read by the test thread, hence volatile.
     */
    volatile URI seen;
    volatile int status = 200;
    volatile String body = "{\"id\":\"42\",\"name\":\"Ann\"}";
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Static singletons and the static cache are reset so that state from earlier tests or
        // from start-up does not carry over.
        AccessTokenManager.instance = null;
        ProfileManager.instance = null;
        ProfileCache.entries.clear();
        // Port 0 lets the OS pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            hits.incrementAndGet();
            seen = x.getRequestURI();
            byte[] b = body.getBytes("UTF-8");
            // A length of -1 tells HttpServer that there is no body, which the empty 502 answer
            // uses.
            x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        FacebookSdk.setGraphBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        init(); // also waits out the app's own start-up run
        // Taken from the token cache of the instance that init created.
        prefs = AccessTokenManager.getInstance().tokenCache.preferences;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs sdkInitialize, waits for its callback, then for the work it queued and its main-thread answers. */
    void init() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        FacebookSdk.sdkInitialize(app, done::countDown);
        assertTrue(done.await(5, SECONDS));
        drain();
    }

    void drain() throws Exception {
        // An empty task queued after the SDK's work; get waits up to 5 s for it, and idle then
        // runs what was posted to the main thread.
        FutureTask<Object> after = new FutureTask<>(() -> null);
        FacebookSdk.getExecutor().execute(after);
        after.get(5, SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    Profile profile() {
        return ProfileManager.getInstance().currentProfile;
    }

    @Test
    public void restoresSessionAndFetchesProfileOnce() throws Exception {
        // A cached token without a cached profile makes init request /me with the field list and
        // the token.
        prefs.edit().putString(TOKEN, "{\"token\":\"tok\"}").commit();
        init();
        assertEquals("tok", AccessTokenManager.getInstance().currentAccessToken.token);
        assertEquals("/me", seen.getPath());
        Uri query = Uri.parse(seen.toString());
        assertEquals("id,name,first_name,middle_name,last_name,link", query.getQueryParameter("fields"));
        assertEquals("tok", query.getQueryParameter("access_token"));
        assertEquals("42", profile().id);
        // The answer is cached under the token string and saved as JSON in the preferences.
        assertEquals("42", ProfileCache.entries.get("tok").getString("id"));
        assertEquals("Ann", new JSONObject(prefs.getString(PROFILE, null)).getString("name"));

        // After the profile is cleared, init restores it without a second request: hits stays at
        // 1.
        ProfileManager.getInstance().setCurrentProfile(null, true);
        init();
        assertEquals("42", profile().id);
        assertEquals(1, hits.get());
    }

    @Test
    public void restoreKeepsStateOnMissingOrBrokenCacheAndUsesCachedProfile() throws Exception {
        // Before any cache is written, both managers start empty.
        assertNull(AccessTokenManager.getInstance().currentAccessToken);
        assertNull(profile());
        AccessToken token = AccessToken.fromJson(new JSONObject("{\"token\":\"old\"}"));
        Profile kept = new Profile(new JSONObject("{\"id\":\"7\"}"));
        AccessTokenManager.getInstance().setCurrentAccessToken(token, false);
        ProfileManager.getInstance().setCurrentProfile(kept, false);
        // A token that is not valid JSON and a profile without an id leave the current values
        // untouched.
        prefs.edit().putString(TOKEN, "{broken").putString(PROFILE, "{}").commit();
        init();
        assertSame(token, AccessTokenManager.getInstance().currentAccessToken);
        assertSame(kept, profile());

        // A valid cached token and profile restore both without any request.
        prefs.edit().putString(TOKEN, "{\"token\":\"tok\"}").putString(PROFILE, "{\"id\":\"9\"}").commit();
        init();
        assertEquals("tok", AccessTokenManager.getInstance().currentAccessToken.token);
        assertEquals("9", profile().id);
        assertEquals(0, hits.get());
    }

    GraphResponse fetch() throws Exception {
        GraphResponse[] got = new GraphResponse[1];
        // One GET for me, run through the async task on the SDK executor; after drain, got holds
        // the response.
        GraphRequest request = new GraphRequest(null, "me", new Bundle(), HttpMethod.GET, r -> got[0] = r);
        new RequestAsyncTask(new RequestBatch(Arrays.asList(request))).executeOnExecutor(FacebookSdk.getExecutor());
        drain();
        return got[0];
    }

    @Test
    public void errorAnswerGivesServiceErrorAndCachesNothing() throws Exception {
        // A 400 answer with an error object gives a service exception carrying code, type and
        // message, and no JSON object.
        status = 400;
        body = "{\"error\":{\"code\":190,\"type\":\"OAuthException\",\"message\":\"Bad token\"}}";
        GraphResponse response = fetch();
        assertNull(response.jsonObject);
        FacebookRequestError error = response.error;
        assertTrue(error.exception instanceof ServiceException);
        assertEquals("{FacebookServiceException: httpResponseCode: 400, facebookErrorCode: 190, "
                + "facebookErrorType: OAuthException, message: Bad token}", error.exception.toString());
        // Passing that error to the profile callback must neither cache nor set a profile.
        new GraphResponseCallback(new ProfileResultHandler(1), "tok").onResult(response);
        assertTrue(ProfileCache.entries.isEmpty());
        assertNull(profile());

        status = 502;
        // An empty 502 answer still gives an error that carries the status.
        body = "";
        assertEquals(502, fetch().error.httpResponseCode);

        // With the server stopped, the failure is an exception caused by an IOException.
        server.stop(0);
        assertTrue(fetch().error.exception.getCause() instanceof IOException);
    }

    @Test
    public void tokenRefreshCopiesTokenFields() throws Exception {
        // A callback with no handler and a target object copies access_token and expires_at into
        // the target's fields k and j.
        im0 target = new im0();
        new GraphResponseCallback(null, target)
                .onResult(new GraphResponse(new JSONObject("{\"access_token\":\"new\",\"expires_at\":99}"), null));
        assertEquals("new", target.k);
        assertEquals(99, target.j);
    }

    @Test
    public void guardsBeforeInitAndHelpersAfter() throws Exception {
        Parcel parcel = Parcel.obtain();
        // A label string followed by a Uri, the order in which ParcelableToken reads them.
        parcel.writeString("label");
        parcel.writeParcelable(Uri.parse("x:y"), 0);
        // With initialized forced to false, both checkInitialized and reading the parcel throw.
        FacebookSdk.initialized = false;
        SdkNotInitializedException e = assertThrows(SdkNotInitializedException.class, FacebookSdk::checkInitialized);
        assertEquals("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.", e.getMessage());
        // Rewound before each read, since the writes left the position at the end.
        parcel.setDataPosition(0);
        assertThrows(SdkNotInitializedException.class, () -> ParcelableToken.CREATOR.createFromParcel(parcel));

        init();
        parcel.setDataPosition(0);
        Parcel copy = Parcel.obtain();
        // Read, written to a second parcel and read back, a token keeps its label and its Uri.
        ParcelableToken.CREATOR.createFromParcel(parcel).writeToParcel(copy, 0);
        copy.setDataPosition(0);
        ParcelableToken token = ParcelableToken.CREATOR.createFromParcel(copy);
        assertEquals("label", token.label);
        assertEquals(Uri.parse("x:y"), token.extra);
        // CacheDirCallable returns the app's cache directory.
        assertEquals(app.getCacheDir(), new CacheDirCallable().call());
    }
}
