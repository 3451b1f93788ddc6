/*
 * Runs the download stage of playback. createView builds the loading screen and keeps its text
 * view. startDownload then completes at once for a local path, fails when there is no network, or
 * starts a DownloadThread. The thread writes progress and filePath back into these package fields
 * and shares downloadThread and dialog with the close button, and results go to the callback,
 * which must be set before startDownload.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VideoDownloader {
	/**
	 * startDownload and the thread call this without a null check, so it must be set first.
	 */
	VideoCallback2 callback;
	VideoCallback listener;
	/**
	 * Main-looper handler made in startDownload; the thread posts progress updates through it.
	 */
	Handler handler;
	/**
	 * Absolute path of the target file, set by the thread before the transfer begins.
	 */
	String filePath = "";
	/**
	 * Made by createView and updated by ProgressUpdater, so createView must run before a download
	 * reports progress.
	 */
	TextView loadingText;
	/**
	 * Percent from 0 to 100, written on the download thread and read on the main thread.
	 */
	int progress = 0 ;
	DownloadThread downloadThread=null;
	/**
	 * Exit dialog from the close button, dismissed by the thread when the download completes or
	 * fails.
	 */
	ExitDialog dialog;
	
	private BitmapDrawable loadCloseIcon(Context context) {
		BitmapDrawable icon = null;
		try {
			//可优化成全局共用
			InputStream is = getClass().getResourceAsStream("/com/rentatro/android/assets/video_close.png");
			// Falls back to the app's assets folder; if that fails too, null is returned and the
			// button has no background.
			if (is == null) {
				is = context.getResources().getAssets().open("video_close.png");
			}
			icon = new BitmapDrawable(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	 /**
	  * Lowercase hex MD5 of the UTF-8 bytes, 32 characters from the 16 digest bytes; null if MD5
	  * or UTF-8 is unavailable.
	  */
	 public static String md5(String string) { 
         byte[] hash; 
         try { 
                 hash = MessageDigest.getInstance("MD5").digest(
                         string.getBytes("UTF-8")); 
         } catch (NoSuchAlgorithmException e) {
                 return null; 
         } catch (UnsupportedEncodingException e) { 
                 e.printStackTrace(); 
                 return null; 
         } 

         StringBuilder hex = new StringBuilder(hash.length * 2); 
         for (byte b : hash) { 
                 // Pads bytes below 0x10: 0x0a gives "0a", since toHexString alone would give "a".
                 if ((b & 0xFF) < 0x10) 
                         hex.append("0"); 
                 hex.append(Integer.toHexString(b & 0xFF)); 
         } 
         return hex.toString(); 
 } 
	
	/**
	 * Stacks three full-size layers on a dark background: the centred animation, the centred
	 * percentage text, and the close button at the top right with 50 px margins.
	 */
	public final View createView(Activity activity,String url,boolean fullscreen, VideoPanel stats) {
		Activity parent = activity;
		
		FrameLayout parentLayout=new FrameLayout(parent);
		parentLayout.setBackgroundColor(Color.parseColor("#3c3d40"));
		
		//progress bar
		RelativeLayout progressLayout=new RelativeLayout(parent);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		LoadingView animator = new LoadingView(this,parent);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressLayout.addView(animator,params2);
		parentLayout.addView(progressLayout,params);
		
		//text at center
		RelativeLayout textLayout=new RelativeLayout(parent);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		loadingText=new TextView(parent);
		loadingText.setBackgroundColor(	Color.argb(0x00, 0x00, 0xff, 0x00));
		loadingText.setTextColor(Color.parseColor("#9fa2aa"));	
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setText("加载中\n"+"0%");
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.addView(loadingText,params5);		
		parentLayout.addView(textLayout,params4);
		
		//close button
		RelativeLayout layout = new RelativeLayout(parent);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		
		ImageButton exitButton = new ImageButton(parent);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(33,34);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.setMargins(0,50,50,0);
		exitButton.setBackgroundDrawable(loadCloseIcon(parent));
		exitButton.setOnClickListener(new CloseButtonListener(this,parent));
		layout.addView(exitButton,params3);
		
		parentLayout.addView(layout,params1);
		
	    return parentLayout;
	}

	public final void startDownload(Context parent,String m_url) {
		handler = new Handler(parent.getMainLooper());
		// Paths under /storage are taken as already local and reported complete without a network
		// check or a thread.
		if (m_url.startsWith("/storage")) {
			callback.onComplete(m_url);
			return;
		}
		//无网络情况判断
		boolean netIsAviable = false;
		ConnectivityManager cm = (ConnectivityManager) parent.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if(activeNetworkInfo!=null){
			netIsAviable = activeNetworkInfo.isAvailable();
		}
        if(netIsAviable) {
        	downloadThread = new DownloadThread(this,m_url,parent);
    		downloadThread.start();
        } else {
        	callback.onError();
        	Toast.makeText(parent, "无法访问网络,视频下载失败", Toast.LENGTH_SHORT).show();	
        }
	}
	public final void setListener(VideoCallback listener) {
		this.listener=listener;
	}
	public final void setCallback(VideoCallback2 callback) {
		this.callback = callback;
	}
}
