// Stand-in for the ad SDK's shared holder: the process's instance and the current tracker.
package com.google.android.gms.internal.ads;

import v2.Tracker;

public final class rk {
    public static rk D;
    public static Tracker E;
}
