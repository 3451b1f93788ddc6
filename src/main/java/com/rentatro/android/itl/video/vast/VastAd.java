/*
 * Holds one parsed VAST ad: its media URL, tracking URLs, size, duration, media files and
 * extensions, plus wrapper and skipped flags. The setters are protected on a final class, so only
 * code in this package fills the fields, while the loaders read isSkipped, isWrapper, getMediaUrl
 * and hasHttpUrl to decide whether to reject the ad, follow a wrapper or accept it. The ad can be
 * written to a Parcel, and its equality and hash code depend on adId alone.
 */
package com.rentatro.android.itl.video.vast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class VastAd implements Parcelable {

    protected final void setSkipUrl( String skipUrl ) {
		this.skipUrl = skipUrl;
	}

	protected final void setCloseUrl( String closeUrl ) {
		this.closeUrl = closeUrl;
	}

	protected final void setImpressionUrl( String impressionUrl ) {
		this.impressionUrl = impressionUrl;
	}

	protected final void setErrorUrl( String errorUrl ) {
		this.errorUrl = errorUrl;
	}
	
	protected final void setClickTracking( String clickTracking ) {
		this.clickTracking = clickTracking;
	}
    
	/**
	 * When this is true, both loaders treat getMediaUrl as the address of the next VAST document
	 * rather than as a media file.
	 */
	public final boolean isWrapper() {
		return wrapper;
	}

	
	protected final void setWrapper( boolean wrapper ) {
		this.wrapper = wrapper;
	}

	public final ArrayList<MediaFile> getMediaFiles() {
		return this.mediaFiles;
	}
	protected final void setMediaFiles( ArrayList<MediaFile> mediaFiles ) {
		this.mediaFiles = mediaFiles;
	}

	public final String getDescription() {
		return this.description;
	}

	protected final void setDescription( String description ) {
		this.description = description;
	}

	public final ArrayList<String> getExtensions() {
		return this.extensions;
	}
	protected final void setExtensions( ArrayList<String> extensions ) {
		this.extensions = extensions;
	}

	protected final void setTitle( String title ) {
		this.title = title;
	}

	public final String getMediaUrl() {
		return this.mediaUrl;
	}

	protected final void setMediaUrl( String mediaUrl ) {
		this.mediaUrl = mediaUrl;
	}

	protected final void setDuration( double duration ) {
		this.duration = duration;
	}
	
	protected final void setHeight( float height ) {
		this.height = height;
	}
	
	protected final void setWidth( float width ) {
		this.width = width;
	}
	
	protected final void setAdId( String adId ) {
		this.adId = adId;
	}
	
	protected final void setClickThrough( String clickThrough ) {
		this.clickThrough = clickThrough;
	}
	
	/**
	 * If this is true, both loaders throw "Not a valid wrapper response." before any wrapper
	 * handling.
	 */
	public final boolean isSkipped() {
		return this.skipped;
	}
	
	public final void markSkipped( boolean skipped ) {
		this.skipped = skipped;
	}

	public final boolean hasHttpUrl() {
		return (this.mediaUrl != null && this.mediaUrl.length() > 0 && this.mediaUrl.startsWith( "http" ));
	}
	
    private VastAdParent parent;

    
    private boolean wrapper = false;
    /**
     * Defaults to -1 and is written to the parcel as an int.
     */
    private int priority = -1;

    private String title;
    private String adId;
    private float width;
    private float height;

    /**
     * Starts as an empty string, so hasHttpUrl is false until a media URL is set.
     */
    private String mediaUrl = "";
    private String clickThrough;
    private String clickTracking;
    private String errorUrl;
    private String impressionUrl;
    private String closeUrl;
    private String skipUrl;
    private String description;

    private double duration = 0;
    private boolean skipped = false;
    
    private ArrayList<String> extensions;
    private ArrayList<MediaFile> mediaFiles;
    

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout, so any reader must read the same
        // types in this exact order. Booleans are stored as the ints 1 or 0.
        dest.writeParcelable(this.parent, flags);
        dest.writeString(adId);
        dest.writeString(title);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeInt(wrapper ? 1 : 0);
        dest.writeString(mediaUrl);
        dest.writeInt(priority);
        dest.writeString(clickThrough);
        dest.writeString(clickTracking);
        dest.writeString(impressionUrl);
        dest.writeString(errorUrl);
        dest.writeString(closeUrl);
        dest.writeString(skipUrl);
        dest.writeString(description);
        dest.writeList(extensions);
        dest.writeTypedList(mediaFiles);
        dest.writeDouble(duration);
        dest.writeInt(skipped ? 1 : 0);
    }

    /**
     * Two ads are equal when their adId values are equal or both null, and every other field is
     * ignored, so ads with the same id count as one in hash-based collections.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VastAd other = (VastAd) obj;
        if (adId == null) {
            if (other.adId != null)
                return false;
        } else if (!adId.equals(other.adId))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((adId == null) ? 0 : adId.hashCode());
        return result;
    }
}
