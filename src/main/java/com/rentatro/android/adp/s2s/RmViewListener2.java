package com.rentatro.android.adp.s2s;

import com.rentatro.android.mriad.view.AndroidRMWebView;

/**
 * Result of a rich media (mraid) house interstitial.
 */
final class RmViewListener2 implements AndroidRMWebView.AndroidRmViewListener {

	private PublicCustomInterstitialAdapter adapter;

	RmViewListener2(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleRequest(String request) {
	}

	@Override
	public final void onAdFailure() {
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public final void onAdStart() {
	}

	@Override
	public final void onAdStop() {
	}

	@Override
	public final void onAdSucceed() {
		adapter.sendRequestSuccess();
	}

	@Override
	public final boolean onDefaultClose() {
		if (adapter.overlay != null) {
			adapter.overlay.closeDialog();
		}
		return false;
	}

	@Override
	public final boolean onExpand() {
		return false;
	}

	@Override
	public final boolean onExpandClose() {
		return false;
	}

	@Override
	public final boolean onResize() {
		return false;
	}

	@Override
	public final boolean onResizeClose() {
		return false;
	}
}
