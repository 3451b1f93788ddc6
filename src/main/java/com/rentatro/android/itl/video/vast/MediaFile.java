package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One &lt;MediaFile&gt; of a linear creative.
 */
public final class MediaFile implements Parcelable {

	private String url;
	private String type;
	private float width;
	private float height;

	MediaFile(String url, String type, float width, float height) {
		this.url = url;
		this.type = type;
		this.width = width;
		this.height = height;
	}

	public final String getUrl() {
		return url;
	}

	public final String getType() {
		return type;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(type);
		dest.writeFloat(width);
		dest.writeFloat(height);
	}
}
