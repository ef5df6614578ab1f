/*
 * Layout parameters for grid children that add a forceAdd flag and a viewType, which starts at 0
 * and which RecycleBin reads to choose a scrap list.
 */
package gridview;

import android.view.ViewGroup;

public final class GridLayoutParams extends ViewGroup.LayoutParams {
    public boolean forceAdd;
    public int viewType;

    public GridLayoutParams(int width, int height) {
        super(width, height);
        this.viewType = 0;
    }
}
