/*
 * Builds a second AdWebView with MRAID turned on for an expanded creative, stores it in the
 * handler's expandedAdView, and loads the given HTML into it. It then attaches an
 * ExpandLoadedListener, which shows the view once the page has loaded. Any exception is logged and
 * reported to the original mraidInterface as an "expand" error event.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class ExpandCreativeRunnable implements Runnable {

	/**
	 * Left package-visible because ExpandLoadedListener reads the handler and the dialog options
	 * through it.
	 */
	final ExpandParams expandParams;
	private String html;

	ExpandCreativeRunnable(ExpandParams expandParams, String html) {
		this.expandParams = expandParams;
		this.html = html;
	}

	@Override
	public void run() {
		try {
			expandParams.handler.expandedAdView = new AdWebView(expandParams.handler.mContext);
			expandParams.handler.expandedAdView.setIssupportMraid(true);
			// The wide viewport is turned on only from API 19 upward.
			if (Build.VERSION.SDK_INT < 19) {
				expandParams.handler.expandedAdView.getSettings().setUseWideViewPort(false);
			} else {
				expandParams.handler.expandedAdView.getSettings().setUseWideViewPort(true);
			}
			expandParams.handler.expandedAdView.getSettings().setLoadWithOverviewMode(true);
			expandParams.handler.expandedAdView.setExpandProperties(
					expandParams.expandWidth.toString(), expandParams.expandHeight.toString(),
					expandParams.expandUseCustomClose.toString());
			expandParams.handler.expandedAdView.setVisibility(View.VISIBLE);
			// The expanded view takes on a transparent background only when the main web view
			// reports one.
			if (expandParams.handler.mWebView.isServerTransparent()) {
			    expandParams.handler.expandedAdView.setBackgroundColor(Color.TRANSPARENT);
			}
			expandParams.handler.expandedAdView.loadDataWithBaseURL(
					null, html, "text/html", "UTF-8", null);
			expandParams.handler.expandedAdView.setAdOtherWebLoadedListener(new ExpandLoadedListener(this));
		} catch (Exception e) {
			LogUtil.addErrorLog("expandTwoCreative " + e.getMessage());
			expandParams.handler.mraidInterface
					.fireErrorEvent(e.getMessage(), "expand");
		}
	}

}
