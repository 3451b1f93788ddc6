/*
 * Runs when the interstitial video plays to its end. It removes the matching adapter from
 * ClickCountHolder by the web view's sendCount, sets the play time to the full duration in
 * seconds, sets the end flag and reports end and close. It then stops the player, finishes the web
 * view, and hides and clears the video views.
 */
package com.rentatro.android.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.ClickCountHolder;

import java.util.HashMap;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	private AndroidWebView webView;

	VideoCompletionListener(AndroidWebView paramAndroidWebView)
	{
		this.webView = paramAndroidWebView;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer)
	{
		ClickCountHolder.getInstance();
		HashMap<String, AndroidAdapter> localHashMap = ClickCountHolder.getAdapters();
		if ((localHashMap != null) && (localHashMap.containsKey(this.webView.sendCount)))
		{
			// Removing rather than reading the adapter means a later close click finds nothing and
			// does not report a second time.
			AndroidAdapter localAdsMogoAdapter = localHashMap.remove(this.webView.sendCount);
			if (localAdsMogoAdapter != null)
			{
				// The full duration is used, not the current position; for example, 30500 ms gives
				// "30".
				localAdsMogoAdapter.getRation().videoplaytime = ("" + this.webView.videoView.getDuration() / 1000);
				localAdsMogoAdapter.getRation().videoend = 1;
				localAdsMogoAdapter.onInterstitialVideoEndSendResult();
				localAdsMogoAdapter.onInterstitialVideoSendCloseed();
			}
		}
		paramMediaPlayer.stop();
		this.webView.finish();
		AndroidWebView.setVideoPlaying(this.webView, false);
		this.webView.videoTitleView.setVisibility(View.GONE);
		if (this.webView.closeButton != null)
			this.webView.closeButton.setVisibility(View.GONE);
		this.webView.videoView.setVisibility(View.GONE);
		AndroidWebView.setVideoSource(this.webView, null);
	}
}
