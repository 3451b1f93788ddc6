/*
 * Connects an AndroidRMWebView's callbacks to an AndroidItlAdapter. Success and failure become the
 * interstitial request result, and the default close closes the adapter's rmDialog when there is
 * one. All other callbacks only log.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.util.L;

final class RmViewListener implements AndroidRMWebView.AndroidRmViewListener {
	
	private AndroidItlAdapter adapter;

	RmViewListener(AndroidItlAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public final void handleRequest(String request) {
		L.d("Worker SDK", "s2s Rm worker handleRequest");
	}

	@Override
	public final void onAdFailure() {
		L.d("Worker SDK", "s2s Rm worker onAdFailure");
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public final void onAdStart() {
		L.d("Worker SDK", "s2s Rm worker onAdStart");
	}

	@Override
	public final void onAdStop() {
		L.d("Worker SDK", "s2s Rm worker onAdStop");
	}

	@Override
	public final void onAdSucceed() {
		L.d("Worker SDK", "s2s Rm worker onAdSucceed");
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final boolean onDefaultClose() {
		// Returns false after closing, like every other boolean callback here.
		if (adapter.rmDialog != null) adapter.rmDialog.close();
		return false;
	}


	@Override
	public final boolean onExpand() {
		L.d("Worker SDK", "s2s Rm worker onExpand");
		return false;
	}

	@Override
	public final boolean onExpandClose() {
		L.d("Worker SDK", "s2s Rm worker onExpandClose");
		return false;
	}

	@Override
	public final boolean onResize() {
		L.d("Worker SDK", "s2s Rm worker onResize");
		return false;
	}

	@Override
	public final boolean onResizeClose() {
		L.d("Worker SDK", "s2s Rm worker onResizeClose");
		return false;
	}

}
