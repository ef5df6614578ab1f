// Stand-in for the ad SDK's player: i.p_3 is its event dispatcher.
package com.google.android.gms.internal.ads;

public class zf1 implements lo1 {
    public final Parts i = new Parts();

    /** The player's parts. */
    public static class Parts {
        public final uh1 p_3 = new uh1();
    }
}
