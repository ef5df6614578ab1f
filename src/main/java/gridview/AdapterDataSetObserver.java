/*
 * Keeps a TwoWayAdapterView in step with its adapter. Each change or invalidation marks the data
 * as changed, moves the item count into oldItemCount, refreshes selection and focus, and requests
 * a layout. When the adapter has stable IDs, the state captured on invalidation is held in
 * savedState. It is replayed on the first change that brings items back to an empty list.
 */
package gridview;

import android.database.DataSetObserver;
import android.os.Parcelable;

public final class AdapterDataSetObserver extends DataSetObserver {
    public final TwoWayAdapterView adapterView;
    public Parcelable savedState = null;

    public AdapterDataSetObserver(TwoWayAdapterView twoWayAdapterView) {
        this.adapterView = twoWayAdapterView;
    }

    @Override
    public final void onChanged() {
        TwoWayAdapterView twoWayAdapterView = this.adapterView;
        twoWayAdapterView.dataChanged = true;
        twoWayAdapterView.oldItemCount = twoWayAdapterView.itemCount;
        twoWayAdapterView.itemCount = twoWayAdapterView.getAdapter().getCount();
        // Restoring happens only on the step from zero items to some, so a list refilled after
        // invalidation returns to its earlier state; in every other case the current position is
        // recorded for sync. Clearing savedState afterwards means it is applied at most once.
        if (twoWayAdapterView.getAdapter().hasStableIds() && this.savedState != null && twoWayAdapterView.oldItemCount == 0 && twoWayAdapterView.itemCount > 0) {
            TwoWayAdapterView.restoreSavedState(twoWayAdapterView, this.savedState);
            this.savedState = null;
        } else {
            twoWayAdapterView.rememberSyncState();
        }
        twoWayAdapterView.checkFocus();
        twoWayAdapterView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        TwoWayAdapterView twoWayAdapterView = this.adapterView;
        twoWayAdapterView.dataChanged = true;
        if (twoWayAdapterView.getAdapter().hasStableIds()) {
            this.savedState = TwoWayAdapterView.createSavedState(twoWayAdapterView);
        }
        twoWayAdapterView.oldItemCount = twoWayAdapterView.itemCount;
        twoWayAdapterView.itemCount = 0;
        twoWayAdapterView.selectedPosition = -1;
        twoWayAdapterView.selectedRowId = Long.MIN_VALUE;
        twoWayAdapterView.nextSelectedPosition = -1;
        twoWayAdapterView.nextSelectedRowId = Long.MIN_VALUE;
        twoWayAdapterView.needSync = false;
        twoWayAdapterView.checkSelectionChanged();
        twoWayAdapterView.checkFocus();
        twoWayAdapterView.requestLayout();
    }
}
