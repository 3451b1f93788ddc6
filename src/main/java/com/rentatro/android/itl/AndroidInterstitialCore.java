/*
 * Mediates interstitial ads by rotating through rations, which are picked from the config-driven
 * RationManager and loaded as one adapter at a time. Each pick builds an AndroidAdapter, registers
 * this core as every listener on it, and starts its request. The adapter's callbacks then move
 * four string keys, each holding an adapter's toString(), through requested, succeeded, shown and
 * ended. Comparing those keys decides whether showInterstitial displays, waits or reloads. Each
 * close, failure or end schedules the next ration on a Timer, and request, show, impression and
 * click counts are reported on background threads.
 */
package com.rentatro.android.itl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.RationManager;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;

public class AndroidInterstitialCore implements AndroidCoreListener, AndroidInterstitialCloseedListener, AndroidInterstitialShowListener, VideoRewardListener {
	/**
	 * Source of the handler, config center, activity reference and public listener used
	 * throughout; methods dereference it before some of their null checks, so it must be set.
	 */
	public AndroidInterstitial interstitial;
	private RationManager rationManager;
	private AndroidInterstitialStateListener stateListener;
	/**
	 * 请求的adapter，以adapter的key存放
	 */
	protected LinkedHashMap<String, WeakReference<AndroidAdapter>> adapterMap;
	/**
	 * 正在请求的网络
	 */
	protected String currentRequestKey;
	/**
	 * 请求成功的网络
	 */
	private String currentSuccessKey;
	/**
	 * 显示成功的网络
	 */
	private String currentImpKey;
	/**
	 * 关闭成功或轮换失败的网络
	 */
	private String currentEndKey;
	/**
	 * At most one pending NextRationTask; scheduleNextRation cancels the old timer before creating
	 * a new one.
	 */
	private Timer timer;
	/**
	 * Set when the host asked to show before a load finished, so requestAdSuccess shows the ad as
	 * soon as it arrives.
	 */
	private boolean waiting = false;
	/**
	 * Starts true so that the first startRotate call proceeds.
	 */
	protected boolean stopped = true;
	/**
	 * A delay type equal to this value makes getNextRation receive true and lets
	 * scheduleNextRation apply the manual-refresh stop check; a delay type of 0 does neither.
	 */
	private int retryMode = 1;
	private int pendingCount = 0;
	/**
	 * Limits the listener click callback and the click count to once per loaded adapter; it is
	 * reset when a new adapter is built.
	 */
	boolean clickCounted = false;
	/**
	 * Marks the succeeded ad as stale, so the next showInterstitial ends it and schedules a reload
	 * instead of showing it.
	 */
	boolean needReload = false;
	/**
	 * 统计类
	 */
	protected AndroidInterstitialCount interstitialCount;

	/**
	 * The activity reference must still hold an activity here because the count object is built
	 * from it.
	 */
	public AndroidInterstitialCore(AndroidInterstitial interstitial) {
		this.interstitial = interstitial;
		this.rationManager = new RationManager(interstitial.getAndroidConfigCenter());
		this.adapterMap = new LinkedHashMap<String, WeakReference<AndroidAdapter>>();
		this.interstitialCount = new AndroidInterstitialCount(interstitial.getActivityReference().get());

	}

	/**
	 * The map entry is removed at once, so later lookups by the old request key miss it; the
	 * adapter itself is handed to AdapterRemoveTask on the handler thread.
	 */
	private void removeCurrentAdapter() {

		if (interstitial == null) {
			return;
		}
		final WeakReference<AndroidAdapter> curReqWeak = adapterMap.remove(currentRequestKey);

		Handler handler = interstitial.getHandler();
		if (handler != null) {
			handler.post(new AdapterRemoveTask(this, curReqWeak));
		}
	}

