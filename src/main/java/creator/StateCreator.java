/*
 * Parcelable creator that rebuilds the grid's SavedState by handing the whole parcel to its
 * constructor, and makes arrays for bulk reads.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import gridview.SavedState;

/** Makes the grid's saved state from a parcel. */
public final class StateCreator implements Parcelable.Creator<SavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
    }

    @Override
    public SavedState[] newArray(int size) {
        // The array starts with every element null, for the caller to fill.
        return new SavedState[size];
    }
}
