package com.rentatro.android.ycm.android.ads.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.rentatro.android.ycm.android.ads.base.AdBitmap;

import java.util.List;
import java.util.Timer;

/**
 * Shows the frames of an animated image in turn; GifImageViewTimerTask asks for each next frame.
 */
public class GifImageView extends ImageView {
	private final List<AdBitmap> frames;
	private final Timer timer = new Timer(true);
	private int current = -1;
	final Handler mGifMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && !frames.isEmpty()) {
				current = (current + 1) % frames.size();
				setImageBitmap(frames.get(current).getBitmap());
				try {
					timer.schedule(new GifImageViewTimerTask(GifImageView.this), frames.get(current).getDelay());
				} catch (IllegalStateException e) {
					// timer was cancelled when the view was detached
				}
			}
		}
	};

	public GifImageView(Context context, List<AdBitmap> frames) {
		super(context);
		this.frames = frames;
		mGifMsgHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		mGifMsgHandler.removeMessages(1);
		super.onDetachedFromWindow();
	}
}
