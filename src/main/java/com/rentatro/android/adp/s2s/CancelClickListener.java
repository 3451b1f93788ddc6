package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

/**
 * "Download?" answered no on a house interstitial.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(PublicCustomInterstitialAdapter adapter) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
