/*
 * Banner adapter built on an embedded AdView SDK. handle() resolves the config interface, activity
 * and config center and sets the static AdManager options. For ad type 2 it then creates an AdView
 * with the ration key, attaches it with layout params chosen by ad size, and starts it with this
 * object as listener. The SDK answers through onReceiveAd() or onFailedToReceiveAd(). Those
 * callbacks and requestTimeOut() all go through notifyRequestResult(), which stops the timer and
 * reports to the core listener before clearing it.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.ycm.android.ads.api.AdBannerListener;
import com.rentatro.android.ycm.android.ads.api.AdView;
import com.rentatro.android.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter
  extends AndroidAdapter
  implements AdBannerListener
{
  private AdView adView;
  private Activity activity;
  private AndroidConfigInterface configInterface;
  private AndroidConfigCenter configCenter;
  private boolean adLoadFlag = true;
  
  public AXdXCXhXiXnXaApiAdapter(AndroidConfigInterface paramAndroidConfigInterface, Ration paramRation)
  {
    super(paramAndroidConfigInterface, paramRation);
  }
  
  /**
   * Stops the timer, then drops the result if the activity is null or finishing or the listener is
   * gone. On failure it also drops the interstitial close listener before reporting. On success it
   * passes the view with 21.
   */
  private void notifyRequestResult(boolean paramBoolean, ViewGroup paramViewGroup)
  {
    shoutdownTimer();
    if ((this.activity == null) || (this.activity.isFinishing()) || (this.adsMogoCoreListener == null)) {
      return;
    }
    if (!paramBoolean)
    {
      if (this.adsMogoInterstitialCloseedListener != null) {
        this.adsMogoInterstitialCloseedListener = null;
      }
      this.adsMogoCoreListener.requestAdFail(paramViewGroup);
    }
    else
    {
      this.adsMogoCoreListener.requestAdSuccess(paramViewGroup, 21);
    }
    this.adsMogoCoreListener = null;
  }
  
  @Override
  public void clearCache()
  {
    // Removes the AdView's children and releases it, then clears the listener so a later SDK
    // callback reports nothing.
    super.clearCache();
    L.d("MediationKit", "ycm banner clearCache");
    if (this.adView != null)
    {
      this.adView.removeAllViews();
      this.adView.destroyDrawingCache();
      this.adView = null;
    }
    this.adsMogoCoreListener = null;
  }
  
  @Override
  public Ration click()
  {
    return getRation();
  }
  
  @Override
  public void finish()
  {
    L.d("MediationKit", "ycm banner finish");
  }
  
  @Override
  public void handle()
  {
    L.i("MediationKit", "ycm banner api handle");
    this.configInterface = this.adsMogoConfigInterfaceReference.get();
    // Any of these null checks returns without reporting a result.
    if (this.configInterface == null) {
      return;
    }
    WeakReference<Activity> localWeakReference = this.configInterface.getActivityReference();
    if (localWeakReference == null) {
      return;
    }
    this.activity = localWeakReference.get();
    if (this.activity == null) {
      return;
    }
    this.configCenter = this.configInterface.getAndroidConfigCenter();
    if (this.configCenter == null) {
      return;
    }
    try
    {
      // The AdManager settings are static and are applied before any AdView is built. Any
      // exception here fails the request.
      AdManager.setAnimation(false);
      AdManager.setLocationManager((LocationManager)this.activity.getSystemService(Context.LOCATION_SERVICE));
      AdManager.setDebugMode(false);
      AdManager.setLogMode(true);
    }
    catch (Exception localException1)
    {
      L.e("MediationKit", "adhcina err :" + localException1);
      notifyRequestResult(false, null);
      return;
    }
    try
    {
      // The timer starts only for the supported type 2; other types fail at once.
      if (this.configCenter.getAdType() == 2)
      {
        startTimer();
        this.adView = new AdView(this.activity, getRation().key, true, false);
        double d = AndroidScreenCalc.getDensity(this.activity);
        RelativeLayout.LayoutParams localLayoutParams;
        // Size 0 uses a fixed 320x50 dp converted to pixels. Sizes 1 and 2 require
        // getIsOtherSizes() to be true and fail otherwise. Sizes 1, 2 and 3 use content size and
        // turn on screen-rotation handling. Any other size fails, passing the AdView already
        // created.
        if (this.configCenter.getAdSize() == 0)
        {
          int i = AndroidScreenCalc.convertToScreenPixels(320, d);
          int j = AndroidScreenCalc.convertToScreenPixels(50, d);
          localLayoutParams = new RelativeLayout.LayoutParams(i, j);
        }
        else if (this.configCenter.getAdSize() == 1)
        {
          if (!this.configInterface.getIsOtherSizes())
          {
            notifyRequestResult(false, this.adView);
            return;
          }
          AdManager.setRelateScreenRotate(this.activity, true);
          localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        else if (this.configCenter.getAdSize() == 2)
        {
          if (!this.configInterface.getIsOtherSizes())
          {
            notifyRequestResult(false, this.adView);
            return;
          }
          AdManager.setRelateScreenRotate(this.activity, true);
          localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        else if (this.configCenter.getAdSize() == 3)
        {
          AdManager.setRelateScreenRotate(this.activity, true);
          localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        else
        {
          notifyRequestResult(false, this.adView);
          return;
        }
        // Whichever size was chosen, the view is centred in the parent.
        localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.configInterface.addMogoView(this.adView, localLayoutParams);
        this.adLoadFlag = true;
        this.adView.setAdRefreshTime(-1);
        // The listener is set before start() is called.
        this.adView.setAdBannerListener(this);
        this.adView.start();
      }
      else
      {
        L.e("MediationKit", "nonsupport type");
        notifyRequestResult(false, null);
      }
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Only IllegalArgumentException is caught here; other runtime exceptions from the SDK reach
      // the caller.
      notifyRequestResult(false, this.adView);
      L.e("MediationKit", "ycm banner err :" + localIllegalArgumentException);
    }
  }
  
  @Override
  public void onClickBanner(AdView paramAdView) {}
  
  @Override
  public void onFailedToReceiveAd(AdView paramAdView)
  {
    L.d("MediationKit", "ycm banner onFailedToReceiveAd");
    // Reports with the stored adView rather than the callback's view, then clears the callback
    // view's drawing cache.
    notifyRequestResult(false, this.adView);
    paramAdView.destroyDrawingCache();
  }
  
  @Override
  public void onReceiveAd(AdView paramAdView)
  {
    L.d_developer("MediationKit", "ycm banner BannerAd success");
    // A success is skipped here when the activity is finishing, a case notifyRequestResult() would
    // also drop.
    if (!this.activity.isFinishing()) {
      notifyRequestResult(true, paramAdView);
    }
  }
  
  @Override
  public void requestTimeOut()
  {
    // The inherited timeout handling runs first, then the failure is reported with the current
    // AdView.
    super.requestTimeOut();
    L.e("MediationKit", "ycm banner Time out");
    notifyRequestResult(false, this.adView);
  }
}
