package com.rentatro.android.itl;

import android.content.Context;

import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.model.obj.Ration;

/**
 * One interstitial or video count, sent by CountReportTask. urlType: 1 request succeeded, 2 request
 * failed, 3 show requested, 4 shown, 5 click. The request counts carry every "nid_type" in
 * nidAndType; the others carry the shown ration.
 */
public class AndroidInterstitialCount extends AdsCount {

	private Ration showRation;
	private int urlType;

	public AndroidInterstitialCount(Context context) {
		super(context);
		setAdtype(0);
	}

	@Override
	public AndroidInterstitialCount clone() {
		return (AndroidInterstitialCount) super.clone();
	}

	public Ration getShowRation() {
		return showRation;
	}

	public void setShowRation(Ration showRation) {
		this.showRation = showRation;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
}
