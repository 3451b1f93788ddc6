/*
 * Interstitial adapter that loads HTML through a background RenrenInterstitialKeyFetchTask and
 * shows it in a full-screen dialog. handle walks the weak config chain, accepts only ad type 128,
 * creates and links the dialog, starts the timer and launches the fetch. displayAdData sizes the
 * dialog and reports whether HTML arrived. showInterstitialAd loads that HTML into the WebView,
 * and a finished page load sends the click count.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.webkit.WebView;

import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RenrenInterstitialApiAdapter extends RenrenSuperAdapter
{
  ShowFullScreenDialog fullScreenDialog;
  protected int interstitialHeight;
  protected int interstitialWidth;
  WebView webView;
  String htmlContent;

  /** The fetched page is ready to show; the dialog takes three quarters of the screen. */
  final void displayAdData()
  {
    // Integer math: a 1080x1920 screen gives a 810x1440 dialog.
    int[] size = AndroidScreenCalc.getWidthAndHeight(this.activity);
    this.interstitialWidth = size[0] * 3 / 4;
    this.interstitialHeight = size[1] * 3 / 4;
    // Success depends only on whether HTML was fetched; an empty page still counts as success.
    sendInterstitialRequestResult(this.htmlContent != null);
  }

  public RenrenInterstitialApiAdapter(AndroidConfigInterface configInterface, Ration ration)
  {
    super(configInterface, ration);
  }

  @Override
  public Ration click()
  {
    return null;
  }

  @Override
  public void closeInterstitialAD()
  {
    // The base class closes first, then the dialog is dismissed if one was created.
    super.closeInterstitialAD();
    L.d("Worker SDK", "Renren api closeInterstitialAD");
    if (this.fullScreenDialog != null)
      this.fullScreenDialog.closeDialog();
  }

  @Override
  public void finish()
  {
    L.d("Worker SDK", "Renren api finish");
    if (this.webView != null)
      this.webView.clearCache(true);
  }

  @Override
  public void handle()
  {
    L.i("Worker SDK", "renren API handle");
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
    if (this.configCenter.getAdType() != 128)
    {
      L.e("Worker SDK", "nonsupport type");
      return;
    }
    this.userAgent = getUserAgent(this.activity);
    this.screenScale = AndroidScreenCalc.getDensity(this.activity);
    // The dialog is created and linked to this adapter before the request, so it exists once a
    // result arrives.
    this.fullScreenDialog = new ShowFullScreenDialog(this.activity);
    this.fullScreenDialog.setAndroidAdapter(this);
    try
    {
      // If the key JSON is bad, the request reports failure straight away, and no fetch thread is
      // started.
      startTimer(TIMEOUT_TIME + 15000);
      JSONObject keys = new JSONObject(getRation().key);
      String publisherId = keys.getString("publisher ID");
      String adZoneId = keys.getString("adzoneid");
      new Thread(new RenrenInterstitialKeyFetchTask(this, publisherId, adZoneId)).start();
      return;
    }
    catch (Exception e)
    {
      L.e("Worker SDK", "renren api get key err:" + e);
      sendInterstitialRequestResult(false);
    }
  }

  @Override
  public void onPageComplete()
  {
    sendInterstitialClickCount();
  }

  @Override
  public void requestTimeOut()
  {
    L.e("Worker SDK", "renren API time out");
    sendInterstitialRequestResult(false);
  }

  @Override
  public void showInterstitialAd()
  {
    // This relies on configInterface having been set by an earlier handle call. A collected or
    // finishing activity makes the call return silently.
    WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
    if (activityReference == null)
      return;
    Activity activity = activityReference.get();
    if ((activity == null) || (activity.isFinishing()))
      return;
    super.showInterstitialAd();
    // Showing needs both the WebView and the fetched HTML. Without either, a failed request result
    // is sent instead.
    if ((this.webView != null) && (this.htmlContent != null))
    {
      this.webView.loadDataWithBaseURL(null, this.htmlContent, "text/html", "UTF-8", null);
      return;
    }
    sendInterstitialRequestResult(false);
  }
}
