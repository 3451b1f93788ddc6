package com.rentatro.android.mriad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view for rich-media (MRAID) creatives. The creative talks to it through "mraid://" links:
 * close, expand, resize and useCustomClose are handled here, anything else goes to the listener's
 * handleRequest. Each listener hook returns true when it has handled the action itself; otherwise
 * the view only records its new state.
 */
public class AndroidRMWebView extends WebView {

	public enum ViewState {
		DEFAULT, RESIZED, EXPANDED
	}

	public interface AndroidRmViewListener {
		void handleRequest(String request);

		void onAdFailure();

		void onAdStart();

		void onAdStop();

		void onAdSucceed();

		boolean onDefaultClose();

		boolean onExpand();

		boolean onExpandClose();

		boolean onResize();

		boolean onResizeClose();
	}

	private AndroidRmViewListener listener;
	private ViewState state = ViewState.DEFAULT;
	private boolean useCustomClose = false;
	private boolean failed = false;

	/** inline is true for a banner, false for an interstitial. */
	public AndroidRMWebView(Activity activity, AndroidRmViewListener listener, boolean inline) {
		super(activity);
		this.listener = listener;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				failed = false;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!failed && AndroidRMWebView.this.listener != null) {
					AndroidRMWebView.this.listener.onAdSucceed();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				failed = true;
				if (AndroidRMWebView.this.listener != null) {
					AndroidRMWebView.this.listener.onAdFailure();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null || !url.startsWith("mraid://")) {
					return false;
				}
				handleCommand(Uri.parse(url), url);
				return true;
			}
		});
	}

	final void handleCommand(Uri uri, String url) {
		String command = uri.getHost() == null ? "" : uri.getHost();
		if (listener == null) {
			return;
		}
		if (command.equals("close")) {
			close();
		} else if (command.equals("expand")) {
			if (!listener.onExpand()) {
				state = ViewState.EXPANDED;
			}
		} else if (command.equals("resize")) {
			if (!listener.onResize()) {
				state = ViewState.RESIZED;
			}
		} else if (command.equals("useCustomClose")) {
			useCustomClose = "true".equals(uri.getQueryParameter("useCustomClose"));
		} else {
			listener.handleRequest(url);
		}
	}

	private void close() {
		switch (AndroidRMWebViewStateSwitchMap.$SwitchMap$com$worker$android$mriad$view$AndroidRMWebView$ViewState[state.ordinal()]) {
		case 1:
			if (!listener.onResizeClose()) {
				state = ViewState.DEFAULT;
			}
			break;
		case 2:
			if (!listener.onExpandClose()) {
				state = ViewState.DEFAULT;
			}
			break;
		case 3:
			listener.onDefaultClose();
			break;
		default:
			break;
		}
	}

	/** The creative draws its own close control, so the host adds none. */
	public boolean getUseCustomClose() {
		return useCustomClose;
	}

	/** The host shows the creative full screen. */
	public void onShowFull() {
		state = ViewState.EXPANDED;
		if (listener != null) {
			listener.onAdStart();
		}
	}

	/** The host took the creative off the screen. */
	public void onCloseFull() {
		state = ViewState.DEFAULT;
		if (listener != null) {
			listener.onAdStop();
		}
	}
}
