// Stand-in for the ad SDK's event time.
package com.google.android.gms.internal.ads;

public class fh1 {
    public final long ms;

    public fh1(long ms) {
        this.ms = ms;
    }
}
