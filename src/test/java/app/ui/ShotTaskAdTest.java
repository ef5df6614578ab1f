/*
 * Fills an AdQueryLoader by hand, runs ShotTask on it and returns the URL it ends up loading into
 * the WebView. The query fields go into the URL fragment, and a sig value is added depending on
 * the ad data the future delivers, the ad data already held, and any sig already in the extras.
 * Each call builds a new loader and WebView, so the four cases in the test do not affect one
 * another.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import adloader.AdQueryLoader;
import adquery.QueryParams;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import com.google.android.gms.internal.ads.n8;
import com.google.android.gms.internal.ads.o8;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShotTaskAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Expected URL: the base URL, then the query fields in the fragment, with the space in the
     * query encoded as %20.
     */
    private static final String PAGE = "http://localhost/ads.html#query=a%20b&pubId=p&mappver=3";

    private String load(o8 earlier, CompletableFuture<o8> data, String extra) throws Exception {
        AdQueryLoader loader = new AdQueryLoader();
        loader.context = context;
        loader.webView = new WebView(context);
        loader.baseUrl = "http://localhost/ads.html";
        loader.adData = earlier;
        loader.adDataFuture = data;
        loader.queryParams = new QueryParams();
        loader.queryParams.query = "a b";
        loader.queryParams.pubId = "p";
        loader.queryParams.mappVersion = "3";
        if (extra != null) {
            loader.queryParams.extras.put("sig", extra);
        }
        new ShotTask(loader).execute();
        // The task finishes its work elsewhere before loading on the main looper, so this polls up
        // to 300 times, running the looper and sleeping 10 ms each time.
        for (int i = 0; i < 300 && shadowOf(loader.webView).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(loader.webView).getLastLoadedUrl();
    }

    private o8 data(String key) {
        return new o8(new n8(context, key, false));
    }

    @Test
    public void loadsAdQueryPage() throws Exception {
        // Data built from a key adds its sig as the key, an encoded colon and the package name,
        // for example k%3A followed by the package.
        String app = "%3A" + context.getPackageName();
        // A future that completes with null adds no sig.
        assertEquals(PAGE, load(null, CompletableFuture.completedFuture(null), null));
        assertEquals(PAGE + "&sig=k" + app,
                load(null, CompletableFuture.completedFuture(data("k")), null));
        // p8: the query already has signals, so the plain query is kept.
        assertEquals(PAGE + "&sig=x", load(null, CompletableFuture.completedFuture(data("k")), "x"));
        // Timeout: the earlier ad data is kept and used.
        assertEquals(PAGE + "&sig=old" + app, load(data("old"), new CompletableFuture<>(), null));
    }
}
