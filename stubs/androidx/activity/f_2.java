// Stand-in for the activity library's numbered runnable: kinds 26 and 28 (horizontal and
// vertical) run the grid's fling check for their fling.
package androidx.activity;

import gridview.FlingRunnable;
import gridview.TwoWayAbsListHolder;

public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        FlingRunnable fling = (FlingRunnable) target;
        ((TwoWayAbsListHolder) fling.holder).listView.checkFling(fling, this);
    }
}
