// Stand-in for the ad SDK's loader: its context and configured key.
package adservices;

import android.content.Context;

public class AdLoader {
    public final Context context;
    public final Config config = new Config();

    public AdLoader(Context context, String key) {
        this.context = context;
        config.key = key;
    }

    /** The loader's settings. */
    public static class Config {
        public String key;
    }
}
