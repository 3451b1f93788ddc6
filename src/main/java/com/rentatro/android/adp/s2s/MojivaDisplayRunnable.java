/*
 * Holds an adapter and the ad's HTML, and when run on the handler's thread passes both to
 * MojivaAdapter.loadHtml.
 */
package com.rentatro.android.adp.s2s;

final class MojivaDisplayRunnable implements Runnable {

	private MojivaAdapter adapter = null;

	private String html = null;

	public MojivaDisplayRunnable(final MojivaAdapter adapter,
			final String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		MojivaAdapter.loadHtml(this.adapter, this.html);
	}

}
