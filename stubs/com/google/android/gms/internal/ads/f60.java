// Stand-in for the ad SDK's player wrapper: k is its player.
package com.google.android.gms.internal.ads;

public class f60 {
    public final lo1 k;

    public f60(lo1 k) {
        this.k = k;
    }
}
