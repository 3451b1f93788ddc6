package com.rentatro.android.adapter;

import android.text.TextUtils;

import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCloseedListener;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.itl.AndroidInterstitialCount;
import com.rentatro.android.itl.AndroidInterstitialShowListener;
import com.rentatro.android.itl.VideoRewardListener;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.splash.AndroidSplashListener;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Base for one ad network; every instance is added to the shared static list when it is built.
 */
public abstract class AndroidAdapter {
	/**
	 * Network ids, compared against Ration.type.
	 */
	public static final int NETWORK_TYPE_ADMOB = 1;
	public static final int NETWORK_TYPE_CUSTOM = 9;
	public static final int NETWORK_TYPE_ADMOGO = 10;
	public static final int NETWORK_TYPE_MOBCLIX = 11;
	public static final int NETWORK_TYPE_ADSENSE = 14;
	public static final int NETWORK_TYPE_DOUBLECLICK = 15;
	public static final int NETWORK_TYPE_WIYUN = 22;
	public static final int NETWORK_TYPE_ADTOUCH = 28;
	public static final int NETWORK_TYPE_DOMOB = 29;
	public static final int NETWORK_TYPE_AIRAD = 32;
	public static final int NETWORK_TYPE_INMOBI = 18;
	public static final int NETWORK_TYPE_GUOMENG = 75;
	public static final int NETWORK_TYPE_LMMOB = 46;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
	public static final int NETWORK_TYPE_LSENSE = 34;
	public static final int NETWORK_TYPE_MOMARK = 69;
	public static final int NETWORK_TYPE_4THSCREEN = 13;
	public static final int NETWORK_TYPE_YOUMI = 24;
	public static final int NETWORK_TYPE_AIRPUSH = 71;
	public static final int NETWORK_TYPE_ADFONIC = 70;
	public static final int NETWORK_TYPE_ADCOLONY = 128;
	public static final int NETWORK_TYPE_ADUU = 60;
	public static final int NETWORK_TYPE_Midi = 63;
	public static final int NETWORK_TYPE_API = 66;
	public static final int NETWORK_TYPE_ADCHINA = 21;
	public static final int NETWORK_TYPE_EVENT = 17;
	public static final int NETWORK_TYPE_WEIQIAN = 56;
	public static final int NETWORK_TYPE_4399YUANCHUANG = 135;
	public static final int NETWORK_TYPE_MOJIVA = 91;
	public static final int NETWORK_TYPE_TAPJOY = 164;
	public static final int NETWORK_TYPE_MEDIAV = 167;
	public static final int NETWORK_TYPE_MOGO = 27;
	public static final int NETWORK_TYPE_JUDIAN = 67;
	public static final int NETWORK_TYPE_MIX = 88;
	public static final int NETWORK_TYPE_APPMEDIA = 36;
	public static final int NETWORK_TYPE_ALLYES = 59;
	public static final int NETWORK_TYPE_OTOMOD = 104;
	public static final int NETWORK_TYPE_WANDOUJIA = 103;
	public static final int NETWORK_TYPE_EXCHANGE = 45;
	public static final int NETWORK_TYPE_VIDEOEGG = 3;
	public static final int NETWORK_TYPE_MEDIALETS = 4;
	public static final int NETWORK_TYPE_MILLENNIAL = 6;
	public static final int NETWORK_TYPE_LIVERAIL = 5;
	public static final int NETWORK_TYPE_JUMPTAP = 2;
	public static final int NETWORK_TYPE_GREYSTRIP = 7;
	public static final int NETWORK_TYPE_QUATTRO = 8;
	public static final int NETWORK_TYPE_MDOTM = 12;
	public static final int NETWORK_TYPE_WINSMEDIA = 52;
	public static final int NETWORK_TYPE_CHARBOOST = 74;

