/*
 * Context menu info that only carries the View passed to the constructor.
 */
package gridview;

import android.view.ContextMenu;
import android.view.View;

public final class GridContextMenuInfo implements ContextMenu.ContextMenuInfo {
    public final View view;

    public GridContextMenuInfo(View view) {
        this.view = view;
    }
}
