package com.rentatro.android.itl;

import android.content.Context;

import com.rentatro.android.model.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One interstitial or video count, sent by CountReportTask. urlType: 1 request succeeded, 2 request
 * failed, 3 show requested, 4 shown, 5 click. The request counts carry every "nid_type" in
 * nidAndType; the others carry the shown ration.
 */
public class AndroidInterstitialCount implements Cloneable {

	private Context context;
	private HashMap<String, String> nidAndType = new HashMap<String, String>();
	private String thirdDomain;
	private Ration showRation;
	private String aid = "";
	private String cn = "";
	private int adtype;
	private int urlType;
	private List<String> impList;
	private List<String> clickList;

	public AndroidInterstitialCount(Context context) {
		this.context = context;
	}

	@Override
	public AndroidInterstitialCount clone() {
		try {
			AndroidInterstitialCount c = (AndroidInterstitialCount) super.clone();
			c.nidAndType = new HashMap<String, String>(nidAndType);
			c.impList = impList == null ? null : new ArrayList<String>(impList);
			c.clickList = clickList == null ? null : new ArrayList<String>(clickList);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public Context getContext() {
		return context;
	}

	public HashMap<String, String> getNidAndType() {
		return nidAndType;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public Ration getShowRation() {
		return showRation;
	}

	public void setShowRation(Ration showRation) {
		this.showRation = showRation;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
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

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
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
