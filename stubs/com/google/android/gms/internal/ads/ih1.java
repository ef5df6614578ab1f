// Stand-in for the ad SDK's empty event payload.
package com.google.android.gms.internal.ads;

public class ih1 {
}
