/*
 * Implements OnActionListener with no behaviour: the constructor ignores its arguments, and both
 * callbacks are empty.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.listener.OnActionListener;

final class BannerActionListener implements OnActionListener {
	
	public BannerActionListener(AdBannerController bannerview, int bannerAdRefreshType) {
	}
	
	@Override
	public final void OnShare(Activity myActivity) {
	}
	
	@Override
	public final void OnJSInit(Activity myActivity) {
	}

}
