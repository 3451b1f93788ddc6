/*
 * Shows a full-screen splash ad through AdFullScreen and passes its callbacks on to the shared
 * core listener. handle takes the activity and config center from weak references, starts the
 * splash timer and starts the ad, and the ad then calls back into this object as its AdFsListener.
 * When the ad is received, the timer stops and the ad is shown, and a display reports success. A
 * failure or timeout reports an error, and the ad's finish callback reports playEnd. Each of
 * these, like finish, sets adsMogoCoreListener to null, so later callbacks report nothing more.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.L;
import com.rentatro.android.ycm.android.ads.api.AdFsListener;
import com.rentatro.android.ycm.android.ads.api.AdFullScreen;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaSplashApiAdapter extends AndroidAdapter implements AdFsListener{

	private Activity activity;
	private AdFullScreen adFullScreen;
	private AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	/**
	 * Makes onFinishFullScreenAd send playEnd at most once per request; handle sets it back to
	 * true before each new ad is started.
	 */
	private boolean finishPending = true;
	public AXdXCXhXiXnXaSplashApiAdapter(AndroidConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		if(adFullScreen!=null){
			adFullScreen.stop();
		}
		// With the listener cleared here, callbacks that arrive after finish report nothing.
		if(adsMogoCoreListener!=null){
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK","adchina api splash handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface!=null){
			WeakReference<Activity> tmp = configInterface.getActivityReference();
			if(tmp!=null){
				activity = tmp.get();
				if(activity!=null){
					configCenter = configInterface.getAndroidConfigCenter();
					if(configCenter!=null){
						// The timer starts before the ad object exists, so a request that never
						// calls back still ends in requestTimeOut.
						startSplashTimer();
						finishPending = true;
						adFullScreen = new AdFullScreen(activity,getRation().key);
						adFullScreen.setAdFsListener(this);
						adFullScreen.start();
					}
				}
			}
		}
	}

	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK"," adchana splash onClickFullScreenAd");
		AndroidSplashCore splashCore = adsmogosplashCoreReference.get();
		if(splashCore!=null){
			splashCore.countClick(getRation());
		}
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("AdsMOGO SDK", "adchinaSplash onDisplayFullScreenAd");
		shoutdownTimer();
		if(adsMogoCoreListener!=null){
			adsMogoCoreListener.requestAdSuccess(null,21);
		}
	}

	@Override
	public void onEndFullScreenLandpage() {
		
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		// An exception thrown by the listener is only logged, and the listener is still cleared
		// below, so the failure is reported once.
		try{
			if(adsMogoCoreListener!=null){
				adsMogoCoreListener.ErrorPlayEnd();
			}
		}
		catch(Exception e){
			L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd  "+e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onFinishFullScreenAd() {
		if(finishPending){
			L.d("AdsMOGO SDK","adchina splash onFinishFullScreenAd");
			if(adsMogoCoreListener!=null){
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
			}
			finishPending = false;
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		shoutdownTimer();
		if(adFullScreen!=null){
			adFullScreen.showFs();
		}
	}

	@Override
	public void onStartFullScreenLandPage() {
		
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK","AdChina splash Time out");
		// Removing this object as the ad's listener means late receive, display or finish
		// callbacks from the timed-out ad go nowhere; an exception while reporting is only logged.
		try{
			adsMogoCoreListener.ErrorPlayEnd();
			if(adFullScreen!=null){
				adFullScreen.setAdFsListener(null);
			}
		}
		catch(Exception e){
			L.e("AdsMOGO SDK","AdChina splash error "+e.getMessage());
		}
		adsMogoCoreListener = null;		
	}
}
