/*
 * Loops the loading GIF as an animation. The constructor reads the whole GIF into memory and
 * decodes it into a Movie. onDraw picks the frame from the time elapsed since the first draw, then
 * invalidates the view so it draws again.
 */
package com.rentatro.android.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

final class LoadingView extends View {
	private InputStream iputS = null;
	private Movie mMovie;
	private long movieStart;
	public LoadingView(VideoDownloader a,Context context) {
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		try {
			//可优化成全局共用
			iputS = this.getClass().getResourceAsStream("/com/rentatro/android/assets/video_loading.gif");
			// The classpath copy is tried first and the app's assets folder is the fallback; if
			// both fail, mMovie stays null and nothing is drawn.
			if (iputS == null) {
				iputS = context.getResources().getAssets().open("video_loading.gif");
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[30000];
			int n;
			while ((n = iputS.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			byte[] array = bos.toByteArray();
			mMovie = Movie.decodeByteArray(array,0,array.length);
			iputS.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureDimension(166, widthMeasureSpec),measureDimension(177,heightMeasureSpec));
    }
	/**
	 * UNSPECIFIED keeps size, AT_MOST caps it and EXACTLY takes the spec: with 166 and AT_MOST 100
	 * the result is 100, with AT_MOST 300 it stays 166.
	 */
	private static int measureDimension(int size,int measureSpec) {
	        int result = size;
	        int specMode = MeasureSpec.getMode(measureSpec);
	        int specSize = MeasureSpec.getSize(measureSpec);
	        switch (specMode) {
	            case MeasureSpec.UNSPECIFIED:
	                result = size;
	                break;
	            case MeasureSpec.AT_MOST:
	                if (specSize < size) {
	                    result = specSize;
	                }
	                break;
	            case MeasureSpec.EXACTLY:
	                result = specSize;
	                break;
	            default:
	                break;
	        }
	        return result;
	 }
	protected void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}
	protected void onDraw(Canvas canvas) {
		final long now = SystemClock.uptimeMillis();
		
		if (movieStart == 0) {	//第一次播放
			movieStart = now;
		}
		if (mMovie != null) {		
			int dur = mMovie.duration();
			// A zero duration would make the modulo below divide by zero, so one second is used.
			if (dur == 0) {
				dur = 1000;
			}
			// Wraps elapsed time into the loop: 2,500 ms after start with an 800 ms GIF gives
			// frame time 100.
			int relTime = (int)((now - movieStart) % dur);
			mMovie.setTime(relTime);
			mMovie.draw(canvas, 0F, 0F);
			// Requests the next frame, so the animation keeps running while the view is drawn.
			invalidate();
		}
		
	}
}
