package com.rentatro.android.adp.s2s;

import com.rentatro.android.itl.ConfirmDialog;

/**
 * Fetches the house interstitial or video off the UI thread, then shows it.
 */
final class LoadPublicCustomTask implements Runnable {

	private PublicCustomInterstitialAdapter adapter;

	LoadPublicCustomTask(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.custom = adapter.requestCustomAd(adapter.getRation().key, adapter.getRation().type);
		if (adapter.custom == null) {
			adapter.sendInterstitialRequestResult(false);
		} else {
			if (adapter.custom.isDialog) {
				adapter.confirmDialog = ConfirmDialog.getInstance();
				adapter.confirmDialog.setListener(new DialogEventListener(adapter));
			}
			adapter.showCustomAd();
		}
	}
}
