/*
 * Confirms the pending JavaScript alert result when its dialog button is clicked, which lets the
 * page go on; the client argument is not stored.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements DialogInterface.OnClickListener {

	private JsResult result;
	
	JsAlertConfirmListener(AdChromeClient client, JsResult result) {
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
