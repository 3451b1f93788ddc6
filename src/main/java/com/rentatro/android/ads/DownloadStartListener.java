/*
 * Turns a download started inside AndroidWebView into a request to UpdateService. The intent
 * carries the link, the web view's title and install-prompt flag, and the download, image,
 * redirect and package fields when any of them is set. It then closes the splash through the
 * static listener if this page is a splash, and finishes the web view.
 */
package com.rentatro.android.ads;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.splash.AndroidSplash;

final class DownloadStartListener implements DownloadListener
{
	private AndroidWebView webView;

	DownloadStartListener(AndroidWebView paramAndroidWebView)
	{
		this.webView = paramAndroidWebView;
	}

	public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
	{
		// The web view object serves as the Context, so the intent targets UpdateService within
		// the same app.
		Intent localIntent = new Intent(this.webView, UpdateService.class);
		localIntent.putExtra("mogo_title", this.webView.title);
		localIntent.putExtra("mogo_link", paramString1);
		localIntent.putExtra("promptInstall", this.webView.promptInstall);
		// All four extras are added together once at least one is non-empty, so some of them may
		// still be null or empty in the intent.
		if (!TextUtils.isEmpty(this.webView.downloadUrl) || !TextUtils.isEmpty(this.webView.imageUrl) || !TextUtils.isEmpty(this.webView.redirectUrl) || !TextUtils.isEmpty(this.webView.packageName))
		{
			localIntent.putExtra("durl", this.webView.downloadUrl);
			localIntent.putExtra("iurl", this.webView.imageUrl);
			localIntent.putExtra("rurl", this.webView.redirectUrl);
			localIntent.putExtra("pkg", this.webView.packageName);
		}
		this.webView.startService(localIntent);
		if ((AndroidSplash.splashListener != null) && (this.webView.isSplash))
			AndroidSplash.splashListener.onSplashClose();
		this.webView.finish();
	}
}
