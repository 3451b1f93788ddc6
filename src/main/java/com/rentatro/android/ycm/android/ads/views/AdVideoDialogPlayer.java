package com.rentatro.android.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * The player of an ad page's video (mraid.playVideo): full screen, a spinner until the video
 * starts, closed by its button, at the end or on an error.
 */
public class AdVideoDialogPlayer extends Dialog {
	Context mContext;
	int lastOrientation;
	MediaPlayer mediaPlayer;
	int mSeek;
	View cacheView;
	private final String url;
	private DialogOrientationListener orientationListener;

	public AdVideoDialogPlayer(Context context, String url) {
		super(context);
		mContext = context;
		this.url = url;
		lastOrientation = context.getResources().getConfiguration().orientation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		FrameLayout layout = new FrameLayout(mContext);
		SurfaceView surface = new SurfaceView(mContext);
		surface.getHolder().addCallback(new VideoSurfaceCallback(this));
		layout.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		cacheView = new ProgressBar(mContext);
		layout.addView(cacheView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ImageView close = new ImageView(mContext);
		close.setImageBitmap(Utils.loadAssetsBitmap(mContext, "ycm_mraid_close.png"));
		close.setOnClickListener(new DismissClickListener(this));
		int size = Utils.dip2px(mContext, 40);
		layout.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
		onOrientationChange(lastOrientation);
		mediaPlayer = new MediaPlayer();
		orientationListener = new DialogOrientationListener(this, mContext);
		orientationListener.enable();
	}

	/** The screen turned: the player keeps filling it. */
	void onOrientationChange(int orientation) {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	void play(SurfaceHolder holder) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("AdVideoDialogPlayer play " + e);
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		if (orientationListener != null) {
			orientationListener.disable();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.dismiss();
	}
}
