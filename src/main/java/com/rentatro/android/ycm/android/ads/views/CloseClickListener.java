/*
 * Click handler for the expanded dialog's close button: it runs the options' dismissRunnable if
 * one is set, and otherwise does nothing.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ExpandWebDialog dialog;

	CloseClickListener(ExpandWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
			if(dialog.mOptions!=null&&dialog.mOptions.dismissRunnable!=null){
				
				dialog.mOptions.dismissRunnable.run();
			}
	}

}
