// Stand-in for an outside token holder: a refreshed token (k) and its expiry (j).
package com.google.android.gms.internal.ads;

public final class im0 {
    public String k;
    public int j;
}
