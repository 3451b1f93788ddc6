/*
 * Deletes the cached video file named by the web view's videoCachePath off the calling thread and
 * logs whether the delete succeeded; a missing file is left alone.
 */
package com.rentatro.android.ads;

import com.rentatro.android.util.L;

import java.io.File;

final class VideoFileDeleter extends Thread
{
	private VideoErrorListener errorListener;

	VideoFileDeleter(VideoErrorListener paramVideoErrorListener)
	{
		this.errorListener = paramVideoErrorListener;
	}

	public final void run()
	{
		File localFile = new File(this.errorListener.webView.videoCachePath);
		if (localFile.exists())
		{
			boolean bool = localFile.delete();
			L.d("Worker SDK", "Delete local video is " + bool);
		}
	}
}
