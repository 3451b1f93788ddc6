/*
 * Public entry point for interstitial and video ads. Construction resolves the top-level activity,
 * checks that AndroidWebView and the two background services are declared, then starts an ad
 * request thread and schedules a config init task. When configuration finishes, isReadyLoadAd
 * creates the AndroidInterstitialCore and starts rotation unless manual refresh is on with an insc
 * of at least 30000. Show, cancel, pause, resume, close and refresh all delegate to that core and
 * do nothing while it is still null. The scheduler, handler, activity reference and config center
 * are exposed to the tasks through AndroidConfigInterface.
 */
package com.rentatro.android.itl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.service.CountService;
import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;
import com.rentatro.android.util.NetworkJudge;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AndroidInterstitial implements AndroidConfigInterface {
	public final TaskScheduler scheduler = new TaskScheduler();
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the object must
	 * be created on a thread that has one.
	 */
	public final Handler handler = new Handler();
	/**
	 * Null until isReadyLoadAd runs.
	 */
	private AndroidInterstitialCore core;
	public WeakReference<Activity> activityReference;
	private AndroidInterstitialListener listener;
	public AndroidConfigCenter configCenter;
	/**
	 * Held only until the core exists; it is handed over when isReadyLoadAd creates the core.
	 */
	private AndroidInterstitialStateListener stateListener;
	public boolean downloadIsShowDialog = false;
	/**
	 * Set in isReadyLoadAd; refreshAd refuses to run until it is true.
	 */
	private boolean infoFinished = false;
	
	/**
	 * Type 3 with a ViewGroup selects the video variant.
	 */
	public AndroidInterstitial(Activity activity, String appId, ViewGroup viewGroup,boolean isManualRefresh){
		//设置是否手动刷新；（true：手动刷新；false：非手动刷新）
		init(activity,appId,isManualRefresh,3,viewGroup);
	}
	
	/**
	 * Type 1 with no ViewGroup selects the plain interstitial variant.
	 */
	public AndroidInterstitial(Activity activity ,String appId,boolean isManualRefresh){
		//设置是否手动刷新；（true：手动刷新；false：非手动刷新）
		L.i("AdKit SDK", "AndroidInterstitial isManualRefresh："+isManualRefresh);
		init(activity, appId, isManualRefresh,1,null);
	}
	
	private void init(Activity activity, String appId,boolean isManualRefresh,int type,ViewGroup viewGroup) {
		L.i("AdKit SDK", "AndroidInterstitial isManualRefresh："+isManualRefresh);
		// Walks up the parent chain so the weak reference holds the outermost activity; if that
		// fails, the given activity is used.
		Activity topActivity = activity;
		try {
			while(topActivity.isChild()) {
				topActivity = topActivity.getParent();
			}

		}catch(Exception e) {
			topActivity = activity;
		}
		if(type==3){
			L.d_developer("AdKit SDK", "Welcome to use AdKitVideo SDK 1.6.3" + "\n" + "Your appId is " + appId);
		} else if(type==1) {
			L.d_developer("AdKit SDK", "Welcome to use AdKitInterstitial SDK 1.6.3" + "\n" + "Your appId is " + appId);
		}
		L.d("AdKit SDK", "Internal version number :337");
		activityReference = new WeakReference<Activity>(topActivity);
		try {
			// A missing AndroidWebView declaration is only logged and toasted; initialisation
			// continues, and any exception from the check is ignored.
			if(activity!=null) {
				Intent intent = new Intent(activity, AndroidWebView.class);
				if(activity.getPackageManager().resolveActivity(intent, 0) == null) { 
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Log.e("AdKit SDK", "You havn't register AndroidWebView at AndroidManifest");
					Toast.makeText(activity, "You havn't register AndroidWebView at AndroidManifest", Toast.LENGTH_LONG).show(); 
				}
			}
		} catch(Exception e) {
		}
		//检查后台服务是否配置
		Intent updateServiceIntent = new Intent(activity,UpdateService.class);
		Intent countServiceIntent = new Intent(activity,CountService.class);
		// cpaServiceState becomes "1" if either UpdateService or CountService fails to resolve,
		// and "0" only when both do; activity must be non-null here.
		if(activity.getPackageManager().resolveService(updateServiceIntent,0) == null 
				|| activity.getPackageManager().resolveService(countServiceIntent,0) == null ) {
			L.e("AdKit SDK", "cpaServiec  is not configured");
			AndroidUtil.cpaServiceState = "1";
		} else {
			L.d("AdKit SDK", "cpaServiec  is  configured");
			AndroidUtil.cpaServiceState = "0";
		}
		// The request thread and the config task start independently, so no order between them is
		// set here.
		new Thread(new AdRequestTask(this, appId, activity)).start();
		scheduler.schedule(new ConfigInitTask(this, this, appId,isManualRefresh,type,viewGroup), 0L, TimeUnit.SECONDS); 
		AndroidUtilTool.checkBaiduSdk(activity);
	}
	
	/**
	 * Static, so it empties the shared splash cache, network judges and adapter list for every
	 * instance.
	 */
	public static void clear() {
		L.d_developer("AdKit SDK", "cache Is Cleaning");
		if(AndroidConfigCenter.splashConfigCache != null 
				&& ! AndroidConfigCenter.splashConfigCache.isEmpty()) {
			AndroidConfigCenter.splashConfigCache.clear();
		}
		NetworkJudge.cancelAllJudges();
		AndroidAdapter.mogoAdapterList.clear();
	}
	
	/**
	 * Interstitial start
	 */
	public final void startInterstitial() {
		// Delegates to core.stop(true); before the core exists the call has no effect.
		if(core != null) {
			L.d("AdKit SDK", "interstitialAdKitS");
			core.stop(true);
		}
	}
	
	public final AndroidInterstitialListener getInterstitialListener() {
		return listener;
	}
	
	/**
	 * Change Activity
	 */
	public void changeCurrentActivity(Activity activity) {
		// Normalises the argument to its outermost activity, then replaces the reference and
		// notifies the core only when the stored activity is absent, cleared or different.
		if(activity != null) {
			Activity topActivity = activity;
			try {
				while(topActivity.isChild()) {
					topActivity = topActivity.getParent();
				}
				activity = topActivity;
			}catch(Exception e) {
			}
				if(activityReference == null 
						| activityReference.get() == null 
						| (activityReference.get() != activity)) {
					activityReference = null;
					activityReference = new WeakReference<Activity>(activity);
					if(core != null) {
						L.i("AdKit SDK", "changeCurrentActivity");
						core.changeActivity();
					}
				}
			}
		}
	
	public void changeCurrentVideoViewGroup(ViewGroup viewGroup) {
		L.i("AdKit SDK", "changeCurrentVideoViewGroup");
		// Ignored until a config center exists, and only replaces the view when it differs.
		if(viewGroup != null && configCenter != null) {
			if(configCenter.getView() != viewGroup) {
				configCenter.setView(viewGroup);
			}
		}		
	}
	
	/**
	 *线程清理
	 */
	public void clearThread() {
		L.d("AdKit SDK", "Thread Is Cleaning");
		if(scheduler != null) {
			scheduler.shutdown();
			scheduler.shutdownNow();
		}
	}
	

	
	/**
	 * Interstitial cancel
	 */
	public void interstitialCancel() {
		if(core != null) {
			L.d("AdKit SDK", "InterstitialCancel");
			// Clears the waiting flag, so getSateIsWait reports false, before cancelling the
			// adapter request.
			core.setWaiting(false);
			core.cancelAdapterRequest();
		}
	}
	
	/**
	 * Interstitial Show
	 */
	public void interstitialShow(boolean isWait) {
		if(core != null) {
			L.d("AdKit SDK", "InterstitialShow isWait" + isWait);
			core.showInterstitial(isWait);
		}
	}
	 
	/**
	 * 增加当前view
	 */
	@Override
	public void addMogoView(ViewGroup layout,
			RelativeLayout.LayoutParams layoutParams) {
		
	}
	
	/**
	 * 获取handler
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * 获取线程
	 */
	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}
	
	/**
	 * 获取activity
	 */
	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}
	
	@Override
	public boolean getIsOtherSizes() {
		// Always false, so interstitials never report an alternative size.
		return false;
	}
	
	/**
	 * 获取状态
	 */
	public boolean getSateIsWait() {
		// Reports false while no core exists.
		return core!=null?core.isWaiting():false;
	}
	
	/**
	 * 获取广告参数
	 */
	@Override
	public AndroidConfigCenter getAndroidConfigCenter() {
		return configCenter;
	}
	
	/**
	 * 配置信息拉取完成，是否满足开始广告启动条件
	 */
	@Override
	public boolean isGetinfoRefresh() {
		// True only while an activity is still referenced and not finishing; any exception also
		// yields false.
		try {
			if(activityReference == null || activityReference.get() == null 
					|| activityReference.get().isFinishing()){
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public void isReadyLoadAd(){
		L.i("AdKit SDK", "getInfo finish");
		// Schedules InterstitialStartTask with no delay, marks info finished, then creates the
		// core once and hands it the pending state listener.
		scheduler.schedule(new InterstitialStartTask(this), 0L, TimeUnit.SECONDS);
		infoFinished = true;
		if(core == null) {
			core = new AndroidInterstitialCore(this);
			core.setStateListener(stateListener);
		}
		try {
			// Rotation starts unless manual refresh is on and insc is at least 30000: manual mode
			// with insc 20000 still rotates, whereas insc 30000 waits for refreshAd; any exception
			// reading the config also starts rotation.
			if(configCenter != null && (!configCenter.isManualRefresh() || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30000)) {
				L.i("AdKit SDK", "Interstitial is not ManualRefresh mode ！");
				core.startRotate();
			}else {
				L.i("AdKit SDK", "Interstitial is ManualRefresh mode ！");
			}
		} catch (Exception e) {
			core.startRotate();
		}
		
		// The listener is told last, after the core exists and rotation may have begun.
		if(listener != null) {
			listener.onInitFinish();
		}
	}
	
	
	@Override
	public boolean getDownloadIsShowDialog() {
		return downloadIsShowDialog;
	}
	
	
	public void refreshAd(){
		//手动刷新；手动刷新时间间隔不小于30s有效
		try{
			// Proceeds only after config loading, only under the same manual-mode test that
			// suppressed automatic rotation, and only when the core is stopped; every rejection or
			// exception is logged and returns.
			if(!infoFinished){
				L.e("AdKit SDK", "getInfoFinishFlag is false,call refreshAd fail");
				return;
			}else if(configCenter == null || !configCenter.isManualRefresh() || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30000) {
				L.e("AdKit SDK", "interstitial is not ManualRefresh mode,call refreshAd fail");
				return;
			}else{
				if(core!=null&&core.stopped){
					core.startRotate();
				}else{
					L.e("AdKit SDK", "interstitial is requesting, call refreshAd fail");
					return;
				}
			}
		}catch(Exception e){
			L.e("AdKit SDK", "interstitial refreshAd Exception:"+e.getMessage());
			return;
		}
		
	}
	
	public void setAndroidInterstitialListener(final AndroidInterstitialListener listener) {
		this.listener = listener; 
	}
	
	public void setAndroidInterstitialStateListener(AndroidInterstitialStateListener listener) {
		// Before the core exists the listener is stored and passed on in isReadyLoadAd.
		if(core != null) {
			core.setStateListener(listener);
		} else {
			this.stateListener = listener;
		}
	}
	
	/**
	 * 设置是否显示mask层
	 * @param showMask
	 */
	public void setShowMask(boolean showMask) {
		// Creates a config center on demand, so the mask setting can be recorded before
		// configuration loads.
		if(configCenter == null) {
			configCenter = new AndroidConfigCenter();
		}
		configCenter.setShowMask(showMask);
	}
	/**
	 * 暂停播放插播视频广告
	 */
	public void pauseVideoAD(){
		// Does nothing until the core exists, as do resumeVideoAD and closeAndroidInterstitial.
		if(core != null) {
			core.pauseVideo();
		}

	}
    /**
     * 恢复播放插播视频广告
     */
	public void resumeVideoAD(){
		if(core != null) {
			core.resumeVideo();
		}
	}
	
	/**
	 * 关闭插件广告全屏页面
	 */
	public void closeAndroidInterstitial() {
		if(core != null) {
			core.closeAd();
		}
	}

	/**
	 * Empty, so close-button visibility requests are ignored.
	 */
	@Override
	public void setCloseButtonVisibility(int visibility) {
		
	}

	/**
	 * Empty for interstitials.
	 */
	@Override
	public void isSplashNotGetInfo() {
	}
}
