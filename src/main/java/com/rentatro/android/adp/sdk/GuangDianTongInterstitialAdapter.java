/*
 * Adapts the com.qq.e interstitial ad SDK to the AndroidAdapter lifecycle. handle() reads an app
 * id and a placement id from the ration's JSON key. It acts only when the config center reports ad
 * type 128: it starts the full-screen timer, then either loads an InterstitialAd or, if the SDK's
 * listener interface lacks the expected callbacks, logs a warning and reports failure. The SDK
 * listener maps load, failure, click, close and exposure onto the base class's interstitial
 * reporting methods. showInterstitialAd() relies on the ad object that handle() created.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.comm.SDKSrcConfig;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GuangDianTongInterstitialAdapter extends AndroidAdapter {
	/**
	 * Assigned in handle() only on the load branch and used by showInterstitialAd() to display the
	 * loaded ad.
	 */
	private InterstitialAd iad;
	private AndroidConfigCenter configCenter;
	/**
	 * Resolved from the base class's weak reference at the start of handle() and reused later by
	 * showInterstitialAd().
	 */
	private AndroidConfigInterface adsMogoConfigInterface;

	public GuangDianTongInterstitialAdapter(AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	// Returns true when the GDT SDK lacks the expected listener callbacks.
	private boolean isGdt() {
		// A missing listener class is treated the same as a missing method, so either case sends
		// handle() down the warning path.
		try {
			Class<?> class1 = Class.forName("com.qq.e.ads.InterstitialAdListener");
			try {
				// getMethod finds only public no-argument methods, including inherited ones.
				class1.getMethod("onExposure");
				class1.getMethod("onClicked");

				return false;
			} catch (NoSuchMethodException e) {
				return true;
			}
		} catch (ClassNotFoundException e) {
			return true;
		}
	}

	@Override
	public void handle() {
		// Each link is checked for null: config interface, activity reference, activity and config
		// center. If any is missing, handle() returns without reporting any result to the base
		// class.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
			if (weakReference != null) {
				Activity activity = weakReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
					if (configCenter != null) {

						try {
							// The key must be a JSON object with "appid" and "pid" string fields.
							// A missing field makes getString throw, and the catch below turns
							// that into a failed request.
							JSONObject _ration_key = new JSONObject(getRation().key);
							String appId = _ration_key.getString("appid");
							String pid = _ration_key.getString("pid");
							// Any other ad type falls through with no request and no result sent.
							if (configCenter.getAdType() == 128) {
								// Started before the branch split, so the timer runs on both the
								// warning path and the load path.
								startFullTimer();
								if (isGdt()) {
									showLog(activity);
									sendInterstitialRequestResult(false);
								} else {
									// The SDK source tag is set before the ad object is
									// constructed.
									SDKSrcConfig.setSdkSrc("ADSMOGO");
									iad = new InterstitialAd(activity, appId, pid);
									iad.setAdListener(new InterstitialAdListener() {

										@Override
										public void onAdReceive() {
											// A loaded ad is reported as a successful request;
											// actually displaying it waits for
											// showInterstitialAd().
											sendReadyed();
										}

										@Override
										public void onFail(int arg0) {
											L.e("Worker SDK", "GuangDianTong onFail code:" + arg0);
											sendInterstitialRequestResult(false);
										}

										@Override
										public void onClicked() {
											L.d("Worker SDK", "GuangDianTong onClicked");
											sendInterstitialClickCount();
										}

										@Override
										public void onBack() {
											sendInterstitialCloseed(false);
										}

										@Override
										public void onExposure() {
											L.d_developer("Worker SDK", "GuangDianTong onExposure show");
											// Exposure, not the show() call, is what gets reported
											// as a successful display.
											sendInterstitialShowSucceed();
										}

										// This no-argument overload reports nothing; only
										// onFail(int) marks the request as failed.
										@Override
										public void onFail() {

										}

									});
									// Results arrive later through the listener set above.
									iad.loadAd();
								}
							}
						} catch (Exception e) {
							// JSON errors and SDK construction failures alike end as a failed
							// request.
							L.e("Worker SDK", "gdt fail error:" + e.getMessage());
							sendInterstitialRequestResult(false);
						}

					}
				}
			}
		}
	}

	@Override
	public void finish() {
		L.d("Worker SDK", "GuangDianTong finish");
	}

	/**
	 * Success report for a loaded ad, called only from onAdReceive.
	 */
	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		// Base timeout handling runs first, then the request is reported as failed.
		super.requestTimeOut();
		L.e("Worker SDK", "gdt requestTimeOut");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Displays only while the activity still exists and is not finishing. Otherwise the base
		// class's show handling is skipped as well.
		WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
		if (weakReference != null) {
			Activity activity = weakReference.get();
			if (activity != null) {
				if (!activity.isFinishing()) {
					super.showInterstitialAd();
					iad.show();
				}
			}
		}
	}

	/**
	 * Logs the version warning in Chinese and English. The dialog appears only for a live activity
	 * on an emulator.
	 */
	private void showLog(Activity activity) {
		Log.e("Worker SDK", "您使用的广点通SDK不是最佳版本。");
		Log.e("Worker SDK", "建议您使用在沃克官网下载(即沃克SDK中附带)的广点通SDK，");
		Log.e("Worker SDK", "此SDK是广点通与沃克技术联调测试通过后双方认证的最稳定版本，");
		Log.e("Worker SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
		Log.e("Worker SDK", "The GuangDianTong SDK you are using is not the optimum one.");
		Log.e("Worker SDK", "An updated version from Worker website is highly recommanded.  It has passed the joint debugging and test of GuangDianTong and Worker. A more stable version can best optimise your APP performance.");
		try {
			if (null != activity && !activity.isFinishing() && AndroidUtilTool.isEmulator(activity)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Both buttons only cancel the dialog; neither changes adapter state.
				builder.setMessage("您使用的广点通SDK不是最佳版本。建议您使用在沃克官网下载(即沃克SDK中附带)的广点通SDK，此SDK是广点通与沃克技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。").setTitle("提示").setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog dialog = builder.create();
				// Any exception from building or showing the dialog is swallowed, so the warning
				// never blocks the failure report that handle() sends next.
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
			}
		} catch (Exception e) {

		}
	}
}
