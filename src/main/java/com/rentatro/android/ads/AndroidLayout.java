/*
 * Hosts a rotating banner inside a RelativeLayout and drives its lifecycle from construction to
 * teardown. Each constructor funnels into initSdkWithSize, which keeps weak references to itself
 * and the activity, schedules config loading and starts a size-resolving InitThread. isReadyLoadAd
 * then marks config as ready. updateAdViewState combines window, focus, view, activity and config
 * flags to start or pause rotation on androidCore. pushSubView swaps the shown ad view with an
 * animation, optionally adds a close button that onInterceptTouchEvent hit-tests, and notifies any
 * embedded AndroidWebView2 bridge before, during and after the transition.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.controller.service.CountService;
import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.flip.FlipAnimation;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.util.AndroidLayoutPosition;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidType;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.DataCache;
import com.rentatro.android.util.L;
import com.rentatro.android.util.NetworkJudge;
import com.rentatro.android.util.RepeatCheck;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AndroidLayout extends RelativeLayout implements AndroidConfigInterface {
    @Override
	protected void onVisibilityChanged(View changedView, int visibility) {
    	// Records whether this view is VISIBLE and re-evaluates rotation, so hiding the layout
    	// pauses it.
    	L.d("Zenith SDK", "layout onVisibilityChanged");

		adViewVisibilityFlag = (visibility == View.VISIBLE) ? true : false;
		updateAdViewState();
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void setVisibility(int visibility) {
		L.d("Zenith SDK", "androidLayout setVisibility" + visibility);
		// Stops any running transition animation on this layout before its visibility changes.
		clearAnimation();
		super.setVisibility(visibility);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Focus starts true, so only a later focus loss can pause rotation here.
		windowFocusChangedFlag = hasFocus;
		L.d("Zenith SDK", "layout onWindowFocusChanged");

		updateAdViewState();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		L.d("Zenith SDK", "layout onWindowVisibilityChanged");

		// windowVisibilityFlag starts false, so nothing rotates until the window first reports
		// VISIBLE.
		windowVisibilityFlag = (visibility == View.VISIBLE) ? true : false;
		updateAdViewState();
	}

	/**
	 * Rotation runs only while all five flags are true; any false flag pauses androidCore. Start
	 * is re-posted only if there is no core yet or the core is paused, so repeated calls do not
	 * restart a running rotation.
	 */
	final void updateAdViewState() {
		L.d("Zenith SDK", "AndroidLayout changeAdviewState");
		L.d("Zenith SDK", "windowFocusChangedFlag>" + windowFocusChangedFlag + "<windowVisibilityFlag>" + windowVisibilityFlag
				+ "<activityStateFlag>" + activityStateFlag + "<adViewVisibilityFlag>" + adViewVisibilityFlag
				+ "<getInfoFinishFlag>" + getInfoFinishFlag + "<androidCore>" + androidCore);
		if (androidCore != null) {
			L.d("Zenith SDK", "AndroidLayout isStop " + androidCore.rotationPaused);
		}
		if ((windowFocusChangedFlag && windowVisibilityFlag && adViewVisibilityFlag && getInfoFinishFlag
				&& activityStateFlag)) {
			if ((androidCore == null) || (androidCore != null && androidCore.rotationPaused)) {
				try {
					// Auto rotation is started unless manual refresh is on and the cycle time is
					// at least 30 000 ms; a manual-refresh config with a 20 000 ms cycle still
					// auto-rotates. A null configCenter falls to the manual-mode branch and starts
					// nothing.
					if (configCenter != null && (!configCenter.isManualRefresh() || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra()
							.cycleTime < 30 * 1000)) {
						L.i("Zenith SDK", "Banner is not ManualRefresh mode ！");
						handler.post(new RotateStartTask(this));
					} else {
						L.i("Zenith SDK", "Banner is ManualRefresh mode ！");
					}
				} catch (Exception e) {
					// If reading the current config throws, rotation is started anyway rather than
					// left idle.
					handler.post(new RotateStartTask(this));
				}
			}
		} else {
			if (androidCore != null) {
				androidCore.pauseRotate();
			}
		}
	}

	/**
	 * Cancelling and nulling lets startSubViewTimer always begin from a fresh Timer.
	 */
	final void cancelRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	// 取消原计时器，820 毫秒后执行 SubViewTimerTask
	static void startSubViewTimer(AndroidLayout layout, ViewGroup lastSubView) {
		// Any earlier pending removal is cancelled, so only the latest sub view swap schedules a
		// DelayedRemovalTask.
		layout.cancelRefreshTimer();
		layout.refreshTimer = new Timer();
		layout.refreshTimer.schedule(new DelayedRemovalTask(layout, lastSubView), 820L);
	}

	/**
	 * Always clears transitioning and returns false, whatever value is passed.
	 */
	static boolean resetTransitioning(AndroidLayout layout, boolean transitioning) {
		layout.transitioning = false;
		return false;
	}

	static void loadInstalledApps(AndroidLayout layout) {
		// The activity is held weakly; if it has been collected, the installed-app scan is
		// skipped.
		Context context = layout.activityReference.get();
		if (context != null) {
			RepeatCheck.getInstalledApps(context);
		}
	}

	/**
	 * Shared by every layout; initSdkWithSize reads it once to pick the initial visibility.
	 */
	private static boolean allADEnabled = true;

	public static boolean isAllADEnable() {
		return allADEnabled;
	}

	public static void setAllADEnable(boolean enable) {
		allADEnabled = enable;
	}

	public final void refreshLayout() {
		L.d("Zenith SDK", "banner refreshLayout");
		// Config reload runs on the scheduler with no delay, off the calling thread.
		scheduler.schedule(new ConfigSourceTask(this), 0, TimeUnit.SECONDS);
	}

	/**
	 * Makes currentSubView the shown ad; superViewReference points at this layout, so
	 * localSuperView is this instance and the casts to AndroidLayout below rely on that. Steps
	 * are: prune children, pick an animation, attach the view, animate, add a close button, then
	 * notify the web bridge and start LayoutLoader.
	 */
	public final void pushSubView(ViewGroup lastSubView, final ViewGroup currentSubView, int type, int width, int height) {
		final RelativeLayout localSuperView = superViewReference.get();
		if (localSuperView == null) {
			return;
		}
		this.currentSubView = currentSubView;
		boolean foundCurrentSubView = false;
		final int v = localSuperView.getChildCount();
		// Walks backwards so removing a child does not shift the indexes still to visit; only the
		// incoming and outgoing views survive.
		for (int i = v - 1; i >= 0; i--) {
			View view = localSuperView.getChildAt(i);
			if (currentSubView == view) {
				foundCurrentSubView = true;
				continue;
			}
			if (lastSubView != null && lastSubView == view) {
				continue;
			}
			localSuperView.removeView(view);
		}
		int rotationAnimationId = ((AndroidLayout) localSuperView).configCenter.adsMogoConfigDataList.getCurConfigData()
				.getExtra().transition;
		// Random picks nextInt % 9 + 1, giving 1 to 9, and values above 7 are shifted up by one,
		// so the result is 1 to 7, 9 or 10 and never 8 again.
		if (rotationAnimationId == 8) { // 随机动画
			rotationAnimationId = Math.abs(new Random().nextInt()) % 9 + 1;
			if (rotationAnimationId > 7) {
				rotationAnimationId += 1;
			}
		}
		// Two consecutive ads of type 35 are swapped without animation.
		if (androidCore != null && androidCore.getCurrentAdType() == type && type == 35) {
			rotationAnimationId = 0;
		}
		if (rotationAnimationId == 0) {
			// With no animation the old view is removed at once instead of after an animation
			// listener runs.
			removeView(lastSubView);
		} else {
			// The bridge is looked for on the sub view itself or else on its first direct child
			// that is an AndroidWebView2; the same lookup is repeated for onDisplayed and
			// afterTransition.
			if (currentSubView instanceof AndroidWebView2) {
				((AndroidWebView2) currentSubView).bridge.beforeTransition((AndroidWebView2) currentSubView, rotationAnimationId, getTransitionResult());
			} else {
				int num = currentSubView.getChildCount();
				for (int j = 0; j < num; j++) {
					View vv = currentSubView.getChildAt(j);
					if (vv instanceof AndroidWebView2) {
						((AndroidWebView2) vv).bridge.beforeTransition((AndroidWebView2) vv, rotationAnimationId, getTransitionResult());
						break;
					}
				}
			}
		}
		if (!foundCurrentSubView) {
			final LayoutParams lp = new LayoutParams(width, height);
			lp.addRule(CENTER_IN_PARENT, TRUE);
			try {
				// A view can have only one parent, so it is detached from any previous container
				// before being inserted at index 0, beneath later overlays such as the close
				// container.
				ViewParent vp = currentSubView.getParent();
				if (vp != null) {
					((ViewGroup) vp).removeView(currentSubView);
				}

				localSuperView.addView(currentSubView, 0, lp);
			} catch (Exception e) {
				L.e("Zenith SDK", "androidlayout pushSubView err: " + e);
			}
		}

		if (rotationAnimationId == 0) {
		} else if (rotationAnimationId == 9 || rotationAnimationId == 10 || rotationAnimationId == 1
				|| rotationAnimationId == 2) {
			// Ids 1, 2, 9 and 10 flip the whole layout; AnimationProgressListener gets lastSubView
			// so the outgoing view can be handled mid-flip, and transitioning stays true until
			// resetTransitioning.
			Animation flipAnimation = ((AndroidLayout) localSuperView).createAnimation(localSuperView, rotationAnimationId, true);
			localSuperView.clearAnimation();
			((FlipAnimation) flipAnimation).setListener(new AnimationProgressListener(this, lastSubView));
			flipAnimation.setAnimationListener(new RotateAnimationListener(this, null));
			((FlipAnimation) flipAnimation).setFillAfter(true);
			this.transitioning = true;
			localSuperView.startAnimation(flipAnimation);
		} else {
			if (null != lastSubView) {
				// Other ids animate the outgoing and incoming views separately; the incoming
				// animation's listener receives lastSubView to finish the swap when it ends.
				Animation outAnimation = ((AndroidLayout) localSuperView).createAnimation(lastSubView, rotationAnimationId, false);
				this.lastPushedView.clearAnimation();
				lastSubView.startAnimation(outAnimation);
			}
			if (null != currentSubView) {
				Animation inAnimation = ((AndroidLayout) localSuperView).createAnimation(currentSubView, rotationAnimationId, true);
				inAnimation.setAnimationListener(new RotateAnimationListener(this, lastSubView));
				currentSubView.clearAnimation();

				currentSubView.startAnimation(inAnimation);
			}
		}
		L.d("Zenith SDK", "Added subview");

		Extra e1 = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		// A close button is shown only when closeAdOn is 1 and the ad type is 2 or 16.
		if ((e1.closeAdOn == 1 && configCenter.getAdType() == 2)
				|| e1.closeAdOn == 1 && configCenter.getAdType() == 16) {
			try {
				Activity activity = activityReference.get();
				if ((activity != null) && (closeButtonDrawable != null) && (currentSubView != null)
						&& (localSuperView != null)) {
					boolean hasDispSize = true;
					// Sizes must exceed 100 by 20 to count; the given size is tried first, then
					// the laid-out size, then the measured size.
					if (!((width > 100) && (height > 20))) { // 尺寸过小时改用子视图的实际尺寸
						width = currentSubView.getWidth();
						height = currentSubView.getHeight();
						if (!((width > 100) && (height > 20))) {
							width = currentSubView.getMeasuredWidth();
							height = currentSubView.getMeasuredHeight();
						}
						hasDispSize = false;
					}

					// A usable size gives a centred close container matching the ad; otherwise the
					// container spans the width and right-aligns to the sub view through id 10001.
					if ((width > 100) && (height > 20)) {
						closeContainerParams = null;
						closeContainerParams = new LayoutParams(width, height);
						closeContainerParams.addRule(CENTER_IN_PARENT, TRUE);
						hasDispSize = true;
					} else {
						currentSubView.setId(10001);
						closeContainerParams = null;
						closeContainerParams = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						closeContainerParams.addRule(CENTER_IN_PARENT, TRUE);
						closeContainerParams.addRule(ALIGN_RIGHT, 10001);
					}
					if (closeContainer != null && closeButton != null) {
						closeContainer.removeView(closeButton);
					}
					if (hasDispSize) {
						closeContainer = null;
						closeContainer = new RelativeLayout(activity);
						// The 18 dp square, right-aligned button layout is built once and reused
						// for later ads; at density 2 that is 36 by 36 px.
						if (this.closeButtonParams == null) {
							if (configCenter.getAdType() == 2) {
								this.closeButtonParams = new LayoutParams(
										(int) (18 * AndroidScreenCalc.getDensity(activity)),
										(int) (18 * AndroidScreenCalc.getDensity(activity)));
								this.closeButtonParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
								this.closeButtonParams.setMargins(0, 0, 0, 0);
							} else if (configCenter.getAdType() == 16) {
								this.closeButtonParams = new LayoutParams(
										(int) (18 * AndroidScreenCalc.getDensity(activity)),
										(int) (18 * AndroidScreenCalc.getDensity(activity)));
								this.closeButtonParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
								this.closeButtonParams.setMargins(0, 0, 0, 0);
							}
						}

						// The button is created once with closeButtonDrawable; on reuse its old
						// container is emptied so it can be added to the new one.
						if (closeButton == null) {
							closeButton = null;
							closeButton = new Button(activity);
							closeButton.setBackgroundDrawable(closeButtonDrawable);
						} else {
							ViewParent parent = closeButton.getParent();
							if (parent != null) {
								((RelativeLayout) parent).removeAllViews();
							}
						}
						closeContainer.addView(closeButton, this.closeButtonParams);

					} else {
						closeContainer = null;
						// Without a usable size the close control comes from AdLayoutOverlay
						// instead of the plain button container.
						closeContainer = new AdLayoutOverlay(this, activity, currentSubView, localSuperView, activity);
					}

					localSuperView.addView(closeContainer, closeContainerParams);
					setCloseButtonVisibility(View.VISIBLE);

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Remembered so the next swap can clear this view's animation as the outgoing one.
		lastPushedView = currentSubView;

		if (currentSubView instanceof AndroidWebView2) {
			((AndroidWebView2) currentSubView).bridge.onDisplayed();
		} else {
			int num = currentSubView.getChildCount();
			for (int i = 0; i < num; i++) {
				View vv = currentSubView.getChildAt(i);
				if (vv instanceof AndroidWebView2) {
					((AndroidWebView2) vv).bridge.onDisplayed();
					break;
				}
			}
		}

		// LayoutLoader runs only once a core exists.
		if (androidCore != null && currentSubView != null) {
			new LayoutLoader(this, currentSubView).start();
		}
		if (rotationAnimationId != 0) {
			if (currentSubView instanceof AndroidWebView2) {
				AndroidWebView2 wView = ((AndroidWebView2) currentSubView);
				wView.bridge.afterTransition((AndroidWebView2) currentSubView, rotationAnimationId, getTransitionResult());
			} else {
				int num = currentSubView.getChildCount();
				for (int i = 0; i < num; i++) {
					View vv = currentSubView.getChildAt(i);
					if (vv instanceof AndroidWebView2) {
						((AndroidWebView2) vv).bridge.afterTransition((AndroidWebView2) vv, rotationAnimationId, getTransitionResult());
						break;
					}
				}
			}
		}
	}

	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams vglp) {
		addView(view, 0, vglp);
	}

	@Override
	public boolean getIsOtherSizes() {
		return isOtherSizes;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return downloadIsShowDialog;
	}

	/** transitionResult 为 3 时随机取 0 或 1，为 2 时按 1 处理 **/
	public int getTransitionResult(){
		int result = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra()
				.transitionResult;
		if(result==3){
			result= Math.abs(new Random().nextInt() ) % 2;

		}else if(result==2){
			result=1;
		}

		return result;
	}

	private Animation createAnimation(ViewGroup superView, int rotationAnimationId, boolean isCurrentSubview) {
		// Animation building is delegated to AdsHelper with the weakly held activity, which may
		// already be null.
		AdsHelper adsHelper = new AdsHelper();
		return adsHelper.createAnimation(rotationAnimationId, superView, activityReference.get(), isCurrentSubview);
	}

	// 广告有效性检查的标志
	private boolean windowVisibilityFlag = false; // 广告所在的窗体是否可见
	private boolean windowFocusChangedFlag = true; // 广告所在的窗体是否有焦点
	private boolean adViewVisibilityFlag = true;// 广告view是否可见
	boolean activityStateFlag = true;// 宿主activity的状态
	private boolean getInfoFinishFlag = false;// 获取广告配置是否完成

	/**
	 * Always initializes as adType 2 with no explicit width or height, a null AndroidType and
	 * express mode on; only adSize and manualRefresh come from the caller.
	 */
	private void initSdk(Activity activity, String appId, int adType, boolean needRequest, int adSize,
			boolean manualRefresh) {
		initSdkWithSize(activity, appId, 2, false, 0, 0, null, true, adSize, manualRefresh);
	}

	/**
	 * Created on the constructing thread, normally the UI thread, so posted RotateStartTask runs
	 * there.
	 */
	public final Handler handler = new Handler();
	public final TaskScheduler scheduler = new TaskScheduler();

	/**
	 * Every failure inside is caught and logged, so construction never throws from here and the
	 * layout may be left uninitialized.
	 */
	private void initSdkWithSize(Activity activity, String appId, int adType, boolean needRequest, int width,
			int height, AndroidType androidAdSize, boolean isExpressMode, int adSize, boolean manualRefresh) {

		try {
			if (isAllADEnable()) {
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
			L.d_developer("Zenith SDK", "Welcome to use Zenith SDK 1.6.3\nYour appId is "
					+ appId + "\n adtype is " + adType);

			L.d("Zenith SDK", "Internal version number :337");

			// Activity lifecycle callbacks need API 14; on older versions activityStateFlag keeps
			// its initial true.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				try {
					activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
				} catch (Exception e) {
					L.w("Zenith SDK","androidlayout registerActivityLifecycleCallbacks error", e);
				}
			}
			// These references must be set before the tasks below run, since isGetinfoRefresh and
			// pushSubView read them.
			this.adsMogoLayoutReference = new WeakReference<AndroidLayout>(this);
			this.superViewReference = new WeakReference<RelativeLayout>(this);
			this.activityReference = new WeakReference<Activity>(activity);

			scheduler.schedule(new ConfigInitTask(this,this, activity, appId, adType, needRequest, width, height, androidAdSize,
					isExpressMode, adSize, manualRefresh), 0, TimeUnit.SECONDS);

			int adType2;// 广告类型
			int width2 = width;
			int height2 = height;
			// Derives the request type and size for InitThread: custom sizes give 10, explicit
			// banner sizes give 15, everything else gives 1 with a 320x50 default unless adSize is
			// 3.
			if (adType == 16 && width > 0 && height > 0) {
				adType2 = 10;
			} else {
				try {
					if (adType == 2 && width > 0 && height > 0 && androidAdSize == AndroidType.Banner) {
						adType2 = 15;
					} else {
						adType2 = 1;
						// Auto-screen size uses screen width in dp and a height of 0.156 times the
						// width. For a 1080 px wide screen at density 3, width2 is 360 and height2
						// is (int)168.48 = 168 px / 3 = 56.
						if (adType == 2 && adSize == 3) {
							double density = AndroidScreenCalc.getDensity(activity);
							int[] size = AndroidScreenCalc.getWidthAndHeight(activity);
							if (size.length > 1) {
								width2 = (int) (size[0] / density);
								height2 = (int) (((int) (size[0] * 0.156)) / density);
							} else {
								width2 = 320;
								height2 = 50;
							}
						} else {
							width2 = 320;
							height2 = 50;
						}
					}
				} catch (Exception e) {
					adType2 = 1;
					width2 = 320;
					height2 = 50;
				}
			}

			new Thread(new InitThread(this, appId, activity, width2, height2, adType2)).start();

			PackageManager pm = activity.getPackageManager();

			Intent service1 = new Intent(activity, UpdateService.class);

			Intent service2 = new Intent(activity, CountService.class);

			// resolveService returns null when a service is not declared in the manifest; both
			// must resolve for cpaServiceState to be "0".
			if ((pm.resolveService(service1, 0) != null) && (pm.resolveService(service2, 0) != null)) { // 两个服务是否都已在manifest中配置

				AndroidUtil.cpaServiceState = "0";
				L.e("Zenith SDK", "cpaService  is  configured");

			} else {
				AndroidUtil.cpaServiceState = "1";
				L.e("Zenith SDK", "cpaService  is not configured");
			}


			AndroidUtilTool.checkBaiduSdk(activity);
		} catch (Exception e) {
			L.e("Zenith SDK", "androidlayout init error ", e);
		}

	}
	
	
	/**
	 * Clears static caches shared by all layouts and cancels pending network checks; it does not
	 * touch any instance.
	 */
	public static void clear(){
		L.d_developer("Zenith SDK", "cache Is Cleaning");
		if (AndroidConfigCenter.configCache != null&& !AndroidConfigCenter.configCache.isEmpty()) {
			AndroidConfigCenter.configCache.clear();
		}
		DataCache.clear();
		NetworkJudge.cancelAllJudges();
	}

	AndroidCore androidCore;

	/**
	 * Formatted with a fixed label to build the XML attribute namespace the inflation constructor
	 * reads.
	 */
	private String urlTemplate = "http://www.%s.com";

	/**
	 * Inflation constructor; an appid or adsize attribute given as a resource reference wins over
	 * a literal string value.
	 */
	public AndroidLayout(Context context, AttributeSet attributeSet) {

		super(context, attributeSet);
		int adSize = 0;// 广告尺寸

		int appid_int = attributeSet.getAttributeResourceValue(String.format(urlTemplate, "adsmogo"), "appid", 0);
		String appid = null;
		if (appid_int == 0) {
			appid = attributeSet.getAttributeValue(String.format(urlTemplate, "adsmogo"), "appid");
		} else {
			appid = getResources().getString(appid_int);
		}
		if (TextUtils.isEmpty(appid)) {
			L.e("Zenith SDK", "You forget input appId for xml type!!");
		}

		int adSize_int = attributeSet.getAttributeResourceValue(String.format(urlTemplate, "adsmogo"), "adsize", 0);
		String adSize_str = null;
		if (adSize_int == 0) {
			adSize_str = attributeSet.getAttributeValue(String.format(urlTemplate, "adsmogo"), "adsize");
		} else {
			adSize_str = getResources().getString(adSize_int);
		}
		boolean manualRefresh = attributeSet.getAttributeBooleanValue(String.format(urlTemplate, "adsmogo"),
				"manualRefresh", false);
		// Unknown or empty adsize values, and the plain banner name, leave adSize at 0.
		if (!TextUtils.isEmpty(adSize_str) && !adSize_str.equals("AdsMoGoBanner")) {
			if (adSize_str.equals("AdsMoGoMediumBanner")) {
				adSize = 1;
			} else if (adSize_str.equals("AdsMoGoLargerBanner")) {
				adSize = 2;
			} else if (adSize_str.equals("AndroidAutomaticScreen")) {
				adSize = 3;
			}
		}

		try {
			// Inflation needs an Activity context; any other context throws ClassCastException,
			// which is logged and leaves the layout uninitialized.
			initSdk((Activity) context, appid, 2, false, adSize, manualRefresh);
		} catch (ClassCastException e) {
			L.e("Zenith SDK", "Use inflater Must be in Activity", e);
		} catch (Exception e) {
			L.e("Zenith SDK", "init error", e);
		}

	}

	public AndroidLayout(Activity activity, String appId) {
		super(activity);
		initSdk(activity, appId, 2, false, 0, false);
	}

	// 是否应该廣告的標誌
	private boolean adEnabled = true;

	/**
	 * 取得是否应该廣告
	 * 
	 * @return 是否显示廣告
	 */
	public boolean isADEnable() {
		return adEnabled;
	}

	/**
	 * 设置是否应该廣告
	 * 
	 * @param enable
	 *            廣告是否显示
	 */
	public void setADEnable(boolean enable) {
		// Unlike allADEnabled, this toggles the visibility of this layout immediately.
		adEnabled = enable;
		if (adEnabled) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public boolean downloadIsShowDialog = false;

	public boolean isOtherSizes = true;

	public AndroidLayout(Activity activity, String appId, int width, int height, AndroidType androidAdSize,
			boolean isExpressMode) {

		super(activity);
		// Only Banner (ad type 2) and Custom (ad type 16) initialize; any other AndroidType, or a
		// non-positive size, leaves the layout uninitialized.
		if (width > 0 && height > 0) {
			if (androidAdSize == AndroidType.Banner) {
				initSdkWithSize(activity, appId, 2, false, width, height, androidAdSize, isExpressMode, 0, false);
			} else if (androidAdSize == AndroidType.Custom) {
				initSdkWithSize(activity, appId, 16, false, width, height, androidAdSize, isExpressMode, 0, false);
			}
		} else {
			Log.e("Zenith SDK", "width or height <= 0");
		}
	}

	public AndroidLayout(Activity activity, String appId, AndroidLayoutPosition position, int adSize,
			boolean bool) {

		super(activity);
		initSdk(activity, appId, 2, false, adSize, bool);

		Activity activityRef = null;
		// activityReference is null if initialization failed before storing it, in which case the
		// view is not attached.
		if (this.activityReference != null) {
			activityRef = activityReference.get();
		}
		if (activityRef == null) {
			L.d("Zenith SDK", "addContentView failure error: activity is null");
		} else {

			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (position == AndroidLayoutPosition.LEFT_TOP) {
				p.gravity = Gravity.LEFT | Gravity.TOP;
			} else if (position == AndroidLayoutPosition.CENTER_TOP) {
				p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			} else if (position == AndroidLayoutPosition.RIGHT_TOP) {
				p.gravity = Gravity.RIGHT | Gravity.TOP;
			} else if (position == AndroidLayoutPosition.LEFT_MIDDLE) {
				p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if (position == AndroidLayoutPosition.CENTER_MIDDLE) {
				p.gravity = Gravity.CENTER;
			} else if (position == AndroidLayoutPosition.RIGHT_MIDDLE) {
				p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			} else if (position == AndroidLayoutPosition.LEFT_BOTTOM) {
				p.gravity = Gravity.LEFT | Gravity.BOTTOM;
			} else if (position == AndroidLayoutPosition.CENTER_BOTTOM) {
				p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			} else if (position == AndroidLayoutPosition.RIGHT_BOTTOM) {
				p.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			}

			// The layout adds itself over the activity content using the chosen corner, edge or
			// centre gravity; a position matching none leaves gravity unset.
			activityRef.addContentView(this, p);

		}
	}

	public AndroidLayout(Activity activity, String appId, int adSize, boolean bool) {
		super(activity);
		initSdk(activity, appId, 2, false, adSize, bool);
	}

	public AndroidLayout(Activity activity, String appId, boolean bool) {

		super(activity);
		initSdk(activity, appId, 2, false, 0, bool);
	}
	
	public AndroidConfigCenter configCenter;
	Timer refreshTimer;

	private ViewGroup currentSubView;
	ViewGroup lastPushedView = null;
	public WeakReference<AndroidLayout> adsMogoLayoutReference;

	public WeakReference<Activity> activityReference;
	public WeakReference<RelativeLayout> superViewReference;

	BitmapDrawable closeButtonDrawable;
	Button closeButton = null;
	RelativeLayout.LayoutParams closeButtonParams = null;
	RelativeLayout closeContainer = null;
	private LayoutParams closeContainerParams = null;

	@Override
	public AndroidConfigCenter getAndroidConfigCenter() {
		return this.configCenter;
	}

	@Override
	public TaskScheduler getScheduler() {
		return this.scheduler;
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public boolean isGetinfoRefresh() {
		boolean flag = false;
		try {
			// True only while this layout and its activity are still reachable and the activity is
			// not finishing; any exception yields false.
			if (adsMogoLayoutReference != null && adsMogoLayoutReference.get() != null && activityReference != null
					&& activityReference.get() != null && !activityReference.get().isFinishing()) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return this.activityReference;
	}

	@Override
	public void isReadyLoadAd() {
		L.d_developer("Zenith SDK", "getInfo finish");
		// ControllerTask is scheduled before the flag flips, and updateAdViewState then sees
		// getInfoFinishFlag true and can start rotation.
		scheduler.schedule(new ControllerTask(this, this), 0, TimeUnit.SECONDS);
		getInfoFinishFlag = true;
		if (listener != null) {
			listener.onInitFinish();
		}
		updateAdViewState();
	}

	@Override
	public void isSplashNotGetInfo() {
	}

	public final AndroidListener getListener() {
		return listener;
	}

	/**
	 * 外部注册廣告委任 设置后将会把廣告的事件通知给外部使用者
	 */
	AndroidListener listener;

	@Override
	public void setCloseButtonVisibility(int visible) {
		// closeButtonEnabled mirrors the button visibility so onInterceptTouchEvent ignores taps
		// on a hidden button; nothing happens before the button exists.
		if (closeButton != null) {
			closeButton.setVisibility(visible);
			if (visible == View.VISIBLE) {
				closeButtonEnabled = true;
			} else {
				closeButtonEnabled = false;
			}
		}
	}

	private boolean closeButtonEnabled = true;

	/**
	 * 设置listener
	 * 
	 * @param androidListener
	 *            Listener
	 */
	public void setAndroidListener(AndroidListener androidListener) {
		listener = androidListener;
		// The core keeps a listener it already has; only a core without one receives this
		// listener.
		if (androidCore != null && androidCore.getListener() == null) {
			androidCore.setListener(androidListener);
		}
	}

	public void clearThread() {
		L.d("Zenith SDK", "Thread Is Cleaning");
		// shutdown followed by shutdownNow stops queued tasks and interrupts running ones;
		// androidCore is dropped so a later updateAdViewState treats rotation as not started.
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler.shutdownNow();
		}
		if (androidCore != null) {
			androidCore.finishAllAdapters();
			androidCore.destroyRefreshTimer();
			androidCore = null;
		}
		NetworkJudge.cancelAllJudges();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On touch down, checks whether the tap lands on the close button; otherwise the tap is
		// reported to the core as an ad click.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (adsMogoLayoutReference != null) {
				AndroidLayout layout = null;
				Extra ex = null;
				try {
					layout = adsMogoLayoutReference.get();
					if (layout != null) {
						ex = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
					}
				} catch (Exception e) {
					ex = null;
				}
				if (ex != null && layout != null) {
					if (ex.closeAdOn == 1 && closeButtonEnabled && closeButton != null) {
						Rect rect = new Rect();
						closeButton.getGlobalVisibleRect(rect);
						Rect adRect = new Rect();
						layout.getGlobalVisibleRect(adRect);
						// The button's screen rect is shifted into this layout's coordinates to
						// match the event's view-relative x and y. With the layout at (0, 200) and
						// the button at (300, 200)-(354, 254), the local rect is (300, 0)-(354,
						// 54), so a tap at (320, 10) hits it.
						float top = rect.top - adRect.top;
						float bottom = rect.bottom - adRect.top;
						float left = rect.left - adRect.left;
						float right = rect.right - adRect.left;
						float x = ev.getX();
						float y = ev.getY();
						if (y >= top && y <= bottom) {
							if (x >= left && x <= right) {
								boolean hookResult = false;
								if (listener != null) {
									hookResult = listener.onCloseAd();
								}
								// A listener returning true from onCloseAd keeps the layout
								// visible; otherwise it is hidden.
								if (!hookResult) {
									layout.setVisibility(View.GONE);

								}
								if (currentSubView instanceof AndroidWebView2) {
									((AndroidWebView2) currentSubView).bridge
											.onAdClosed(hookResult);
								} else {
									int num = currentSubView.getChildCount();
									for (int i = 0; i < num; i++) {
										View vv = currentSubView.getChildAt(i);
										if (vv instanceof AndroidWebView2) {
											((AndroidWebView2) vv).bridge.onAdClosed(hookResult);
											break;
										}
									}
								}

								// A close tap returns here so it is not also counted as an ad
								// click; the touch is still not intercepted.
								return super.onInterceptTouchEvent(ev);
							}
						}
					}
				}
			}
			if (androidCore != null) {
				androidCore.handleAdClick();
			}

		}
		return super.onInterceptTouchEvent(ev);
	}

	public final void notifyCloseMogoDialog() {
		if (listener != null) {
			listener.onCloseMogoDialog();
		}
	}

	boolean transitioning = false;

	public AndroidLayout(Activity activity, String appId, int adSize) {

		super(activity);

		// Same as the other simple constructors, with manual refresh off.
		initSdk(activity, appId, 2, false, adSize, false);

	}

}
