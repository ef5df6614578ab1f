// Stand-in for the support library's shared Parcelable.Creator: kind 23 makes a ParcelableToken.
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.ParcelableToken;

public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return kind == 23 ? new ParcelableToken(in) : null;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableToken[size];
    }
}
