/*
 * Loads a Baidu splash ad into the config center's custom view and reports its lifecycle to the
 * splash core. handle() gets the activity and config from weak references, starts the splash
 * timer, reads AppID and AdPlaceID from the ration key as JSON, and then builds a SplashAd whose
 * listener decides the outcome. A presented ad reports success through sendResult. A failure or
 * timeout calls ErrorPlayEnd and a dismissal calls playEnd, and each of these clears
 * adsMogoCoreListener so later callbacks do nothing.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 百度SDK开屏展示。
 */
public class BaiduSplashAdapter extends AndroidAdapter {

	private AndroidConfigCenter configCenter;
	private AndroidConfigInterface adsMogoConfigInterface;
	private Activity activity;
	private String AdPlaceID;

	public BaiduSplashAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);

	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		// Dropping the listener keeps any later splash callback from reaching the core.
		L.d("AdsSample SDK", "baidu splash finish");
		if (adsMogoCoreListener != null)
			adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		
		L.d("AdsSample SDK", "baidu splash handle");

		// Returns silently, before the timer starts, if a weak reference or the config center is
		// gone.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}

		configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			return;
		}

		try {

			// The timer starts first, so a splash that never calls back ends in requestTimeOut.
			startSplashTimer();

			JSONObject jsonObject = new JSONObject(
					getRation().key);
			String AppID = jsonObject.getString("AppID");
			AdPlaceID = jsonObject.getString("AdPlaceID");

			SplashAd.setAppSid(activity, AppID);

			try {
				// A missing AdService class leads to warnings and an emulator dialog. If the extra
				// bai flag is 1 or cannot be read, the request fails; otherwise the splash load
				// goes ahead.
				if (Class.forName("com.baidu.mobads.AdService") != null) {
					com.baidu.mobads.AdService.setChannelId("YOUR_CHANNEL_ID"); // 设置渠道号
				}
			} catch (ClassNotFoundException e) {
				Log.e("AdsSample SDK", "您使用的百度SDK不是最佳版本。");
				Log.e("AdsSample SDK", "建议您使用在示例官网下载(即示例SDK中附带)的百度SDK，");
				Log.e("AdsSample SDK", "此SDK是百度与示例技术联调测试通过后双方认证的最稳定版本，");
				Log.e("AdsSample SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
				Log.e("AdsSample SDK",
						"The Baidu SDK you are using is not the optimum one.");
				Log
						.e("AdsSample SDK",
								"An updated version from AdsSample website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsSample. A more stable version can best optimise your APP performance.");
				try {

					if (AndroidUtilTool.isEmulator(activity)) {

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder
								.setMessage(
										"您使用的百度SDK不是最佳版本。建议您使用在示例官网下载(即示例SDK中附带)的百度SDK，此SDK是百度与示例技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
								.setTitle("提示").setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						AlertDialog alert = builder.create();
						alert.getWindow().setType(
								(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
						alert.show();

					}
				} catch (Exception e2) {
				}
				try {

					if (configCenter.adsMogoConfigDataList.getCurConfigData()
							.getExtra().bai == 1) {
						sendResult(false);
						return;
					}
				} catch (Exception e2) {
					sendResult(false);
					return;
				}

			}

		} catch (Exception e) {
			L.e("AdsSample SDK", "baidu splash err" + e);
			sendResult(false);
			return;
		}

		SplashAdListener listener = new SplashAdListener() {

			@Override
			public void onAdPresent() {

				L.e("AdsSample SDK", "baidu splash onAdPresent");

				// Success leaves the listener set, so onAdDismissed can call playEnd later.
				sendResult(true);

			}

			@Override
			public void onAdFailed(String arg0) {

				L.d_developer("AdsSample SDK", "baidu splash onAdFailed:  "
						+ arg0);
				L.e("AdsSample SDK", "baidu splash onAdFailed:  " + arg0);

				// A load failure ends playback with ErrorPlayEnd rather than requestAdFail, and
				// any error it throws is only logged.
				shoutdownTimer();
				try {
					if (adsMogoCoreListener != null) {
						adsMogoCoreListener.ErrorPlayEnd();
					}
				} catch (Exception e) {
					L.e("AdsSample SDK", "baidu splash onAdFailed  "
							+ e.getMessage());
				}
				adsMogoCoreListener = null;

			}

			@Override
			public void onAdDismissed() {

				L.e("AdsSample SDK", "baidu splash onAdDismissed");

				if (adsMogoCoreListener != null) {
					adsMogoCoreListener.playEnd();
					adsMogoCoreListener = null;
				}

			}

			@Override
			public void onAdClick() {

				L.e("AdsSample SDK", "baidu splash onAdClick");

				// The splash core is held weakly, so a click after it is collected is not counted.
				AndroidSplashCore adsMogoCore = (AndroidSplashCore) (adsmogosplashCoreReference
						.get());
				if (adsMogoCore != null) {
					adsMogoCore.countClick(BaiduSplashAdapter.this.getRation());
				}
			}
		};

		// The SplashAd draws into configCenter's custom view. The instance is not stored, so the
		// listener is its only link back to this adapter.
		new SplashAd(activity, configCenter.getCustomView(), listener,
				AdPlaceID, true, SplashAd.SplashType.REAL_TIME);

	}

	@Override
	public void requestTimeOut() {
		// The base timeout handling runs first; then the core is told playback ended in error, and
		// the listener is cleared.
		super.requestTimeOut();
		L.e("AdsSample SDK", "baidu splash Time out");
		try {
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsSample SDK", "baidu splash " + e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	/**
	 * Unlike the banner adapter, success keeps adsMogoCoreListener for the later dismiss callback
	 * and only failure clears it. No activity check is made.
	 */
	public void sendResult(boolean isSuccess) {
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			if (isSuccess == true) {
				adsMogoCoreListener.requestAdSuccess(null, 29);
			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
		}
	}
}
