/*
 * Defers an event dispatch until it is run: the constructor captures a target and optional text,
 * and run picks a branch by kind. Each branch reaches the same dispatcher through the target's k
 * field and its i.p_3 chain, takes a fresh value from G, and passes it to m with a numeric code.
 */
package app.auth;

import com.google.android.gms.internal.ads.eq0;
import com.google.android.gms.internal.ads.f60;
import com.google.android.gms.internal.ads.fh1;
import com.google.android.gms.internal.ads.ih1;
import com.google.android.gms.internal.ads.lf0;
import com.google.android.gms.internal.ads.lo1;
import com.google.android.gms.internal.ads.uh1;
import com.google.android.gms.internal.ads.zf1;

public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public EventRunnable(Object target, String payload, long j, long j2, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 1 uses only the target. Every other kind, including 0, takes the default branch,
        // which also needs payload to be a String.
        switch (this.kind) {
            case 1:
                {
                    zf1 client = (zf1) ((f60) this.target).k;
                    uh1 dispatcher = client.i.p_3;
                    dispatcher.m(dispatcher.G(), 1008, new ih1());
                    return;
                }
            default:
                {
                    eq0 source = (eq0) this.target;
                    String text = (String) this.payload;
                    lo1 owner = (lo1) source.k;
                    uh1 dispatcher = ((zf1) owner).i.p_3;
                    fh1 eventTime = dispatcher.G();
                    dispatcher.m(eventTime, 1016, new lf0(eventTime, text));
                    return;
                }
        }
    }
}
