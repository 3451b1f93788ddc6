/*
 * Builds and attaches the banner for a RenrenApiAdapter on the handler's thread. It creates a
 * hidden WebView with JavaScript enabled and a RenrenWebClient, loads the ad HTML against
 * about:blank, and adds the view centered at the adapter's banner size through
 * configInterface.addMogoView. The client reports success later, when the page finishes.
 */
package com.rentatro.android.adp.s2s;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.rentatro.android.util.L;

final class RenrenDisplayRunnable implements Runnable {

	private RenrenApiAdapter adapter = null;

	private String html = null;

	public RenrenDisplayRunnable(final RenrenApiAdapter adapter,
			final String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		// With no activity the runnable does nothing and reports no result.
		if (null != this.adapter.activity) {
			L.i("Example SDK", "AdSame API display Ad");
			this.adapter.webView = new WebView(this.adapter.activity);
			this.adapter.webView.setVisibility(View.INVISIBLE);
			this.adapter.webView.getSettings().setJavaScriptEnabled(true);
			this.adapter.webView.setHorizontalScrollBarEnabled(false);
			this.adapter.webView.setVerticalScrollBarEnabled(false);
			this.adapter.webView
					.setWebViewClient(new RenrenWebClient(this.adapter, (byte) 0));
			this.adapter.webView.loadDataWithBaseURL("about:blank", this.html,
					"text/html", "UTF-8", null);
			// bannerWidth and bannerHeight are cast to int, dropping any fraction.
			RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
					(int) this.adapter.bannerWidth,
					(int) this.adapter.bannerHeight);
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			this.adapter.configInterface.addMogoView(this.adapter.webView,
					mLayoutParams);
		}
	}

}
