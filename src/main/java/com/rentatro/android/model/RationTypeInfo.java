package com.rentatro.android.model;

/**
 * Adapter classes of one network type, per format, as AndroidUtilTool.getPlatformInfo fills them
 * and AdsHelper.createAdapter reads them. A *Type is 0 SDK, 1 API, 2 SDK then API, 3 custom event;
 * a *Flag of 0 means the adapter cannot preload. Class names default to "" (no class).
 */
public class RationTypeInfo {

	public int bannerType = 0;
	public String bannerSdkAdapter = "";
	public String bannerApiAdapter = "";
	/** Used for s2s rations (type 1000-1499) when the network's own class is absent. */
	public String bannerS2sAdapter = "com.rentatro.android.adp.s2s.AndroidS2sAdapter";

	public int splashType = 0;
	public String splashSdkAdapter = "";
	public String splashApiAdapter = "";

	public int videoType = 0;
	public String videoSdkAdapter = "";
	public String videoApiAdapter = "";
	public int videoFlag = 0;

	public int interstitialType = 0;
	public String interstitialSdkAdapter = "";
	public String interstitialApiAdapter = "";
	public String interstitialS2sAdapter = "com.rentatro.android.adp.s2s.AndroidItlAdapter";
	public int interstitialFlag = 0;
}
