/*
 * WebViewClient for AndroidWebView that tells the adapter, when one is set, about finished pages
 * and navigations, and lets handleScheme decide whether each URL is loaded in the WebView.
 */
package com.rentatro.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient
{
	private AndroidWebView webView;
	
	PageWebViewClient(AndroidWebView paramAndroidWebView)
	{
		this.webView = paramAndroidWebView;
	}
	
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		// notifyPageComplete runs before the superclass and before the adapter hears of the
		// finish.
		this.webView.notifyPageComplete();
		super.onPageFinished(paramWebView, paramString);
		if (this.webView.adapter != null)
			this.webView.adapter.mogoBrowserFinish();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		// mogoBrowserJump is reported for every URL, before handleScheme decides its fate.
		if (this.webView.adapter != null)
			this.webView.adapter.mogoBrowserJump();
		// Result 0 returns true, so the WebView does not load the URL; 1 returns false, so it
		// does; any other code defers to the default client.
		int i = this.webView.handleScheme(paramString);
		switch (i)
		{
		default:
			return super.shouldOverrideUrlLoading(paramWebView, paramString);
		case 0:
			return true;
			
		case 1:
		}
		return false;
	}
}
