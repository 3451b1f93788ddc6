package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wrapper a VastAd was reached through. Nothing sets it yet, so it stays null in each VastAd.
 */
public final class VastAdParent implements Parcelable {

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}
}
