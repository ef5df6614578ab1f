// Stand-in for the ad SDK's text event payload.
package com.google.android.gms.internal.ads;

public class lf0 {
    public final fh1 time;
    public final String text;

    public lf0(fh1 time, String text) {
        this.time = time;
        this.text = text;
    }
}
