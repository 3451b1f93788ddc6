/*
 * Loads and shows an interstitial ad through AdInterstitial and maps its callbacks onto the base
 * adapter's interstitial reports. handle reads the activity and config center from weak references
 * and configures the static AdManager. Only for ad type 128 does it start a timer and begin
 * loading; other types and setup failures are reported as failed requests. Load success, load
 * failure, display, click and close each turn into one report, and showInterstitialAd later
 * displays the loaded ad. configInterface is assigned in handle and read in showInterstitialAd, so
 * handle has to run before showing.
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
import com.rentatro.android.ycm.android.ads.api.AdInterstitial;
import com.rentatro.android.ycm.android.ads.api.AdInterstitialListener;
import com.rentatro.android.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaXInterstitalApiAdapter extends AndroidAdapter implements AdInterstitialListener{

	private AdInterstitial adInterstitial;
	private AndroidConfigInterface configInterface;
	private boolean defaultResult = true;
	private AndroidConfigCenter configCenter;
	public AXdXCXhXiXnXaXInterstitalApiAdapter(AndroidConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK","ycmInterstital clearCache");
		adsMogoCoreListener = null;
	}
	
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK","ycmInterstital finish");
		if(adInterstitial!=null){
			adInterstitial.stop();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK","ycmInterstital api  handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface!=null){
			WeakReference<Activity> tmp = configInterface.getActivityReference();
			if(tmp!=null){
				Activity activity = tmp.get();
				if(activity!=null){
					configCenter = configInterface.getAndroidConfigCenter();
					if(configCenter!=null){
						// If any AdManager setup call throws, the request is reported as
						// failed, and no interstitial is created.
						try{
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
							if(configCenter.getAdType()==128){
								// startTimer is the fallback when startFullTimer throws, so a
								// timeout is still running before loading begins.
								try{
									startFullTimer();
								}
								catch(Exception e){
									startTimer();
								}
								adInterstitial = new AdInterstitial(activity, getRation().key);
								adInterstitial.setAdInterstitialListener(this);
								adInterstitial.start();
							}
							else{
								L.e("AdsMOGO SDK", "nonsupport type");
								sendInterstitialRequestResult(false);
							}
						}
						catch(IllegalArgumentException e){
							sendInterstitialRequestResult(false);
							L.e("AdsMOGO SDK","ycmInterstital err :"+e);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClickItst() {
		sendInterstitialClickCount();
	}

	@Override
	public void onCloseItst() {
		L.d("AdsMOGO SDK","ycmInterstital FullScreenAd onCloseItst");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onDisplayItst() {
		L.d_developer("AdsMOGO SDK", "ycmInterstital onDisplayItst");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onFailedToReceiveItstAd() {
		L.d("AdsMOGO SDK","ycmInterstital onFailedToReceiveItstAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onReceivedItstAd() {
		L.d("AdsMOGO SDK","ycmInterstital onReceivedItstAd");
		sendInterstitialRequestResult(true);
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		// Unlike the splash adapter, this does not remove the listener, so later callbacks from
		// AdInterstitial still reach this object after a timeout.
		L.e("AdsMOGO SDK","ycmInterstital Time out");
		sendInterstitialRequestResult(false);
	}

	
	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK","ycmInterstital FullScreenAd success");
		WeakReference<Activity> ref = configInterface.getActivityReference();
		if(ref!=null){
			Activity activity = ref.get();
			// Showing is skipped, and no report is sent, if the activity is gone or finishing.
			if(activity != null && !activity.isFinishing()){
				super.showInterstitialAd();
				if(adInterstitial!=null){
					adInterstitial.showItst();
				}
				else{
					sendInterstitialRequestResult(false);
				}
			}
		}
	}
}
