/*
 * Mutable holder for one ad network's request and display data. Callers fill it, and CountReporter
 * reads it to build tracking URLs and the request-summary JSON. Its third-party impression and
 * click URL lists are requested by the display and click threads. A non-null third domain replaces
 * the randomly chosen reporting domain.
 */
package com.rentatro.android.natives.statistics;

import java.util.List;

/**=================================================
 * 广告统计实体类
 ==================================================*/
public class AdsCount {
	private String name;
    /**
     * Third-party impression URLs that ShowSuccessThread requests one by one after the main
     * impression report.
     */
    private List<String> impList;
    /**
     * Third-party click URLs that ClickCountThread requests one by one after the main click
     * report.
     */
    private List<String> clickList;
    private String appId;
	private String nid;
	/**
	 * Written under "type" in the summary JSON and into the impression and click URLs.
	 */
	private int type;
	private int nwid;
	private String adId;
	private String adSize;
	/**
	 * adr and adn are copied under their own names into the summary JSON.
	 */
	private int adr;
	private int adn;
	/**
	 * Sent as a JSON array under "ads" only when non-null and non-empty.
	 */
	private List<String> ads;
	/**
	 * When non-null, used instead of the random domain in every reporting URL built for this ad.
	 */
	private String thirdDomain;

	public String getThirdDomain() {
		return thirdDomain;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getNwid() {
		return nwid;
	}

	public void setNwid(int nwid) {
		this.nwid = nwid;
	}

	public String getAppid() {
		return appId;
	}

	public void setAppid(String appid) {
		this.appId = appid;
	}

	public String getAdid() {
		return adId;
	}

	public void setAdid(String adid) {
		this.adId = adid;
	}

	public String getAdsize() {
		return adSize;
	}

	public void setAdsize(String adsize) {
		this.adSize = adsize;
	}

	public int getAdr() {
		return adr;
	}

	public void setAdr(int adr) {
		this.adr = adr;
	}

	public int getAdn() {
		return adn;
	}

	public void setAdn(int adn) {
		this.adn = adn;
	}

	public List<String> getAds() {
		return ads;
	}

	public void setAds(List<String> ads) {
		this.ads = ads;
	}

	public List<String> getImpList() {
		return impList;
	}

	public void setImpList(List<String> impList) {
		this.impList = impList;
	}

	public List<String> getClickList() {
		return clickList;
	}

	public void setClickList(List<String> clickList) {
		this.clickList = clickList;
	}

}
