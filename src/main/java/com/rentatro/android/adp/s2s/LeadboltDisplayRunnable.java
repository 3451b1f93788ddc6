/*
 * Holds an adapter and a fetched HTML string, and when run on the handler's thread passes both to
 * LeadboltAdapter.createWebView.
 */
package com.rentatro.android.adp.s2s;

final class LeadboltDisplayRunnable implements Runnable {

	private LeadboltAdapter adapter = null;

	private String html = null;

	public LeadboltDisplayRunnable(final LeadboltAdapter adapter,
			final String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LeadboltAdapter.createWebView(this.adapter, this.html);
	}

}
