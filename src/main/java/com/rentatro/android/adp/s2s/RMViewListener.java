package com.rentatro.android.adp.s2s;

import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.util.L;

/**
 * Result of an S2S rich media (mraid) banner.
 */
final class RMViewListener implements AndroidRMWebView.AndroidRmViewListener {

	private AndroidS2sAdapter adapter;

	RMViewListener(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleRequest(String request) {
		L.d("AdsMOGO SDK", "s2s Rm handleRequest " + request);
	}

	@Override
	public final void onAdFailure() {
		adapter.notifyResult(false, null);
	}

	@Override
	public final void onAdStart() {
	}

	@Override
	public final void onAdStop() {
	}

	@Override
	public final void onAdSucceed() {
		adapter.notifyResult(true, adapter.webView);
	}

	@Override
	public final boolean onDefaultClose() {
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