	public static final int NETWORK_TYPE_MOBWIN = 53;
	public static final int NETWORK_TYPE_SMAATO = 35;
	public static final int NETWORK_TYPE_MOBISAGE = 31;
	public static final int NETWORK_TYPE_RECOMMENDAD = 54;
	public static final int NETWORK_TYPE_HAOBAI = 95;
	public static final int NETWORK_TYPE_BEIJINGMOBILE = 115;// 北京移动
	public static final int NETWORK_TYPE_ZMEDIA = 145; // Z-Media
	public static final int NETWORK_TYPE_DYD = 166;

	public static final int NETWORK_TYPE_PUNCHBOX = 79;
	public static final int NETWORK_TYPE_LEADBOLT = 89;

	public static final int NETWORK_TYPE_FRACTAL = 50;
	public static final int NETWORK_TYPE_VPON = 30;

	public static final int NETWORK_TYPE_YJF = 77;

	public static final int NETWORK_TYPE_IISENSE = 106;

	public static final int NETWORK_TYPE_RENREN = 110;

	public static final int NETWORK_TYPE_APPLOVIN = 163;

	public static final int NETWORK_TYPE_SMART = 26;
	public static final int NETWORK_TYPE_PINGCOO = 80;
	public static final int NETWORK_TYPE_MOBGI = 168;
	public static final int NETWORK_TYPE_APPCOACHS = 169;
	public static final int NETWORK_TYPE_PREMIUMAD = 48;
	public static final int NETWORK_TYPE_ZHIDIAN = 47;
	public static final int NETWORK_TYPE_ADSHOW = 165;
	public static final int NETWORK_TYPE_BAIDU = 44;
	public static final int NETWORK_TYPE_ADER = 57;
	public static final int NETWORK_TYPE_IZP = 40;
	public static final int NETWORK_TYPE_ADMORE = 39;
	public static final int NETWORK_TYPE_WWWUMENG = 62;
	public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
	public static final int NETWORK_TYPE_OWBO = 23;
	public static final int NETWORK_TYPE_VUNGLE = 92;
	public static final int NETWORK_TYPE_ALIMAMA = 55;
	public static final int NETWORK_TYPE_ADWO = 33;

	public static final int NETWORK_TYPE_MOBFOX = 90;
	public static final int NETWORK_TYPE_LOMARK = 85;
	public static final int NETWORK_TYPE_ADCOCOA = 149;

	public static final int NETWORK_TYPE_S2S = 20000;

	public static final int NETWORK_TYPE_BEIDUO = 174;
	public static final int NETWORK_TYPE_PHUNWARE = 170;

	public static final int NETWORK_TYPE_ADARRIVE = 99;

	public static final int NETWORK_TYPE_ADWALKER = 114;
	public static final int NETWORK_TYPE_ADSAME = 108;
	public static final int NETWORK_TYPE_ZESTADZ = 20;
	/**
	 * Values separate from the network ids. CUSTOM_TYPE and MOGO_TYPE both reuse 1 and 2.
	 */
	public static final int CUSTOM_TYPE_BANNER = 1;
	public static final int CUSTOM_TYPE_ICON = 2;
	public static final int CUSTOM_TYPE_FULL = 3;
	public static final int CUSTOM_TYPE_HTML = 6;
	public static final int CUSTOM_TYPE_GIF = 7;
	public static final int MOGO_TYPE_BANNER = 1;
	public static final int MOGO_TYPE_ICON = 2;

	/**
	 * Static, so a ration timeout set by any adapter applies to all of them afterwards.
	 */
	public static int TIMEOUT_TIME = 15000;
	/**
	 * In minutes; while it stays -1 the stale timer never starts.
	 */
	protected static int STALE_DATED = -1;
	/**
	 * Defaults in ms, overwritten by any non-zero ration timeout and kept for later adapters.
	 */
	private static int fullTimeOut = 15000;
	private static int timeOut = 8000;
	private static int splashTimeOut = 3000;

