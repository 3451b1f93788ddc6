/*
 * Dismisses the download confirmation dialog by cancelling it; the constructor keeps nothing from
 * its argument.
 */
package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

final class ClickCancelListener implements DialogInterface.OnClickListener {

	ClickCancelListener(ClickWebViewClient2 clickWebViewClient2) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
