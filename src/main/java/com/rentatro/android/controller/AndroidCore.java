/*
 * Runs banner ad rotation. It takes the next ration from a RationManager, builds an adapter for it
 * and tracks that adapter in adapterMap under its toString key. The adapter's success or fail
 * callbacks then either show the view, park it while rotation is paused, or move on to the next
 * ration. After each shown ad, a rotation Timer schedules a RotateTimerTask using the configured
 * cycleTime, and a separate one-shot refresh Timer reloads the layout every
 * refreshIntervalMinutes. Per-rotation nid|type counts gather in an AdsCount, which reportAdCount
 * sends on a background thread before replacing it. The keys requestAdapterKey, showingAdapterKey
 * and failAdapterKey tie each callback to the adapter it belongs to.
 */
package com.rentatro.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.ads.DeferredLayoutTask;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.model.obj.AdModel;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidType;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AndroidCore implements AndroidCoreListener {

	private AndroidListener listener;
	public AndroidLayout layout;

	/**
	 * Stays null when the single-argument constructor is used, and handleRequestState then only
	 * logs an error.
	 */
	private RationManager rationManager;
	// 广告可见状态，如果true，则说明可见，否则不可见
	private boolean adWindowFocus = true;
	// 是否启动
	private boolean adMogoStart = true;
	// 定义请求成功返回状态码
	private int requestSuccessState = 1;
	private int pendingRetryCount = 0;
	// 轮播是否被停止
	public boolean rotationPaused = true;
	// 定义广告是否被暂停了
	private boolean definedAdPaused = false;

	/**
	 * 点击状态是否被计数,一个轮播周期内只被计数一次,默认false，未计数
	 */
	private boolean clickCounted = false;
	// 定义轮播开始的时间
	long rotateStartTime = -1;
	
	// 定时三十分钟刷新Timer
	private Timer thirtyMinutesRefreshTimer;
	// 定时三十分钟刷新TimerTask
	private TimerTask thirtyMinutesRefreshTimerTask;

	// 定义轮播暂停的时间
	private long rotatePauseTime = -1;
	// 轮播暂停时暂存的广告
	private AdModel pendingAdModel = null;
	// 最后请求的结果
	private int lastRequestResult = 0;
	// 定义定时刷新间隔分钟数
	private int refreshIntervalMinutes = 30;
	// 定义广告尺寸设置   0-BANNER;1-IAB_BANNER; 2-IAB_LEADERBOARD; 3-AndroidAutomaticScreen
	private int adSizeSetting = 0;
	// 广告记录统计实例
	protected AdsCount adsCount;

	/**
	 * 定义轮播定时器,用于定义下一个轮播广告
	 * 
	 */
	private Timer rotateTimer;
	// 放置显示过的adapter
	protected LinkedHashMap<String, WeakReference<AndroidAdapter>> adapterMap;
	protected String showingAdapterKey;//正在显示广告的key
	protected String requestAdapterKey;//请求广告的key
	/**
	 * Prepares only the adapter map, and leaves the listener, rationManager, rotateTimer and
	 * adsCount unset.
	 */
	public AndroidCore(AndroidLayout layout) {
		this.layout = layout;
		adapterMap = new LinkedHashMap<String, WeakReference<AndroidAdapter>>();
	}

	/**
	 * Reads layout.configCenter, so layout and its configCenter must be present. adSizeSetting is
	 * a snapshot that buildAndRequestAdapter restores before each request, because some ration
	 * types overwrite the configured size.
	 */
	public AndroidCore(AndroidLayout layout, AndroidListener listener) {
		this.layout = layout;
		this.listener = listener;
		this.rationManager = new RationManager(layout.configCenter);
		this.adSizeSetting = layout.configCenter.getAdSize();

		rotateTimer = new Timer();
		adsCount = new AdsCount(layout.activityReference.get());
		adapterMap = new LinkedHashMap<String, WeakReference<AndroidAdapter>>();
	}

	
	/**
	 * 初始化定时30分钟刷新广告Timer
	 */
	private void initRefreshTimer(){
		L.i("AdsMOGO SDK", "initThirtyMinutesRefreshTimer");
		// A cancelled java.util.Timer cannot schedule again, so any old timer is cancelled and
		// replaced rather than reused.
		if(thirtyMinutesRefreshTimer != null){
			cancelRefreshTimer();
			thirtyMinutesRefreshTimer = null;
		}
		thirtyMinutesRefreshTimer = new Timer();
	}
	
	/**
	 * 初始化定时30分钟刷新广告TimerTask
	 */
	private TimerTask initRefreshTimerTask(){
		L.i("AdsMOGO SDK", "initThirtyMinutesRefreshTimerTask");
		if(thirtyMinutesRefreshTimerTask == null){
			cancelRefreshTimerTask();
			thirtyMinutesRefreshTimerTask = null;
		}
		// A java.util.TimerTask can be scheduled only once, so each arming gets a fresh
		// CoreTimerTask bound to this core.
		thirtyMinutesRefreshTimerTask = new CoreTimerTask(this);
		return thirtyMinutesRefreshTimerTask;
	}
	
	private void startRefreshTimer() {
		L.d("AdsMOGO SDK", "banner core startThirtyMinutesRefreshTimer");
		// Does nothing unless initRefreshTimer ran first, so destroyRefreshTimer fully disables
		// the refresh.
		if(thirtyMinutesRefreshTimer != null){
			if(layout != null){
				try {
					// 重新开始定时30分钟刷新广告线程
					thirtyMinutesRefreshTimer.schedule(initRefreshTimerTask(), refreshIntervalMinutes * 60 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				destroyRefreshTimer();
			}
		}
	}

	/**
	 * 定时三十分钟刷新到时，刷新布局并重新开始计时
	 */
	void thirtyMinutesRefreshTimeOut() {
		// Refreshes the layout, then rebuilds the timer and task, because the schedule fires only
		// once.
		L.d("AdsMOGO SDK", "banner core thirtyMinutesRefreshTimeOut");
		if (layout != null) {
			layout.refreshLayout();
			initRefreshTimer();
			initRefreshTimerTask();
			startRefreshTimer();
		} else {
			destroyRefreshTimer();
		}
	}
	
	private void cancelRefreshTimer(){
		try{
			if(thirtyMinutesRefreshTimer !=null) {
				thirtyMinutesRefreshTimer.cancel();
			}
		}catch(Exception ex){
			
		}
	}

	private void cancelRefreshTimerTask(){
		try{
			if(thirtyMinutesRefreshTimerTask != null) {
				thirtyMinutesRefreshTimerTask.cancel();
			}
		}catch(Exception ex){
			
		}
	}
	
	@Override
	public void ErrorPlayEnd() {

	}

	@Override
	public void playEnd() {

	}
	

	/**
	 * Retires the adapter that was showing and promotes the requested adapter to showing. It then
	 * reports or discards its counts, resets the per-cycle click flag, schedules the next rotation
	 * after cycleTime seconds, and tells the listener which ad arrived.
	 */
	public final void rotateToNextAd(ViewGroup adView) {
		if (!TextUtils.isEmpty(showingAdapterKey)) {
			WeakReference<AndroidAdapter>  curAdapter = adapterMap.remove(showingAdapterKey);
			if (curAdapter != null && layout != null) {
				// The map entry is removed at once, but cleanup of the old adapter runs later on
				// the layout's handler.
				layout.handler.post(new AdapterCleanupRunnable(this,curAdapter, true));
			}
		}
		// From here on, clicks and getCurrentAdType refer to the adapter that was last requested.
		showingAdapterKey = requestAdapterKey;
		if(!TextUtils.isEmpty(showingAdapterKey)){
			WeakReference<AndroidAdapter> showingObj = adapterMap.get(showingAdapterKey);
			AndroidAdapter showingAdapter = showingObj != null ? showingObj.get() : null;
			if(showingAdapter !=null && layout != null){
				Ration adapterRation = showingAdapter.getRation();
				L.e("AdsMOGO SDK", layout.configCenter.getIsJsCount()+" +++BANNER+++  "+adapterRation.type);
				// With JS counting on, the listed types and any type above 1000 drop the collected
				// counter instead of reporting it. buildAndRequestAdapter creates a new counter
				// when it finds none.
				if(layout.configCenter.getIsJsCount() && (9 == adapterRation.type || 27 == adapterRation.type || 45 == adapterRation.type || 48 == adapterRation.type || 54 == adapterRation.type || adapterRation.type > 1000)){
					adsCount = null;
				}else{
					reportAdCount();
				}
			}
		
		}
		// 在进行轮播的时候,默认是false,同时轮播是激活状态
		clickCounted = false;

		// 获取到轮播时间,转为毫秒
		int rotateInterval = layout.configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra().cycleTime * 1000;
		// 统计轮播状态,输出当前轮播时间
		L.d("AdsMOGO SDK", "After " + rotateInterval + "ms in rotation");
		// 开启接下来的轮播状态,放在轮播调用结尾

		this.scheduleNextRation(rotateInterval, this.requestSuccessState);

		// 收到广告,通知监听者
		if (this.listener != null) {

			// 定义接受广告后需要传递的广告名称,当广告名称为空的时候定义其为“补余”,防止空指针异常导致的程序崩溃
			String adName = "";
			if(adapterMap!=null){
				WeakReference<AndroidAdapter>  curAdapter = adapterMap .get(showingAdapterKey);
				if (curAdapter != null) {
					AndroidAdapter adapter = curAdapter.get();
					if (adapter != null) {
						Ration ration = adapter.getRation();
						if (ration != null) {
							// An empty name is replaced by a fixed fallback label. The name itself
							// must not be null, because equals is called on it.
							adName = ration.name.equals("") ? "补余"
									: ration.name;
						}
					}
				}
			}
			this.listener.onReceiveAd(adView, adName);
		}
	}
	/**
	 * 如果 type == 0 则总是安排下次轮播；否则在手动刷新时停止轮播，不再安排
	 * @param delay 延迟的毫秒数
	 * @param type 请求状态
	 */
	private void scheduleNextRation(int delay, int type) {
		// Cancelling first keeps at most one rotation task pending.
		if(rotateTimer != null)rotateTimer.cancel();
		try {
			// A fail state (type 0) always reschedules. Other states stop rotation when there is
			// no config, or when manual refresh is on and the cycle is at least 30 s. For example,
			// a cycleTime of 30 gives 30000 ≥ 30000, so rotation pauses, while 20 gives 20000 and
			// is scheduled.
			if (type != 0&&(layout.configCenter==null||(layout.configCenter.isManualRefresh()&& layout.configCenter.adsMogoConfigDataList
					.getCurConfigData().getExtra().cycleTime * 1000 >= 30000))) {

				rotationPaused = true;
				// With no request key, startRotate takes its restart path instead of replaying a
				// parked result.
				requestAdapterKey = null;// 清除正在请求的广告
			} else {
				synchronized (rotateTimer) {
					// A new Timer is needed because the previous one was just cancelled.
					rotateTimer = new Timer();
					rotateTimer.schedule(new RotateTimerTask(this, type), delay);
					// startRotate uses the start time to resume with the remaining time after a
					// pause; a pause time of -1 means not paused.
					rotateStartTime = System.currentTimeMillis();
					rotatePauseTime = -1;
				}
			}
		} catch (Exception ex) {
			// If reading the config throws, the next rotation is still scheduled with the same
			// delay.
			synchronized (rotateTimer) {
				rotateTimer = new Timer();
				rotateTimer.schedule(new RotateTimerTask(this, type), delay);
				rotateStartTime = System.currentTimeMillis();
				rotatePauseTime = -1;
			}
			L.e("AdsMOGO SDK",
					"getNextRationWithDelayAndState Exception:" + ex.getMessage());
		}
	}
	
	public void setListener(AndroidListener listener) {
		this.listener = listener;
	}

	protected void buildAndRequestAdapter(Ration ration) {
		try {
			// A banner with explicit width and height accepts only types 48, 2000, 1200 and 9. Any
			// other type fails at once through requestAdFail, which asks for the next ration with
			// no delay.
			if (layout.configCenter.getAndroidType() == AndroidType.Banner
					&& (layout.configCenter.getWidth() > 0 && layout.configCenter
							.getHeight() > 0)) {
				if (ration.type != 48 && ration.type != 2000 && ration.type != 1200  && ration.type != 9) { // 非自适应广告跳过请求
					L.w("AdsMOGO SDK", "banner自定义尺寸不支持 "
							+ ration.name + "  " + ration.type);
					requestAdFail(null);
					return;
				}
			}
		} catch (Exception e) {
			L.w("AdsMOGO SDK",
					"AndroidCore bulidAndRequestAdapter Exception "
							+ e.getMessage());
		}
		// 将Ration的克隆传入其他桥,同时告之待请求adapter
		AndroidAdapter adapter = AdsHelper.createAdapter(layout,
				ration.clone(), true);
		L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  "
				+ ration.name + "  " + ration.type);
		if (adapter != null) {
			// 如果adsmogo统计为空,那么重新初始化统计adapter
			if (this.adsCount == null) {
				this.adsCount = new AdsCount(layout.activityReference.get());
			}
			// 如果是重要公示中的其中一个,那么将adapter传入,进行数据统计
			if ((9 == ration.type )
					|| (27 == ration.type )
					|| (45 == ration.type )
					|| (48 == ration.type )
					|| (54 == ration.type )
					|| (2000 == ration.type ) || (adapter.isS2s())) {
				adapter.setAdCount(this.adsCount);
			} else {
				// 如果不是公示中的一个,但是有新媒体特性,那么直接clone nid和type;如果不是公式中的,同时也不是新媒体特效,那么直接clone value;
				if (!adapter.isS2s() && ration.isS2s) {
					/** 新媒体nid和type clone请求 ***/
					int originType = ration.type;
					// Example: a ration of type 1005 marked s2s, whose adapter is not s2s, is
					// recorded as "nid|5".
					if (originType >= 1000
							&& originType < 1500) {
						originType -= 1000;
					}
					this.adsCount.getNidAndType().put(ration.nid + "|" + originType, ration.nid + "|" + originType);
				} else {
					this.adsCount.getNidAndType().put(ration.nid + "|" + ration.type, ration.nid + "|" + ration.type);
				}

			}
			if (ration.type == 108) {
				adapter.setAdCount(adsCount);
			}

			L.d_developer("AdsMOGO SDK", String.format("request ad info: " + "\nkey: %s" + "\nnid: %s" + "\ntype: %s" + "\nname:%s", ration.key,ration.nid, ration.type,ration.name));
			// 如果最近广播了一个adapter请求,那么完成上个adapter的请求
			if (this.adapterMap != null && this.adapterMap.size() > 0) {
				// LinkedHashMap iterates in insertion order, so the last key found is the most
				// recently requested adapter. It is finished before the new one is stored.
				String lastKey = null;
				for (String key : this.adapterMap.keySet()) {
					lastKey = key;
				}
				if (!TextUtils.isEmpty(lastKey)) {
					// The weak reference may already be cleared, hence the null check on the
					// adapter.
					AndroidAdapter curAdapter = adapterMap.get(lastKey).get();
					if (curAdapter != null) {
						curAdapter.finish();
					}
				}
			}
			if (this.listener != null) {
				// 定义adName
				String adName = "";
				if (ration != null) {
					adName = ration.name.equals("") ? "补余" : ration.name;
				}
				this.listener.onRequestAd(adName);
			}
			// The adapter's toString is its identity in adapterMap for every later callback and
			// for rotateToNextAd.
			this.requestAdapterKey = adapter.toString();
			WeakReference<AndroidAdapter> curAdapter = new WeakReference<AndroidAdapter>(adapter);
			this.adapterMap.put(requestAdapterKey, curAdapter);
			// Restores the configured size before the per-type and screen-fit overrides below
			// change it.
			layout.configCenter.setAdSize(this.adSizeSetting);
			if(ration.type == 2000 || ration.type == 1200){
				try {
					// An ias of 0 selects size 0 and 1 selects size 3. Any other value keeps the
					// restored setting, and an exception falls back to 0.
					int ias = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().ias;
					if (ias == 0) {
						L.d("AdsMOGO SDK",
								"ias == 0,setAdSize AdsMoGoBanner");
						layout.configCenter
								.setAdSize(0);
					} else if (ias == 1) {
						L.d(
								"AdsMOGO SDK",
								"ias == 1,setAdSize AndroidAutomaticScreen");
						layout.configCenter
								.setAdSize(3);
					}
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "s2s banner getExtra().ias ", e);
					L.d("AdsMOGO SDK", "Exception,setAdSize AdsMoGoBanner");
					layout.configCenter
							.setAdSize(0);
				}
			}
			adapter.setAndroidCoreListener(this);
			adapter.setAndroidCore(this);
			L.d_developer("AdsMOGO SDK", ration.name + " is handle");
			GetUserInfo.getScreenSize(layout.activityReference.get());
			AndroidScreenCalc.getDensity(layout.activityReference.get());
			// Sizes 1 and 2 fall back to size 0 when 468 or 728, converted with the screen
			// density, exceeds the width (orientation 0) or the height (orientation 1). Other
			// orientation values leave the size unchanged.
			if (layout.getIsOtherSizes()) {
				String wAH = GetUserInfo.getScreenSize(layout.activityReference.get());
				double d = AndroidScreenCalc
						.getDensity(layout.activityReference.get());
				// The screen size string is split on "*" into width and height.
				String[] aHS = wAH.split("\\*");
				int w = Integer.parseInt(aHS[0]);
				int h = Integer.parseInt(aHS[1]);
				int s = GetUserInfo.getScreenOrientation(layout.activityReference.get());
				if (layout.configCenter.getAdSize() != 0) {
					if (layout.configCenter.getAdSize() == 1) {
						switch (s) {
						case 0:
							if (AndroidScreenCalc.convertToScreenPixels(468, d) > w) {
								layout.configCenter
										.setAdSize(0);
							}
							break;
						case 1:
							if (AndroidScreenCalc.convertToScreenPixels(468, d) > h) {
								layout.configCenter
										.setAdSize(0);
							}
							break;
						}

					} else if (layout.configCenter.getAdSize() == 2) {
						switch (s) {
						case 0:
							if (AndroidScreenCalc.convertToScreenPixels(728, d) > w) {
								layout.configCenter
										.setAdSize(0);
							}
							break;
						case 1:
							if (AndroidScreenCalc.convertToScreenPixels(728, d) > h) {
								layout.configCenter
										.setAdSize(0);
							}
							break;
						}

					}
				}
			}
			// Results come back through requestAdSuccess or requestAdFail, since this core was
			// registered as the adapter's listener just above.
			adapter.handle();
		} else {
			L.d_developer("AdsMOGO SDK", "Request Adapter is null");
			// 适配器创建失败,按请求失败处理
			requestAdFail(null);
		}

	}

	/**
	 * Clears adMogoStart, so regaining window focus alone cannot resume rotation. The timer is
	 * stopped only when the requested adapter has already been shown or has failed; these are
	 * reference comparisons, because the showing and fail keys are assigned from the request key.
	 */
	public void adwoPuseRotate() {
		adMogoStart = false;
		L.d("AdsMOGO SDK", "core adwoPuseRotate");
		if (showingAdapterKey != null && requestAdapterKey != null
				&& showingAdapterKey == requestAdapterKey) {
			rotationPaused = true;
			rotateTimer.cancel();
			rotatePauseTime = System.currentTimeMillis();
		} else if (failAdapterKey != null && requestAdapterKey != null
				&& failAdapterKey == requestAdapterKey) {
			rotationPaused = true;
			rotateTimer.cancel();
			rotatePauseTime = System.currentTimeMillis();
		}
	}

	/**
	 * onRealClickAd fires on every click while an ad is showing. onClickAd and the background
	 * count run only once per rotation cycle, until rotateToNextAd clears clickCounted.
	 */
	public void countClick(Ration ration) {
		if(!TextUtils.isEmpty(showingAdapterKey) && adapterMap != null && !adapterMap.isEmpty() ){//当前有显示广告 

			if(listener !=null){
				listener.onRealClickAd();
			}
			WeakReference<AndroidAdapter> adapterObj  = adapterMap.get(showingAdapterKey);
			if(adapterObj != null){
				AndroidAdapter curAdapter = adapterObj.get();
				if (curAdapter != null  && !clickCounted) {
					clickCounted = true;
					if(listener != null){
						String adName = "";
						if (ration != null) {
							adName = ration.name.equals("") ? "补余" : ration.name;
						}
						listener.onClickAd(adName);
					}
					new Thread(new LayoutCountRunnable(this,layout, ration, curAdapter.getRIBAdcount())).start();
				}
			}
		}		
	}

	public void pauseRotate() {
		// Records the pause time so startRotate can resume with only the remaining part of the
		// cycle.
		adWindowFocus = false;
		if (!rotationPaused) {
			L.i("AdsMOGO SDK", "core puseRotate");
			rotationPaused = true;
			rotateTimer.cancel();
			rotatePauseTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Maps the config ad type to the reported type: 2 gives 15 only for a Banner with non-zero
	 * width and height, otherwise 1; 8 gives 11; 16 gives 10; 128 gives 6; anything else gives 1.
	 * A clone is sent on a new thread, and only when keys were collected.
	 */
	public void reportAdCount(){
		int adTypeTemp = 1;
		if (adsCount != null && adsCount.getNidAndType().size() > 0) {
			switch (layout.configCenter.getAdType()) {
			case 2:
				try {
					if (layout.configCenter.getAndroidType() == AndroidType.Banner
							&& layout.configCenter.getWidth() != 0
							&& layout.configCenter.getHeight() != 0) {
						adTypeTemp = 15;
					}
				} catch (Exception e) {
				}
				break;
			case 8:
				adTypeTemp = 11;
				break;
			case 16:
				adTypeTemp = 10;
				break;
			case 128:
				adTypeTemp = 6;
				break;
			}
			adsCount.setAid(layout.configCenter.getAppid());
			adsCount.setCn(layout.configCenter.adsMogoConfigDataList.getCurConfigData().getCn());
			adsCount.setAdtype(adTypeTemp);
			adsCount.setLc(layout.configCenter.getCityName());
			Context context = null;
			if(layout!=null)context = layout.activityReference.get();
			new Thread(new CountContextRunnable(this,adsCount.clone(), context)).start();
		}
		adsCount = null ;
		// The counter is replaced whether or not anything was sent, so the next cycle starts
		// empty.
		adsCount = new AdsCount(layout.activityReference.get());
	}

	/**
	 * @return the listener
	 */
	public AndroidListener getListener() {
		return listener;
	}
	
	/**
	 * 处理当前显示广告的点击
	 */
	public void handleAdClick() {
		if(!TextUtils.isEmpty(showingAdapterKey) && adapterMap != null &&  !adapterMap.isEmpty()){
			WeakReference<AndroidAdapter> curAdapterObj = adapterMap.get(showingAdapterKey);
			if(curAdapterObj!=null){
				AndroidAdapter curAdapter = curAdapterObj.get();
				if (curAdapter != null) {
					// The showing adapter performs the click, and a non-null returned ration is
					// then counted.
					Ration clickRation = curAdapter.click();
					if (clickRation != null) {
						countClick(clickRation);
					}
				}
			}
		}
	}

	/**
	 * Cancels and nulls both the task and the timer, so startRefreshTimer does nothing until
	 * initRefreshTimer runs again.
	 */
	public final void destroyRefreshTimer() {
		L.i("AdsMOGO SDK", "destroyThirtyMinutesRefresh");
		// 如果定时三十分钟刷线程不为空，则将停止之
		if (thirtyMinutesRefreshTimerTask != null) {
			cancelRefreshTimerTask();
			thirtyMinutesRefreshTimerTask = null;
		}
		if (thirtyMinutesRefreshTimer != null) {
			cancelRefreshTimer();
			thirtyMinutesRefreshTimer = null;
		}
	}

	public final int getCurrentAdType() {
		if (!TextUtils.isEmpty(showingAdapterKey)) {
			WeakReference<AndroidAdapter>  curAdapter = adapterMap.get(showingAdapterKey);
			if (curAdapter != null) {
				AndroidAdapter adapter = curAdapter.get();
				if (adapter != null) {
					Ration ration = adapter.getRation();
					if (ration != null) {
						return ration.type;
					}
				}
			}
		}
		// Also returned when no ad is showing or its adapter has been collected.
		return 0;
	}

	public final void finishAllAdapters() {
		if (adapterMap != null && adapterMap.size() > 0) {
			for (String key : adapterMap.keySet()) {
				if (!TextUtils.isEmpty(key)) {
					// Each live adapter is finished and its cache cleared before the whole map is
					// emptied.
					AndroidAdapter curAdapter = adapterMap.get(key).get();
					if (curAdapter != null) {
						curAdapter.finish();
						curAdapter.clearCache();
					}
				}
			}
			adapterMap.clear();
		}
		System.gc();
	}


	/*
	 * 以下为各广告平台返回事件
	 */
	private String failAdapterKey;
	/**
	 * Removes the requesting adapter from the map and has it finished later on the handler. The
	 * key is kept in failAdapterKey, so startRotate can replay the failure if it arrived while
	 * rotation was paused. A delay of 0 with state 0 always schedules the next ration.
	 */
	@Override
	public void requestAdFail(ViewGroup adView) {//预留方 处理错误
		if (adView != null && layout != null) {
			layout.handler.post(new RemoveAdViewRunnable(this, adView));
		}
		//此处尝试将FailAdapter 从adapterMap 中取出并放置Handler中 进行 finish 操作 不能忘记
		WeakReference<AndroidAdapter> tempCurAdapter =adapterMap.remove(requestAdapterKey);
		if (layout != null) {
			layout.handler.post(new DelayedFinishRunnable(this, tempCurAdapter));
		}
		lastRequestResult = 1;
		failAdapterKey = requestAdapterKey;
		this.scheduleNextRation(0, 0);
	}

	/**
	 * 请求广告成功
	 * 
	 * @param adView
	 *            广告视图
	 * @param type
	 *            广告类型
	 */
	@Override
	public void requestAdSuccess(ViewGroup adView, int type) {
		// 记录请求结果
		lastRequestResult = 1;
		// Ignored once the outer layout has been collected.
		AndroidLayout adMogoLayout = layout.adsMogoLayoutReference.get();
		if (adMogoLayout == null) {
			return;
		}
		// 轮播进行中或为全屏广告时直接显示
		if (!rotationPaused || adMogoLayout.configCenter.getAdType() == 128) {
			// While rotating, or for ad type 128, the view is laid out on the handler. Type 16
			// without rotation allowed is shown, but rotation stops and definedAdPaused keeps
			// startRotate from restarting it.
			if (adMogoLayout.configCenter.getAdType() == 16
					&& !adMogoLayout.configCenter.isRotate_DEFINED_AD()) {
				L.i("AdsMOGO SDK", "GETINFO_DEFINED_AD not Rotate");
				rotationPaused = true;// 停止轮播
				definedAdPaused = true;
			} else {
				rotationPaused = false;
				definedAdPaused = false;
			}
			pendingAdModel = null;
			adMogoLayout.handler.post(new DeferredLayoutTask(adMogoLayout,adView, type));
		} else {
			// 否则，轮播暂停中，先暂存广告，尺寸记为-3
			pendingAdModel = new AdModel(-3,-3);
			pendingAdModel.setAdView(adView);
			pendingAdModel.setType(type);
		}
	}

	/**
	 * Same decision as the unsized overload, but the real width and height travel with the view
	 * and are parked with it.
	 */
	@Override
	public void requestAdSuccess(ViewGroup adView, int type, int width,
			int height) {
		lastRequestResult = 1;
		AndroidLayout adMogoLayout = layout.adsMogoLayoutReference.get();
		if (adMogoLayout != null) {
			if (!rotationPaused || adMogoLayout.configCenter.getAdType() == 128) {
				if (adMogoLayout.configCenter.getAdType() == 16
						&& !adMogoLayout.configCenter.isRotate_DEFINED_AD()) {
					L.i("AdsMOGO SDK", "GETINFO_DEFINED_AD not Rotate");
					rotationPaused = true;// 停止轮播
					definedAdPaused = true;
				} else {
					rotationPaused = false;
					definedAdPaused = false;
				}
				pendingAdModel = null;
				adMogoLayout.handler.post(new DeferredLayoutTask(adMogoLayout, adView, type,width, height));
			} else {
				// 否则，轮播暂停中，先暂存广告及其尺寸
				pendingAdModel = new AdModel(width, height);
				pendingAdModel.setAdView(adView);
				pendingAdModel.setType(type);

			}
		}
	}

	/**
	 * 开始进行广告的轮播请求
	 * 
	 * @param isWindowFocus 是否由窗口获得焦点触发
	 */
	public void startRotate(boolean isWindowFocus) {
		L.d_developer("AdsMOGO SDK", "startRotate");
		L.d("AdsMOGO SDK", "isWindowFocus :" + isWindowFocus);
		L.d("AdsMOGO SDK", "adWindowFocus :" + adWindowFocus + " adMOGOStart:" + adMogoStart);
		// Focus events set adWindowFocus and other calls set adMogoStart, and both must be true
		// before rotation resumes.
		if (isWindowFocus) {
			adWindowFocus = true;
		}else{
			adMogoStart = true;
		}
		if (adWindowFocus == true && adMogoStart == true) {
			L.d("AdsMOGO SDK", "core startRotate");
			// 如果当前已经处于轮播状态,那么无需再次轮播;否则重新进行轮播的开启
			if (!rotationPaused) {
				L.i("AdsMOGO SDK", "startRotate not Stop");
			} else {
				// 如果轮播状态为DefinedAd的状态，同时这个DefinedAd广告协议不允许轮播的话，则不轮播,同时status为false
				if (layout.configCenter.getAdType()== 16&& !layout.configCenter.isRotate_DEFINED_AD()&& definedAdPaused == true) {
					L.i("AdsMOGO SDK", "GETINFO_DEFINED_AD not Rotate");
				} else {
					// 将轮播状态置为false,开启轮播过程
					rotationPaused = false;
					// 没有待处理的请求结果时重新计时或请求,否则处理已请求的广告
					if (lastRequestResult == -1|| requestAdapterKey == null|| showingAdapterKey == requestAdapterKey) {
						// With improveClick set to 1, a resume always makes a fresh request
						// instead of finishing the old cycle.
						boolean improveClick = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().improveClick == 1 ? true : false;
						// 暂停过且未开启提高点击时,按剩余时间继续轮播
						if (rotatePauseTime != -1&& (improveClick == false)) {
							long surplusTime = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime * 1000
									- (rotatePauseTime - rotateStartTime);

							L.v("AdsMOGO SDK", "surplusTime > " + surplusTime);
							if (surplusTime < 0) {
								surplusTime = 0;
							}
							L.v("AdsMOGO SDK", "surplus Time > " + surplusTime);
							this.scheduleNextRation((int) surplusTime,this.requestSuccessState);
						} else {
							L.v("AdsMOGO SDK", "this core");
							try {
								// Requests the next ration at once and then re-arms the layout
								// refresh timer.
								this.handleRequestState(this.requestSuccessState);
								//初始化定时器
								initRefreshTimer();
								initRefreshTimerTask();
								startRefreshTimer();
							} catch (Exception e) {
								L.e("AdsMOGO SDK","Core core err:" + e);
							}

						}
					} else {
						// Otherwise a result that arrived during the pause is replayed. Width and
						// height above -3 pick the sized overload, and because rotationPaused is
						// now false, the replay shows the ad.
						if (pendingAdModel != null) {
							synchronized (pendingAdModel) {
								int width = pendingAdModel.getWidth();
								int height = pendingAdModel.getHeight();
								ViewGroup adView = pendingAdModel.getAdView();
								int type = pendingAdModel.getType();
								L.v("AdsMOGO SDK", "adModel is not null,type > " + type);
								pendingAdModel = null;
								// 带尺寸的广告按尺寸显示
								if (width > -3&& height > -3) {
									requestAdSuccess(adView, type,width, height);
								}else{
									requestAdSuccess(adView, type);
								}
							}
						} else if(TextUtils.isEmpty(this.failAdapterKey) == false && this.failAdapterKey.equals(this.requestAdapterKey)){
							L.v("AdsMOGO SDK", "curFailAdapterKey = curReqAdapterKey");
							this.requestAdFail(null);
						}
					}
				}
			}
		}
	}


    // 由轮播定时任务调用,获取下一个广告配置并请求
    void handleRequestState(int requestState) {
        if (requestState == 0) {
            L.i("AdsMOGO SDK", "core requestState:AdRequestStateFail");
        } else {
            L.i("AdsMOGO SDK", "core requestState:AdRequestStateSuccess");
        }
        if (rationManager == null) {
            L.e("AdsMOGO SDK", "Core core rationManager is null");
        } else {
            // Only the success state reloads the ration manager, and the same flag is passed to
            // getNextRation.
            boolean isFinish = requestState == this.requestSuccessState;
            if (isFinish) {
                rationManager.reload();
            }
            // While paused, a timer firing does nothing, and rotation waits for startRotate.
            if (!rotationPaused) {
                // With zero total weight, rotation stops rather than rescheduling.
                if (!rationManager.hasValidRations()) {
                    L.e("AdsMOGO SDK", "Sum of ration weights is 0 - no ads to be shown");
                    rotationPaused = true;
                } else {
                    Ration ration = null;
                    try {
                        ration = rationManager.getNextRation(isFinish);
                    } catch (Exception e) {
                        L.e("AdsMOGO SDK", "getNextRation err:" + e);
                    }
                    L.i("AdsMOGO SDK", "private void core ration -->" + ration);
                    if (ration != null) {
                        // The ration is built on the layout's handler through
                        // buildAndRequestAdapter's caller task.
                        layout.handler.post(new CoreRationRunnable(this, ration));
                    } else {
                        if (layout != null && layout.configCenter != null) {
                            // With no ration, rotation retries after one full cycle.
                            this.scheduleNextRation(layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime * 1000,this.requestSuccessState);
                        }
                        // Collected counts are reported with bk set to 1, and the listener hears
                        // of the failure only in that case.
                        if (adsCount != null && adsCount.getNidAndType().size() > 0) {
                            adsCount.setBk(1);
                            reportAdCount();
                            if (listener != null) {
                                listener.onFailedReceiveAd();
                            }
                        }
                    }
                }
            }
        }
    }
}
