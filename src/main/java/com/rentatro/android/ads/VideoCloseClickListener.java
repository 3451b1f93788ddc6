/*
 * Handles the close button on an interstitial video. It removes the adapter registered in
 * ClickCountHolder under the web view's sendCount, so the adapter is reported at most once. It
 * records the playback time in seconds, marks the video as ended and reports end and close. It
 * then finishes the web view and hides the video views.
 */
package com.rentatro.android.ads;

import android.view.View;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.ClickCountHolder;

import java.util.HashMap;

final class VideoCloseClickListener implements View.OnClickListener
{
	private AndroidWebView webView;

	VideoCloseClickListener(AndroidWebView paramAndroidWebView)
	{
		this.webView = paramAndroidWebView;
	}

	public final void onClick(View paramView)
	{
		ClickCountHolder.getInstance();
		HashMap<String, AndroidAdapter> localHashMap = ClickCountHolder.getAdapters();
		if ((localHashMap != null) && (localHashMap.containsKey(this.webView.sendCount)))
		{
			AndroidAdapter localAdsMogoAdapter = localHashMap.remove(this.webView.sendCount);
			if (localAdsMogoAdapter != null)
			{
				// The position is in milliseconds, so integer division gives whole seconds; for
				// example, 12345 ms becomes "12".
				localAdsMogoAdapter.getRation().videoplaytime = ("" + this.webView.videoView.getCurrentPosition() / 1000);
				localAdsMogoAdapter.getRation().videoend = 1;
				localAdsMogoAdapter.onInterstitialVideoEndSendResult();
				localAdsMogoAdapter.onInterstitialVideoSendCloseed();
			}
		}
		// The web view finishes even when no adapter is registered.
		this.webView.finish();
		AndroidWebView.setVideoPlaying(this.webView, false);
		this.webView.videoTitleView.setVisibility(View.GONE);
		if (this.webView.closeButton != null)
			this.webView.closeButton.setVisibility(View.GONE);
		this.webView.videoView.setVisibility(View.GONE);
		AndroidWebView.setVideoSource(this.webView, null);
	}
}
