/*
 * Banner adapter that requests a page through a background RenrenRequestRunnable and reports the
 * outcome to the core listener. handle walks the weak config chain, accepts only ad type 2, sizes
 * a 320x50 banner to screen pixels, starts the timeout timer and reads the publisher and zone keys
 * before starting the thread. notifyResult stops the timer and reports success or failure once,
 * and a finished page load counts a click through the core.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RenrenApiAdapter extends RenrenSuperAdapter
{
  float bannerHeight;
  float bannerWidth;
  WebView webView;
  String adData;

  public RenrenApiAdapter(AndroidConfigInterface configInterface, Ration ration)
  {
    super(configInterface, ration);
  }

  final void getSerialNumber()
  {
    // Counts a click for the current ration on the core, if the core is still reachable.
    AndroidCore core = this.adsMogoCoreReference.get();
    if (core != null)
      core.countClick(getRation());
  }

  final void notifyResult(boolean success, ViewGroup group)
  {
    // The timer is stopped first, so a timeout cannot fire after a result has already been
    // reported.
    shoutdownTimer();
    if ((this.activity != null) && (!this.activity.isFinishing()) && (this.adsMogoCoreListener != null))
    {
      if (!success)
      {
        this.adsMogoCoreListener.requestAdFail(group);
      }
      else
      {
        this.adsMogoCoreListener.requestAdSuccess(group, getRation().type);
        if (this.webView != null)
          this.webView.setVisibility(View.VISIBLE);
      }
      // Dropping the listener makes later calls, such as a timeout after a success, report nothing
      // more. If the activity is finishing, nothing is reported and the listener is kept.
      this.adsMogoCoreListener = null;
    }
  }

  @Override
  public void clearCache()
  {
    if (this.webView != null)
    {
      this.webView.clearCache(true);
      // Nulling the view keeps repeated clearCache calls from touching a released WebView.
      this.webView = null;
    }
    super.clearCache();
  }

  @Override
  public Ration click()
  {
    return null;
  }

  @Override
  public void finish()
  {
  }

  @Override
  public void handle()
  {
    L.i("Worker SDK", "renren banner API handle");
    this.configInterface = this.adsMogoConfigInterfaceReference.get();
    if (this.configInterface == null)
      return;
    WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
    if (activityReference == null)
      return;
    this.activity = activityReference.get();
    if ((this.activity == null) || (this.configInterface.getScheduler() == null))
      return;
    this.configCenter = this.configInterface.getAndroidConfigCenter();
    if (this.configCenter == null)
      return;
    if (this.configCenter.getAdType() != 2)
    {
      L.e("Worker SDK", "nonsupport type");
      return;
    }
    this.userAgent = getUserAgent(this.activity);
    this.screenScale = AndroidScreenCalc.getDensity(this.activity);
    this.bannerWidth = AndroidScreenCalc.convertToScreenPixels(320, this.screenScale);
    this.bannerHeight = AndroidScreenCalc.convertToScreenPixels(50, this.screenScale);
    try
    {
      // The timer starts before the keys are parsed. On a key error, notifyResult(false) stops it
      // again.
      startTimer(TIMEOUT_TIME + 8000);
      JSONObject keys = new JSONObject(getRation().key);
      // The ration key must be a JSON object containing both "publisher ID" and "adzoneid". If
      // either is missing, handle reports failure.
      String publisherId = keys.getString("publisher ID");
      String adZoneId = keys.getString("adzoneid");
      new Thread(new RenrenRequestRunnable(this, publisherId, adZoneId)).start();
      return;
    }
    catch (Exception e)
    {
      L.e("Worker SDK", "renren api get key err:" + e);
      notifyResult(false, null);
    }
  }

  @Override
  public void onPageComplete()
  {
    getSerialNumber();
  }

  @Override
  public void requestTimeOut()
  {
    L.e("Worker SDK", "renren API time out");
    notifyResult(false, this.webView);
  }
}
