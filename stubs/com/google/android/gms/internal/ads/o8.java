// Stand-in for the ad SDK's ad data: adds signals to an ad query.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class o8 {
    public final n8 b;

    public o8(n8 b) {
        this.b = b;
    }

    /** The Uri with the signals as parameter "sig"; p8 when it has one already. */
    public static Uri c(String signals, Uri uri) throws p8 {
        if (uri.getQueryParameter("sig") != null) {
            throw new p8("Query already has signals");
        }
        return uri.buildUpon().appendQueryParameter("sig", signals).build();
    }
}
