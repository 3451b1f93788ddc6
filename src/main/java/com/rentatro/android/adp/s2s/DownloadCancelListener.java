package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

/**
 * "Download?" answered no.
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener {

	DownloadCancelListener(AndroidS2sAdapter adapter) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
