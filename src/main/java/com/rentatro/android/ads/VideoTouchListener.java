/*
 * Reports a tap on a playing interstitial video to the adapter registered under sendCount, and
 * flags the web view as clicked only when the adapter returns true.
 */
package com.rentatro.android.ads;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.ClickCountHolder;

import java.util.HashMap;

final class VideoTouchListener implements View.OnTouchListener
{
	private AndroidWebView webView;

	VideoTouchListener(AndroidWebView paramAndroidWebView)
	{
		this.webView = paramAndroidWebView;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// Touches while the video is paused or stopped are ignored.
		if (this.webView.videoView.isPlaying())
		{
			ClickCountHolder.getInstance();
			HashMap<String, AndroidAdapter> localHashMap = ClickCountHolder.getAdapters();
			if ((localHashMap != null) && (localHashMap.containsKey(this.webView.sendCount)))
			{
				AndroidAdapter localAdsMogoAdapter = localHashMap.get(this.webView.sendCount);
				if ((localAdsMogoAdapter != null) && (localAdsMogoAdapter.onInterstitialVideoSendClick()))
					AndroidWebView.setVideoClicked(this.webView, true);
			}
		}
		// Returning false leaves the event unconsumed, so the touch still reaches the video view.
		return false;
	}
}
