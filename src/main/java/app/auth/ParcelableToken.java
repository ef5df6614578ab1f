/*
 * Carries a label and a nested Parcelable across a Parcel, reading the fields back in the same
 * order writeToParcel writes them. Reading requires the SDK's application context, whose class
 * loader restores the nested object.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.x41;

public final class ParcelableToken implements Parcelable {
    public static final Parcelable.Creator<ParcelableToken> CREATOR = new android.support.v4.media.a_2(23);
    public final String label;
    public final Parcelable extra;

    public ParcelableToken(Parcel parcel) {
        this.label = parcel.readString();
        x41.a0();
        this.extra = parcel.readParcelable(FacebookSdk.applicationContext.getClassLoader());
    }

    @Override
    public final int describeContents() {
        // Returning 1 matches Parcelable.CONTENTS_FILE_DESCRIPTOR.
        return 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeParcelable(this.extra, i);
    }
}
