/*
 * Base of the grid: it holds the adapter, the selection and the sync state, and maps the chosen
 * axis onto child edges and padding. lead, trail, startPad and endPad let the same code serve
 * either axis. rememberSyncState and a restored state leave needSync, syncPosition and syncOffset
 * for the next layout, and performItemClick updates the selection before the listener hears of it.
 */
package gridview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** Adapter-backed view group laid out along one axis: items, selection, sync and item clicks. */
public abstract class TwoWayAdapterView extends ViewGroup {
    public ListAdapter adapter;
    /**
     * -1 and Long.MIN_VALUE mean no selection.
     */
    public int itemCount, oldItemCount, firstPosition, selectedPosition = -1, nextSelectedPosition = -1;
    public long selectedRowId = Long.MIN_VALUE, nextSelectedRowId = Long.MIN_VALUE;
    public boolean needSync, dataChanged;
    public int syncPosition, syncOffset;
    /**
     * Set once in the constructor from the current configuration; it is true in landscape.
     */
    public final boolean vertical;
    public OnItemClickListener onItemClickListener;

    /** Called when an item is tapped. */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView parent, View view, int position, long id);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getResources works here because the superclass constructor has already run.
        vertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public abstract void setAdapter(ListAdapter adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Leading edge of a child along the scroll axis. */
    public final int lead(View child) {
        return vertical ? child.getTop() : child.getLeft();
    }

    public final int trail(View child) {
        return vertical ? child.getBottom() : child.getRight();
    }

    /** Inner start and end of the scroll axis. */
    public final int startPad() {
        return vertical ? getPaddingTop() : getPaddingLeft();
    }

    public final int endPad() {
        // An absolute coordinate; a height of 800 with 16 bottom padding gives 784.
        return vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    /** Selects the item and tells the item-click listener. */
    public void performItemClick(int position) {
        selectedPosition = position;
        // The adapter must be set, or getItemId throws a NullPointerException.
        selectedRowId = adapter.getItemId(position);
        checkSelectionChanged();
        if (onItemClickListener != null) {
            // The view is null when the position has no child on screen.
            onItemClickListener.onItemClick(this, getChildAt(position - firstPosition), position, selectedRowId);
        }
    }

    /** Keeps the first visible position and its offset for the next layout. */
    public void rememberSyncState() {
        // With no children nothing is recorded and any earlier sync stays in place.
        if (getChildCount() > 0) {
            needSync = true;
            syncPosition = firstPosition;
            syncOffset = lead(getChildAt(0));
        }
    }

    /** Focusable only while there are items. */
    public void checkFocus() {
        setFocusable(adapter != null && adapter.getCount() > 0);
    }

    /** Marks the selected item's view as selected. */
    public void checkSelectionChanged() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Every visible child is set, so the one selected before is cleared as well.
            getChildAt(i).setSelected(firstPosition + i == selectedPosition);
        }
    }

    /**
     * Static entry points to the view's own save and restore.
     */
    public static Parcelable createSavedState(TwoWayAdapterView view) {
        return view.onSaveInstanceState();
    }

    public static void restoreSavedState(TwoWayAdapterView view, Parcelable state) {
        view.onRestoreInstanceState(state);
    }
}