	/**
	 * delayType selects the argument to getNextRation. When no ration comes back, a failure count
	 * (urlType 2) is sent and a retry is scheduled: after 10 seconds by default, or after the
	 * config's insc seconds for ad type 128 (insc 15 gives 15000 ms).
	 */
	void fetchNextRation(int delayType) {
		// Rotation halted by stop() or by the manual-refresh check in scheduleNextRation; nothing
		// is fetched until startRotate runs again.
		if (stopped) {

			L.e("Mediation SDK", "full core is isStop");
			return;
		}
		if (rationManager == null) {
			L.e("Mediation SDK", "full core rationManager is null");
			return;
		}
		if (!rationManager.hasValidRations()) {
			L.e("Mediation SDK", "Sum of ration weights is 0 - no ads to be shown");
			return;
		}
		Ration ration = null;
		try {
			ration = delayType == retryMode ? rationManager.getNextRation(true) : rationManager.getNextRation(false);
		} catch (Exception e) {
			L.e("Mediation SDK", "full core getNextRation err:" + e);
		}
		L.i("Mediation SDK", "private void core ration -->" + ration);
		if (ration != null) {
			// The previous adapter is dropped before the new ration's load task is posted, so only
			// one adapter is tracked as the request.
			removeCurrentAdapter();
			interstitial.handler.post(new RationLoadTask(this, ration));
		} else {
			sendRequestSuccessCount(false);
			removeCurrentAdapter();
			int time = 10;
			if (interstitial != null) {
				if (interstitial.configCenter != null) {
					if (interstitial.getAndroidConfigCenter().getAdType() == 128) {
						time = interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getExtra().insc;
					}
					scheduleNextRation(time * 1000, retryMode);
				}
			}
		}
	}

	/**
	 * Replaces any pending rotation with one run after delay milliseconds. For a non-zero
	 * delayType, a missing config or manual refresh with insc of at least 30000 stops rotation
	 * instead; delayType 0 always schedules.
	 */
	private void scheduleNextRation(int delay, int delayType) {
		if (timer != null) {
			timer.cancel();
		}
		try {
			if (delayType != 0)
				if (interstitial.configCenter == null || (interstitial.configCenter.isManualRefresh() && interstitial.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc >= 30000)) {
					stopped = true;
					return;
				}
			timer = new Timer();
			timer.schedule(new NextRationTask(this, delayType), delay);
		} catch (Exception e) {
			L.e("Mediation SDK", "getNextRationWithDelayAndState Exception:" + e.getMessage());
			timer = new Timer();
			timer.schedule(new NextRationTask(this, delayType), delay);
		}
	}

