package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.listener.OnActionListener;

/**
 * 全屏操作监听.
 * 
 */
final class FsActionListener implements OnActionListener {

	/**
	 * Instantiates a new fs action listener.
	 * 
	 * @param fsController
	 *            the fs controller
	 * @param i
	 *            not used
	 */
	public FsActionListener(AdFsController fsController, int i) {
	}

	@Override
	public void OnShare(final Activity activity) {
	}

	@Override
	public void OnJSInit(final Activity activity) {
	}
}
