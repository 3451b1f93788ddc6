package com.rentatro.android.controller.count;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;

/**
 * What one counting request reports: the app, the network entries ("nid|type") served in a
 * cycle, the ad type code and the third-party impression/click URLs.
 */
public class AdsCount implements Cloneable {
	private String aid = "";
	private String nid = "";
	private String type = "";
	private String cn = "";
	private int adtype = 1;
	private String lc = "";
	private int bk = 0;
	private String actionTag = "";
	private String thirdDomain;
	private List<String> impList;
	private List<String> clickList;
	private HashMap<String, String> nidAndType = new HashMap<String, String>();

	public AdsCount(Context context) {
	}

	@Override
	public AdsCount clone() {
		try {
			AdsCount c = (AdsCount) super.clone();
			c.nidAndType = new HashMap<String, String>(nidAndType);
			c.impList = impList == null ? null : new ArrayList<String>(impList);
			c.clickList = clickList == null ? null : new ArrayList<String>(clickList);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public HashMap<String, String> getNidAndType() {
		return nidAndType;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public int getBk() {
		return bk;
	}

	public void setBk(int bk) {
		this.bk = bk;
	}

	public String getActionTag() {
		return actionTag;
	}

	public void setActionTag(String actionTag) {
		this.actionTag = actionTag;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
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
