/*
 * Shows a Baidu banner inside a RelativeLayout for the ad-rotation core and reports one outcome
 * back to it. handle() gets the activity and config center from weak references, reads AppID and
 * AdPlaceID from the ration key as JSON, sizes the banner, and hands the still-invisible container
 * to the config interface. The result arrives through the AdViewListener callbacks or through the
 * timer's requestTimeOut. Each of these ends in sendResult, which stops the timer, notifies
 * adsMogoCoreListener once and then clears it. clearCache tears down whichever banner path handle
 * built, the AdService or the AdView.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduJsonAdapter extends AndroidAdapter implements
		AdViewListener {
	private AndroidConfigCenter configCenter;
	private AndroidConfigInterface adsMogoConfigInterface;
	private Activity activity;
	private String AdPlaceID;
	/**
	 * Container that holds the banner. It is created in handle() and passed with every later
	 * result, so a failure reported before it exists passes null.
	 */
	private RelativeLayout adViewrelativeLayout;
	/**
	 * Set only when the AdService class is found and its constructor succeeds; clearCache destroys
	 * it.
	 */
	AdService mAdService;
	/**
	 * Fallback banner, built only when the AdService path throws; it sends its callbacks straight
	 * to this adapter.
	 */
	AdView adView;
	Extra extra;

	public BaiduJsonAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) throws JSONException {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * The fallback AdView is unhooked and destroyed first. If destroying the service throws, the
	 * exception is swallowed. super.clearCache runs either way.
	 */
	@Override
	public void clearCache() {
		if (adView != null) {
			adView.setListener(null);
			adView.destroy();
			adView = null;
		}
		try {
			if (mAdService != null) {
				mAdService.destroy();
				mAdService = null;
			}
		} catch (Exception e) {
			if (adView != null) {
				adView = null;
			}
		}

		super.clearCache();
		L.d("AdsSample SDK", "BaiDu Finished");
	}

	@Override
	public void finish() {
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void handle() {

		// If any weak reference or the config center is gone, handle returns before startTimer and
		// reports nothing at all.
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

			// Only ad type 2 is served; any other type reports failure at once.
			if (configCenter.getAdType() == 2) {
				try {

					// The timer starts before parsing, so a load that never calls back ends in
					// requestTimeOut.
					startTimer();

					// The ration key must be a JSON object such as {"AppID":"a","AdPlaceID":"p"}.
					// A missing field throws JSONException, which fails the request.
					JSONObject jsonObject = new JSONObject(
							getRation().key);
					String AppID = jsonObject.getString("AppID");
					AdPlaceID = jsonObject.getString("AdPlaceID");

					com.baidu.mobads.AdView.setAppSid(activity, AppID);

					try {
						// Probes for the AdService class. When it is absent, the code logs
						// warnings, shows a dialog on an emulator, and then either fails or goes
						// on to the AdView fallback.
						if (Class.forName("com.baidu.mobads.AdService") != null) {
							com.baidu.mobads.AdService
									.setChannelId("YOUR_CHANNEL_ID"); // 设置渠道号
						}
					} catch (ClassNotFoundException e) {
						Log.e("AdsSample SDK", "您使用的百度SDK不是最佳版本。");
						Log
								.e("AdsSample SDK",
										"建议您使用在示例官网下载(即示例SDK中附带)的百度SDK，");
						Log
								.e("AdsSample SDK",
										"此SDK是百度与示例技术联调测试通过后双方认证的最稳定版本，");
						Log
								.e("AdsSample SDK",
										"可以最大程度的保证广告的正常展示及您的APP稳定运行。");
						Log.e("AdsSample SDK",
								"The Baidu SDK you are using is not the optimum one.");
						Log
								.e("AdsSample SDK",
										"An updated version from AdsSample website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsSample. A more stable version can best optimise your APP performance.");

						try {

							if (AndroidUtilTool.isEmulator(activity)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										activity);
								builder
										.setMessage(
												"您使用的百度SDK不是最佳版本。建议您使用在示例官网下载(即示例SDK中附带)的百度SDK，此SDK是百度与示例技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
										.setTitle("提示")
										.setPositiveButton(
												"确认",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
													}
												})
										.setNegativeButton(
												"取消",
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
							// An extra bai value of 1, or any error while reading it, fails the
							// request. Any other value lets the older-SDK path continue.
							if (configCenter.adsMogoConfigDataList
									.getCurConfigData().getExtra().bai == 1) {
								sendResult(false, null);
								return;
							}
						} catch (Exception e2) {
							sendResult(false, null);
							return;
						}

					}

				} catch (JSONException e) {
					L.e("AdsSample SDK", "get Bidu key fail", e);
					sendResult(false, adViewrelativeLayout);
					return;
				}

				// The banner box comes from the size code before density scaling: 0 gives 320x50,
				// 1 gives 468x60 and 2 gives 728x90. Any other code leaves width and height at 0.
				double density = AndroidScreenCalc.getDensity(activity);

				int adSize = configCenter.getAdSize();

				int width = 0;
				int height = 0;

				if (adSize == 0) {
					width = AndroidScreenCalc.convertToScreenPixels(320, density);
					height = AndroidScreenCalc.convertToScreenPixels(50, density);
				} else if (adSize == 1) {
					width = AndroidScreenCalc.convertToScreenPixels(468, density);
					height = AndroidScreenCalc.convertToScreenPixels(60, density);
				} else if (adSize == 2) {
					width = AndroidScreenCalc.convertToScreenPixels(728, density);
					height = AndroidScreenCalc.convertToScreenPixels(90, density);
				}

				adViewrelativeLayout = new RelativeLayout(activity);

				LayoutParams layoutParams = null;

				// Size code 3 ignores the table above and chooses by orientation. Orientation 1
				// needs getIsOtherSizes to be true and then uses a 320x50 box. Orientation 0
				// stretches to the parent's width.
				if (configCenter.getAdSize() == 3) {
					int screen = GetUserInfo.getScreenOrientation(activity);

					if (screen == 1) {
						if (!adsMogoConfigInterface.getIsOtherSizes()) {
							sendResult(false, adViewrelativeLayout);
							return;
						}
						layoutParams = new LayoutParams(
								AndroidScreenCalc.convertToScreenPixels(320,
										density), AndroidScreenCalc
										.convertToScreenPixels(50, density));
					} else if (screen == 0) {
						layoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					} else {
						layoutParams = null;
					}
				} else {
					layoutParams = new LayoutParams(width, height);
				}

				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

				// If the AdService class loads, the service fills the container itself. If that
				// throws, including ClassNotFoundException, an AdView is added by hand instead.
				try {
					if (Class.forName("com.baidu.mobads.AdService") != null) {
						mAdService = new AdService(activity,
								adViewrelativeLayout, layoutParams, this,
								AdSize.Banner, AdPlaceID);
						// The outer container's params are separate from the banner's:
						// MATCH_PARENT width for size code 3, WRAP_CONTENT otherwise, and always
						// centred.
						LayoutParams mLayoutParams = null;
						if (configCenter.getAdSize() == 3) {
							mLayoutParams = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						} else {
							mLayoutParams = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
						}
						mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								-1);
						// Stays invisible until a successful sendResult makes it visible.
						adViewrelativeLayout.setVisibility(View.INVISIBLE);
						adsMogoConfigInterface.addMogoView(
								adViewrelativeLayout, mLayoutParams);

						// Reads the current config's extra after the container is handed to the
						// config interface.
						extra = configCenter.adsMogoConfigDataList
								.getCurConfigData().getExtra();
					}
				} catch (Exception e) {
					adView = new AdView(activity);
					adView.setListener(this);
					adViewrelativeLayout.addView(adView, layoutParams);
					LayoutParams mLayoutParams = null;
					if (configCenter.getAdSize() == 3) {
						mLayoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					} else {
						mLayoutParams = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
					}
					mLayoutParams
							.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					adViewrelativeLayout.setVisibility(View.INVISIBLE);
					adsMogoConfigInterface.addMogoView(adViewrelativeLayout,
							mLayoutParams);
				}

			} else {

				L.e("AdsSample SDK", "nonsupport type");
				sendResult(false, null);

			}

		} catch (Exception e) {
			L.e("AdsSample SDK", "Bidu fail");
			sendResult(false, null);
		}
	}

	@Override
	public void onAdFailed(String arg0) {
		L.e("AdsSample SDK", "Baidu Fail msg is " + arg0);
		// No result is sent once the activity is gone or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		sendResult(false, adViewrelativeLayout);
	}

	@Override
	public void onAdReady(AdView arg0) {
	}

	@Override
	public void requestTimeOut() {
		// Called when the timer started in handle expires, and reported as a failure.
		L.e("AdsSample SDK", "Baidu Time out");
		sendResult(false, adViewrelativeLayout);
	}

	/**
	 * Stops the timer and reports to the core listener at most once, because the listener is
	 * nulled after the first report. Nothing is reported while the activity is gone or finishing.
	 * The ViewGroup parameter hides the adView field.
	 */
	private void sendResult(boolean isSuccess, ViewGroup adView) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (isSuccess == true) {
				adsMogoCoreListener.requestAdSuccess(adView, 44);
				adViewrelativeLayout.setVisibility(View.VISIBLE);
			} else {
				adsMogoCoreListener.requestAdFail(adView);
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void onAdSwitch() {

	}

	@Override
	public void onAdClick(JSONObject arg0) {
		// The click is counted against this ration on the core, if the core is still alive.
		if (adsMogoCoreReference != null) {
			AndroidCore adsMogoCore = adsMogoCoreReference.get();
			if (adsMogoCore != null) {
				adsMogoCore.countClick(getRation());
			}
		}
	}

	@Override
	public void onAdShow(JSONObject jsonObject) {
		L.d_developer("AdsSample SDK", "Baidu Success");

		if (activity == null || activity.isFinishing()) {
			return;
		}
		// A shown ad is the success signal; onAdReady does nothing.
		sendResult(true, adViewrelativeLayout);
	}

}
