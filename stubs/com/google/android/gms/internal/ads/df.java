// Stand-in for the ad SDK's setting holder: d is the ad page path.
package com.google.android.gms.internal.ads;

public class df {
    public static final df d = new df("ads/query.html");
    private final Object value;

    public df(Object value) {
        this.value = value;
    }

    public Object l() {
        return value;
    }
}
