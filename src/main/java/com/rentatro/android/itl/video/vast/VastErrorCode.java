package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cause of a VAST load failure.
 */
public enum VastErrorCode implements Parcelable {

	UNEXPECTED_LOADING_ERROR,
	VAST_LOAD_TIMEOUT,
	UNKNOWN_ERROR;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
