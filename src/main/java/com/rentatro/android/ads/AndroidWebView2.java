/*
 * WebView that, when built, exposes a new AndroidJavascriptInterface to page scripts under the
 * name adsMogoViewNative and creates its own WebViewEventReporter, which CloseButtonClickListener
 * reaches through the bridge field.
 */
package com.rentatro.android.ads;

import android.content.Context;
import android.webkit.WebView;

import com.rentatro.android.util.AndroidJavascriptInterface;
import com.rentatro.android.util.WebViewEventReporter;

public final class AndroidWebView2 extends WebView
{
	public WebViewEventReporter bridge;
	
	public AndroidWebView2(Context context, boolean debugEnabled)
	{
		super(context);
		addJavascriptInterface(new AndroidJavascriptInterface(context), "adsMogoViewNative");
		this.bridge = new WebViewEventReporter(this, debugEnabled);
	}
}
