// Stand-in for the ad SDK's event dispatcher: keeps every event sent.
package com.google.android.gms.internal.ads;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public class uh1 {
    /** Each event as {time, id, payload}. */
    public final List<Object[]> sent = new ArrayList<>();

    public fh1 G() {
        return new fh1(SystemClock.elapsedRealtime());
    }

    public void m(fh1 time, int id, Object payload) {
        sent.add(new Object[] {time, id, payload});
    }
}
