/*
 * Builds the post-video screen: a white FrameLayout holding a full-size WebView, with a small
 * panel of replay and close image buttons over its top-right corner. The WebView loads either a
 * URL or an inline HTML string. Every navigation it attempts goes to the UrlCallback set with
 * setCallback instead of being followed. Images come from the class path first, then from the
 * app's assets.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.InputStream;

public final class VideoPanel {
	private String closeImageName = "video_close.png";
	private String replayImageName = "video_replay.png";
	private String backgroundImageName = "video_bg2.png";
	private WebView webView;
	UrlCallback callback;
	
	/**
	 * Looks in the bundled class-path folder first and falls back to the assets folder under the
	 * same name. Any failure is printed and yields null, and passing null to setBackgroundDrawable
	 * leaves the view with no background.
	 */
	private BitmapDrawable loadImage(Context context, String name) {
		BitmapDrawable bg = null;
		try {
			InputStream input = this.getClass().getResourceAsStream("/com/rentatro/android/assets/" + name);
			if(input == null){
				input = context.getResources().getAssets().open(name);
			}
			bg = new BitmapDrawable(input);
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bg;
	}

	private WebView createWebView(Context context) {
		WebView webview = new WebView(context);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// setLayerType first appeared at API level 11. Calling it by reflection keeps this class
		// loadable on older levels, and any reflection failure is ignored.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				webview.getClass()
						.getMethod("setLayerType", int.class, Paint.class)
						.invoke(webview, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
			} catch (Exception e) {
			}
			webview.setBackgroundColor(Color.TRANSPARENT);									
		} else {
			webview.setBackgroundColor(Color.TRANSPARENT);
		}
		webview.setOnTouchListener(new WebTouchListener(this));
		webview.setWebViewClient(new VideoWebViewClient(this));
		return webview;
	}
	
	/**
	 * isUrl decides between loadUrl and loading content as UTF-8 HTML with no base URL.
	 */
	public final View createView(Activity act, String content, boolean isUrl) {
		FrameLayout frameLayout = new FrameLayout(act);
		frameLayout.setBackgroundColor(Color.WHITE);
		webView = createWebView(act);
		if (isUrl) {
			webView.loadUrl(content);
		} else {
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		}
		FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(webView, coverParams);

		// content of close panel
		LinearLayout closePanelLayout = new LinearLayout(act);
		BitmapDrawable bg = loadImage(act, backgroundImageName);
		closePanelLayout.setBackgroundDrawable(bg);
		closePanelLayout.setOrientation(LinearLayout.HORIZONTAL);
		closePanelLayout.setGravity(Gravity.CENTER);
		// The panel size, its margins and the button sizes are raw pixels, not scaled by density.
		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(155,65);
		panelParams.gravity = Gravity.TOP | Gravity.RIGHT;
		panelParams.setMargins(0, 28, 28, 0);
		
		// replay button
		ImageButton replay = new ImageButton(act);
		BitmapDrawable replayBg = loadImage(act, replayImageName);
		replay.setBackgroundDrawable(replayBg);
		replay.setOnClickListener(new ReplayClickListener(this, act));
		LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(36, 36);
		// A right margin of 40 separates replay from close inside the centred horizontal panel.
		replayParams.rightMargin = 40;
		closePanelLayout.addView(replay, replayParams);
		
		// close button
		ImageButton close = new ImageButton(act);
		BitmapDrawable closeBg = loadImage(act, closeImageName);
		close.setBackgroundDrawable(closeBg);
		close.setOnClickListener(new CloseClickListener(this, act));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(33, 34);
		closePanelLayout.addView(close,  closeParams);
		// Added after the WebView, so the panel draws on top of it.
		frameLayout.addView(closePanelLayout, panelParams);
		
		return frameLayout;
	}

	/**
	 * The callback is read on each navigation attempt, so it can be set after createView.
	 */
	public final void setCallback(UrlCallback callback) {
		this.callback = callback;
	}
}
