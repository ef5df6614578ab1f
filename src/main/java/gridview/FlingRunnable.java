/*
 * Runs a fling along one axis of a TwoWayAbsListView, frame by frame. fling starts the scroller at
 * 0 or Integer.MAX_VALUE, sets touchMode to 4 and posts this runnable. Each run advances the
 * scroller, turns the change in position into a bounded step for the holder's trackMotionScroll,
 * and posts itself again until the scroller stops, trackMotionScroll returns true or the list
 * empties. The holder must be a TwoWayAbsListHolder, because every branch casts it.
 */
package gridview;

import android.view.View;
import android.widget.Scroller;

// Mode 0 flings horizontally, any other mode vertically.
public final class FlingRunnable extends AbstractFlingRunnable {
    /**
     * Scroller position at the previous frame; the difference from the current position is the
     * scroll step.
     */
    public int lastFlingPosition;
    public int mode;
    public final com.google.android.gms.internal.ads.i_2 holder;

    public FlingRunnable(com.google.android.gms.internal.ads.i_2 host, int mode) {
        super(host);
        this.mode = mode;
        this.holder = host;
    }

    public FlingRunnable(TwoWayAbsListHolder twoWayAbsListHolder, int mode) {
        this((com.google.android.gms.internal.ads.i_2) twoWayAbsListHolder, mode);
    }

    @Override
    public final void run() {
        Scroller scroller = this.scroller;
        int max;
        switch (this.mode) {
            case 0:
                TwoWayAbsListHolder twoWayAbsListHolder = (TwoWayAbsListHolder) this.holder;
                TwoWayAbsListView twoWayAbsListView = twoWayAbsListHolder.listView;
                // If anything changes touchMode away from 4, such as endFling setting -1, this
                // frame does nothing and is not posted again, which stops the loop.
                if (twoWayAbsListView.touchMode == 4) {
                    // With nothing to scroll, the fling is ended instead of posting more frames.
                    if (twoWayAbsListView.itemCount == 0 || twoWayAbsListView.getChildCount() == 0) {
                        endFling();
                        return;
                    }
                    boolean computeScrollOffset = scroller.computeScrollOffset();
                    int currX = scroller.getCurrX();
                    // Starting from Integer.MAX_VALUE with a negative velocity, positions fall, so
                    // steps are positive; starting from 0 with a positive velocity, they rise and
                    // steps are negative. For example, last 1000 and current 940 give a step of
                    // 60.
                    int delta = this.lastFlingPosition - currX;
                    if (delta > 0) {
                        twoWayAbsListView.motionPosition = twoWayAbsListView.firstPosition;
                        View childAt = twoWayAbsListView.getChildAt(0);
                        childAt.getLeft();
                        // A positive step is capped at one less than the inner width: a 500-pixel
                        // view with 10 pixels of padding on each side moves at most 479 pixels per
                        // frame.
                        max = Math.min(((twoWayAbsListView.getWidth() - twoWayAbsListView.getPaddingRight()) - twoWayAbsListView.getPaddingLeft()) - 1, delta);
                    } else {
                        // For a zero or negative step the last visible child becomes the motion
                        // position, and the step is bounded below by the negative of the same
                        // limit.
                        int childCount = twoWayAbsListView.getChildCount() - 1;
                        twoWayAbsListView.motionPosition = twoWayAbsListView.firstPosition + childCount;
                        View childAt2 = twoWayAbsListView.getChildAt(childCount);
                        childAt2.getLeft();
                        max = Math.max(-(((twoWayAbsListView.getWidth() - twoWayAbsListView.getPaddingRight()) - twoWayAbsListView.getPaddingLeft()) - 1), delta);
                    }
                    // Both arguments get the same step. A true result or a scroller that has
                    // stopped computing ends the fling; otherwise the view is redrawn and the next
                    // frame is queued.
                    boolean atEdge = twoWayAbsListHolder.trackMotionScroll(max, max);
                    if (!computeScrollOffset || atEdge) {
                        endFling();
                        return;
                    } else {
                        twoWayAbsListView.invalidate();
                        // Recorded only when continuing, so the next step is measured from this
                        // frame.
                        this.lastFlingPosition = currX;
                        twoWayAbsListView.post(this);
                    }
                }
                return;
            // Vertical counterpart of the branch above, using Y positions, height and top and
            // bottom padding.
            default:
                TwoWayAbsListHolder twoWayAbsListHolder2 = (TwoWayAbsListHolder) this.holder;
                TwoWayAbsListView twoWayAbsListView2 = twoWayAbsListHolder2.listView;
                if (twoWayAbsListView2.touchMode == 4) {
                    if (twoWayAbsListView2.itemCount == 0 || twoWayAbsListView2.getChildCount() == 0) {
                        endFling();
                        return;
                    }
                    boolean computeScrollOffset2 = scroller.computeScrollOffset();
                    int currY = scroller.getCurrY();
                    int delta2 = this.lastFlingPosition - currY;
                    if (delta2 > 0) {
                        twoWayAbsListView2.motionPosition = twoWayAbsListView2.firstPosition;
                        View childAt3 = twoWayAbsListView2.getChildAt(0);
                        childAt3.getTop();
                        // For example, an 800-pixel-tall view with 20 pixels of padding at top and
                        // bottom caps each step at 759.
                        max = Math.min(((twoWayAbsListView2.getHeight() - twoWayAbsListView2.getPaddingBottom()) - twoWayAbsListView2.getPaddingTop()) - 1, delta2);
                    } else {
                        int childCount2 = twoWayAbsListView2.getChildCount() - 1;
                        twoWayAbsListView2.motionPosition = twoWayAbsListView2.firstPosition + childCount2;
                        View childAt4 = twoWayAbsListView2.getChildAt(childCount2);
                        childAt4.getTop();
                        max = Math.max(-(((twoWayAbsListView2.getHeight() - twoWayAbsListView2.getPaddingBottom()) - twoWayAbsListView2.getPaddingTop()) - 1), delta2);
                    }
                    boolean atEdge2 = twoWayAbsListHolder2.trackMotionScroll(max, max);
                    if (!computeScrollOffset2 || atEdge2) {
                        endFling();
                        return;
                    } else {
                        twoWayAbsListView2.invalidate();
                        this.lastFlingPosition = currY;
                        twoWayAbsListView2.post(this);
                    }
                }
                return;
        }
    }

