/*
 * Passes download results back to the player. An error goes to the player's callback and the
 * activity closes. A finished file is saved as localPath and played by restarting the activity
 * with LocalVideoContent.
 */
package com.rentatro.android.video;

import android.app.Activity;

final class DownloadCallback implements VideoCallback2 { 
	private Activity activity;
	final LoadingContent content;
	DownloadCallback(LoadingContent a,Activity cx) {
		this.content = a;
		this.activity = cx;
	}
	public final void onError() {
		if (content.player.callback != null) {
			content.player.callback.onError();
		}
		activity.finish();
	}
	public final void onComplete(String file) {
		if (content.player.callback != null) {
			content.player.finished = true; //此处可跳转
			content.player.callback.onComplete(file);
		}
		content.player.localPath = file;
		
		LocalVideoContent player = new LocalVideoContent(this,file);
    	AndroidVideoActivity.start(activity,player);
    	activity.finish();
	}
}
