// Stand-in for the ad SDK's constants holder read before a dispatch.
package com.google.android.gms.internal.ads;

public class bt0 {
    public static int a;
}
