/*
 * Lets the fling runnable drive the grid. It forwards motion scrolls to the list view and maps the
 * base class's state and cache hooks onto the list view.
 */
package gridview;

/** The grid as its fling sees it: scroll state, scrolling cache and motion scroll. */
public final class TwoWayAbsListHolder extends com.google.android.gms.internal.ads.i_2 {
    public final TwoWayAbsListView listView;

    public TwoWayAbsListHolder(TwoWayAbsListView listView) {
        this.listView = listView;
        this.d = listView;
    }

    public boolean trackMotionScroll(int delta, int incrementalDelta) {
        return listView.trackMotionScroll(delta, incrementalDelta);
    }

    @Override
    public void c(int state) {
        // The touch code passes 1 when a drag starts, 2 when a fling starts and 0 when a drag
        // ends.
        listView.scrollState = state;
    }

    @Override
    public void a() {
        // Turns the children's drawing caches off again, as at the end of a drag.
        listView.scrollingCache(false);
    }
}
