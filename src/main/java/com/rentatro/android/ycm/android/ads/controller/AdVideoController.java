/*
 * Requests a video ad through VideoRunContent and stores the reply through VideoHandler. showVideo
 * then plays the stored material in a VideoDialog and records beginShowTime, which
 * VideoTouchListener uses to time clicks. Clicks route to onClickVideo, which opens the click URL,
 * and stop tears the dialog down before the base stop runs.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoControllerListener;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoTrackListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.views.VideoDialog;

public class AdVideoController extends AdBaseController {
	AdVideoControllerListener mControllerListener;
	AdMaterial mAdMateriadl;
	VideoDialog dialog;
	protected AdVideoTrackListener mAdVideoTrackListener;
	private AdVideoLaunchListener mAdLaunchListener;

	/**
	 * The launch listener created here is shared between the dialog and AndroidWebView, so both
	 * forward events to the same VideoLaunchListener.
	 */
	public AdVideoController(Context context,String adspace) {
		super(context,adspace);
			mRunContent=new VideoRunContent(this);
			mRunThread.setRunContent(mRunContent);
			mConHandler=new VideoHandler(this, (byte) 0);
			mAdVideoTrackListener=new VideoTrackListener(this);
			mAdLaunchListener=new VideoLaunchListener(this);
	}

	/**
	 * Empty body, so calls to parse or resume have no effect on a video controller.
	 */
	protected void parse() {
		
	}

	protected void resume() {
		
	}
	
	 
	//处理点击事件
	final void onClickVideo(String clickurl) {
		// Callers must pass a non-null URL. An empty URL or a missing context returns without
		// tracking.
		if(clickurl.length()<=0||mContext==null){
			return;
		}
		try{
			if(mData.isOpenSys()){
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(clickurl);
				 intent.setData(content_url);
				mContext.startActivity(intent);
				 if(mAdVideoTrackListener!=null){
					 mAdVideoTrackListener.onVideoOpenLandingPage();
					}
			}else{
			Uri url = Uri.parse(clickurl);
			// AndroidWebView receives the launch listener, whose landing-page parse and resume
			// methods pause and resume the dialog's video.
			AndroidWebView.setVideoListener(mAdLaunchListener);
			AndroidWebView.setLandingPageListener(new BaseLandingPageTrackListener(this,104));
			AndroidWebView.setAdEntity(mData);
            Intent bubblesbroser = new Intent();
            bubblesbroser.putExtra("isaXdXcXhXiXnXa", true);
            bubblesbroser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle extras=new Bundle();
            extras.putString("browserurl", clickurl);
            extras.putBoolean("istransparent",mAdMateriadl.isTrans());
			if(mDownloadTrack!=null){
			extras.putString("downloadtrack", mDownloadTrack);
			  }
            bubblesbroser.putExtras(extras);
            bubblesbroser.setClass(mContext, AndroidWebView.class);
            mContext.startActivity(bubblesbroser);
			if(mAdVideoTrackListener!=null){
	        mAdVideoTrackListener.onVideoOpenLandingPage();
			}
			}
			}catch(Exception e){
				 LogUtil.addErrorLog("video onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}
	}
	
	private void resetData(){
		mData=null;
	}
	
	public void setAdVideoControllerListener(AdVideoControllerListener mControllerListener) {
		this.mControllerListener = mControllerListener;
	}
	
	//显示Video
	public void showVideo(){
		if(!(mContext instanceof Activity)){
			LogUtil.addErrorLog("context must instanceof Activity");
			return;
		}
		
		if(((Activity)mContext).isFinishing()){
			LogUtil.addErrorLog("context instanceof Activity is finishing");
			return;
		}
		
		dialog=new VideoDialog(mContext,mAdMateriadl);
		// Not cancelable, so the back key does not dismiss the video dialog.
		dialog.setCancelable(false);
		dialog.setAdTrackListener(mAdVideoTrackListener);
		dialog.setAdOnTouchListener(new VideoTouchListener(this));
		dialog.setAdVideoLaunchListener(mAdLaunchListener);
		dialog.show();
		// Set after show(), so the dts value recorded on a touch measures milliseconds from this
		// point.
		beginShowTime=System.currentTimeMillis();
		
	}
	
	@Override
	public void stop() {
		LogUtil.addLog("video stop");
		// Teardown happens only while the dialog is showing. The timer is stopped before dismiss,
		// and the reference is cleared so VideoLaunchListener's null checks skip it.
		if(dialog!=null&&dialog.isShowing()){
			dialog.stopTimer();
			dialog.dismiss();
			dialog=null;
		}
		super.stop();
	}
	
}
