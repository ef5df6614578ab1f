/*
 * Runnable for delayed press handling on a TwoWayAbsListView. Mode 0 acts on the selected child
 * while the grid is pressed, and any other mode acts on the child at motionPosition. Both call
 * performLongPress only when the data is unchanged and a() returns true, and they clear the
 * pressed state when it returns true.
 */
package gridview;

import android.view.View;

import com.google.android.gms.internal.ads.k31;

public final class TapRunnable extends k31 implements Runnable {
    public final TwoWayAbsListView grid;
    public int mode;

    public TapRunnable(TwoWayAbsListView twoWayAbsListView, int mode, int extra) {
        // Any mode other than 1 is stored as 0.
        this(twoWayAbsListView, mode == 1 ? 1 : 0);
    }

    @Override
    public final void run() {
        int selected;
        switch (this.mode) {
            case 0:
                TwoWayAbsListView twoWayAbsListView = this.grid;
                if (twoWayAbsListView.isPressed() && (selected = twoWayAbsListView.selectedPosition) >= 0) {
                    // The child index is the adapter position minus firstPosition; for example,
                    // selection 12 with first visible position 10 gives child 2.
                    View childAt = twoWayAbsListView.getChildAt(selected - twoWayAbsListView.firstPosition);
                    if (!twoWayAbsListView.dataChanged) {
                        if (a() ? TwoWayAbsListView.performLongPress(twoWayAbsListView, childAt, twoWayAbsListView.selectedPosition, twoWayAbsListView.selectedRowId) : false) {
                            twoWayAbsListView.setPressed(false);
                            childAt.setPressed(false);
                            break;
                        }
                    } else {
                        // After a data change no long press is tried; only the pressed state is
                        // cleared, and the child's state only if the child exists.
                        twoWayAbsListView.setPressed(false);
                        if (childAt != null) {
                            childAt.setPressed(false);
                            break;
                        }
                    }
                }
                break;
            default:
                TwoWayAbsListView twoWayAbsListView2 = this.grid;
                // Same index arithmetic as above using motionPosition; a position outside the
                // visible children returns null and nothing happens.
                View childAt2 = twoWayAbsListView2.getChildAt(twoWayAbsListView2.motionPosition - twoWayAbsListView2.firstPosition);
                if (childAt2 != null) {
                    int position = twoWayAbsListView2.motionPosition;
                    long itemId = twoWayAbsListView2.adapter.getItemId(position);
                    if (a() && !twoWayAbsListView2.dataChanged ? TwoWayAbsListView.performLongPress(twoWayAbsListView2, childAt2, position, itemId) : false) {
                        twoWayAbsListView2.touchMode = -1;
                        twoWayAbsListView2.setPressed(false);
                        childAt2.setPressed(false);
                        return;
                    }
                    // When the long press does not run or returns false, touchMode becomes 2; when
                    // it returns true, touchMode becomes -1 and both pressed states are cleared.
                    twoWayAbsListView2.touchMode = 2;
                    return;
                }
                return;
        }
    }

    public TapRunnable(TwoWayAbsListView twoWayAbsListView, int mode) {
        super(twoWayAbsListView);
        this.mode = mode;
        this.grid = twoWayAbsListView;
    }
}
