/*
 * Runnable that performs an item click at the stored position, unless the grid's data has changed.
 */
package gridview;

import android.view.View;
import android.widget.Adapter;

import com.google.android.gms.internal.ads.k31;

public final class LongPressRunnable extends k31 implements Runnable {
    public final TwoWayAbsListView grid;
    public View pressedView;
    public int position;

    public LongPressRunnable(TwoWayAbsListView twoWayAbsListView) {
        super(twoWayAbsListView);
        this.grid = twoWayAbsListView;
    }

    @Override
    public final void run() {
        TwoWayAbsListView twoWayAbsListView = this.grid;
        if (twoWayAbsListView.dataChanged) {
            return;
        }
        Adapter adapter = twoWayAbsListView.adapter;
        int position = this.position;
        // The position must be set and below the adapter's current count, the grid must have
        // items, and a() must return true before performItemClick runs.
        if (adapter != null && twoWayAbsListView.itemCount > 0 && position != -1 && position < adapter.getCount() && a()) {
            adapter.getItemId(position);
            twoWayAbsListView.performItemClick(position);
        }
    }
}
