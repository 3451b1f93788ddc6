/*
 * Holds the configuration fetched from the config server: extra settings, the ration list, a
 * browser list, and country, city and location strings. A new instance starts with an empty Extra,
 * an empty ration list and an empty country code, while browserList, cityName and
 * latitudeAndlongitude stay null until set.
 */
package com.rentatro.android.natives.config;

import com.rentatro.android.natives.model.Extra;
import com.rentatro.android.natives.model.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AndroidNativeConfigData
 * @Description: 通过配置服务器获取的数据。
 */

public class AndroidNativeConfigData {

	private Extra extra = null;
	private ArrayList<Ration> rationList = null;
	private List<String> browserList = null;
	private String countryCode = "";

	public AndroidNativeConfigData() {
		extra = new Extra();
		rationList = new ArrayList<Ration>();
	}

	/**
	 * @return the browserList
	 */
	public List<String> getBrowserList() {
		return browserList;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @Title: getExtra
	 * @return Extra
	 */
	public Extra getExtra() {
		return extra;
	}

	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public ArrayList<Ration> getRationList() {
		return rationList;
	}

	private String cityName;
	private String latitudeAndlongitude;

	/**
	 * @param browserList
	 *            the browserList to set
	 */
	public void setBrowserList(List<String> browserList) {
		this.browserList = browserList;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	/**
	 * The given list is stored by reference, so later changes to it are seen through
	 * getRationList.
	 */
	public void setRationList(ArrayList<Ration> rationList) {
		this.rationList = rationList;
	}

}
