/*
 * Process-wide singleton that drives video playback. play() stores the URLs and mode, unmutes the
 * music stream and opens the activity with LoadingContent; the screens and listeners then read and
 * write its package fields directly. close() refuses while the video is unfinished; otherwise it
 * clears the listeners and reopens the saved file with PlayerContent.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.TextView;

import com.rentatro.android.itl.video.model.VideoModel;

import java.io.InputStream;

public final class VideoPlayer {
	/**
	 * Created lazily by getInstance.
	 */
	private static VideoPlayer instance;
	
	VideoCallback listener;
	VideoCallback2 callback;
	VideoPlayerView videoView;
	VideoPanel stats;
    TextView timeText;
    VideoDownloader downloader;
	AudioManager audioManager;
	ExitDialog exitDialog;
	 
    Handler handler;  
    VideoProgressListener playbackListener;
    boolean active = true;
	int position = 0;
	String videoUrl = "";
	String localPath = "";
	String postUrl = "";
	String closeIconName = "video_close.png";
	String voiceOnIconName = "voice_on.png";
	String voiceOffIconName = "voice_off.png";
	String backgroundIconName = "video_bg1.png";
	boolean muted = false;
	boolean fullscreen = true;
	/**
	 * Reset by play() and set by DownloadCallback when a file is ready and a callback is
	 * registered; close() checks it.
	 */
	boolean finished = false;
	
	private VideoPlayer() {
		downloader = new VideoDownloader();
		stats = new VideoPanel();
	}
	
	//前景图片加载
	final BitmapDrawable loadIcon(Context context,String name) {
		BitmapDrawable icon = null;
		try {
			//可优化成全局共用
			InputStream is = this.getClass().getResourceAsStream("/com/rentatro/android/assets/"+name);
			if (is == null) {
				is = context.getResources().getAssets().open(name);
			}
			icon = new BitmapDrawable(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	public static VideoPlayer getInstance() {
		if (instance == null) {
			instance = new VideoPlayer();
		}
		return instance;
	}
    /**
     * postUrl is opened on exit when not blank; full becomes the fullscreen flag passed to the
     * loading view and the post-URL panel.
     */
    public final void play(Context parent,String mp4Url,String postUrl,boolean full) {
    	finished = false;
    	this.fullscreen = full; //是否全屏模式
    	this.videoUrl = mp4Url;
    	this.postUrl = postUrl; //播放结束,要跳转的地址
    	// audioManager must exist before MuteClickListener or close() uses it.
    	this.handler = new Handler(parent.getMainLooper());
		this.audioManager = (AudioManager)parent.getSystemService(Context.AUDIO_SERVICE);
		//audio manager
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
    	LoadingContent loading = new LoadingContent(this);
    	AndroidVideoActivity.start(parent,loading);
    }
    /** The ad whose video plays next; play() names the same URL. */
    public final void setVideoModel(VideoModel model) {
    	// play() assigns videoUrl from its own argument, so a value set here is replaced by the
    	// next play() call.
    	this.videoUrl = model.getVideoUrl();
    }
    public final void setListener(VideoCallback listener) {
    	this.listener=listener;
    }
    public final void setPlaybackListener(VideoProgressListener listener) {
    	this.playbackListener=listener;
    }
    public final void setVideoInfo(UrlCallback callback) {
    	this.stats.setCallback(callback);
    }
    public final void setCallback(VideoCallback2 callback) {
    	this.callback=callback;
    }
    public final boolean close(Activity a) {
    	if (!finished) {
    		//如果视频未完成，则禁止直接关闭
    		return false;
    	}
    	audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
    	// With both listeners null, the reopened screen's close button exits without a dialog.
    	playbackListener = null;
    	listener = null;
    	callback = null;
    	PlayerContent stat = new PlayerContent(this);
    	AndroidVideoActivity.start(a,stat);
    	a.finish();
    	return true;
    }
}
