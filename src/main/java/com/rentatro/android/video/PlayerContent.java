/*
 * Playback screen opened by VideoPlayer.close(). It uses the same layout as LocalVideoContent: a
 * full-size video view with completion, error and prepared listeners, under a top-right bar with
 * the mute button, remaining-time text and close button. It plays player.localPath instead.
 * startContent uses the view created in getContentView, so getContentView must run first.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlayerContent extends AndroidVideoContentWrapper {
	private VideoPlayer player;
	
	PlayerContent(VideoPlayer a) {
		this.player = a;
	}
	//播放
	public View getContentView(Activity activity) {
		// Keeps muted in step with the voice-on icon set on the audio button.
		player.muted = false; //始终初始化播放器为非mute
		FrameLayout parent = new FrameLayout(activity);
		// The new view replaces the player's previous one, and the listeners and startContent all
		// use this field.
		player.videoView=new VideoPlayerView(player,activity);
		player.videoView.setOnCompletionListener(new VideoCompletionListener(player,player.videoView,activity));
		player.videoView.setOnErrorListener(new VideoErrorListener(player,player.videoView,activity));
		player.videoView.setOnPreparedListener(new VideoPreparedListener(player));
		FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		
		parent.addView(player.videoView,params2);
		//top-bar
		LinearLayout topLayer=new LinearLayout(activity);
		topLayer.setGravity(Gravity.CENTER);
		topLayer.setBackgroundDrawable(player.loadIcon(activity,player.backgroundIconName));
		topLayer.setOrientation(LinearLayout.HORIZONTAL);  //水平方向布局
		// A 353 by 65 px bar at top-right with 28 px margins; its three children use 319 px of its
		// width.
		FrameLayout.LayoutParams params10 = new FrameLayout.LayoutParams(353,65);
		params10.gravity=Gravity.TOP|Gravity.RIGHT;
		params10.setMargins(0, 28, 28, 0);
		
		ImageButton audioButton = new ImageButton(activity);
		audioButton.setBackgroundDrawable(player.loadIcon(activity,player.voiceOnIconName));
		audioButton.setOnClickListener(new MuteClickListener(player,audioButton,activity));
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(50,40);
		params6.rightMargin=3;
		topLayer.addView(audioButton,params6);
		
		player.timeText = new TextView(activity);
		player.timeText.setBackgroundColor(Color.argb(0x00, 0x00, 0xff, 0x00));
		player.timeText.setTextColor(Color.parseColor("#dadee9"));
		player.timeText.setText("剩余时间0S");
		player.timeText.setTextSize(13);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(230,LinearLayout.LayoutParams.WRAP_CONTENT);
		params7.rightMargin = 3;
		topLayer.addView(player.timeText,params7);
		
		ImageButton exitButton = new ImageButton(activity);
		exitButton.setBackgroundDrawable(player.loadIcon(activity,player.closeIconName));
		// The close button again goes through ExitClickListener and its optional confirm dialog.
		exitButton.setOnClickListener(new ExitClickListener(player,activity));
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(33,34);
		topLayer.addView(exitButton,params8);
		
		parent.addView(topLayer,params10);
		return parent;
	}
	public void startContent(Activity activity) {
		// close() only opens this screen when finished is true, which DownloadCallback sets in the
		// same step that stores localPath.
		player.videoView.setVideoPath(player.localPath);
		player.videoView.requestFocus();
		player.videoView.start();
	}
}
