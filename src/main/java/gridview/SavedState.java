/*
 * Parcelable list state made of a selected ID, a first ID, a top offset, a position and a height,
 * written after the superclass state. Both sides use the same field order, so adding a field means
 * changing both writeToParcel and the Parcel constructor.
 */
package gridview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new creator.StateCreator(9);
    public long selectedId;
    public long firstId;
    public int viewTop;
    public int position;
    public int height;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads two longs and then three ints in exactly the order writeToParcel writes them; reading
     * them out of order would mix up the values.
     */
    public SavedState(Parcel parcel) {
        super(parcel);
        this.selectedId = parcel.readLong();
        this.firstId = parcel.readLong();
        this.viewTop = parcel.readInt();
        this.position = parcel.readInt();
        this.height = parcel.readInt();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TwoWayAbsListView.SavedState{");
        // The identity hash in hex tells instances apart in log output.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" selectedId=");
        sb.append(this.selectedId);
        sb.append(" firstId=");
        sb.append(this.firstId);
        sb.append(" viewTop=");
        sb.append(this.viewTop);
        sb.append(" position=");
        sb.append(this.position);
        sb.append(" height=");
        sb.append(this.height);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.selectedId);
        parcel.writeLong(this.firstId);
        parcel.writeInt(this.viewTop);
        parcel.writeInt(this.position);
        parcel.writeInt(this.height);
    }
}
