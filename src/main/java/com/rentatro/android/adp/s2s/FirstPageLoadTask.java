/*
 * Defers adapter.loadHtmlAd(url) so that it runs on whatever thread executes this Runnable, such
 * as a Handler's.
 */
package com.rentatro.android.adp.s2s;

final class FirstPageLoadTask implements Runnable {

	private FXrXaXcXtXaXlAdapter adapter;
	private String url;

	public FirstPageLoadTask(FXrXaXcXtXaXlAdapter imobileAdapter, String url) {
		this.adapter = imobileAdapter;
		this.url = url;
	}

	@Override
	public final void run() {
		adapter.loadHtmlAd(url); 
	}

}
