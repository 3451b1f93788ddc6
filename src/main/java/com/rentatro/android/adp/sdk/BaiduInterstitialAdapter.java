/*
 * Loads and shows a Baidu interstitial ad for the host SDK. handle reads the config interface and
 * activity through weak references, checks the ad type and starts a timer. It then parses AppID
 * and AdPlaceID from the ration key and loads an InterstitialAd. The ad's listener maps its ready,
 * click, dismiss and fail events onto the base adapter's result, click-count and close calls.
 * showInterstitialAd uses the config interface and ad that handle stores, so handle must run
 * first.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobads.AdService;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduInterstitialAdapter extends AndroidAdapter {
	/**
	 * Set by handle from the base class's weak reference and reused by showInterstitialAd.
	 */
	private AndroidConfigInterface adsMogoConfigInterface;
	private AndroidConfigCenter configCenter;
	/**
	 * Handler used to post click counting; handle takes it from the config interface.
	 */
	private Handler handler;
	private InterstitialAd interAd;
	private String AdPlaceID;


	/**
	 * Called from onAdReady to report that the ad loaded.
	 */
	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	public BaiduInterstitialAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) throws JSONException {
		super(adsMogoConfigInterface, ration);

	}
	/**
	 * Returns null; clicks are counted through the listener's onAdClick instead.
	 */
	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("Worker SDK", "BaiDu Finished");
	}

	@Override
	public void handle() {
		// If the config interface, activity or config center is null, handle returns without
		// reporting any result and without starting a timer.
		adsMogoConfigInterface = (AndroidConfigInterface)adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference != null) {
			Activity activity = (Activity) activityReference.get();
			if (activity != null) {
				configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
				if (configCenter != null) {
				
					try {
	                    // Only this ad type is loaded; any other type reports a failed request.
	                    if (configCenter.getAdType()==128) {
	                        // Falls back to the plain timer if the full-screen timer throws.
	                        try {
								startFullTimer();
							} catch (Exception e) {
								startTimer();
							}
	                        
	                        handler = adsMogoConfigInterface.getHandler();
	                        // The ration key must be JSON with string fields AppID and AdPlaceID;
	                        // a missing field throws JSONException, which the outer catch reports
	                        // as a failure.
	                        final JSONObject jsonObject=new JSONObject(getRation().key);
	                        String AppID=jsonObject.getString("AppID");
	                        AdPlaceID=jsonObject.getString("AdPlaceID");
	                        InterstitialAd.setAppSid(activity, AppID);
							// When the AdService class can't be found, the warnings below are
							// logged, an emulator may get a dialog, and the config's bai value
							// decides whether loading stops.
							try {
								Class<?> forName = Class.forName("com.baidu.mobads.AdService");
								if (forName!=null) {
									AdService.setChannelId("YOUR_CHANNEL_ID");
								}
							} catch (ClassNotFoundException e) {
								Log.e("Worker SDK", "您使用的百度SDK不是最佳版本。");
								Log.e("Worker SDK","建议您使用在沃克官网下载(即沃克SDK中附带)的百度SDK，");
								Log.e("Worker SDK","此SDK是百度与沃克技术联调测试通过后双方认证的最稳定版本，");
								Log.e("Worker SDK","可以最大程度的保证广告的正常展示及您的APP稳定运行。");
								
								Log.e("Worker SDK","The Baidu SDK you are using is not the optimum one.");
								Log.e("Worker SDK","An updated version from Worker website is highly recommanded.  It has passed the joint debugging and test of Baidu and Worker. A more stable version can best optimise your APP performance.");
								
								// A dialog failure is ignored so the load can still go on.
								try {
									if(AndroidUtilTool.isEmulator(activity)){
										AlertDialog.Builder builder = new AlertDialog.Builder(activity);	    
								    	builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在沃克官网下载" +
								    			"(即沃克SDK中附带)的百度SDK，此SDK是百度与沃克技术联调测试通过后双方认证" +
								    			"的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
								    			.setTitle("提示")
								    			.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									    			@Override
									    			public void onClick(DialogInterface dialog, int which) {
														dialog.cancel();
													}
								    			})
												.setNegativeButton("取消", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
							    		AlertDialog d=builder.create();
							    		// Shown as a system alert window
							    		d.getWindow().setType(2003);
										d.show();
								    }
								} catch (Exception e1) {
								}
								
								// If the current config's bai value is 1, or reading it throws,
								// the request fails without loading the ad; otherwise loading goes
								// on.
								try {
									if(configCenter
											.adsMogoConfigDataList
											.getCurConfigData().getExtra().bai==1) {
										sendInterstitialRequestResult(false);
										return;
									}
								} catch (Exception e2) {
									sendInterstitialRequestResult(false);
									return;
								}
								
							}
	                        interAd=new InterstitialAd(activity, AdPlaceID); 
	                        interAd.setListener(new InterstitialAdListener() {  
	                            @Override  
	                            public void onAdReady() {  
	                            	sendReadyed();
	                            }  
	                            @Override  
	                            public void onAdPresent() {
	                            	L.d_developer("Worker SDK", "baidu InterstitialAd onAdPresent");
	                            }  
	                            @Override  
	                            public void onAdClick(InterstitialAd ad) {  
	                            	L.i("Worker SDK", "baidu InterstitialAd onAdClick");
	                            	// Clicks are counted on the handler's thread; with no handler
	                            	// the click is only logged.
	                            	if (handler != null) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												// The interstitial core is held weakly and may be
												// gone by the time this runs, so both the reference
												// and its target are checked.
												if (adsMogoInterstitialCoreReference != null) {
													AndroidInterstitialCore androidInterstitialCore = (AndroidInterstitialCore) adsMogoInterstitialCoreReference
															.get();
													if (androidInterstitialCore != null) {
														androidInterstitialCore
																.countClick(getRation());
													}
												}
											}
										});
									}
	                            }  
	                            @Override  
	                            public void onAdDismissed() {
	                            	L.i("Worker SDK", "baidu InterstitialAd onAdDismissed");
	                            	// A dismissal reports a close, passing false.
	                            	sendInterstitialCloseed(false);
	                            }  
	                            @Override  
	                            public void onAdFailed(String reason) {  
	                            	L.e("Worker SDK", "baidu InterstitialAd onAdFailed :"+reason);
	                            	sendInterstitialRequestResult(false);
	                            }  
	                        });  
	                        interAd.loadAd(); 
					
	                    	
	                    }else {
	                    	L.e("Worker SDK", "nonsupport type");
	                    	sendInterstitialRequestResult(false);
	                    }
                  } catch (Exception e) {
					// Any exception while parsing the key, creating the ad or loading it reports a
					// failed request.
					L.e("Worker SDK", "Bidu fail");
					sendInterstitialRequestResult(false);
				}
					
					
				}
			}
		}
		}
	}

	@Override
	public void requestTimeOut() {
		// Reports a failed request when the timer started in handle expires.
		L.e("Worker SDK", "Baidu Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// interAd and adsMogoConfigInterface are set only in handle, so this must come after
		// handle has reached the load step.
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference != null) {
			Activity activity = activityReference.get();
			// Nothing is shown or reported while the activity is gone or finishing.
			if (activity != null && !activity.isFinishing()) {
				// The base class's show step runs before the Baidu ad is shown, and success is
				// reported as soon as showAd returns.
				super.showInterstitialAd();
				interAd.showAd(activity);
				sendInterstitialShowSucceed();
			}
		}
	}
}
