/*
 * Base for fling animations that drive a TwoWayAbsListView from an Android Scroller: subclasses
 * start the scroller in fling and step it in run, while endFling stops the fling. The host's d
 * field must be a TwoWayAbsListView, because the constructor and endFling cast it. The scroller is
 * built from that view's context.
 */
package gridview;

import android.widget.Scroller;

public abstract class AbstractFlingRunnable implements Runnable {
    public final com.google.android.gms.internal.ads.i_2 host;
    public androidx.activity.f_2 pendingCheck;
    public final Scroller scroller;

    public AbstractFlingRunnable(com.google.android.gms.internal.ads.i_2 host) {
        this.host = host;
        this.scroller = new Scroller(((TwoWayAbsListView) host.d).getContext());
    }

    public abstract void fling(int velocity);

    /**
     * Sets touchMode to -1 and removes this runnable and any pending delayed check from the view's
     * queue, so neither runs again. It then aborts the scroller, so isFinished reports true
     * afterwards.
     */
    public final void endFling() {
        com.google.android.gms.internal.ads.i_2 host = this.host;
        ((TwoWayAbsListView) host.d).touchMode = -1;
        host.c(0);
        host.a();
        ((TwoWayAbsListView) host.d).removeCallbacks(this);
        androidx.activity.f_2 check = this.pendingCheck;
        if (check != null) {
            ((TwoWayAbsListView) host.d).removeCallbacks(check);
        }
        support.FlingSupport.onFlingEnded(host.b);
        this.scroller.abortAnimation();
    }

    // True while a fling is running with travel along its axis in the direction of the given sign.
    public final boolean isFlingingTowards(float direction) {
        Scroller scroller = this.scroller;
        int finalX = scroller.getFinalX() - scroller.getStartX();
        int finalY = scroller.getFinalY() - scroller.getStartY();
        return (scroller.isFinished() || Math.signum(direction) != Math.signum((float) (finalX + finalY))) ? false : true;
    }

    public abstract void postDelayedCheck();
}
