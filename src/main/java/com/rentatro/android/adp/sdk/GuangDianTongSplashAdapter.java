/*
 * Drives a splash ad from the com.qq.e SDK inside the config center's view and relays the outcome
 * to the core listener inherited from AndroidAdapter. handle() resolves the config interface,
 * activity, config center and splash core through weak references, starts the splash timer, parses
 * app and placement ids from the ration key, and constructs a SplashAd. The SplashAd's callbacks
 * report presentation, dismissal or failure. sendResult reports at most once, guarded by isSend,
 * while the play-end methods clear the listener so later callbacks do nothing.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;

import com.qq.e.comm.SDKSrcConfig;
import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GuangDianTongSplashAdapter extends AndroidAdapter {

	private AndroidConfigCenter configCenter;
	private Activity mActivity;
	private AndroidSplashCore core;
	private AndroidConfigInterface adsMogoConfigInterface;

	/**
	 * Set by the first sendResult that finds a listener, so any later success or failure is
	 * ignored.
	 */
	private boolean isSend = false;

	public GuangDianTongSplashAdapter(AndroidConfigInterface adsMogoConfigInterface,
                                      Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		L.d("Worker SDK", "gdt splash handle");

		try {
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface != null) {
				WeakReference<Activity> activityRef = adsMogoConfigInterface
						.getActivityReference();
				if (activityRef != null) {
					mActivity = activityRef.get();
					if (mActivity != null) {
						configCenter = adsMogoConfigInterface
								.getAndroidConfigCenter();

						if (configCenter != null) {
							core = adsmogosplashCoreReference.get();
							if (core != null) {
								// The timer starts before parsing, so a JSON error still reaches
								// sendResult(false), which shuts the timer down.
								startSplashTimer();
								JSONObject _ration_key = new JSONObject(
										getRation().key);
								String appId = _ration_key.getString("appid");
								String pid = _ration_key.getString("pid");

								SDKSrcConfig.setSdkSrc("ADSMOGO");

								// The ad object is not kept; only its listener callbacks tie it
								// back to this adapter.
								new SplashAd(
										mActivity,
										configCenter.getView(),
										appId,
										pid,
										new SplashAdListener() {
											@Override
											public void onAdDismissed() {
												sendPlayEnd();
											}

											@Override
											public void onAdFailed(int arg0) {
												// An SDK failure ends playback as an error instead
												// of calling sendResult(false).
												sendErrorPlayEnd();
											}

											@Override
											public void onAdPresent() {
												sendResult(true);
												L.d_developer(
														"Worker SDK",
														"gdt onAdPresent");
											}
										});
							}
						}
					}
				}
			}
		} catch (Exception e) {
			L.e("Worker SDK", "gdt splash err" + e);
			sendResult(false);
		}
	}

	public void sendPlayEnd() {
		shoutdownTimer();
		// Clearing the listener after playEnd turns repeated dismiss calls into no-ops.
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Unlike sendPlayEnd, this leaves the timer alone. The listener is cleared even if
	 * ErrorPlayEnd throws.
	 */
	public void sendErrorPlayEnd() {
		try {
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("Worker SDK", "gdt splash " + e.getMessage());
		}

		adsMogoCoreListener = null;
	}

	public void sendResult(boolean flag) {
		shoutdownTimer();
		// Success keeps the listener so the later dismissal can still report playEnd; failure
		// drops it.
		if (adsMogoCoreListener != null && !isSend) {
			if (flag) {
				adsMogoCoreListener.requestAdSuccess(null,
						107);
			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
			isSend = true;
		}
	}

	@Override
	public void finish() {
		L.d("Worker SDK", "gdt finish");
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("Worker SDK", "gdt splash Time out");
		// A timeout ends the splash as an error play-end rather than as a failed request.
		sendErrorPlayEnd();
	}

}
