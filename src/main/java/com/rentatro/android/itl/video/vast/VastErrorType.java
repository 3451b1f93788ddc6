package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stage at which a VAST load failed.
 */
public enum VastErrorType implements Parcelable {

	LOAD;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
