// Stand-in for the ad SDK's signal collector: signals from its key and the app.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class n8 {
    public final String key;

    public n8(Context context, String key, boolean debug) {
        this.key = key;
    }

    /** One-time set-up before a collector is made; this stand-in has nothing to set up. */
    public static void t(Context context, boolean debug) {
    }

    public String h(Context context) {
        return key + ":" + context.getPackageName();
    }
}
