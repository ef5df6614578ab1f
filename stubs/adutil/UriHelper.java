// Stand-in for the ad SDK's Uri helper.
package adutil;

import android.net.Uri;

public class UriHelper {
    /** The Uri with its scheme in lower case. */
    public static Uri resolve(Uri uri) {
        return uri.normalizeScheme();
    }
}
