package com.rentatro.android.itl.video.vast;

import com.rentatro.android.itl.video.model.VideoModel;

import java.util.HashMap;
import java.util.List;

/**
 * A loaded VAST response: the resolved ads by kind ("videoAds"); plays the first video ad.
 */
public class VastResponse implements VideoModel {

	private HashMap<String, List<VastAd>> ads;

	public VastResponse(HashMap<String, List<VastAd>> ads) {
		this.ads = ads;
	}

	public final List<VastAd> getVideoAds() {
		return ads.get("videoAds");
	}

	@Override
	public String getVideoUrl() {
		List<VastAd> videoAds = getVideoAds();
		return videoAds == null || videoAds.isEmpty() ? null : videoAds.get(0).getMediaUrl();
	}
}
