/*
 * Shows a splash ad inside a FrameLayout that it adds to the given activity's content, positioned
 * by the splash mode. Construction builds that layout, resolves the root activity and schedules a
 * configuration task with zero delay. When the configuration is ready, isReadyLoadAd creates one
 * AndroidSplashCore and starts its rotation. Through the AndroidConfigInterface getters the class
 * hands its handler, task scheduler, activity reference and config center to the ad code. The
 * listener and the first-load flag are static, so every instance in the process shares them.
 */
package com.rentatro.android.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidSplashMode;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;
import com.rentatro.android.util.NetworkJudge;
import com.rentatro.android.util.TaskScheduler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Splash (loading screen) advertising component
 */
public class AndroidSplash implements AndroidConfigInterface {

	  /**
	   * Configuration center providing the ad configuration
	   */
	  protected AndroidConfigCenter configCenter;

	  /**
	   * Weak reference to the root activity
	   */
	  private WeakReference<Activity> activityRef;

	  /**
	   * Built with the no-argument constructor, so it binds to the Looper of the thread that
	   * constructs this object; work posted through getHandler() runs on that thread.
	   */
	  protected final Handler handler = new Handler();

	  final TaskScheduler scheduler = new TaskScheduler();

	  /**
	   * Static, so only the first isReadyLoadAd call in the process, across all instances,
	   * schedules the start task.
	   */
	  private static boolean firstLoad = true;

	  private AndroidSplashCore splashCore;
	  private ViewGroup splashLayout;
	  private ViewGroup externalContainer;

	  public AndroidSplash(Activity activity, String keyAdwoId,
	                        ViewGroup adsContainer, int backgroundId,
	                        int closeButtonId , AndroidSplashMode splashMode) {
	    super();
	    // Create the splash layout container
	    splashLayout = createSplashLayout(activity,splashMode);
	    // Kept so that hideSplash also clears the caller's container; the shorter constructor
	    // leaves it null.
	    externalContainer = adsContainer;
	    initSplash(activity, keyAdwoId, splashLayout, adsContainer, backgroundId,
	        closeButtonId, splashMode);
	  }

	  public AndroidSplash(Activity activity, String keyAdwoId,
	                        AndroidSplashMode splashMode) {
	    super();
	    splashLayout = createSplashLayout(activity,splashMode);
	    // Without an external container, the created layout serves as both the ad layout and the
	    // container, with zero background and close-button IDs.
	    initSplash(activity, keyAdwoId, splashLayout, splashLayout, 0, 0, splashMode);
	  }

	  
	  private static ViewGroup createSplashLayout(Activity activity, AndroidSplashMode splashMode){
		  FrameLayout splashLayout = new FrameLayout(activity);
		  FrameLayout.LayoutParams params = null;
		  int gravity = 0;
		  int height = 0;
		  // Worked example for TOP or BOTTOM when getScreenIsHorizontal is false and size is
		  // {1080, 1920}: height = (int)(0.7f * 1920) = 1344. When it is true, size[0] is used
		  // instead, and an array shorter than two entries falls back to FILL_PARENT.
		  int[] size = AndroidScreenCalc.getWidthAndHeight(activity);
		  if (splashMode.equals(AndroidSplashMode.TOP)) {
			  gravity = Gravity.TOP;
			  if (size.length > 1) {
				if (AndroidScreenCalc.getScreenIsHorizontal(activity)) {
					height = (int) (0.7f * size[0]);
				} else {
					height = (int) (0.7f * size[1]);
				}
			  } else {
				height = FrameLayout.LayoutParams.FILL_PARENT;
			  }
		  }else if (splashMode.equals(AndroidSplashMode.BOTTOM)) {
			  gravity = Gravity.BOTTOM;
			  if (size.length > 1) {
					if (AndroidScreenCalc.getScreenIsHorizontal(activity)) {
						height = (int) (0.7f * size[0]);
					} else {
						height = (int) (0.7f * size[1]);
					}
				  } else {
					height = FrameLayout.LayoutParams.FILL_PARENT;
				  }
		  }else{
			  gravity = Gravity.CENTER;
			  height = FrameLayout.LayoutParams.FILL_PARENT;
		  }
		  params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
		  params.gravity = gravity;
		  activity.addContentView(splashLayout, params);
		  return splashLayout;
	  }
	  
