/*
 * Turns touch and key input into scrolling, flings, taps and long presses for an abstract one-axis
 * grid, and saves the first visible position. touchMode moves from rest to down, then to drag and
 * to fling. A drag calls trackMotionScroll, and a fast release passes the velocity to the
 * FlingRunnable through the holder. A down during a fling does not stop it at once: the fling is
 * asked to run its check, and checkFling either posts that check again every 40 ms or ends the
 * fling and turns the gesture into a drag. The static recycling helpers detach scrap views without
 * animation.
 */
package gridview;

import android.content.Context;
import android.os.Parcelable;
import android.os.Trace;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/** Scrolling base of the grid: drag, fling, taps, long press, keys, recycling and saved position. */
public abstract class TwoWayAbsListView extends TwoWayAdapterView {
    /** -1 rest, 0 down, 2 long-press wait over, 3 drag, 4 fling. */
    public int touchMode = -1, motionPosition, scrollState;
    public RecycleBin recycler;
    /**
     * The field initializer runs after the superclass constructor and before the constructor body,
     * so fling is built with a ready holder.
     */
    public final TwoWayAbsListHolder holder = new TwoWayAbsListHolder(this);
    /**
     * Built with the extra argument 1 only when the grid scrolls vertically.
     */
    public final FlingRunnable fling;
    /**
     * Created on the first touch event and recycled on up or cancel; checkFling returns early
     * while it is null.
     */
    public VelocityTracker velocityTracker;
    public ContextMenu.ContextMenuInfo contextMenuInfo;
    /**
     * The delayed runnable of the current touch or key press; unpress and key up remove it.
     */
    private Runnable pendingPress;
    /**
     * The axis coordinate of the down event, and the point up to which drag movement has already
     * been applied.
     */
    private float downPos, lastPos;
    /**
     * Device-scaled values: the slop before a press becomes a drag, and the lower and upper fling
     * velocities in pixels per second.
     */
    private final int touchSlop, minVelocity, maxVelocity;

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // vertical is already set because the superclass constructor has run.
        fling = vertical ? new FlingRunnable(holder, 1) : new FlingRunnable(holder);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minVelocity = vc.getScaledMinimumFlingVelocity();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /** Moves the items by delta along the axis; true when an end stopped it. */
    public abstract boolean trackMotionScroll(int delta, int incrementalDelta);

    /** Fling frames run once per display frame. */
    @Override
    public boolean post(Runnable action) {
        // Compared by identity, so only this view's own fling runnable is redirected; true is
        // returned because postOnAnimation reports nothing.
        if (action != fling) {
            return super.post(action);
        }
        postOnAnimation(action);
        return true;
    }

    /** Children draw from their drawing caches while the grid scrolls. */
    public void scrollingCache(boolean on) {
        setChildrenDrawingCacheEnabled(on);
    }

    public int windowAttachCount() {
        return getWindowAttachCount();
    }

