/*
 * WebViewClient for VideoPanel that passes page events to the default handling and intercepts
 * every navigation.
 */
package com.rentatro.android.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient {
	private VideoPanel panel;
	
	VideoWebViewClient(VideoPanel panel){
		super();
		this.panel = panel;
	}
   @Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
									  String description, String failingUrl)
	{
        super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Returning true stops the WebView from loading the URL itself. The URL reaches only the
	 * panel's callback, and is dropped when no callback is set.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (panel.callback != null) {
			panel.callback.onUrlLoad(url);
		}
		return true;
	}
}
