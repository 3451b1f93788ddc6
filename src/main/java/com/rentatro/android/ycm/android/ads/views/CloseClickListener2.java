/*
 * Closes the MRAID ad on click by calling close on the handler's mraidInterface.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	private AdMessageHandler handler;

	CloseClickListener2(AdMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.mraidInterface.close();
	}

}
