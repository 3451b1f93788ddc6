package com.rentatro.android.video;

import android.content.Context;
import android.widget.VideoView;

final class VideoPlayerView extends VideoView {
	public VideoPlayerView(VideoPlayer player, Context ctx) {
		super(ctx);
	}

	/**
	 * Ignore Measure Spec and always cover the entire visible screen by faking
	 * it.
	 * 
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A default of 0 with an AT_MOST or EXACTLY spec takes the spec size, so the video's
		// aspect ratio is ignored.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