	private Ration ration;
	/**
	 * Weak, so the adapter does not keep its owners alive; get() may return null once they are
	 * collected.
	 */
	public final WeakReference<AndroidConfigInterface> adsMogoConfigInterfaceReference;
	public WeakReference<AndroidInterstitialCore> adsMogoInterstitialCoreReference;
	public WeakReference<AndroidCore> adsMogoCoreReference;
	protected WeakReference<AndroidSplashCore> adsmogosplashCoreReference;
	protected AndroidCoreListener adsMogoCoreListener;
	protected AndroidCoreListener adsMogoCorePlayEndListener;
	protected AndroidInterstitialCloseedListener adsMogoInterstitialCloseedListener;
	protected AndroidInterstitialShowListener adsMogoInterstitialShowListener;
	protected AdsCount RIBAdcount;
	protected AndroidInterstitialCount RIBInterstitialCount;
	private Timer requestTimer;
	private Timer staleDatedTimer;
	protected VideoRewardListener adsmogoVideoReward;
	private boolean interstitialEnded = false;
	private boolean requestSucceed;
	private boolean staleDated;
	private boolean s2s;
	private boolean supportLoad;
	protected AndroidSplashListener adsMogoSplashListener;

	/**
	 * Holds strong references, so an adapter stays reachable until clearCache removes it.
	 */
	public static ArrayList<AndroidAdapter> mogoAdapterList = new ArrayList<AndroidAdapter>();

	/**
	 * paramRation must not be null, because its fields are read here.
	 */
	public AndroidAdapter(AndroidConfigInterface paramAdsMogoConfigInterface,
			Ration paramRation) {
		this.requestSucceed = false;
		this.staleDated = false;

		this.s2s = false;

		this.supportLoad = true;
		this.ration = null;

		this.adsMogoConfigInterfaceReference = new WeakReference<AndroidConfigInterface>(
				paramAdsMogoConfigInterface);
		this.ration = paramRation;
		if (mogoAdapterList != null)
			mogoAdapterList.add(this);

		// A timeout of 0 means "keep the current shared value".
		if (paramRation.timeOut != 0) {
			TIMEOUT_TIME = paramRation.timeOut;
		}
		// Only positive values replace the shared stale period; 0 or negative leaves it unchanged.
		if (paramRation.ate > 0)
			STALE_DATED = paramRation.ate;
	}

	public abstract Ration click();

	public void PauseVideo() {

	}

	public void ResumeVideo() {

	}

	public void changeCurrentActivity() {

	}

	public void cancelTimer() {
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
	}

	public void clearCache() {
		if (mogoAdapterList != null)
			mogoAdapterList.remove(this);
	}

	/**
	 * Returns null when the subclass is not Cloneable.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
			localCloneNotSupportedException.printStackTrace();
		}
		return null;

	}

	public void closeInterstitialAD() {

	}

	/**
	 * The closed listener is notified at most once, then cleared.
	 */
	public void coreSendInterstitialEnd() {
		this.interstitialEnded = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();

		if (this.adsMogoInterstitialCloseedListener != null) {
			this.adsMogoInterstitialCloseedListener.onInterstitialEnd();
		}
		this.adsMogoInterstitialCloseedListener = null;
	}

	public void coreSendInterstitialFailure() {
		sendInterstitialRequestResult(false);
	}

	@Override
	protected void finalize() {
		L.v("AdsMOGO SDK", "AndroidAdapter finalize,type:"
				+ getRation().type);
	}

	public abstract void finish();

	public WeakReference<AndroidCore> getAndroidCore() {
		return this.adsMogoCoreReference;
	}

	public AndroidCoreListener getAndroidCoreListener() {
		return this.adsMogoCoreListener;
	}

	public AndroidCoreListener getAndroidCorePlayEndListener() {
		return this.adsMogoCorePlayEndListener;
	}

