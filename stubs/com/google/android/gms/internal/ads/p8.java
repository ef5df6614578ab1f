// Stand-in for the ad SDK's ad data failure.
package com.google.android.gms.internal.ads;

public class p8 extends Exception {
    public p8(String message) {
        super(message);
    }
}