    @Override
    public final void fling(int velocity) {
        Scroller scroller = this.scroller;
        int start = 0;
        switch (this.mode) {
            case 0:
                if (velocity < 0) {
                    start = Integer.MAX_VALUE;
                }
                this.lastFlingPosition = start;
                scroller.fling(start, 0, velocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                TwoWayAbsListView twoWayAbsListView = ((TwoWayAbsListHolder) this.holder).listView;
                // run checks for this touchMode value before each frame, so it is set before the
                // first post.
                twoWayAbsListView.touchMode = 4;
                twoWayAbsListView.post(this);
                return;
            default:
                if (velocity < 0) {
                    start = Integer.MAX_VALUE;
                }
                this.lastFlingPosition = start;
                scroller.fling(0, start, 0, velocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                TwoWayAbsListView twoWayAbsListView2 = ((TwoWayAbsListHolder) this.holder).listView;
                twoWayAbsListView2.touchMode = 4;
                twoWayAbsListView2.post(this);
                return;
        }
    }

    @Override
    public final void postDelayedCheck() {
        switch (this.mode) {
            case 0:
                if (this.pendingCheck == null) {
                    this.pendingCheck = new androidx.activity.f_2(26, this);
                }
                ((TwoWayAbsListHolder) this.holder).listView.postDelayed(this.pendingCheck, 40L);
                return;
            default:
                if (this.pendingCheck == null) {
                    this.pendingCheck = new androidx.activity.f_2(28, this);
                }
                ((TwoWayAbsListHolder) this.holder).listView.postDelayed(this.pendingCheck, 40L);
                return;
        }
    }

    /**
     * Defaults to mode 0.
     */
    public FlingRunnable(TwoWayAbsListHolder twoWayAbsListHolder) {
        this((com.google.android.gms.internal.ads.i_2) twoWayAbsListHolder, 0);
    }
}
