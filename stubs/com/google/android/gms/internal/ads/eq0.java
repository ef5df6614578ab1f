// Stand-in for the ad SDK's event source: k is its player.
package com.google.android.gms.internal.ads;

public class eq0 {
    public final lo1 k;

    public eq0(lo1 k) {
        this.k = k;
    }
}
