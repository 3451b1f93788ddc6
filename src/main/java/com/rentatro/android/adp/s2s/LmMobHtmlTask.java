/*
 * Wraps the static createWebView call so that LmMobRequestTask can post the built HTML to the
 * adapter's Handler.
 */
package com.rentatro.android.adp.s2s;

final class LmMobHtmlTask implements Runnable{
	private LXmXMXoXbAPIAdapter adapter;
	private String html;
	public LmMobHtmlTask(LXmXMXoXbAPIAdapter adapter, String html){
		this.adapter = adapter;
		this.html = html;
	}
	@Override
	public final void run() {
		LXmXMXoXbAPIAdapter.createWebView(adapter, html);
	}
	
}
