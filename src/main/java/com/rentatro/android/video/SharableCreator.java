/*
 * Parcelable creator that rebuilds AndroidVideoSharable instances from a parcel and allocates
 * typed arrays for them.
 */
package com.rentatro.android.video;

import android.os.Parcel;
import android.os.Parcelable;

final class SharableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel b) { return new AndroidVideoSharable(b); }
    @Override
    public final Object[] newArray(int size) { return new AndroidVideoSharable[size]; }
}
