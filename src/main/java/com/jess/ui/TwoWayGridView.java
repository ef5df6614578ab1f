/*
 * Keeps its state in TwoWayAbsListView: firstPosition, itemCount, the sync fields and a
 * RecycleBin. onLayout reattaches its current children and fills items from firstPosition until
 * edge passes endPad(). trackMotionScroll shifts the items, adds new ones at the edge coming into
 * view and scraps those that leave. addItem is the only place views are obtained, measured and
 * placed on one side of an edge.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;

import gridview.AdapterDataSetObserver;
import gridview.GridLayoutParams;
import gridview.RecycleBin;
import gridview.TwoWayAbsListView;

/**
 * One line of adapter items: a row scrolling sideways in portrait, a column scrolling up and down
 * in landscape. Items are measured at their own size.
 */
public class TwoWayGridView extends TwoWayAbsListView {
    private final AdapterDataSetObserver observer = new AdapterDataSetObserver(this);

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecycleBin(this);
        setViewTypeCount(1);
    }

    private void setViewTypeCount(int count) {
        // Creates one scrap list per view type, and scrapViews points at the list for type 0.
        ArrayList[] lists = new ArrayList[count];
        for (int i = 0; i < count; i++) {
            lists[i] = new ArrayList<View>();
        }
        recycler.viewTypeCount = count;
        recycler.scrapViewsByType = lists;
        recycler.scrapViews = lists[0];
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // The old adapter's views and scrap are dropped, so none of them is handed to the new
        // adapter.
        removeAllViewsInLayout();
        recycler.clearScrapViews();
        this.adapter = adapter;
        recycler.adapter = adapter;
        setViewTypeCount(adapter.getViewTypeCount());
        oldItemCount = itemCount;
        itemCount = adapter.getCount();
        firstPosition = 0;
        selectedPosition = -1;
        adapter.registerDataSetObserver(observer);
        checkFocus();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        int n = getChildCount();
        // Filling restarts at the sync offset if one is pending, otherwise at the first child's
        // current lead, or at startPad() when there are no children.
        int edge = needSync ? syncOffset : n > 0 ? lead(getChildAt(0)) : startPad();
        // This runs before firstPosition takes syncPosition, because addItem looks a position up
        // in activeViews by its offset from recycler.lastPosition.
        recycler.fillActiveViews(n, firstPosition);
        if (needSync) {
            firstPosition = syncPosition;
            needSync = false;
        }
        // Keeps firstPosition a valid index. With no items it becomes 0, and the fill loop then
        // does not run.
        firstPosition = Math.max(0, Math.min(firstPosition, itemCount - 1));
        detachAllViewsFromParent();
        if (dataChanged) {
            recycler.scrapActiveViews();
        }
        for (int pos = firstPosition; pos < itemCount && edge < endPad(); pos++) {
            // Each item starts at the previous item's trail.
            edge = trail(addItem(pos, edge, true));
        }
        recycler.scrapActiveViews();
        dataChanged = false;
        if (edge < endPad() && firstPosition > 0) {
            // If a gap remains at the end while earlier items exist, a positive scroll of the
            // gap's size closes it and pulls earlier items in at the start.
            trackMotionScroll(endPad() - edge, 0);
        }
    }

    /** Adds the item's view at the edge: a view laid out before if still active, else one bound from scrap. */
    private View addItem(int position, int edge, boolean atEnd) {
        View[] active = (View[]) recycler.activeViews;
        // An index of -1 appends the child at the end, and 0 inserts it first.
        int k = position - recycler.lastPosition, index = atEnd ? -1 : 0;
        View c = k >= 0 && k < active.length ? active[k] : null;
        if (c != null) {
            active[k] = null;
            attachViewToParent(c, index, c.getLayoutParams());
        } else {
            int type = adapter.getItemViewType(position);
            ArrayList<View> scrap = type < 0 ? null : ((ArrayList<View>[]) recycler.scrapViewsByType)[type];
            View old = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
            c = adapter.getView(position, old, this);
            GridLayoutParams lp = new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.viewType = type;
            // When getView hands the scrap view back, that view is reattached. Otherwise the
            // unused scrap view returns to its list and the new view is added.
            if (c == old) {
                attachViewToParent(c, index, lp);
                c.onFinishTemporaryDetach();
            } else {
                if (old != null) {
                    scrap.add(old);
                }
                addViewInLayout(c, index, lp, true);
            }
        }
        c.setSelected(position == selectedPosition);
        // Across the scroll direction an item may take at most the inner size; along it, as much
        // as it wants.
        int cross = MeasureSpec.makeMeasureSpec(vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        c.measure(vertical ? cross : free, vertical ? free : cross);
        // At the end, an item starts at edge; at the start, it ends at edge. An edge of 100 and a
        // width of 40 place it from 60 to 100.
        int w = c.getMeasuredWidth(), h = c.getMeasuredHeight(), a = atEnd ? edge : edge - (vertical ? h : w);
        if (vertical) {
            c.layout(getPaddingLeft(), a, getPaddingLeft() + w, a + h);
        } else {
            c.layout(a, getPaddingTop(), a + w, getPaddingTop() + h);
        }
        return c;
    }

    @Override
    public boolean trackMotionScroll(int delta, int incrementalDelta) {
        int s = startPad(), e = endPad(), wanted = delta;
        if (getChildCount() == 0) {
            return true;
        }
        // Items first come in beyond the leading edge, then an end of the data limits the move.
        if (delta > 0) {
            // Earlier items are added before the first child for as long as its lead would still
            // lie past s after the move.
            for (View c = getChildAt(0); firstPosition > 0 && lead(c) > s - delta; ) {
                c = addItem(--firstPosition, lead(c), false);
            }
            if (firstPosition == 0) {
                // At item 0 the move stops when that item's lead reaches s: with s of 10, a lead
                // of 4 and a delta of 20, the delta becomes 6.
                delta = Math.min(delta, s - lead(getChildAt(0)));
            }
        } else {
            for (View c = getChildAt(getChildCount() - 1); firstPosition + getChildCount() < itemCount && trail(c) < e - delta; ) {
                c = addItem(firstPosition + getChildCount(), trail(c), true);
            }
            if (firstPosition + getChildCount() == itemCount) {
                // Likewise the last item's trail stops at e: with e of 500, a trail of 520 and a
                // delta of -50, the delta becomes -20. A trail already at or before e gives 0.
                delta = Math.max(delta, Math.min(0, e - trail(getChildAt(getChildCount() - 1))));
            }
        }
        if (delta == 0) {
            // Returns true when a move was asked for but none was possible.
            return wanted != 0;
        }
        int n = getChildCount(), count = 0;
        for (int i = 0; i < n; i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(delta);
            } else {
                getChildAt(i).offsetLeftAndRight(delta);
            }
        }
        // Items that left the view go to the recycle bin.
        if (delta < 0) {
            // Children wholly past the start are scrapped, starting from the first, but one child
            // always stays. firstPosition then advances by their count.
            while (count < n - 1 && trail(getChildAt(count)) <= s) {
                recycler.addScrapView(getChildAt(count++));
            }
            detachViewsFromParent(0, count);
            firstPosition += count;
        } else {
            while (count < n - 1 && lead(getChildAt(n - 1 - count)) >= e) {
                recycler.addScrapView(getChildAt(n - 1 - count++));
            }
            detachViewsFromParent(n - count, count);
        }
        invalidate();
        // Returns true when an end of the data cut the move short.
        return delta != wanted;
    }
}