	  private void initSplash(Activity splashActivity, String keyAdwoId,
		      ViewGroup adsLayout, ViewGroup adsContainer, int backgroundId,
		      int closeButtonId, AndroidSplashMode splashMode) {
		    // Walk up to the root activity; fall back to the given one on failure
		    Activity rootActivity = splashActivity;
		    // Any exception during the parent walk, such as a null parent making isChild() throw,
		    // restores the original activity rather than leaving a partly walked one.
		    try {
		      while (rootActivity.isChild()) {
		        rootActivity = rootActivity.getParent();
		      }
		    } catch (Exception e) {
		      rootActivity = splashActivity;
		    }
		    File f = new File("/sdcard/adwo/entryad");
		    if (!f.exists()) {
		      AndroidUtil.isAdwoSplashSD = false;
		    } else {
		      AndroidUtil.isAdwoSplashSD = true;
		    }

		    L.d_developer("AdsMOGO SDK",
		        "Welcome to use MogoSplash SDK 1.6.3\nYour appId is " + keyAdwoId);
		    L.d("AdsMOGO SDK", "Internal version number :337");

		    // Only a weak reference is kept, so get() on getActivityReference() can return null
		    // once the activity is collected.
		    activityRef = new WeakReference<Activity>(rootActivity);
		    
		    // The reference is assigned before this scheduling, and AndroidSplashCore's
		    // constructor later reads it through getActivityReference().
		    scheduler.schedule(new SplashConfigTask2(this,this,rootActivity,keyAdwoId,adsLayout,adsContainer,backgroundId,closeButtonId,splashMode), 0,
		            TimeUnit.SECONDS);
		    AndroidUtilTool.checkBaiduSdk(splashActivity);
		  }

	  /**
	   * Remove all the background thread to empty all the cache
	   */
	  public static void clear() {
	    L.d_developer("AdsMOGO SDK", "cache Is Cleaning");

	    // Both calls act on shared static state, so clearing affects every splash instance, not
	    // only this one.
	    NetworkJudge.cancelAllJudges();
	    AndroidAdapter.mogoAdapterList.clear();
	  }

	  /**
	   * Clean up a single thread
	   */
	  public void clearThread() {
	    L.d("AdsMOGO SDK", "Thread Is Cleaning");
	    if (scheduler != null) {
	      scheduler.shutdown();
	      scheduler.shutdownNow();
	    }
	  }

	  /**
	   * Views are removed and the groups set to GONE; the groups stay attached to the activity.
	   */
	  public void hideSplash() {
	    if (splashLayout != null) {
	      splashLayout.removeAllViews();
	      splashLayout.setVisibility(ViewGroup.GONE);
	    }
	    if (externalContainer != null) {
	      externalContainer.removeAllViews();
	      externalContainer.setVisibility(ViewGroup.GONE);
	    }
	  }

	  /**
	   * Called after the ad configuration was loaded successfully; starts the
	   * rotation.
	   */
	  @Override
	  public void isReadyLoadAd() {
	    L.d_developer("AdsMOGO SDK", "getInfo finish");
	    if (firstLoad) {
	      firstLoad = false;
	      scheduler.schedule(new SplashStartTask(this),
	          0,
	          TimeUnit.SECONDS);
	    }
	    // Initialization Core
	    if (splashCore == null) {
	      // The core is built once and reused, taking the static listener current at that moment;
	      // later calls only restart rotation on it.
	      splashCore = new AndroidSplashCore(this, splashListener);
	    }
	    splashCore.startRotate();
	  }

	  /**
	   * Get the ad content failure
	   */
	  @Override
	  public void isSplashNotGetInfo() {
	    L.e("AdsMOGO SDK", "rom and service not configured");

	    // A missing configuration is reported as a close only; onSplashError is not called here.
	    if (splashListener != null) {
	      splashListener.onSplashClose();
	    }
	  }

	  @Override
	  public void setCloseButtonVisibility(int visibility) {
	  }

	  @Override
	  public Handler getHandler() {
	    return handler;
	  }

	  @Override
	  public TaskScheduler getScheduler() {
	    return scheduler;
	  }

	  @Override
	  public WeakReference<Activity> getActivityReference() {
	    return activityRef;
	  }

	  @Override
	  public boolean isGetinfoRefresh() {
	    return false;
	  }

	  @Override
	  public void addMogoView(ViewGroup myView, RelativeLayout.LayoutParams params) {

	  }

	  @Override
	  public AndroidConfigCenter getAndroidConfigCenter() {
	    return configCenter;
	  }

	  @Override
	  public boolean getDownloadIsShowDialog() {
	    return false;
	  }

	  @Override
	  public boolean getIsOtherSizes() {
	    return false;
	  }

	  public static AndroidSplashListener splashListener = null;

	  /**
	   * Replaces the static listener for all instances. An existing core is updated only when its
	   * own listener is null, so a second listener set after the core exists does not reach that
	   * core.
	   */
	  public void setAndroidSplashListener(AndroidSplashListener splashListener) {
	    AndroidSplash.splashListener = splashListener;
	    if (splashCore != null) {
	      if (splashCore.getListener() == null) {
	        splashCore.setListener(splashListener);
	      }
	    }
	  }

	}
