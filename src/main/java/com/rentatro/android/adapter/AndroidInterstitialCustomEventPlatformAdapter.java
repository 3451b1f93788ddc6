/*
 * Base class for interstitial ad networks added as custom events. handle() starts the full request
 * timer and calls startRequestInterstitialAd(). The subclass then reports through the notify
 * methods, which forward to the inherited sendInterstitial calls without checking the activity or
 * listener here. showInterstitialAd() runs the base show logic before startShowInterstitialAd(). A
 * reported show starts a close timer, which ends either when the subclass reports a close or when
 * CloseTimerTask fires. Both paths cancel the timer and send a close with false.
 */
package com.rentatro.android.adapter;

import android.app.Activity;

import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class AndroidInterstitialCustomEventPlatformAdapter
  extends AndroidAdapter
{
  /**
   * Pending close fallback. It is non-null only between a show report and the next cancellation.
   */
  private Timer closeTimer = null;
  
  public AndroidInterstitialCustomEventPlatformAdapter(AndroidConfigInterface paramAndroidConfigInterface, Ration paramRation)
  {
    super(paramAndroidConfigInterface, paramRation);
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform start,name:" + paramRation.name);
  }
  
  /**
   * Same lookup as the banner base: the ration key is parsed as JSON on each call, and any parse
   * or lookup error gives an empty string.
   */
  private String readAppId(String paramString)
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform getAPPID");
    String str = "";
    try
    {
      JSONObject localJSONObject = new JSONObject(getRation().key);
      str = localJSONObject.getString(paramString);
      return str;
    }
    catch (Exception localException)
    {
      L.e("MediationKit", "CustomEventPlatform getAPPID error:" + localException.getMessage());
    }
    return str;
  }
  
  /**
   * CloseTimerTask also calls this. Because the timer is cancelled and set to null, repeated calls
   * do nothing.
   */
  final void cancelCloseTimer()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform shoutdownColseedTimer");
    if (this.closeTimer != null)
    {
      this.closeTimer.cancel();
      this.closeTimer = null;
    }
  }
  
  @Override
  public void clearCache()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform onFinishClearCache");
    super.clearCache();
    onFinishClearCache();
  }
  
  @Override
  public Ration click()
  {
    // Returns null, where the banner base returns its ration.
    return null;
  }
  
  @Override
  public void finish() {}
  
  public String getAPPID_1()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform getAPPID_1");
    return readAppId("APPID-1");
  }
  
  public String getAPPID_2()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform getAPPID_2");
    return readAppId("APPID-2");
  }
  
  protected String getAdsPlatformName()
  {
    String str = "";
    if (getRation() != null) {
      str = getRation().name;
    }
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform getAdsPlatformName:" + str);
    return str;
  }
  
  /**
   * Same chain as the banner base's getAndroidActivity(), but a missing link only returns null and
   * does not report a failure.
   */
  protected Activity getCurrActivity()
  {
	  Activity localActivity1 = null;
	  L.d("MediationKit", "AndroidInterstitialCustomEventPlatform getAndroidActivity");
	  AndroidConfigInterface localAndroidConfigInterface = this.adsMogoConfigInterfaceReference.get();
      
      if (localAndroidConfigInterface == null)
      {
    	  return localActivity1;
      }
      
      WeakReference<Activity> localWeakReference = localAndroidConfigInterface.getActivityReference();
      if (localWeakReference == null) 
      {
          return localActivity1;
      }
      
      Activity localActivity2 = localWeakReference.get();
      
      if (localActivity2 == null)
      {
    	  return localActivity1;
      }
      
      localActivity1 = localActivity2;
      return localActivity1;      
  }
  
  @Override
  public void handle()
  {
    startFullTimer();
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform startRequestInterstitialAd");
    startRequestInterstitialAd();
  }
  
  protected void notifyAdsmogoAdClicked()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
    sendInterstitialClickCount();
  }
  
  protected void notifyAdsmogoAdCloseed()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
    // Cancelling first stops the fallback timer from sending a second close after this one.
    cancelCloseTimer();
    sendInterstitialCloseed(false);
  }
  
  protected void notifyAdsmogoAdRequestAdFail()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
    sendInterstitialRequestResult(false);
  }
  
  protected void notifyAdsmogoAdRequestAdSuccess()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
    sendInterstitialRequestResult(true);
  }
  
  protected void notifyAdsmogoAdShowSuccess()
  {
    sendInterstitialShowSucceed();
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform startColseedTimer");
    // Any earlier timer is cancelled so only one close fallback is pending. A repeated show report
    // restarts the wait.
    cancelCloseTimer();
    this.closeTimer = new Timer();
    // reports the ad as closed if no close arrives within 90 seconds
    this.closeTimer.schedule(new CloseTimerTask(this), 90000L);
  }
  
  public abstract void onFinishClearCache();
  
  @Override
  public void requestTimeOut()
  {
    super.requestTimeOut();
    L.e("MediationKit", "ad : " + getAdsPlatformName() + " time out");
    sendInterstitialRequestResult(false);
  }
  
  @Override
  public void showInterstitialAd()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform startShowInterstitialAd");
    // The base show handling runs before the subclass shows its ad.
    super.showInterstitialAd();
    startShowInterstitialAd();
  }
  
  public abstract void startRequestInterstitialAd();
  
  public abstract void startShowInterstitialAd();
}
