/*
 * Server-to-server banner adapter. handle() checks that the config interface, activity, scheduler
 * and config center exist and accepts only ad type 2. It then sizes a 320x50 dp banner in pixels,
 * reads the default WebView user agent and schedules an ApiRequestTask, with a timeout of
 * TIMEOUT_TIME plus 8000 ms. Static helpers take the adapter as a parameter: they parse the JSON
 * response into adData, build the banner WebView from HTML and report results through
 * notifyRequestResult(). notifyRequestResult() clears the listener after one report. Clicks open
 * the link in AndroidWebView, or in the system browser as a fallback. reportClick() counts every
 * click with the core but schedules the remote click event only once per adapter.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.AxPxIxAxD;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter
  extends AndroidAdapter
{
  /**
   * Held only while the user agent is read in handle(), then set back to null.
   */
  private static WebView userAgentWebView;
  /**
   * Has 23 %s placeholders in query order, so whatever fills it must pass the values in exactly
   * that order.
   */
  static String adRequestUrlTemplate = "http://api.mediation.example/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
  /**
   * Three placeholders: event type, app id and session id.
   */
  static String eventUrlTemplate = "http://api.mediation.example/Event.mh?type=%s&appid=%s&sessionid=%s";
  /**
   * Static, so the value read by the most recent handle() is shared by all instances. It is empty
   * until then.
   */
  static String userAgent = "";
  AxPxIxAxD adData;
  /**
   * Banner size in pixels. It is set in handle() and cast to int when success is reported.
   */
  private double bannerHeightPx;
  private double bannerWidthPx;
  AndroidConfigInterface configInterface;
  AndroidConfigCenter configCenter;
  WebView adWebView;
  Activity activity;
  String sessionId;
  private double density;
  /**
   * Guards the remote click event so reportClick() sends it only once per adapter instance.
   */
  private boolean clickReported = false;
  /**
   * One scheduler with a core pool size of one, shared by all instances and used to send the click
   * event.
   */
  public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  
  String version = "1.0.1";
  
  public APIAdapter(AndroidConfigInterface paramAndroidConfigInterface, Ration paramRation)
  {
    super(paramAndroidConfigInterface, paramRation);
  }
  
  /**
   * Returns "" when the key is absent. A JSONException from getString is printed and also yields
   * "".
   */
  private static String getJsonString(JSONObject paramJSONObject, String paramString)
  {
    String str = "";
    try
    {
      boolean bool = paramJSONObject.has(paramString);
      if (bool) {
        str = paramJSONObject.getString(paramString);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return str;
  }
  
  /**
   * Registers the adapter in SendClickSingleton's map under its toString() value, then starts
   * AndroidWebView with the link and that key as extras so the web view can find the adapter. If
   * starting fails, the map entry is removed and the link is opened with a VIEW intent; only on
   * that path does this method call reportClick(). If that also fails, the error is only logged.
   */
  static void openLink(APIAdapter paramAPIAdapter, Context paramContext, String paramString)
  {
    SendClickSingleton.getInstance();
    String str = paramAPIAdapter.toString();
    try
    {
      SendClickSingleton.getAdapterMap().put(str, paramAPIAdapter);
      Intent localIntent = new Intent(paramContext, AndroidWebView.class);
      Bundle localBundle = new Bundle();
      localBundle.putString("link", paramString);
      localBundle.putString("sendClickSingleton", str);
      localIntent.putExtras(localBundle);
      paramContext.startActivity(localIntent);
    }
    catch (Exception localException)
    {
      // falls back to the system browser when the in-app web view cannot be opened
      SendClickSingleton.getAdapterMap().remove(str);
      try
      {
      Intent localIntent = new Intent();
      localIntent.setAction("android.intent.action.VIEW");
      localIntent.setData(Uri.parse(paramString));
      paramContext.startActivity(localIntent);
      paramAPIAdapter.reportClick();
      }
      catch (Exception localException2)
      {
        L.w("MediationKit", "API open url err:" + localException2);
      }
    }
  }
  
  static void parseAdJson(APIAdapter paramAPIAdapter, String paramString)
  {
    // Null or empty JSON reports failure right away.
    if (TextUtils.isEmpty(paramString))
    {
      L.w("MediationKit", "API request Fail at json is null");
      paramAPIAdapter.notifyRequestResult(false, null);
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // Each field defaults to "" or 0 when missing, because the getters handle their own errors.
      // Only malformed JSON reaches the catch, and then the previous adData is kept. Example:
      // {"sid":"7","ad_type":1} gives id "7", type 1, empty text and link_type 0.
      paramAPIAdapter.adData = new AxPxIxAxD();
      paramAPIAdapter.adData.setId(getJsonString(localJSONObject, "sid"));
      paramAPIAdapter.adData.setText(getJsonString(localJSONObject, "ad_text"));
      paramAPIAdapter.adData.setImg(getJsonString(localJSONObject, "ad_img"));
      paramAPIAdapter.adData.setLink_Url(getJsonString(localJSONObject, "link_url"));
      paramAPIAdapter.adData.setApk(getJsonString(localJSONObject, "apk"));
      paramAPIAdapter.adData.setType(getJsonInt(localJSONObject, "ad_type"));
      paramAPIAdapter.adData.setLink_Type(getJsonInt(localJSONObject, "link_type"));
    }
    catch (JSONException localJSONException)
    {
      L.w("MediationKit", "API analysis json Fail :" + localJSONException);
      paramAPIAdapter.notifyRequestResult(false, null);
    }
  }
  
  /**
   * Lets other classes in the package reach the private notifyRequestResult().
   */
  static void sendRequestResult(APIAdapter paramAPIAdapter, boolean paramBoolean, ViewGroup paramViewGroup)
  {
    paramAPIAdapter.notifyRequestResult(paramBoolean, paramViewGroup);
  }
  
  /**
   * Stops the timer first, then drops the result if the activity stored by handle() is null or
   * finishing, or if the listener is gone. Success passes 66 together with the banner size. The
   * listener is cleared afterwards, so later calls do nothing.
   */
  private void notifyRequestResult(boolean paramBoolean, ViewGroup paramViewGroup)
  {
    shoutdownTimer();
    if ((this.activity == null) || (this.activity.isFinishing()) || (this.adsMogoCoreListener == null)) {
      return;
    }
    if (!paramBoolean) {
      this.adsMogoCoreListener.requestAdFail(paramViewGroup);
    } else {
      this.adsMogoCoreListener.requestAdSuccess(paramViewGroup, 66, (int)this.bannerWidthPx, (int)this.bannerHeightPx);
    }
    this.adsMogoCoreListener = null;
  }
  
  /**
   * Integer version of getJsonString(): an absent key gives 0, and so does a JSONException, for
   * example when the value is the string "x".
   */
  static int getJsonInt(JSONObject paramJSONObject, String paramString)
  {
    int i = 0;
    try
    {
      boolean bool = paramJSONObject.has(paramString);
      if (bool) {
        i = paramJSONObject.getInt(paramString);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return i;
  }
  
  /**
   * Does nothing if handle() has not stored an activity. The HTML is loaded with null base and
   * history URLs, and the web client is attached after loading has started.
   */
  static void loadBannerWebView(APIAdapter paramAPIAdapter, String paramString)
  {
    if (paramAPIAdapter.activity != null)
    {
      L.d("MediationKit", "Serving API type: banner");
      paramAPIAdapter.adWebView = new WebView(paramAPIAdapter.activity);
      paramAPIAdapter.adWebView.getSettings().setJavaScriptEnabled(true);
      paramAPIAdapter.adWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      paramAPIAdapter.adWebView.setHorizontalScrollBarEnabled(false);
      paramAPIAdapter.adWebView.setVerticalScrollBarEnabled(false);
      paramAPIAdapter.adWebView.loadDataWithBaseURL(null, paramString, "text/html", "UTF-8", null);
      paramAPIAdapter.adWebView.setScrollBarStyle(33554432);
      paramAPIAdapter.adWebView.setWebViewClient(new ApiWebClient(paramAPIAdapter, (byte)0));
    }
  }
  
  /**
   * The core click count runs on every call. The remote event of type "2" is scheduled with no
   * delay only the first time, and adData must already be parsed by then because its id is read.
   */
  public final void reportClick()
  {
    AndroidCore localAndroidCore = this.adsMogoCoreReference.get();
    if (localAndroidCore != null) {
      localAndroidCore.countClick(getRation());
    }
    if (!this.clickReported)
    {
      this.clickReported = true;
      scheduler.schedule(new ApiCountReportTask(this, "2", this.sessionId, this.adData.id), 0L, TimeUnit.MILLISECONDS);
    }
  }
  
  @Override
  public void clearCache()
  {
    // Only releases the WebView; the inherited clearCache() is not called.
    if (this.adWebView != null)
    {
      this.adWebView.clearView();
      this.adWebView = null;
    }
  }
  
  @Override
  public Ration click()
  {
    return null;
  }
  
  @Override
  public void finish()
  {
    L.d("MediationKit", "API Finished");
    // With the listener cleared, any later result report does nothing.
    this.adsMogoCoreListener = null;
  }
  
  @Override
  public void handle()
  {
    this.configInterface = this.adsMogoConfigInterfaceReference.get();
    // Any of the null checks up to the config center returns without reporting a result and
    // without starting the timer.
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
    TaskScheduler localTaskScheduler = this.configInterface.getScheduler();
    if (localTaskScheduler == null) {
      return;
    }
    this.configCenter = this.configInterface.getAndroidConfigCenter();
    if (this.configCenter == null) {
      return;
    }
    // Only type 2 is served. Any other type fails immediately, before the timer starts.
    if (this.configCenter.getAdType() != 2)
    {
      L.e("MediationKit", "nonsupport type");
      notifyRequestResult(false, null);
      return;
    }
    startTimer(TIMEOUT_TIME + 8000);
    this.density = AndroidScreenCalc.getDensity(this.activity);
    // The banner is 320x50 dp, converted to pixels with the activity's density.
    this.bannerHeightPx = AndroidScreenCalc.convertToScreenPixels(50, this.density);
    this.bannerWidthPx = AndroidScreenCalc.convertToScreenPixels(320, this.density);
    this.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
    // a temporary WebView is only created to read the default user agent
    userAgentWebView = new WebView(this.activity);
    userAgent = this.activity == null ? "" : userAgentWebView.getSettings().getUserAgentString();
    userAgentWebView = null;
    if (localTaskScheduler.schedule(new ApiRequestTask(this, this, getRation()), 0L, TimeUnit.SECONDS)) {
      notifyRequestResult(false, null);
    }
  }
  
  @Override
  public void onPageComplete()
  {
    // Each completed page calls reportClick(), so the core count rises every time while the remote
    // event still goes out once.
    reportClick();
  }
  
  @Override
  public void requestTimeOut()
  {
    // Fails with the current WebView, which may still be null; the inherited requestTimeOut() is
    // not called here.
    L.e("MediationKit", "API time out");
    notifyRequestResult(false, this.adWebView);
  }
}
