package com.rentatro.android.adp.s2s;

import com.rentatro.android.mriad.view.AndroidRMWebView;

/**
 * Result of a rich media (mraid) house banner.
 */
final class RichMediaListener implements AndroidRMWebView.AndroidRmViewListener {

	private PublicCustomAdapter adapter;

	RichMediaListener(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleRequest(String request) {
	}

	@Override
	public final void onAdFailure() {
		adapter.notifyAdResult(false, null);
	}

	@Override
	public final void onAdStart() {
	}

	@Override
	public final void onAdStop() {
	}

	@Override
	public final void onAdSucceed() {
		adapter.notifyAdResult(true, adapter.webView);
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