	/**
	 * Builds an adapter from a clone of the ration, records it as the current request, wires this
	 * core as every listener and starts the request via handle(). A null adapter moves straight on
	 * to the next ration with delayType 0.
	 */
	void buildAndRequestAdapter(Ration ration) {
		AndroidAdapter adapter = AdsHelper.createAdapter(interstitial, ration.clone(), false);
		L.d_developer("Mediation SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
		if (adapter != null) {
			Ration requestRation = ration.clone();
			// Example: an s2s ration of type 1005 served by a non-s2s adapter is requested as type
			// 5; types outside 1000 to 1499 are left unchanged.
			if (!adapter.isS2s() && requestRation.isS2s) {
				int type = requestRation.type;
				// s2s类型在1000到1500之间时还原为原始类型
				requestRation.type = type >= 1000 && type < 1500 ? type - 1000 : type;
			} else if (adapter.isS2s()) {
				adapter.getRation().thirdDomain = AndroidRequestDomain.getThirdDomain();
				requestRation.thirdDomain = adapter.getRation().thirdDomain;
			}
			if (interstitialCount == null) {
				interstitialCount = new AndroidInterstitialCount(interstitial.activityReference.get());
			}
			interstitialCount.setThirdDomain(requestRation.thirdDomain);
			// Types 9, 27, 45, 48, 54 and 2000, and s2s adapters, get the shared count object to
			// report themselves. All others add "nid_type" to the batch reported later by
			// sendRequestSuccessCount, using the restored type, so nid "a" with type 1005 becomes
			// "a_5".
			if (9 != ration.type && 27 != ration.type && 45 != ration.type && 48 != ration.type && 54 != ration.type && ration.type != 2000 && !adapter.isS2s()) {
				if (!adapter.isS2s() && ration.isS2s) {
					int type = ration.type;
					if (type >= 1000 && type < 1500) {
						type -= 1000;
					}
					interstitialCount.getNidAndType().put(ration.nid + "_" + type, ration.nid + "_" + type);
				} else {
					interstitialCount.getNidAndType().put(ration.nid + "_" + ration.type, ration.nid + "_" + ration.type);
				}
			} else {
				adapter.setRIBInterstitialCount(interstitialCount);
			}
			// Type 169 also receives the count object, in addition to the batch entry added above.
			if (169 == ration.type) {
				adapter.setRIBInterstitialCount(interstitialCount);
			}
			L.d_developer("Mediation SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key, ration.nid, ration.type, ration.name));
			currentRequestKey = adapter.toString();
			WeakReference<AndroidAdapter> adapterWeakRef = new WeakReference<AndroidAdapter>(adapter);
			adapterMap.put(currentRequestKey, adapterWeakRef);
			adapter.setAndroidCoreListener(this);
			adapter.setAndroidInterstitialShowListener(this);
			adapter.setAndroidCorePlayEndListener(this);
			adapter.setAndroidInterstitialCloseedListener(this);
			adapter.setAndroidVideoReward(this);
			adapter.setAndroidInterstitialCore(this);
			// Click and reload state belong to one loaded ad, so both are cleared for the new
			// adapter.
			clickCounted = false;
			needReload = false;
			adapter.handle();
		} else {
			L.d_developer("Mediation SDK", "Request Adapter is null");
			scheduleNextRation(0, 0);
		}
	}

	/**
	 * Fills the count with ration, app id, cn, urlType and an ad type code (6 for ad type 128, 11
	 * for 8, otherwise 0) and reports it on a new thread. A null count is replaced by a fresh one,
	 * so the report still goes out.
	 */
	private void sendCount(Ration ration, int urlType, AndroidInterstitialCount interstitialCount) {

		if (interstitialCount == null) {
			L.i("Mediation SDK", "sendICCCount count is null");
			interstitialCount = new AndroidInterstitialCount(interstitial.getActivityReference().get());
		}
		interstitialCount.setShowRation(ration);
		interstitialCount.setAid(interstitial.getAndroidConfigCenter().getAppid());
		interstitialCount.setCn(interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getCn());
		int adtype = 0;
		if (interstitial.configCenter.getAdType() == 128) {
			adtype = 6;
		} else if (interstitial.configCenter.getAdType() == 8) {
			adtype = 11;

		}
		interstitialCount.setAdtype(adtype);
		interstitialCount.setUrlType(urlType);
		Context context = null;
		if (interstitial != null) {
			context = interstitial.getActivityReference().get();
		}
		new Thread(new CountReportTask(this, interstitialCount, context)).start();
	}

	/**
	 * Shows only the adapter under the success key, and only if it reports its request succeeded.
	 * Adapters without load support add their "nid_type" entry here rather than at build time.
	 */
	private void showCurrentAdapter() {
		L.e("Mediation SDK", "IC showInterstitialAD");
		if (adapterMap != null) {
			L.d("Mediation SDK", "showInterstitialAD adapterMap not is null");
			WeakReference<AndroidAdapter> curReqWeak = adapterMap.get(currentSuccessKey);
			if (curReqWeak != null) {
				L.d("Mediation SDK", "showInterstitialAD curReqWeak not is null");
				AndroidAdapter curReqAdapter = curReqWeak.get();
				if (curReqAdapter != null) {
					L.d("Mediation SDK", "curReqAdapter.isRequestSucceed:" + curReqAdapter.isRequestSucceed());
					if (curReqAdapter.isRequestSucceed()) {
						if (!curReqAdapter.isSupportLoad()) {
							interstitialCount.getNidAndType().put(curReqAdapter.getRation().nid + "_" + curReqAdapter.getRation().type, curReqAdapter.getRation().nid + "_" + curReqAdapter.getRation().type);
						}

						interstitial.handler.post(new AdapterShowTask(this, curReqAdapter));
					}
				}
			}
		}
	}

	public final void setStateListener(AndroidInterstitialStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * Called when an ad is displayed: it clears waiting and marks the succeeded adapter as shown.
	 * The listener gets the ration name, or "补余" when the name is empty.
	 */
	public void showSucceed(Ration ration) {
		setWaiting(false);
		L.d("Mediation SDK", "core sendInterstitialShowSucceed ration:" + ration);
		this.currentImpKey = this.currentSuccessKey;
		if (interstitial.getInterstitialListener() != null) {
			String rationName = "补余";
			if (!TextUtils.isEmpty(ration.name)) {
				rationName = ration.name;
			}
			interstitial.getInterstitialListener().onShowInterstitialScreen(rationName);
		}
		AndroidInterstitialCount interstitialCount = null;
		if (adapterMap != null && !TextUtils.isEmpty(currentSuccessKey)) {
			final WeakReference<AndroidAdapter> curReqWeak = adapterMap.get(currentSuccessKey);
			if (curReqWeak != null) {
				AndroidAdapter curReqAdapter = curReqWeak.get();
				if (curReqAdapter != null) {
					// Adapters without load support report their request success here, on
					// impression, because requestAdSuccess returns early for them.
					if (!curReqAdapter.isSupportLoad()) {
						L.e("Mediation SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
						if (!interstitial.configCenter.getIsJsCount() && (9 != ration.type || 27 != ration.type || 45 != ration.type || 48 != ration.type || 54 != ration.type || ration.type < 1000)) {
							sendRequestSuccessCount(true);

						}
					}
					interstitialCount = curReqAdapter.getRIBInterstitialCount();
				}
			}
		}

		L.e("Mediation SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
		// Impression count (urlType 4), sent when the config's JS counting flag is off.
		if (!interstitial.configCenter.getIsJsCount() && (9 != ration.type || 27 != ration.type || 45 != ration.type || 48 != ration.type || 54 != ration.type || ration.type < 1000)) {
			sendCount(ration, 4, interstitialCount);
		}

	}

	/**
	 * If the listener returns true, only needReload is set and no new rotation starts here.
	 * Otherwise the ad is either flagged for reload, under manual refresh with insc of at least
	 * 30000, or marked ended, and an immediate rotation is scheduled, which that same
	 * manual-refresh setting turns into a stop.
	 */
	public final void onStaleDated(String adName) {
		L.e("Mediation SDK", "onInterstitialStaleDated AdName:" + adName);
		boolean clossTimer = false;
		if (interstitial.getInterstitialListener() != null)
			clossTimer = interstitial.getInterstitialListener().onInterstitialStaleDated(adName);
		if (clossTimer) {
			this.needReload = true;
		} else if (interstitial != null) {
			if (interstitial.configCenter != null && interstitial.configCenter.isManualRefresh() && interstitial.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc >= 30000) {
				this.needReload = true;
			} else {
				currentEndKey = currentRequestKey;
			}
			scheduleNextRation(0, retryMode);
		}
	}

	@Override
	public void onVideoReward(String adName, double amount) {
		if (interstitial.getInterstitialListener() != null) {
			interstitial.getInterstitialListener().onVideoReward(adName, amount);
		}

	}

	/**
	 * Decides from the four keys whether to display. With no request yet, it only records isWait.
	 * If the current request was already shown and has not ended, it returns at once. A
	 * shown-and-ended or stale ad still sends the show-call count (urlType 3) but is not
	 * displayed.
	 */
	public void showInterstitial(boolean isWait) {
		L.d("Mediation SDK", "showInterstitialAD isWait：" + isWait);
		if (waiting) {
			L.d("Mediation SDK", "showInterstitialAD coreIsWait is true");
			return;
		}
		boolean notShow = false;
		if (TextUtils.isEmpty(currentRequestKey)) {
			setWaiting(isWait);
			L.d("Mediation SDK", "showInterstitialAD curReqAdapterKey is null");
			return;
		} else {
			// Already displayed: while it is not ended it is still on screen, so nothing is
			// counted or shown.
			if (currentRequestKey.equals(currentImpKey)) {
				L.e("Mediation SDK", "curReqAdapterKey = curImpAdapterKey");
				if (!currentImpKey.equals(currentEndKey)) {
					L.d("Mediation SDK", "showInterstitialAD curImpAdapterKey = curReqAdapterKey != curEndAdapterKey");
					return;
				}
				notShow = true;
			} else {
				if (!currentRequestKey.equals(currentEndKey)) {
					// A loaded ad flagged stale is ended here, and a reload is scheduled after
					// insc seconds (insc 20 gives 20000 ms).
					if (currentRequestKey.equals(currentSuccessKey) && needReload) {
						notShow = true;
						needReload = false;
						currentEndKey = currentRequestKey;
						if (interstitial != null) {
							int countDownMilliseconds = interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getExtra().insc * 1000;

							scheduleNextRation(countDownMilliseconds, retryMode);

						}
					}

				}
			}
		}
		try {
			// With an empty ration list nothing is counted or shown.
			if (interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getRations() == null || interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getRations().size() <= 0) {
				L.d("Mediation SDK", "showInterstitialAD RationList <= 0");
				return;
			}
		} catch (Exception e) {
			L.d("Mediation SDK", "showInterstitialAD err：" + e);
			return;
		}
		Ration currentRation = null;
		AndroidInterstitialCount interstitialCount = null;
		if (!TextUtils.isEmpty(currentSuccessKey) && adapterMap != null) {
			WeakReference<AndroidAdapter> curReqWeak = adapterMap.get(currentSuccessKey);
			if (curReqWeak != null) {
				AndroidAdapter curReqAdapter = curReqWeak.get();
				if (curReqAdapter != null) {
					curReqAdapter.sendAdapterIswait(isWait);

					currentRation = curReqAdapter.getRation();
					interstitialCount = curReqAdapter.getRIBInterstitialCount();
				}
			}
		}

		sendCount(currentRation, 3, interstitialCount);

		// If the request is still loading, isWait true lets requestAdSuccess show the ad when it
		// arrives.
		setWaiting(isWait);
		L.d("Mediation SDK", "showInterstitialAD notShow:" + notShow);
		if (notShow)
			return;
		showCurrentAdapter();
	}

	/**
	 * Every change is forwarded to the state listener, including setting the same value again.
	 */
	public final void setWaiting(boolean value) {
		this.waiting = value;
		if (stateListener != null) {
			stateListener.onInterstitialStateChange(waiting);
		}
	}

	/**
	 * Targets the succeeded adapter, not the one currently requesting.
	 */
	public final void cancelAdapterRequest() {
		if (!TextUtils.isEmpty(currentSuccessKey) && adapterMap != null) {
			WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentSuccessKey);
			if (curReqAdapterWeakRef != null) {
				AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
				if (curReqAdapter != null) {
					curReqAdapter.sendAdapterCancel();
				}
			}
		}
	}

	/**
	 * Only sets the flag; a later startRotate runs only from this stopped state.
	 */
	public final void stop(boolean value) {
		this.stopped = true;
	}

	/**
	 * Clicks are counted only after an impression. Each click fires onInterstitialRealClickAd, but
	 * onInterstitialClickAd and the click count (urlType 5) fire once per adapter. A null ration
	 * passes an empty name and an empty name becomes "补余".
	 */
	public void countClick(Ration ration) {
		L.d("Mediation SDK", "core countClick ration:" + ration);
		if (TextUtils.isEmpty(currentImpKey) || adapterMap == null || adapterMap.isEmpty()) {
			return;
		}
		final WeakReference<AndroidAdapter> curReqWeak = adapterMap.get(currentImpKey);
		if (curReqWeak != null && interstitial != null) {
			AndroidAdapter curReqAdapter = curReqWeak.get();
			if (curReqAdapter != null) {
				AndroidInterstitialCount interstitialCount = curReqAdapter.getRIBInterstitialCount();
				if (interstitial.getInterstitialListener() != null) {
					String rationName = "";
					if (ration != null)
						if (ration.name.equals("")) {
							rationName = "补余";
						} else {
							rationName = ration.name;

						}
					interstitial.getInterstitialListener().onInterstitialRealClickAd(rationName);
					if (clickCounted) {

					} else {
						clickCounted = true;
						interstitial.getInterstitialListener().onInterstitialClickAd(rationName);
						if (!interstitial.configCenter.getIsJsCount()) {
							sendCount(ration, 5, interstitialCount);
						}
					}
				} else {
					if (clickCounted) {

					} else {
						clickCounted = true;
						if (interstitial.configCenter.getIsJsCount()) {
							// 暂不处理js的点击统计
						} else {
							sendCount(ration, 5, interstitialCount);
						}
					}
				}
				try {
					if (ration != null) {
						// Type 107 clears the flag again, so each of its clicks fires the
						// once-only callback and count.
						if (ration.type == 107) {
							// 该类型每次点击都重新统计
							clickCounted = false;
							L.d("Mediation SDK", "click type is gdt");
						}
					}
				} catch (Exception e) {
				}

			}
		}
	}

	public final boolean isWaiting() {
		return waiting;
	}

	/**
	 * Acts only on an ad that has been shown and not yet ended; resumeVideo uses the same guard.
	 */
	public final void pauseVideo() {
		if (adapterMap == null || TextUtils.isEmpty(currentImpKey) || currentImpKey.equals(currentEndKey)) {

			return;
		}
		WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentImpKey);
		if (curReqAdapterWeakRef != null) {
			AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
			if (curReqAdapter != null) {
				curReqAdapter.PauseVideo();
			}
		}
	}

	public final void resumeVideo() {
		if (adapterMap == null || TextUtils.isEmpty(currentImpKey) || currentImpKey.equals(currentEndKey)) {
			return;
		}
		WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentImpKey);
		if (curReqAdapterWeakRef != null) {
			AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
			if (curReqAdapter != null) {
				curReqAdapter.ResumeVideo();
			}
		}
	}

	/**
	 * Closes the adapter under the request key, which may differ from the shown one.
	 */
	public final void closeAd() {
		if (adapterMap == null) {
			return;
		}
		WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentRequestKey);
		if (curReqAdapterWeakRef != null) {
			AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
			if (curReqAdapter != null) {
				curReqAdapter.closeInterstitialAD();
			}
		}
	}

	/**
	 * Returns false when no listener is set.
	 */
	public final boolean handleCloseClick() {
		// The close box was clicked, give the listener a chance to modify the
		// behavior
		boolean closeDialog = false;
		if (interstitial.getInterstitialListener() != null) {
			closeDialog = interstitial.getInterstitialListener().onInterstitialClickCloseButton();
		}
		return closeDialog;
	}

	/**
	 * Always flags a reload. A shown, not-ended ad is moved to the new activity. A loaded, unshown
	 * adapter without load support only has its timer cancelled. Anything else is ended: with an
	 * end callback if it loaded, or a failure callback if not.
	 */
	public final void changeActivity() {
		this.needReload = true;
		if (TextUtils.isEmpty(currentRequestKey)) {
			return;
		}
		if (currentRequestKey.equals(currentSuccessKey) && currentRequestKey.equals(currentImpKey)) {
			if (currentRequestKey.equals(currentEndKey)) {
				return;
			}
			if (adapterMap == null) {
				return;
			}
			WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentRequestKey);
			if (curReqAdapterWeakRef != null) {
				AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
				if (curReqAdapter != null) {
					curReqAdapter.changeCurrentActivity();
				}
			}
			return;
		} else {
			// 不等的情况下，对currentReqKey进行处理，取出适配器
			if (currentRequestKey.equals(currentSuccessKey) && adapterMap != null) {
				WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentRequestKey);
				if (curReqAdapterWeakRef != null) {

					AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
					if (curReqAdapter != null && !curReqAdapter.isSupportLoad()) {
						curReqAdapter.cancelTimer();
						return;
					}
				}

			}
			// 走销毁的回调
			WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentRequestKey);
			if (curReqAdapterWeakRef != null) {
				AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
				if (curReqAdapter != null) {
					if (currentRequestKey.equals(currentSuccessKey)) {
						curReqAdapter.coreSendInterstitialEnd();
					} else {
						curReqAdapter.coreSendInterstitialFailure();
					}
				}
			}

		}
	}

	/**
	 * Marks the request ended, tells the listener the close was automatic, and rotates after 3
	 * seconds.
	 */
	@Override
	public void onInterstitialAutomaticClosingCloseed() {
		currentEndKey = currentRequestKey;
		L.d("Mediation SDK", "onInterstitialAutomaticClosingCloseed");
		int countDownMilliseconds = 1000 * 3;
		if (interstitial.getInterstitialListener() != null) {
			interstitial.getInterstitialListener().onInterstitialCloseAd(true);
		}
		if (interstitial != null)
			scheduleNextRation(countDownMilliseconds, retryMode);

	}

	/**
	 * A close of an adapter without load support that loaded but was never shown or ended uses
	 * delayType 0, so the manual-refresh stop does not apply to the 3-second rotation.
	 */
	@Override
	public void onInterstitialCloseed() {
		// 关闭
		L.d("Mediation SDK", "onInterstitialCloseed");
		int countDownMilliseconds = 1000 * 3;
		int delayType = retryMode;
		if (adapterMap != null && !TextUtils.isEmpty(currentRequestKey)) {
			if (currentSuccessKey.equals(currentRequestKey) && !currentSuccessKey.equals(currentImpKey) && !currentSuccessKey.equals(currentEndKey)) {
				WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentSuccessKey);
				if (curReqAdapterWeakRef != null) {
					AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
					if (curReqAdapter != null && !curReqAdapter.isSupportLoad()) {
						delayType = 0;
					}
				}
			}

		}

		currentEndKey = currentRequestKey;
		if (interstitial.getInterstitialListener() != null) {
			interstitial.getInterstitialListener().onInterstitialCloseAd(false);
		}
		if (interstitial != null)
			scheduleNextRation(countDownMilliseconds, delayType);
	}

	/**
	 * The next ration waits insc seconds (insc 30 gives 30000 ms). An adapter without load support
	 * that loaded but was never shown rotates immediately with delayType 0, and any config
	 * exception also gives a 0 delay.
	 */
	@Override
	public void onInterstitialEnd() {
		L.i("Mediation SDK", "InterstitialCore onInterstitialEnd");
		int countDownMilliseconds = 0;
		int delayType = retryMode;
		try {
			countDownMilliseconds = interstitial.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getExtra().insc * 1000;
			if (adapterMap != null && !TextUtils.isEmpty(currentRequestKey) && !TextUtils.isEmpty(currentSuccessKey) && !TextUtils.isEmpty(currentImpKey) && !TextUtils.isEmpty(currentEndKey) && currentSuccessKey.equals(currentRequestKey) && !currentSuccessKey.equals(currentImpKey) && !currentSuccessKey.equals(currentEndKey)) {
				WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentSuccessKey);
				if (curReqAdapterWeakRef != null) {
					AndroidAdapter curReqAdapter = curReqAdapterWeakRef.get();
					if (curReqAdapter != null && !curReqAdapter.isSupportLoad()) {
						countDownMilliseconds = 0;
						delayType = 0;
					}
				}
			}
		} catch (Exception e) {
			countDownMilliseconds = 0;
		}
		currentEndKey = currentRequestKey;
		if (interstitial != null)
			scheduleNextRation(countDownMilliseconds, delayType);

	}

	public View onInterstitialGetView() {
		if (interstitial.getInterstitialListener() != null) {
			return interstitial.getInterstitialListener().onInterstitialGetView();
		}
		return null;
	}

	@Override
	public void onInterstitialShowed() {

	}

	/**
	 * Sends an impression count (urlType 4) for the shown adapter when playback ends, after
	 * clearing a non-empty impression list. The catch repeats the send if the first attempt
	 * throws.
	 */
	@Override
	public void playEnd() {
		if (!TextUtils.isEmpty(currentImpKey)) {
			WeakReference<AndroidAdapter> curReqAdapterWeakRef = adapterMap.get(currentImpKey);
			if (curReqAdapterWeakRef != null) {
				AndroidAdapter curReqAdapter;
				curReqAdapter = curReqAdapterWeakRef.get();
				if (curReqAdapter != null) {
					try {
						Ration ration = curReqAdapter.getRation().clone();
						AndroidInterstitialCount interstitialCount = curReqAdapter.getRIBInterstitialCount();
						if (interstitialCount.getImpList() != null && interstitialCount.getImpList().size() > 0) {
							interstitialCount.setImpList(null);
						}
						sendCount(ration, 4, interstitialCount);
					} catch (Exception e) {
						AndroidInterstitialCount interstitialCount = curReqAdapter.getRIBInterstitialCount();
						sendCount(curReqAdapter.getRation().clone(), 4, interstitialCount);
					}
				}
			}
		}
	}

	/**
	 * The failed adapter is marked ended and removed, and the next ration is requested at once
	 * with delayType 0.
	 */
	@Override
	public void requestAdFail(ViewGroup viewGroup) {
		currentEndKey = currentRequestKey;
		removeCurrentAdapter();
		scheduleNextRation(0, 0);
	}

	/**
	 * Records the load. If a show is waiting, it displays immediately. Adapters without load
	 * support return early because their request count is sent on show. For the rest, JS counting
	 * with types 9, 27, 45, 48, 54 or above 1000 discards the batch; otherwise the batch is sent
	 * as a success (urlType 1).
	 */
	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int netWorkType) {
		L.d("Mediation SDK", "core requestAdSuccess netWorkType:" + netWorkType);
		currentSuccessKey = currentRequestKey;
		L.d("Mediation SDK", "requestAdSuccess netWorkType:" + netWorkType + ",isWait:" + waiting);
		if (this.waiting) {
			showCurrentAdapter();
		}
		if (!TextUtils.isEmpty(currentSuccessKey)) {
			WeakReference<AndroidAdapter> adapterWeakRef = adapterMap.get(currentSuccessKey);
			if (adapterWeakRef != null) {
				AndroidAdapter adapter = adapterWeakRef.get();
				if (adapter != null && !adapter.isSupportLoad()) {
					return;
				}
			}
		}
		if (!TextUtils.isEmpty(currentSuccessKey)) {

			WeakReference<AndroidAdapter> adapterWeakRef = adapterMap.get(currentSuccessKey);
			if (adapterWeakRef != null) {

				// The weak reference is dereferenced without a null check here, unlike the lookup
				// just above.
				Ration ration = adapterWeakRef.get().getRation();
				L.e("Mediation SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
				if (interstitial.configCenter.getIsJsCount() && (9 == ration.type || 27 == ration.type || 45 == ration.type || 48 == ration.type || 54 == ration.type || ration.type > 1000)) {
					interstitialCount = null;

				} else {
					sendRequestSuccessCount(true);
				}
			}
		}

	}

	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int netWorkType, int arg2, int arg3) {
		requestAdSuccess(viewGroup, netWorkType);
	}

	/**
	 * Runs only from the stopped state, clearing it and fetching the first ration with retryMode.
	 */
	public void startRotate() {
		L.d_developer("Mediation SDK", "core startRotate");
		if (!this.stopped) {
			L.e("Mediation SDK", "interstitialcore startRotate isStop is false");
			return;
		}
		this.stopped = false;
		try {
			fetchNextRation(retryMode);
		} catch (Exception e) {
			L.e("Mediation SDK", "full Core core err:" + e);
		}
	}

	/**
	 * Reports the batch only when it holds at least one "nid_type" entry, using urlType 1 for
	 * success or 2 for failure and an ad type code defaulting to 1. A clone is sent, and a fresh
	 * count always replaces the batch, so entries never carry into the next round.
	 */
	private void sendRequestSuccessCount(boolean isSuccess) {
		L.d("Mediation SDK", "sendrequestAdSuccessCount isSuccess：" + isSuccess);
		if (interstitialCount != null && interstitialCount.getNidAndType().size() > 0) {
			int adTypeCode = 1;
			switch (interstitial.configCenter.getAdType()) {
			case 128:
				adTypeCode = 6;
				break;
			case 8:
				adTypeCode = 11;
				break;
			}

			if (isSuccess) {
				interstitialCount.setUrlType(1);
			} else {
				interstitialCount.setUrlType(2);
			}
			interstitialCount.setAid(interstitial.configCenter.getAppid());
			interstitialCount.setCn(interstitial.configCenter.adsMogoConfigDataList.getCurConfigData().getCn());
			interstitialCount.setAdtype(adTypeCode);
			Context context = null;
			// 传递context统一
			if (interstitial != null) {
				context = interstitial.activityReference.get();
			}
			new Thread(new CountReportTask(this, interstitialCount.clone(), context)).start();
		}
		interstitialCount = null;
		interstitialCount = new AndroidInterstitialCount(interstitial.activityReference.get());
	}

	@Override
	public void ErrorPlayEnd() {

	}

}