	public AndroidInterstitialCloseedListener getAndroidInterstitialCloseedListener() {
		return this.adsMogoInterstitialCloseedListener;
	}

	public WeakReference<AndroidInterstitialCore> getAndroidInterstitialCore() {
		return this.adsMogoInterstitialCoreReference;
	}

	public AndroidInterstitialShowListener getAndroidInterstitialShowListener() {
		return this.adsMogoInterstitialShowListener;
	}

	public WeakReference<AndroidSplashCore> getAndroidSplashCore() {
		return this.adsmogosplashCoreReference;
	}

	public AndroidSplashListener getAndroidSplashListener() {
		return this.adsMogoSplashListener;
	}

	public VideoRewardListener getAndroidVideoReward() {
		return this.adsmogoVideoReward;
	}

	public AdsCount getRIBAdcount() {
		return this.RIBAdcount;
	}

	public AndroidInterstitialCount getRIBInterstitialCount() {
		return this.RIBInterstitialCount;
	}

	public Ration getRation() {
		return this.ration;
	}

	public abstract void handle();

	public boolean isRequestSucceed() {
		return this.requestSucceed;
	}

	public boolean isS2s() {
		return this.s2s;
	}

	public boolean isStaleDated() {
		return this.staleDated;
	}

	public boolean isSupportLoad() {
		return this.supportLoad;
	}

	public void mogoBrowserClose() {

	}

	public void mogoBrowserFinish() {

	}

	public void mogoBrowserJump() {

	}

	/**
	 * Needs setAndroidInterstitialCore to have been given a core first; the reference field starts
	 * null.
	 */
	public boolean onClickCloseButton() {
		AndroidInterstitialCore core = this.adsMogoInterstitialCoreReference
				.get();

		if (core != null)
			return core.handleCloseClick();

		return false;
	}

	public void onInterstitialVideoEndSendResult() {
	}

	public boolean onInterstitialVideoSendClick() {
		return false;
	}

	public void onInterstitialVideoSendCloseed() {
	}

	public void onInterstitialVideoSendResult(boolean paramBoolean) {
	}

	public void onPageComplete() {
	}

	/**
	 * Runs on the Timer thread, not the UI thread.
	 */
	protected void onStaleDatedTimeOut() {
		L.d("AdsMOGO SDK", "onStaleDatedTimeOut");
		setStaleDated(true);
		AndroidInterstitialCore core = this.adsMogoInterstitialCoreReference
				.get();
		// Falls back to a fixed label when the ration name is empty.
		if (core != null)
			core.onStaleDated(TextUtils.isEmpty(getRation().name) ? "补余"
					: getRation().name);
	}

	public void openMogoBrowser() {
	}

	public void requestTimeOut() {
	}

	public void sendAdapterCancel() {
	}

	public void sendAdapterIswait(boolean paramBoolean) {
	}

