/*
 * Holds a grid's child views for reuse. fillActiveViews copies the current children into
 * activeViews, and scrapActiveViews moves them into scrap lists by view type and trims those
 * lists. addScrapView scraps a single view, and clearScrapViews empties every list. With a
 * viewTypeCount of 1, one ArrayList in scrapViews is used; otherwise an array of ArrayLists in
 * scrapViewsByType is indexed by view type.
 */
package gridview;

import android.view.View;

import com.jess.ui.TwoWayGridView;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecycleBin {
    /**
     * Holds an ArrayList of views, used when viewTypeCount is 1.
     */
    public Serializable scrapViews;
    /**
     * Holds an array of ArrayLists indexed by view type.
     */
    public Serializable scrapViewsByType;
    public Object grid;
    public Object adapter;
    /**
     * First adapter position covered by activeViews, set by fillActiveViews.
     */
    public int lastPosition;
    public Object[] activeViews = new View[0];
    public int viewTypeCount;

    public RecycleBin(TwoWayGridView twoWayGridView) {
        this.grid = twoWayGridView;
    }

    /**
     * Views without GridLayoutParams are ignored. A view type of 0 or more must be a valid index
     * into scrapViewsByType when there are several types.
     */
    public final void addScrapView(View view) {
        GridLayoutParams gridLayoutParams = (GridLayoutParams) view.getLayoutParams();
        if (gridLayoutParams == null) {
            return;
        }
        int viewType = gridLayoutParams.viewType;
        // Negative view types are not recycled; views of type -2 stay attached.
        if (viewType < 0) {
            if (viewType != -2) {
                TwoWayAbsListView.removeUnrecycledScrap((TwoWayAbsListView) this.grid, view);
                return;
            }
            return;
        }
        if (this.viewTypeCount == 1) {
            view.onStartTemporaryDetach();
            ((ArrayList) this.scrapViews).add(view);
        } else {
            view.onStartTemporaryDetach();
            ((ArrayList[]) this.scrapViewsByType)[viewType].add(view);
        }
        androidx.activity.e_2.w(this.adapter);
    }

    public final void clearScrapViews() {
        int typeCount = this.viewTypeCount;
        if (typeCount == 1) {
            ArrayList arrayList = (ArrayList) this.scrapViews;
            int size = arrayList.size();
            // Each pass removes the current last element, so the list empties without shifting;
            // because i counts removals, size - 1 - i is always the last index.
            for (int i = 0; i < size; i++) {
                TwoWayAbsListView.removeClearedScrap((TwoWayAbsListView) this.grid, (View) arrayList.remove(size - 1 - i));
            }
            return;
        }
        for (int type = 0; type < typeCount; type++) {
            ArrayList arrayList2 = ((ArrayList[]) this.scrapViewsByType)[type];
            int size2 = arrayList2.size();
            for (int i = 0; i < size2; i++) {
                TwoWayAbsListView.removeClearedTypedScrap((TwoWayAbsListView) this.grid, (View) arrayList2.remove(size2 - 1 - i));
            }
        }
    }

    /**
     * The array is replaced only when it is too small. Slot i receives child i, except children
     * with no params or view type -2, whose slots are left as they were.
     */
    public final void fillActiveViews(int childCount, int firstActivePosition) {
        if (((View[]) this.activeViews).length < childCount) {
            this.activeViews = new View[childCount];
        }
        this.lastPosition = firstActivePosition;
        View[] viewArr = (View[]) this.activeViews;
        for (int i = 0; i < childCount; i++) {
            View childAt = ((TwoWayAbsListView) this.grid).getChildAt(i);
            GridLayoutParams gridLayoutParams = (GridLayoutParams) childAt.getLayoutParams();
            if (gridLayoutParams != null && gridLayoutParams.viewType != -2) {
                viewArr[i] = childAt;
            }
        }
    }

    /**
     * Walks activeViews from the end and sets each slot to null, so each view is scrapped once.
     * Types below 0 are not scrapped, and all of them except -2 go to the grid for removal.
     */
    public final void scrapActiveViews() {
        View[] viewArr = (View[]) this.activeViews;
        androidx.activity.e_2.w(this.adapter);
        boolean multipleScraps = this.viewTypeCount > 1;
        ArrayList arrayList = (ArrayList) this.scrapViews;
        for (int i = viewArr.length - 1; i >= 0; i--) {
            View view = viewArr[i];
            if (view != null) {
                int viewType = ((GridLayoutParams) view.getLayoutParams()).viewType;
                viewArr[i] = null;
                if (viewType < 0) {
                    if (viewType != -2) {
                        TwoWayAbsListView.removeUnrecycledActive((TwoWayAbsListView) this.grid, view);
                    }
                } else {
                    if (multipleScraps) {
                        // With several types the target list is chosen per view; with one type
                        // every view goes to scrapViews.
                        arrayList = ((ArrayList[]) this.scrapViewsByType)[viewType];
                    }
                    view.onStartTemporaryDetach();
                    arrayList.add(view);
                }
            }
        }
        // Keep no more scrap views of each type than there are active slots.
        int length2 = ((View[]) this.activeViews).length;
        int typeCount = this.viewTypeCount;
        ArrayList[] arrayListArr = (ArrayList[]) this.scrapViewsByType;
        for (int type = 0; type < typeCount; type++) {
            ArrayList arrayList2 = arrayListArr[type];
            int size = arrayList2.size();
            // For example, 6 active slots and 9 scrap views of one type give 3 extras, so the last
            // three are removed; a negative count removes none.
            int extras = size - length2;
            int last = size - 1;
            int removed = 0;
            while (removed < extras) {
                TwoWayAbsListView.removePrunedScrap((TwoWayAbsListView) this.grid, (View) arrayList2.remove(last));
                removed++;
                last--;
            }
        }
    }
}
