// Stand-in for an outside window-bound runnable base: a() is true while the view keeps the
// window it had when this was made (its window attach count is unchanged).
package com.google.android.gms.internal.ads;

import gridview.TwoWayAbsListView;

public class k31 {
    private final TwoWayAbsListView view;
    private final int attachCount;

    public k31(TwoWayAbsListView view) {
        this.view = view;
        this.attachCount = view.windowAttachCount();
    }

    public final boolean a() {
        return view.windowAttachCount() == attachCount;
    }
}
