/*
 * Holds the settings and results of one ad placement: view size and container views, app id,
 * country code, ad type, mode flags, location data, the list of parsed configs and the script
 * strings loaded for them. Config sources and refresh tasks read the app id, country code, ad type
 * and express flag from it, append parsed configs to adsMogoConfigDataList, and store loaded
 * scripts through setMogo_js. Two static Hashtable caches are shared by every instance;
 * OfflineConfigSource keys configCache by app id, ad type and country code joined without
 * separators. Apart from setAppid normalising its input, each accessor reads or writes its field
 * directly.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import android.location.Location;
import android.view.ViewGroup;

import com.rentatro.android.model.AndroidConfigDataList;
import com.rentatro.android.util.AndroidType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 管理SDK所有获取到的数据
 *
 */
public class AndroidConfigCenter {

	private int width;
	private int height;
	private String cityName;
	/**
	 * OfflineConfigSource compares this case-insensitively with cn to choose the cn or en section
	 * of the offline file. It is also part of the configCache key.
	 */
	private String countryCode;
	private ViewGroup view;
	private ViewGroup customView;
	/**
	 * Chooses which chain ConfigRefreshTask builds: true uses the Fast sources and false the
	 * Normal ones.
	 */
	private boolean expressMode;
	/**
	 * Several branches elsewhere test this value. 32 takes the splash path, with no network check
	 * and a one-second delayed result check. 128 selects the fullscreen offline section. 2, 128
	 * and 16 trigger script loading.
	 */
	private int adType;
	private int pngSize;
	private String latitudeAndlongitude;
	private AndroidType androidType;
	private int adSize;
	private boolean manualRefresh;
	/**
	 * Stored lowercased and trimmed. It names the offline asset file and starts the configCache
	 * key.
	 */
	private String appid; 
	private boolean rotate_DEFINED_AD;
	private boolean sendDataed;
	private Location mogoLocation;
	// config缓存
	public static Hashtable<String, AndroidConfigData> configCache = new Hashtable<String, AndroidConfigData>();	
	// splashConfig缓存
	public static Hashtable<String, AndroidConfigData> splashConfigCache = new Hashtable<String, AndroidConfigData>();
	/**
	 * Defaults to true, unlike the other boolean fields, which start false.
	 */
	private boolean showMask = true;
	private boolean jsCount = false;


	/**
	 * Starts as an empty list. ConfigRefreshTask replaces it with downloaded script bodies, or
	 * with a new empty list when any script fails to load.
	 */
	private List<String> mogo_js = new ArrayList<String>();
	private int adps=1;

	/**
	 * 列表容器
	 */
	public AndroidConfigDataList adsMogoConfigDataList = new AndroidConfigDataList();

	/**
	 * SDK需要生产的View的宽度
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * SDK需要生产的View的宽度
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * SDK需要生产的View的高度
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * SDK需要生产的View的高度
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public ViewGroup getView() {
		return view;
	}

	public void setView(ViewGroup view) {
		this.view = view;
	}

	public boolean isExpressMode() {
		return expressMode;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;	
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getPngSize() {
		return pngSize;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}

	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	public AndroidType getAndroidType() {
		return androidType;
	}

	public void setAndroidType(AndroidType androidType) {
		this.androidType = androidType;
	}

	public int getAdSize() {
		return adSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public boolean isManualRefresh() {
		return manualRefresh;
	}

	public void setManualRefresh(boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}

	public ViewGroup getCustomView() {
		return customView;
	}

	public void setCustomView(ViewGroup customView) {
		this.customView = customView;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		// Null stays null; otherwise the id is lowercased and trimmed, so " AbC1 " is stored as
		// "abc1". This matters because the stored form is used as the asset file name and the
		// cache key.
		this.appid = appid!=null ? appid.toLowerCase().trim() : appid;
	}

	public boolean isRotate_DEFINED_AD() {
		return rotate_DEFINED_AD;
	}

	public void setRotate_DEFINED_AD(boolean rotate_DEFINED_AD) {
		this.rotate_DEFINED_AD = rotate_DEFINED_AD;
	}

	public boolean isSendDataed() {
		return sendDataed;
	}

	public void setSendDataed(boolean sendDataed) {
		this.sendDataed = sendDataed;
	}

	public Location getMogoLocation() {
		return mogoLocation;
	}

	public void setMogoLocation(Location mogoLocation) {
		this.mogoLocation = mogoLocation;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller affect this config center.
	 */
	public List<String> getMogo_js() {
		return mogo_js;
	}

	public void setMogo_js(List<String> mogo_js) {
		this.mogo_js = mogo_js;
	}

	public boolean isShowMask() {
		return showMask;
	}

	public void setShowMask(boolean isShowMask) {
		this.showMask = isShowMask;
	}

	public boolean getIsJsCount() {
		return jsCount;
	}

	public void setIsJsCount(boolean isJsCount) {
		this.jsCount = isJsCount;
	}

	public int getAdps() {
		return adps;
	}

	public void setAdps(int adps) {
		this.adps = adps;
	}

}
