/*
 * Sets up MRAID for the ad page once it finishes loading, and routes link taps by scheme.
 * onPageFinished pushes placement, device features, screen size and position into the view's
 * mraidInterface, sets the state, fires the ready and viewable events, then notifies the load
 * listeners once. shouldOverrideUrlLoading hands mailto, sms and tel links to other activities and
 * loads every other link in the same WebView.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

import java.net.URLDecoder;

final class AdWebViewClient extends WebViewClient {

	private AdWebView view;
	
	AdWebViewClient(AdWebView view) {
		this.view = view;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// This MRAID setup runs on every finished page, while the listener notification below is
		// guarded by isLoaded.
		if (this.view.supportMraid) {
			this.view.mraidInterface.setPlacementType(this.view.adPlacementType);
			this.view.mraidInterface.setDeviceFeatures();
			if (this.view.mraidInterface.getDeviceFeatures().isSupported(EnumUtil.FEATURES.inlineVideo)) {
                Context context = this.view.context;
                if (context instanceof Activity)
                	((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                else
                	LogUtil.addLog((new StringBuilder()).append("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration").toString());
			}
			// rect stays all zero unless the context is an Activity, so the subtraction then
			// removes nothing; with heightPixels 1920 and a visible frame top of 72, screenHeight
			// is 1848.
			Rect rect = new Rect();
			if (this.view.context instanceof Activity)
				((Activity) this.view.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int screenWidth = this.view.metrics.widthPixels;
			int screenHeight = this.view.metrics.heightPixels - rect.top;
			// The custom expand size is used only when all three values are set; otherwise the
			// expand defaults to the usable screen size with useCustomClose "false".
			if (this.view.expandWidth != null && this.view.expandHeight != null && this.view.expandUseCustomClose != null)
				this.view.mraidInterface.setDefaultExpandProperties(
						Integer.valueOf(this.view.expandWidth),
						Integer.valueOf(this.view.expandHeight),
						this.view.expandUseCustomClose);
			else
				this.view.mraidInterface.setDefaultExpandProperties(
						Integer.valueOf(screenWidth),
						Integer.valueOf(screenHeight),
						"false");
			this.view.mraidInterface.setScreenSize(screenWidth, screenHeight);
			this.view.mraidInterface.setMaxSize(screenWidth, screenHeight);
			int width = this.view.getWidth();
			int height = this.view.getHeight();
			int location[] = new int[2];
			location[0] = 0;
			location[1] = 0;
			this.view.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			this.view.mraidInterface.setDefaultPosition(x, y, width, height);
			this.view.mraidInterface.setCurrentPosition(x, y, width, height);
			// A view that carries otherWebLoadedListener starts in the expanded state, and any
			// other view starts in the default state; the ready event fires only after size,
			// position and state are set.
			if (this.view.otherWebLoadedListener == null)
				this.view.mraidInterface.setState(EnumUtil.STATES.DEFAULT);
			else
				this.view.mraidInterface.setState(EnumUtil.STATES.expanded);
			this.view.mraidInterface.fireReadyEvent();
			this.view.mraidInterface.setViewable(true);
			this.view.mraidInterface.fireViewableChangeEvent(true);
		}
		// isLoaded makes the listeners fire for the first finished page only.
		if (!this.view.isLoaded) {
			if (this.view.mAdWebLoadedListener != null)
				this.view.mAdWebLoadedListener.onWebViewLoadFinished();
			if (this.view.otherWebLoadedListener != null)
				this.view.otherWebLoadedListener.onWebViewLoadFinished();
			this.view.isLoaded = true;
		}
		LogUtil.addLog((new StringBuilder()).append("Banner webview onPageFinish").toString());
		return;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.addLog((new StringBuilder()).append("onPageStarted issupportMraid = ").append(this.view.supportMraid).toString());
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView,
			String url) {
		try {
			String rawUrl = url;
			// Replacing "+" with "%2B" first keeps plus signs through decoding, so "tel:+12345"
			// keeps "+12345" instead of getting a space.
			url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
			Uri uri = Uri.parse(url);

			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mailTo = MailTo.parse(url);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.EMAIL",
						new String[] { mailTo.getTo() });
				intent.putExtra("android.intent.extra.SUBJECT",
						mailTo.getSubject());
				intent.putExtra("android.intent.extra.CC",
						mailTo.getCc());
				intent.putExtra("android.intent.extra.TEXT",
						mailTo.getBody());
				this.view.context.startActivity(intent);
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setType("vnd.android-dir/mms-sms");
					// Strip the "sms:" prefix and split off the query part
					String address = url.indexOf("?") > 0 ? url
							.substring(4, url.indexOf("?")) : url
							.substring(4);
					// For "sms:12345?body=hi" the address is "12345" and the body is everything
					// after the first "=", here "hi"; with no "=" the body is empty.
					String body = url.indexOf("=") > 0 ? url
							.substring(url.indexOf("=") + 1) : "";
					intent.putExtra("address", address);
					intent.putExtra("sms_body", body);
					this.view.context.startActivity(intent);
				} catch (Exception e) {
					// If the SMS intent cannot start, the decoded URI goes to a plain VIEW intent
					// in a new task.
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.view.context.startActivity(intent);
				}
			} else if (uri.getScheme().equalsIgnoreCase("tel")) {
				Intent intent = new Intent("android.intent.action.DIAL");
				intent.setData(uri);
				this.view.context.startActivity(intent);
			} else {
				// Other schemes load rawUrl, the undecoded form, in this same WebView.
				webView.loadUrl(rawUrl);
			}
		} catch (Exception e) {
			// Any failure lands here, for example a URL with no scheme, where getScheme returns
			// null; url holds the decoded form if decoding succeeded.
			webView.loadUrl(url);
		}
		// Returning true means the WebView never navigates on its own.
		return true;
	}

}
