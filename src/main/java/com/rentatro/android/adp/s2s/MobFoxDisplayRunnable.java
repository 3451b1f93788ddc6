/*
 * Holds an adapter and the ad's HTML, and when run on the handler's thread hands both to
 * MobFoxBannerApiAdapter.loadHtml.
 */
package com.rentatro.android.adp.s2s;

final class MobFoxDisplayRunnable implements Runnable {

	private MobFoxBannerApiAdapter adapter = null;

	private String html = null;

	public MobFoxDisplayRunnable(final MobFoxBannerApiAdapter adapter,
			final String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		MobFoxBannerApiAdapter.loadHtml(this.adapter, this.html);
	}

}