	/**
	 * Exceptions are logged and dropped, so a failed count never reaches the caller.
	 */
	public void sendInterstitialClickCount() {
		L.d("AdsMOGO SDK", "sendInterstitialClickCount");
		try {
			AndroidInterstitialCore core = this.adsMogoInterstitialCoreReference
					.get();

			if (core != null)
				core.countClick(getRation());
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Either way the adapter is marked ended and both timers stop.
	 */
	public void sendInterstitialCloseed(boolean paramBoolean) {
		this.interstitialEnded = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();

		// true reports an automatic close, false a user close. The listener is cleared in both
		// cases, so a second call notifies no one.
		if (paramBoolean) {
			if (this.adsMogoInterstitialCloseedListener != null)
				this.adsMogoInterstitialCloseedListener
						.onInterstitialAutomaticClosingCloseed();
			this.adsMogoInterstitialCloseedListener = null;
			return;
		}
		if (this.adsMogoInterstitialCloseedListener != null)
			this.adsMogoInterstitialCloseedListener.onInterstitialCloseed();
		this.adsMogoInterstitialCloseedListener = null;
	}

	/**
	 * Stops both timers before any listener runs, so a late timeout cannot follow the result.
	 */
	public void sendInterstitialRequestResult(boolean paramBoolean) {
		setRequestSucceed(paramBoolean);
		shoutdownTimer();
		shoutdownStaleDatedTimer();

		// The core listener is one-shot: it gets exactly one success or failure, then it is
		// cleared.
		if (this.adsMogoCoreListener != null) {
			if (!paramBoolean) {
				this.interstitialEnded = true;
				this.adsMogoCoreListener.requestAdFail(null);
				this.adsMogoInterstitialCloseedListener = null;
			} else {
				this.adsMogoCoreListener.requestAdSuccess(null, getRation().type);
				// requestSucceed was set true above, which lets the stale timer restart even if
				// the ad was already marked stale.
				startStaleDatedTimer();
			}
			this.adsMogoCoreListener = null;
		} else {
			// With no core listener, a failure falls through to the normal end path.
			if (!paramBoolean) {
				coreSendInterstitialEnd();
			}
		}
	}

	/**
	 * Stops both timers and clears the success flag before reporting the show.
	 */
	public void sendInterstitialShowSucceed() {
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);
		// Reports showSucceed only once per load.
		if (!this.interstitialEnded) {
			this.interstitialEnded = true;
			AndroidInterstitialCore core = this.adsMogoInterstitialCoreReference
					.get();
			if (core != null) {
				core.showSucceed(getRation());
			}
		}
		this.interstitialEnded = true;
		try {
			// For this network the ended flag is reset, so the next show is reported again. Errors
			// here are ignored.
			if ((getRation() != null)
					&& (getRation().type == NETWORK_TYPE_GUANGDIANTONG)) {
				this.interstitialEnded = false;
				L.d("AdsMOGO SDK", "show type is gdt");
			}
		} catch (Exception localException) {
		}
	}

	public void sendVideoReward(double paramDouble) {
		if (this.adsmogoVideoReward != null)
			this.adsmogoVideoReward.onVideoReward(getRation().name, paramDouble);
	}

	public void setAdCount(AdsCount paramAdsCount) {
		this.RIBAdcount = paramAdsCount;
	}

	/**
	 * A null argument is ignored and the previous reference is kept.
	 */
	public void setAndroidCore(AndroidCore paramAdsMogoCore) {
		if (paramAdsMogoCore != null)
			this.adsMogoCoreReference = new WeakReference<AndroidCore>(paramAdsMogoCore);
	}

	public void setAndroidCoreListener(
			AndroidCoreListener paramAdsMogoCoreListener) {
		this.adsMogoCoreListener = paramAdsMogoCoreListener;
	}

	public void setAndroidCorePlayEndListener(
			AndroidCoreListener paramAdsMogoCorePlayEndListener) {
		this.adsMogoCorePlayEndListener = paramAdsMogoCorePlayEndListener;
	}

	public void setAndroidInterstitialCloseedListener(
			AndroidInterstitialCloseedListener paramAdsMogoInterstitialCloseedListener) {
		this.adsMogoInterstitialCloseedListener = paramAdsMogoInterstitialCloseedListener;
	}

	public void setAndroidInterstitialCore(
			AndroidInterstitialCore paramAdsMogoInterstitialCore) {
		if (paramAdsMogoInterstitialCore != null)
			this.adsMogoInterstitialCoreReference = new WeakReference<AndroidInterstitialCore>(
					paramAdsMogoInterstitialCore);
	}

	public void setAndroidInterstitialShowListener(
			AndroidInterstitialShowListener paramAdsMogoInterstitialShowListener) {
		this.adsMogoInterstitialShowListener = paramAdsMogoInterstitialShowListener;
	}

	public void setAndroidSplashCore(AndroidSplashCore paramAdsMogoSplashCore) {
		if (paramAdsMogoSplashCore != null)
			this.adsmogosplashCoreReference = new WeakReference<AndroidSplashCore>(
					paramAdsMogoSplashCore);
	}

	public void setAndroidSplashListener(
			AndroidSplashListener paramAdsMogoSplashListener) {
		this.adsMogoSplashListener = paramAdsMogoSplashListener;
	}

	public void setAndroidVideoReward(
			VideoRewardListener adsmogoVideoReward) {
		this.adsmogoVideoReward = adsmogoVideoReward;
	}

	public void setRIBInterstitialCount(
			AndroidInterstitialCount paramRIBInterstitialCount) {
		this.RIBInterstitialCount = paramRIBInterstitialCount;
	}

	public void setRation(Ration paramRation) {
		this.ration = paramRation;
	}

	public void setRequestSucceed(boolean paramBoolean) {
		this.requestSucceed = paramBoolean;
	}

	public void setS2s(boolean paramBoolean) {
		this.s2s = paramBoolean;
	}

	public void setStaleDated(boolean paramBoolean) {
		this.staleDated = paramBoolean;
	}

	public void setSupportLoad(boolean paramBoolean) {
		this.supportLoad = paramBoolean;
	}

	/**
	 * Safe to call repeatedly; it does nothing once the timer is null.
	 */
	protected void shoutdownStaleDatedTimer() {
		if (this.staleDatedTimer != null) {
			L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
			this.staleDatedTimer.cancel();
			this.staleDatedTimer = null;
		}
	}

	/**
	 * Safe to call repeatedly. Each Timer owns a thread, which cancel() stops.
	 */
	public void shoutdownTimer() {
		L.i("AdsMOGO SDK", "shoutdownTimer");
		if (this.requestTimer != null) {
			this.requestTimer.cancel();
			this.requestTimer = null;
		}
	}

	public void showInterstitialAd() {
		setRequestSucceed(false);
	}

	/**
	 * A non-zero ration timeout replaces the shared full-screen default before the timer starts.
	 */
	public void startFullTimer() {
		if (this.getRation().timeOut != 0) {
			fullTimeOut = this.getRation().timeOut;
		}
		startTimer(fullTimeOut);
	}

	public void startSplashTimer() {
		startTimer(splashTimeOut);
	}

	protected void startStaleDatedTimer() {
		// Starts only if the ad is fresh or was just loaded, loading is supported, and a positive
		// period is set.
		if (((!this.staleDated) || (this.requestSucceed)) && (this.supportLoad)
				&& (STALE_DATED > 0)) {
			L.d("AdsMOGO SDK", "startStaleDatedTimer");
			// Cancels any earlier stale timer so only one is pending.
			shoutdownStaleDatedTimer();
			// For example, 5 gives 5*1000*60 = 300000 ms. The int product wraps for values above
			// 35791.
			this.staleDatedTimer = new Timer();
			// STALE_DATED is given in minutes
			this.staleDatedTimer.schedule(new StaleDatedTimeOutTask(this),
					STALE_DATED * 1000 * 60);
		}
	}

	/**
	 * A non-zero ration timeout replaces the shared default before the timer starts.
	 */
	public void startTimer() {
		if (this.getRation().timeOut != 0) {
			timeOut = this.getRation().timeOut;
		}
		startTimer(timeOut);
	}

	/**
	 * Time is in ms; 0 fires at once.
	 */
	public void startTimer(int time) {
		L.i("AdsMOGO SDK", "startTimer time:" + time);
		// A negative time is only logged and leaves any running timer in place.
		if (time < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
		} else {
			// Replaces any pending request timer, so only the newest timeout fires.
			if (this.requestTimer != null) {
				this.requestTimer.cancel();
				this.requestTimer = null;
			}
			this.requestTimer = new Timer();
			this.requestTimer.schedule(new RequestTimeOutTask(this), time);
		}
	}

	public void startVideo() {
		setRequestSucceed(false);
	}
}