    private int pointToPosition(float p) {
        // Walks the children from last to first and returns the adapter position of the first
        // child whose span holds p, with the end excluded. With firstPosition 10 and p inside
        // child 2 the result is 12. A point in padding or in a gap gives -1.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (p >= lead(c) && p < trail(c)) {
                return firstPosition + i;
            }
        }
        return -1;
    }

    private void unpress() {
        removeCallbacks(pendingPress);
        // For motionPosition -1 the index is negative, getChildAt returns null, and nothing is
        // unpressed.
        View c = getChildAt(motionPosition - firstPosition);
        if (c != null) {
            c.setPressed(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            // One tracker per gesture; every event, including the up, is added before any velocity
            // is read.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float p = vertical ? ev.getY() : ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastPos starts at the down point so that drag steps are measured from it.
                downPos = lastPos = p;
                if (touchMode == 4) {
                    // A down during a fling presses no child and leaves touchMode at 4, so the
                    // running fling decides through its check.
                    fling.postDelayedCheck();
                    return true;
                }
                touchMode = 0;
                motionPosition = pointToPosition(p);
                View child = getChildAt(motionPosition - firstPosition);
                // A position of -1, or one without a child, gives null here, and then neither the
                // press nor the long-press timer starts.
                if (child != null) {
                    child.setPressed(true);
                    pendingPress = new TapRunnable(this, 1);
                    // Fires after the system long-press timeout unless a move past the slop, an up
                    // or a cancel removes it first.
                    postDelayed(pendingPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0 || touchMode == 2) {
                    // Modes 0 and 2 are still a press; a move of 5 px against a slop of 8 keeps it
                    // one.
                    if (Math.abs(p - downPos) <= touchSlop) {
                        return true;
                    }
                    // Past the slop the press is cancelled, scroll state becomes 1 and caches go
                    // on. lastPos jumps to p so the slop distance itself is not scrolled.
                    unpress();
                    touchMode = 3;
                    holder.c(1);
                    scrollingCache(true);
                    lastPos = p;
                }
                // The step is truncated to whole pixels, and lastPos advances only by that whole
                // part, so fractions add up rather than being lost. Moving from 100.0 to 102.7
                // scrolls 2 and leaves lastPos at 102.0.
                int d = (int) (p - lastPos);
                if (touchMode >= 3 && d != 0) {
                    lastPos += d;
                    holder.trackMotionScroll(d, d);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchMode >= 3) {
                    // Pixels per second, clamped to maxVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    int v = (int) (vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    // A fling needs at least minVelocity and at least one child. The velocity is
                    // passed negated, so the fling's sign is the opposite of the finger's.
                    if (Math.abs(v) >= minVelocity && getChildCount() > 0) {
                        if (touchMode == 4) {
                            fling.endFling(); // the kept fling's section ends before the new one begins
                        }
                        // Removes a fling step that is already posted before the new fling starts.
                        removeCallbacks(fling);
                        holder.b = "fling";
                        // Same name and cookie 0 as the section that FlingSupport.onFlingEnded
                        // ends.
                        Trace.beginAsyncSection("fling", 0);
                        holder.c(2);
                        fling.fling(-v);
                    } else if (touchMode == 4) {
                        fling.endFling();
                    }
                } else if (touchMode >= 0 && getChildAt(motionPosition - firstPosition) != null) {
                    LongPressRunnable click = new LongPressRunnable(this);
                    click.position = motionPosition;
                    post(click);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                unpress();
                // Only a plain drag returns the scroll state to 0 and turns caches off; a fling
                // keeps state 2 until it ends.
                if (touchMode == 3) {
                    holder.c(0);
                    holder.a();
                }
                if (touchMode != 4) {
                    // A fling keeps touchMode 4 after the up, so the next down sees that it is
                    // running.
                    touchMode = -1;
                }
                velocityTracker.recycle();
                velocityTracker = null;
        }
        return true;
    }

    /** The fling check: keeps the fling while the new drag goes its way, else ends it for the drag. */
    public void checkFling(AbstractFlingRunnable f, Runnable check) {
        // A null tracker means the gesture that started during the fling has ended; the method
        // then returns, and nothing ends the fling or posts the check again.
        VelocityTracker vt = velocityTracker;
        if (vt == null) {
            return;
        }
        vt.computeCurrentVelocity(1000, maxVelocity);
        // Negated as at fling start, so the sign can be compared with the fling's direction.
        float v = -(vertical ? vt.getYVelocity() : vt.getXVelocity());
        // While the new drag is fast and goes the same way, the check comes back in 40 ms.
        // Otherwise the fling ends and touchMode 3 with scroll state 1 makes later moves scroll
        // directly, measured from the down point.
        if (Math.abs(v) >= minVelocity && f.isFlingingTowards(v)) {
            postDelayed(check, 40L);
        } else {
            f.endFling();
            touchMode = 3;
            holder.c(1);
        }
    }

    private static boolean isClickKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With selectedPosition -1, or a selection off screen, child is null and the key goes to
        // the default handling.
        View child = getChildAt(selectedPosition - firstPosition);
        if (!isClickKey(keyCode) || child == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Repeats of a held key do not start the timer again.
        if (event.getRepeatCount() == 0) {
            setPressed(true);
            child.setPressed(true);
            pendingPress = new TapRunnable(this, 0);
            postDelayed(pendingPress, ViewConfiguration.getLongPressTimeout());
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        View child = getChildAt(selectedPosition - firstPosition);
        // The isPressed check lets an up click only after a matching down handled here.
        if (!isClickKey(keyCode) || child == null || !isPressed()) {
            return super.onKeyUp(keyCode, event);
        }
        // Removes the pending runnable so that it cannot fire after the click.
        removeCallbacks(pendingPress);
        setPressed(false);
        child.setPressed(false);
        performItemClick(selectedPosition);
        return true;
    }

    /**
     * Left empty so that the pressed state the grid sets on key down does not spread to every
     * child; only the selected child is pressed by hand.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Returns the info stored by the last performLongPress.
        return contextMenuInfo;
    }

    /** Offers the item's context menu; true when one showed. */
    public static boolean performLongPress(TwoWayAbsListView view, View child, int position, long id) {
        // Stored before showContextMenuForChild because the menu reads it through
        // getContextMenuInfo during that call.
        view.contextMenuInfo = new GridContextMenuInfo(child);
        return view.showContextMenuForChild(view);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        View c = getChildAt(0);
        ss.position = firstPosition;
        // With no children the start padding is saved; for example, an empty grid with 8 px top
        // padding saves position 0 at offset 8.
        ss.viewTop = c == null ? startPad() : lead(c);
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type throws ClassCastException here.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring only records a sync; the layout pass that requestLayout asks for uses the
        // position and offset.
        needSync = true;
        syncPosition = ss.position;
        syncOffset = ss.viewTop;
        requestLayout();
    }

    /**
     * All five helpers do the same: remove a detached child with animate false, so it goes at
     * once.
     */
    public static void removeUnrecycledScrap(TwoWayAbsListView view, View child) {
        view.removeDetachedView(child, false);
    }

    public static void removeClearedScrap(TwoWayAbsListView view, View child) {
        view.removeDetachedView(child, false);
    }

    public static void removeClearedTypedScrap(TwoWayAbsListView view, View child) {
        view.removeDetachedView(child, false);
    }

    public static void removeUnrecycledActive(TwoWayAbsListView view, View child) {
        view.removeDetachedView(child, false);
    }

    public static void removePrunedScrap(TwoWayAbsListView view, View child) {
        view.removeDetachedView(child, false);
    }
}
