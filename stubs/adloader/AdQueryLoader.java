// Stand-in for the ad SDK's query page loader: what the query task reads and fills in.
package adloader;

import adquery.QueryParams;
import android.content.Context;
import android.webkit.WebView;
import com.google.android.gms.internal.ads.o8;
import java.util.concurrent.Future;

public class AdQueryLoader {
    public Future<o8> adDataFuture;
    public o8 adData;
    public QueryParams queryParams;
    public Context context;
    public WebView webView;
    /** The page the query is loaded on, a setting. */
    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }
}
