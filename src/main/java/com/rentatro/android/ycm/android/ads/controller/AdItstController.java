/*
 * Shows an ad in an ItstDialog and opens its click URL, either in the system viewer or in the
 * in-app AndroidWebView activity. The constructor sets up the refresh task, message handler and
 * listeners, and every dialog shown later reuses them. The fields mData, mAdMateriadl and
 * mDownloadTrack carry the current ad from the handler to showItst and onClickItst. Each
 * successful landing-page launch is reported through mAdItstTrackListener.onItstOpenLandingPage.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.conListener.AdItstControllerListener;
import com.rentatro.android.ycm.android.ads.conListener.AdItstTrackListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.views.ItstDialog;

public class AdItstController extends AdBaseController {
	AdItstControllerListener mControllerListener;
	AdMaterial mAdMateriadl;
	ItstDialog dialog;
	protected AdItstTrackListener mAdItstTrackListener;
	OnLandingPageListener onLandingPageListener;

	/**
	 * Relies on the base constructor having created mRunThread before setRunContent is called on
	 * it. A single landing-page listener instance goes both to AndroidWebView on a click and to
	 * the dialog's share hook.
	 */
	public AdItstController(Context context,String adspace) {
		super(context,adspace);
			mRunContent=new ItstRefreshTask(this);
			mRunThread.setRunContent(mRunContent);
			mConHandler=new ItstMessageHandler(this, (byte) 0);
			mAdItstTrackListener=new ItstTrackListener(this);
			onLandingPageListener = new BaseLandingPageTrackListener(this, 103);
	}

	

	//处理点击事件
	final void onClickItst(String clickurl) {
		// Callers must pass a non-null URL, because length() runs before any other check. An empty
		// URL or a missing context returns without tracking.
		if(clickurl.length()<=0||mContext==null){
			return;
		}
		try{
			// The ad entity's isOpenSys flag chooses between the system ACTION_VIEW intent and the
			// in-app AndroidWebView.
			if(mData.isOpenSys()){
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(clickurl);
				intent.setData(content_url);
				// No FLAG_ACTIVITY_NEW_TASK is added here. If mContext is not an Activity, Android
				// throws, and the catch block retries with the flag.
				mContext.startActivity(intent);
				 if(mAdItstTrackListener!=null){
					 mAdItstTrackListener.onItstOpenLandingPage();
					}
			}else{
				// These static setters must run before startActivity so that the launched
				// AndroidWebView picks up this ad's entity and listener.
				AndroidWebView.setLandingPageListener(onLandingPageListener);
				AndroidWebView.setAdEntity(mData);
				Uri url = Uri.parse(clickurl);
				  Intent bubblesbroser = new Intent();
				  bubblesbroser.putExtra("isaXdXcXhXiXnXa", true);
				  bubblesbroser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  Bundle extras=new Bundle();
				  extras.putString("browserurl", clickurl);
				  // mAdMateriadl is dereferenced here. If it is null, the exception lands in the
				  // catch and the URL opens in the system viewer instead.
				  extras.putBoolean("istransparent",mAdMateriadl.isTrans());
				  // The download-track extra is added only when a track string exists.
				  if(mDownloadTrack!=null){
				  extras.putString("downloadtrack", mDownloadTrack);
					}
				  bubblesbroser.putExtras(extras);
				  bubblesbroser.setClass(mContext, AndroidWebView.class);
				  mContext.startActivity(bubblesbroser);
				  if(mAdItstTrackListener!=null){
					 mAdItstTrackListener.onItstOpenLandingPage();
					}
			}
			}catch(Exception e){
				 LogUtil.addErrorLog("itst onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
				 Intent intent=new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(clickurl);
					intent.setData(content_url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try{
					mContext.startActivity(intent); 
					 if(mAdItstTrackListener!=null){
						 mAdItstTrackListener.onItstOpenLandingPage();
						}
					}catch(Exception ex){
						LogUtil.addErrorLog("itst onClick targetUrl can not be opened");
					}
			}
	}
	
	private void resetData(){
		mData=null;
	}
	
	public void setAdItstControllerListener(AdItstControllerListener mControllerListener) {
		this.mControllerListener = mControllerListener;
	}
	
	//显示itst
	public void showItst(){
		// A dialog needs an Activity window, so a non-Activity or finishing context logs an error
		// and shows nothing.
		if(!(mContext instanceof Activity)){
			LogUtil.addErrorLog("context must instanceof Activity");
			return;
		}
		
		if(((Activity)mContext).isFinishing()){
			LogUtil.addErrorLog("context instanceof Activity is finishing");
			return;
		}
		
		// Each call builds a fresh dialog and replaces the previous reference in dialog.
		dialog=new ItstDialog(mContext,mAdMateriadl);
		dialog.setAdDownloadTrack(mDownloadTrack);
		dialog.setRequestOrientation(requestScreenOrientation,requestScreenWidth,requestScreenHeight);
		dialog.setAdTrackListener(mAdItstTrackListener);
		dialog.setOnActionListener(new ItstActionListener(this,103));
		dialog.setAdOnTouchListener(new ItstTouchListener(this));
		dialog.setAdWebViewLoadedListener(new ItstWebViewLoadedListener(this));
		dialog.setAdWebOldSdkListener(new ItstWebSdkBridge(this));
		dialog.setAdItstLaunchListener(new ItstLaunchListener(this));
		dialog.SetBrowserShareListener(onLandingPageListener);
		// The ad entity is optional for the dialog and is passed only when one is present.
		if(mData!=null)dialog.setMdata(mData);	
		dialog.show();
		
	}
	
}
