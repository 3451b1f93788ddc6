/*
 * Negative-button listener for the download dialog: it only cancels the dialog, so no download
 * starts and no click is reported. The client passed in is not stored.
 */
package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	CancelDialogListener(AppKeyWebClient appKeyWebClient) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
