package com.rentatro.android.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoTrackListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * The video ad: plays the preloaded file (AdMaterial.cPath) full screen with the seconds left and a
 * close button; a touch on the video opens the click URL.
 */
public class VideoDialog extends Dialog {
	AdVideoTrackListener mTrackListener;
	AdOnTouchListener mAdOnTouchListener;
	MediaPlayer mediaPlayer;
	int mSeek;
	private final Context mContext;
	private final AdMaterial mAdMaterial;
	private AdVideoLaunchListener mAdLaunchListener;
	private TextView mTxtTimer;
	private boolean started;
	private final Handler timerHandler = new Handler(Looper.getMainLooper());
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				try {
					int left = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
					mTxtTimer.setText(" " + Math.max(left, 0) + " ");
				} catch (IllegalStateException e) {
					return;
				}
				timerHandler.postDelayed(this, 1000);
			}
		}
	};

	public VideoDialog(Context context, AdMaterial adMaterial) {
		super(context);
		mContext = context;
		mAdMaterial = adMaterial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout layout = new FrameLayout(mContext);
		SurfaceView surface = new SurfaceView(mContext);
		surface.getHolder().addCallback(new VideoDialogSurfaceCallback(this));
		surface.setOnTouchListener(new VideoDialogTouchListener(this));
		layout.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mTxtTimer = new TextView(mContext);
		mTxtTimer.setTextColor(Color.WHITE);
		mTxtTimer.setBackgroundColor(0x99000000);
		layout.addView(mTxtTimer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		ImageView close = new ImageView(mContext);
		close.setImageBitmap(Utils.loadAssetsBitmap(mContext, "ycm_mraid_close.png"));
		close.setOnClickListener(new VideoDialogCloseClickListener(this));
		int size = Utils.dip2px(mContext, 40);
		layout.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mediaPlayer = new MediaPlayer();
	}

	/** Plays the file on the surface, from mSeek; the first start and the end are counted. */
	void play(SurfaceHolder holder) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mAdMaterial.getcPath());
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					if (mSeek > 0) {
						mp.seekTo(mSeek);
					}
					timerHandler.removeCallbacks(timer);
					timer.run();
					if (!started) {
						started = true;
						if (mTrackListener != null) {
							mTrackListener.onVideoStart();
						}
						if (mAdLaunchListener != null) {
							mAdLaunchListener.videoPlay();
						}
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mTrackListener != null) {
						mTrackListener.onVideoEnd();
					}
					if (mAdLaunchListener != null) {
						mAdLaunchListener.videoFinish();
					}
					dismiss();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					failed("what=" + what);
					return true;
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			failed(e.toString());
		}
	}

	private void failed(String why) {
		LogUtil.addErrorLog("video ad cannot play: " + why);
		if (mAdLaunchListener != null) {
			mAdLaunchListener.videoFailedToPlay();
		}
		dismiss();
	}

	@Override
	public void dismiss() {
		stopTimer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.dismiss();
	}

	public void setAdTrackListener(AdVideoTrackListener listener) {
		mTrackListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdVideoLaunchListener(AdVideoLaunchListener listener) {
		mAdLaunchListener = listener;
	}

	public void stopTimer() {
		timerHandler.removeCallbacks(timer);
	}

	/** The landing page is open: the video waits at its position. */
	public void parseVideo() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mSeek = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			stopTimer();
		}
	}

	public void resumeVideo() {
		if (mediaPlayer != null && started && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			timer.run();
		}
	}
}
