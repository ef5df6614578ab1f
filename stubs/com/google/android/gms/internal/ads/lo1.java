// Stand-in for the ad SDK's player type.
package com.google.android.gms.internal.ads;

public interface lo1 {
}
