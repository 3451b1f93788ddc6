/*
 * Passes full-screen lifecycle events on to the controller. A finish only notifies the controller
 * listener, while leaving for or returning from a landing page first calls the dialog's timer
 * methods and then notifies. Each step is skipped when its dialog or listener is null.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdFsLaunchListener;

/**
 * 全屏Launch监听.
 * 
 */
final class FsLaunchListener implements AdFsLaunchListener {

	/** The fs controller. */
	private AdFsController fsController;

	/**
	 * Instantiates a new fs launch listener.
	 * 
	 * @param fsController
	 *            the fs controller
	 */
	FsLaunchListener(AdFsController fsController) {
		this.fsController = fsController;
	}

	@Override
	public void fsFinish() {
		if (fsController.mControllerListener != null) {
			fsController.mControllerListener.onFinishFullScreenAd();
		}
	}

	@Override
	public void fsLandingPageResume() {
		// The dialog timer is resumed before the listener hears that the landing page ended.
		if (fsController.dialog != null) {
			fsController.dialog.resumeTimer();
		}
		if (fsController.mControllerListener != null) {
			fsController.mControllerListener.onEndFullScreenLandpage();
		}
	}

	@Override
	public void fsLandingPageParse() {
		if (fsController.dialog != null) {
			// parseTimer is called on the dialog before the listener is told that a landing page
			// started.
			fsController.dialog.parseTimer();
		}
		if (fsController.mControllerListener != null) {
			fsController.mControllerListener.onStartFullScreenLandPage();
		}
	}
}
