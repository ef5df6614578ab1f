// Stand-in for the analytics service's per-process entry: one Analytics object for the process.
package com.google.android.gms.internal.gtm;

import android.content.Context;

import v2.Analytics;

public final class zzbx {
    private static zzbx instance;
    private final Analytics analytics = new Analytics();

    public static synchronized zzbx zzg(Context context) {
        if (instance == null) {
            instance = new zzbx();
        }
        return instance;
    }

    public Analytics zzc() {
        return analytics;
    }
}
