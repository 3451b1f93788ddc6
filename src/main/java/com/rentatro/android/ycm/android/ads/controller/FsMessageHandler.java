/*
 * Receives ad-load results on this handler's thread and applies them to the full-screen
 * controller. what=1 carries a Bundle with "ad_type" and a serializable "ad_material". Valid
 * material is stored on the controller, its HTML is rebuilt through Utils.getMraidCretive, and the
 * listener is told the ad arrived. what=2, or material lacking a type or HTML, reports failure
 * instead, and other what codes are ignored.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * 全屏回调Handler.
 * 
 */
final class FsMessageHandler extends Handler {
	
	/** The fs controller. */
	private AdFsController fsController;

	/**
	 * Instantiates a new fs message handler.
	 *
	 * @param fsController the fs controller
	 */
	private FsMessageHandler(AdFsController fsController) {
		this.fsController = fsController;
	}

	/**
	 * Instantiates a new fs message handler.
	 *
	 * @param fsController the fs controller
	 * @param accessMarker not used
	 */
	FsMessageHandler(AdFsController fsController, byte accessMarker) {
		// The byte argument only selects this package-visible constructor; its value is not
		// stored.
		this(fsController);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String type = bundle.getString("ad_type");
				AdMaterial ad = (AdMaterial) bundle.getSerializable("ad_material");
				// A missing type, missing material or empty HTML is treated the same as a failed
				// load.
				if ((type == null) || (ad == null) || TextUtils.isEmpty(ad.getcHtmlData())) {
					if (fsController.mControllerListener != null) {
						fsController.mControllerListener.onFsFailedToReceiveAd();
					}
				} else {
					// The field is set before getMraidCretive is called because the material is
					// passed from the controller field, and the HTML it returns replaces the
					// material's original HTML.
					fsController.mAdMateriadl = ad;
					String html = Utils.getMraidCretive(fsController.mContext, fsController.mAdMateriadl, fsController.mData);
					fsController.mAdMateriadl.setcHtmlData(html);
					if (fsController.mControllerListener != null) {
						fsController.mControllerListener.onFsReceived();
					}
				}
			} else if (msg.what == 2) {
				if (fsController.mControllerListener != null) {
					fsController.mControllerListener.onFsFailedToReceiveAd();
				}
			}
		}
	}
}
