/*
 * Base class for banner ad networks added as custom events. handle() starts the full request timer
 * and then calls the subclass's startRequestBannerAd(). The subclass hands its view to addAdView()
 * and reports the outcome through notifyAdsmogoAdRequestAdSuccess() or
 * notifyAdsmogoAdRequestAdFail(). Those calls, requestTimeOut() and failed lookups all go through
 * notifyRequestResult(), which stops the timer and forwards the result to the core listener. After
 * one report the listener is cleared, so later calls return early. The listener always receives
 * the view stored by addAdView(), so a success report needs addAdView() to have run first.
 */
package com.rentatro.android.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class AndroidBannerCustomEventPlatformAdapter
  extends AndroidAdapter
{
  /**
   * Set by addAdView() and null until then; passed as-is to both the failure and success
   * callbacks.
   */
  private ViewGroup adView = null;
  
  public AndroidBannerCustomEventPlatformAdapter(AndroidConfigInterface paramAndroidConfigInterface, Ration paramRation)
  {
    super(paramAndroidConfigInterface, paramRation);
    L.d("MediationKit", "AndroidBannerCustomEventPlatform start,name:" + paramRation.name);
  }
  
  /**
   * Parses the ration key as a JSON object on every call and returns the string stored under
   * paramString. A non-JSON key, a missing field or a null ration is caught and logged, and the
   * result is an empty string. Example: key {"APPID-1":"abc"} gives "abc" for "APPID-1" and "" for
   * "APPID-2".
   */
  private String readAppId(String paramString)
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform getAPPID");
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
   * Stops the request timer before anything else, even when the result is then dropped. The result
   * is discarded without a report if the config interface, its activity reference or the activity
   * is gone, if the activity is finishing, or if the listener was already cleared.
   */
  private void notifyRequestResult(boolean paramBoolean)
  {
    shoutdownTimer();
    AndroidConfigInterface localAndroidConfigInterface = this.adsMogoConfigInterfaceReference.get();
    WeakReference<Activity> localWeakReference = localAndroidConfigInterface == null ? null : localAndroidConfigInterface.getActivityReference();
    Activity localActivity = localWeakReference == null ? null : localWeakReference.get();
    if ((localActivity == null) || (localActivity.isFinishing()) || (this.adsMogoCoreListener == null)) {
      return;
    }
    if (!paramBoolean) {
      this.adsMogoCoreListener.requestAdFail(this.adView);
    } else {
      this.adsMogoCoreListener.requestAdSuccess(this.adView, getRation().type);
    }
    // With the listener cleared, any later success, failure or timeout returns at the check above.
    this.adsMogoCoreListener = null;
  }
  
  public void addAdView(ViewGroup paramViewGroup)
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform adView:" + paramViewGroup);
    this.adView = paramViewGroup;
    // The subclass's view is attached at its own content size and centred in the parent container.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    AndroidConfigInterface localAndroidConfigInterface = this.adsMogoConfigInterfaceReference.get();
    // If the config interface has been collected, the view cannot be attached and the request is
    // reported as failed, but adView stays set.
    if (localAndroidConfigInterface == null)
    {
      notifyRequestResult(false);
      return;
    }
    localAndroidConfigInterface.addMogoView(paramViewGroup, localLayoutParams);
  }
  
  @Override
  public void clearCache()
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform onFinishClearCache");
    // The base cleanup runs before the subclass's onFinishClearCache() hook.
    super.clearCache();
    onFinishClearCache();
  }
  
  @Override
  public Ration click()
  {
    return getRation();
  }
  
  @Override
  public void finish() {}
  
  public String getAPPID_1()
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform getAPPID_1");
    return readAppId("APPID-1");
  }
  
  public String getAPPID_2()
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform getAPPID_2");
    return readAppId("APPID-2");
  }
  
  protected String getAdsPlatformName()
  {
    String str = "";
    if (getRation() != null) {
      str = getRation().name;
    }
    L.d("MediationKit", "AndroidBannerCustomEventPlatform getAdsPlatformName:" + str);
    return str;
  }
  
  protected Activity getAndroidActivity()
  {
	  // Follows the chain config interface, activity reference, activity. Any missing link reports
	  // the request as failed and returns null. Callers must handle null, and a success reported
	  // afterwards is not delivered because the listener is already cleared.
	  Activity localActivity1 = null;
	  L.d("MediationKit", "AndroidBannerCustomEventPlatform getAndroidActivity");
	  AndroidConfigInterface localAndroidConfigInterface = this.adsMogoConfigInterfaceReference.get();
	  if (localAndroidConfigInterface == null)
	  {
	      notifyRequestResult(false);
	      return localActivity1;
	  }
	  
	  WeakReference<Activity> localWeakReference = localAndroidConfigInterface.getActivityReference();
	  if (localWeakReference == null)
	  {
	      notifyRequestResult(false);
	      return localActivity1;
	  }
	  
	  Activity localActivity2 = localWeakReference.get();
	  if (localActivity2 == null)
	  {
	      notifyRequestResult(false);
	      return localActivity2;
	  }

	  localActivity1 = localActivity2;
	  return localActivity1;
  }
  
  @Override
  public void handle()
  {
    // The timer is started before startRequestBannerAd(), so it is already running when the
    // subclass begins its request.
    startFullTimer();
    L.d("MediationKit", "AndroidBannerCustomEventPlatform startRequestBannerAd");
    startRequestBannerAd();
  }
  
  protected void notifyAdsmogoAdRequestAdFail()
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
    notifyRequestResult(false);
  }
  
  protected void notifyAdsmogoAdRequestAdSuccess()
  {
    L.d("MediationKit", "AndroidBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
    // Success is reported only after addAdView() has stored a view. Without one, this call does
    // nothing.
    if (this.adView != null) {
      notifyRequestResult(true);
    }
  }
  
  public abstract void onFinishClearCache();
  
  @Override
  public void requestTimeOut()
  {
    // The inherited timeout handling runs before the failure is reported.
    super.requestTimeOut();
    L.e("MediationKit", "ad : " + getAdsPlatformName() + " time out");
    notifyRequestResult(false);
  }
  
  public abstract void startRequestBannerAd();
}
