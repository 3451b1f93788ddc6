/*
 * Loads and plays a video ad through AdVideo and turns its callbacks into the base adapter's
 * interstitial reports. handle reads the activity and config center from weak references and
 * configures the static AdManager. Only for ad type 8 does it start a timer and begin loading; any
 * other type, or a failure during setup, is reported as a failed request. Receiving the ad reports
 * success, playing reports a show and finishing reports a close, while startVideo later shows the
 * loaded video on demand. configInterface is set in handle and read by startVideo, so handle must
 * run first.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;
import com.rentatro.android.ycm.android.ads.api.AdVideo;
import com.rentatro.android.ycm.android.ads.api.AdVideoListener;
import com.rentatro.android.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaVideoApiAdapter extends AndroidAdapter implements AdVideoListener{

	private AdVideo adVideo;
	private AndroidConfigInterface configInterface;
	private boolean defaultResult = true;
	private AndroidConfigCenter configCenter;
	public AXdXCXhXiXnXaVideoApiAdapter(AndroidConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK","AdChina clearCache");
		adsMogoCoreListener = null;
	}
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK","AdChina api video finish");
		if(adVideo!=null){
			adVideo.stop();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK","adchina api video handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface!=null){
			WeakReference<Activity> tmp = configInterface.getActivityReference();
			if(tmp!=null){
				Activity activity = tmp.get();
				if(activity!=null){
					configCenter = configInterface.getAndroidConfigCenter();
					if(configCenter!=null){
						try{
							// If any AdManager setup call throws, the request is reported as
							// failed and no video is loaded.
							AdManager.setAnimation(false);
							AdManager.setLocationManager((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE));
							AdManager.setDebugMode(false);
							AdManager.setLogMode(true);
						}
						catch(Exception e){
							L.e("AdsMOGO SDK","adhcina err :"+e);
							sendInterstitialRequestResult(false);
							return;
						}
						try{
							if(configCenter.getAdType()==8){
								// If startFullTimer throws, the plain startTimer is used instead,
								// so a timeout is still running before loading begins.
								try{
									startFullTimer();
								}
								catch(Exception e){
									startTimer();
								}
								adVideo = new AdVideo(activity, getRation().key);
								adVideo.setAdVideoListener(this);
								adVideo.start();
							}
							else{
								L.e("AdsMOGO SDK", "nonsupport type");
								sendInterstitialRequestResult(false);
							}
						}
						catch(IllegalArgumentException e){
							sendInterstitialRequestResult(false);
							L.e("AdsMOGO SDK","adchina err :"+e);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onClickVideo() {
		L.d("AdsMOGO SDK","AdChina video onClickVideo");
		sendInterstitialClickCount();
	}

	@Override
	public void onFailedToPlayVideoAd() {
		L.d("AdsMOGO SDK","AdChina onFailedToPlayVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		L.d("AdsMOGO SDK","AdChina onFailedToReceiveVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFinishVideo() {
		L.d("AdsMOGO SDK","AdChina video finished");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onPlayVideoAd() {
		L.i("AdsMOGO SDK","adchina onPlayVideoAd");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onReceiveVideoAd() {
		L.d("AdsMOGO SDK","AdChina VideoScreenAd onReceiveVideoAd");
		sendInterstitialRequestResult(true);
	}
	
    @Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK","AdChina Time out");
		sendInterstitialRequestResult(false);
	}

	/**
	 * Video ads are shown through startVideo, so this override does nothing.
	 */
	@Override
	public void showInterstitialAd() {
		
	}

	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK","AdChina Video startVideo");
		WeakReference<Activity> ref = configInterface.getActivityReference();
		if(ref!=null){
			Activity activity = ref.get();
			// The video is shown only while the activity exists and is not finishing, and only if
			// handle created a video object; otherwise nothing happens and nothing is reported.
			if(activity != null && !activity.isFinishing() && adVideo!=null){
				super.startVideo();
				adVideo.showVideo();
			}
		}
	}
}
