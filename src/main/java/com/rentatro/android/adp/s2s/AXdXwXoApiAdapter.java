/*
 * Fetches one banner ad from a remote ad server and handles its display, its reports and its click
 * actions for the surrounding mediation core. handle() checks the configuration chain and works
 * out a 320 by 50 ad size in pixels. It also captures the WebView user agent and schedules a
 * KeyLoadTask. requestAd posts device details, fills adInfo through parseAdJson and, on success,
 * posts a WebViewStarter to the UI handler. notifyAdResult reports to the core listener and then
 * clears it. The static pending fields carry the previous ad's id, shown flag and clicked flag
 * into the next request, and performClick dispatches on the ad's action type.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.AXdXwXo;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of one ad request; handle() must fill activity, configInterface and configCenter
 * before requestAd or performClick read them.
 */
public class AXdXwXoApiAdapter extends AndroidAdapter {
    /**
     * Set in handle(); requestAd reads the location string from it, so it must be non-null by
     * then.
     */
    AndroidConfigCenter configCenter;
    /**
     * Already URL-encoded by handle(), then sent as the "ua" form parameter.
     */
    String userAgent;
    /**
     * Screen density used to turn the 320 by 50 ad size into pixels; the pixel width and height go
     * to the listener on success.
     */
    private double density;
    private int adWidth;
    private int adHeight;

    AndroidConfigInterface configInterface;
    Activity activity;
    /**
     * Cleared by clearCache and passed as the view when the request times out.
     */
    WebView webView;
    /**
     * Only exists while getUserAgentString runs; the reference is dropped as soon as the string is
     * read.
     */
    private WebView userAgentWebView;

    /**
     * Null until parseAdJson succeeds, and reset to null if parsing fails; requestAd checks it to
     * choose success or failure.
     */
    AXdXwXo adInfo;

    // Report of the previous ad (id, shown flag, clicked flag), sent with the next request
    static String pendingAdId = "";
    /**
     * "1" once the ad has been reported as shown; empty otherwise.
     */
    static String pendingAdShown = "";
    /**
     * Set to "1" by performClick and sent, then cleared, with the next request.
     */
    static String pendingAdClicked = "";

    @Override
    public void handle() {
        // Each link in the chain is checked in turn, and a missing one makes handle() return
        // without notifying the listener.
        configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null)
            return;
        WeakReference<Activity> weakReference = configInterface.getActivityReference();

        if (weakReference == null) {
            return;
        }
        activity = weakReference.get();
        if (activity == null) {
            return;
        }
        final TaskScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null)
            return;
        configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null)
            return;
        // Only ad type 2 is requested; any other type is reported as a failure at once.
        if (configCenter.getAdType() == 2) {
            // The timer window is 8000 ms longer than the connect and read timeouts that requestAd
            // uses.
            startTimer(TIMEOUT_TIME + 8000);
            density = AndroidScreenCalc.getDensity(activity);
            adHeight = AndroidScreenCalc.convertToScreenPixels(50, density);
            adWidth = AndroidScreenCalc.convertToScreenPixels(320, density);
            // The user agent is read and encoded here, before the task is scheduled, so the
            // background request only uses the stored string.
            userAgent = urlEncode(getUserAgentString());
            if (scheduler.schedule(new KeyLoadTask(this, getRation()), 0, TimeUnit.SECONDS)) {
                notifyAdResult(false,null);
            }
        } else {
            L.e("ExampleLib", "nonsupport type");
            notifyAdResult(false,null);
        }

    }

    private String getUserAgentString() {
        if (activity == null)
            return "";
        // A throwaway WebView is created only to read its default user agent.
        userAgentWebView = new WebView(activity);
        String ua = userAgentWebView.getSettings().getUserAgentString();
        userAgentWebView = null;
        return ua;
    }

    // Posts the device and ad parameters to the ad server and shows the returned ad
    static void requestAd(AXdXwXoApiAdapter adapter, String pid) {
        // Connect and read timeouts both use TIMEOUT_TIME.
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_TIME);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        String url = "http://a-ad.adwo.com:18080/adserver";
        if (TextUtils.isEmpty(url)) {
            L.w("ExampleLib", "axdxwxo request Fail at URl is null");
            adapter.notifyAdResult(false, null);
            return;
        }
        HttpPost post = new HttpPost(url);
        try {
            // Stays null when there is no activity, so no device parameters are added.
            ArrayList<BasicNameValuePair> params = null;
            if (adapter.activity != null) {
                params = new ArrayList<BasicNameValuePair>();
                String ipAddress = GetUserInfo.getIpAddress();
                String imei = GetUserInfo.getImei(adapter.activity);
                String androidId = GetUserInfo.getAndroidId(adapter.activity);
                double screenDensity = AndroidScreenCalc.getDensity(adapter.activity);
                String sdCard = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
                // Reports "1" only when getNetworkType returns "2"; every other value becomes "0".
                String network = GetUserInfo.getNetworkType(adapter.activity).equals("2") ? "1" : "0";
                String osVersion = Build.VERSION.RELEASE;
                String manufacturer = urlEncode(Build.MANUFACTURER);
                String model = urlEncode(Build.MODEL);
                String mccMnc = GetUserInfo.getMccInfo(adapter.activity) + "_"
                        + GetUserInfo.getMncInfo(adapter.activity);
                String languageCountry = GetUserInfo.getLanguageCountry();
                // Depends on configCenter having been set by handle().
                String latitudeAndlongitude = adapter.configCenter.getLatitudeAndlongitude();
                String os = urlEncode("android");
                params.add(new BasicNameValuePair("pid", pid));
                params.add(new BasicNameValuePair("pit", "6"));
                params.add(new BasicNameValuePair("muip", ipAddress));
                params.add(new BasicNameValuePair("muid", imei));
                params.add(new BasicNameValuePair("aid", androidId));
                params.add(new BasicNameValuePair("s", "" + screenDensity));
                params.add(new BasicNameValuePair("ua", adapter.userAgent));
                params.add(new BasicNameValuePair("sd", sdCard));
                params.add(new BasicNameValuePair("net", network));
                params.add(new BasicNameValuePair("osv", osVersion));
                params.add(new BasicNameValuePair("manu", manufacturer));
                params.add(new BasicNameValuePair("bn", model));
                params.add(new BasicNameValuePair("mcc_mnc", mccMnc));
                // Joins the pending report with bars, for example "id|1|1", or "||" when nothing
                // is pending. The fields are cleared right away, so each report goes out in one
                // request only.
                params.add(new BasicNameValuePair("ads", pendingAdId + "|" + pendingAdShown + "|" + pendingAdClicked));
                pendingAdId = "";
                pendingAdShown = "";
                pendingAdClicked = "";
                params.add(new BasicNameValuePair("l", languageCountry));
                params.add(new BasicNameValuePair("loc", latitudeAndlongitude));
                params.add(new BasicNameValuePair("os", os));
                int[] widthAndHeight = AndroidScreenCalc.getWidthAndHeight(adapter.activity);
                // Width and height are added only when the array holds at least two entries.
                if (widthAndHeight.length > 1) {
                    String width = "" + widthAndHeight[0];
                    String height = "" + widthAndHeight[1];
                    params.add(new BasicNameValuePair("w", width));
                    params.add(new BasicNameValuePair("h", height));
                }
            }
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(post);
            // Any status other than 200 counts as failure, whatever the body holds.
            if (response.getStatusLine().getStatusCode() != 200) {
                L.w("ExampleLib",
                        "axdxwxo request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
                adapter.notifyAdResult(false, null);
                return;
            }
            String result = EntityUtils.toString(response.getEntity());
            if (TextUtils.isEmpty(result)) {
                L.w("ExampleLib", "axdxwxo request Fail at json is null");
                adapter.notifyAdResult(false, null);
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws when "resultcode" is missing; the catch below turns that
                    // into a failure.
                    String resultCode = object.getString("resultcode");
                    // Only result code "1" carries an ad. Any other code is logged and reported as
                    // a failure.
                    if (resultCode.equals("1")) {
                        adapter.parseAdJson(object.getJSONObject("ad"));
                    } else {
                        L.e("ExampleLib", "axdxwxo fail at:" + resultCode);
                        adapter.notifyAdResult(false, null);
                    }
                } catch (JSONException e) {
                    L.w("ExampleLib", "axdxwxo analysis json Fail :" + e);
                    adapter.notifyAdResult(false, null);
                }
            }
            // Success is not reported here; WebViewStarter is posted to the UI handler instead.
            // After an earlier failure call in this method, this check fails and notifyAdResult
            // runs again. If the first call reached the listener, the listener is already cleared,
            // so the second call only stops the timer.
            if (adapter.adInfo != null) {
                if (adapter.configInterface != null) {
                    Handler handler = adapter.configInterface.getHandler();
                    if (handler != null) {
                        handler.post(new WebViewStarter(adapter, (byte) 0));
                    }
                }
                return;
            }
            L.e("ExampleLib", "axdxwxo fail at axdxwxo is null");
            adapter.notifyAdResult(false, null);
        } catch (Exception e) {
            L.w("ExampleLib", "axdxwxo request Fail :" + e);
            adapter.notifyAdResult(false, null);
        }
    }

    /**
     * Sends a GET request on the calling thread and ignores the response. Bars and spaces are
     * escaped first because HttpGet rejects them in a URI; "a b|c" becomes "a+b%7Cc". Errors are
     * only logged, and the connection manager is always shut down in finally.
     */
    public static void sendBeacon(String url) {
        HttpClient httpclient = null;
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_TIME);
            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
            httpclient = new DefaultHttpClient(httpParameters);
            url = url.replace("|", "%7C");
            url = url.replace(" ", "+");
            HttpGet re = new HttpGet(url);
            httpclient.execute(re);
        } catch (Exception e) {
            L.e("ExampleLib", "axdxwxo load URL err:" + e);
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    @Override
    public Ration click() {
        // Returns null; clicks go through performClick instead.
        return null;
    }

    @Override
    public void finish() {

    }

    @Override
    public void onPageComplete() {
        // A finished page load is counted as a click through reportClick.
        reportClick();
    }

    @Override
    public void requestTimeOut() {
        L.e("ExampleLib", "axdxwxo API time out");
        // A timeout is reported as a failure, passing the current webView.
        notifyAdResult(false,webView);
    }

    /**
     * Every key is required. A missing field, or a beacon entry without "url", throws, and adInfo
     * goes back to null, which requestAd treats as no ad. An empty beacon array gives a
     * zero-length array.
     */
    private void parseAdJson(JSONObject object) {
        try {
            adInfo = new AXdXwXo();
            adInfo.setActiontype(object.getString("actiontype"));
            adInfo.setAdclickinfo(object.getString("adclickinfo"));
            adInfo.setAdid(object.getString("adid"));
            adInfo.setAdtype(object.getString("adtype"));
            adInfo.setAdurl(object.getString("adurl"));
            adInfo.setChargeurl(object.getString("chargeurl"));
            JSONArray urlArray = object.getJSONArray("showbeaconurl");
            String[] urls = new String[urlArray.length()];
            for (int i = 0; i < urlArray.length(); i++) {
                String url = urlArray.getJSONObject(i).getString("url");
                urls[i] = url;
            }
            adInfo.setShowbeaconurl(urls);
            urlArray = object.getJSONArray("beaconurl");
            urls = new String[urlArray.length()];
            for (int i = 0; i < urlArray.length(); i++) {
                String url = urlArray.getJSONObject(i).getString("url");
                urls[i] = url;
            }
            adInfo.setBeaconurl(urls);
        } catch (Exception e) {
            L.e("ExampleLib", "axdxwxo analysisAdsJson err :" + e);
            adInfo = null;
        }
    }

    final void notifyAdResult(boolean hasAd, ViewGroup view) {
        // The timer is stopped first, even when no listener is left to notify.
        shoutdownTimer();
        if (activity == null || activity.isFinishing() || adsMogoCoreListener == null)
            return;
        if (!hasAd) {
            adsMogoCoreListener.requestAdFail(view);
        } else {
            // On success the ad id and a shown flag of "1" are stored, so the next request reports
            // this impression.
            if (adInfo != null) {
                pendingAdId = adInfo.getAdid();
                pendingAdShown = "1";
            }
            adsMogoCoreListener.requestAdSuccess(view, 33, adWidth, adHeight);
        }
        // Clearing the listener means only the first result reaches it; later calls stop the timer
        // and return.
        adsMogoCoreListener = null;
    }

    final void reportClick() {
        // The click is counted only while the core is still reachable through its weak reference.
        AndroidCore adsMogoCore = adsMogoCoreReference.get();
        if (adsMogoCore != null) {
            adsMogoCore.countClick(getRation());
        }
    }

    // Handles a click on the ad according to its action type
    static void performClick(AXdXwXoApiAdapter adapter) {
        // With no activity or no ad, nothing is sent and no flag is set.
        if (adapter.activity == null) {
            L.e("ExampleLib", "axdxwxo click activity is null");
            return;
        }
        if (adapter.adInfo == null) {
            L.e("ExampleLib", "axdxwxo click axdxwxo is null");
            return;
        }
        String chargeurl = adapter.adInfo.getChargeurl();
        // The charge URL is sent before the action type is checked, so it goes out even when the
        // click is abandoned below.
        if (!TextUtils.isEmpty(chargeurl)) {
            sendBeacon(chargeurl);
        }
        String actiontype = adapter.adInfo.getActiontype();
        // An empty action type returns before the clicked flag is set and before any beacon URL is
        // sent.
        if (TextUtils.isEmpty(actiontype)) {
            L.e("ExampleLib", "axdxwxo click actiontype is null");
            return;
        }
        String adclickinfo = adapter.adInfo.getAdclickinfo();
        // Set before dispatch, so the click is reported even if no action matches or the launch
        // fails.
        pendingAdClicked = "1";
        if (!TextUtils.isEmpty(adclickinfo)) {
            // Type 1 opens the link in AndroidWebView. The adapter is registered in
            // SendClickSingleton's map under its toString() key, and that key goes in the bundle
            // as "sendClickSingleton". No reportClick call is made on this path.
            if (actiontype.equals("1")) {
                SendClickSingleton.getInstance();
                String key = adapter.toString();
                try {
                    SendClickSingleton.getAdapterMap().put(key, adapter);
                    Intent intent = new Intent(adapter.activity, AndroidWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", adclickinfo);
                    bundle.putString("sendClickSingleton", key);
                    intent.putExtras(bundle);
                    adapter.activity.startActivity(intent);
                } catch (Exception e) {
                    // If the launch fails, the map entry is removed so the adapter is not left
                    // registered, and a system ACTION_VIEW is tried instead.
                    SendClickSingleton.getAdapterMap().remove(key);
                    try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adclickinfo));
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                    } catch (Exception e2) {
                        L.w("ExampleLib", "axdxwxo open url err:" + e2);
                    }
                }
            } else if (actiontype.equals("3")) {
                // For type 3, links ending in ".apk", in any case, go to UpdateService with the
                // title "APK". Other links follow the same web view path as type 1.
                if (adclickinfo.toLowerCase().endsWith(".apk")) {
                    try {
                        Intent intent = new Intent(adapter.activity, UpdateService.class);
                        intent.putExtra("mogo_title", "APK");
                        intent.putExtra("mogo_link", adclickinfo);
                        adapter.activity.startService(intent);
                        adapter.reportClick();
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adclickinfo));
                        adapter.activity.startActivity(intent);
                        adapter.reportClick();
                    }
                } else {
                    SendClickSingleton.getInstance();
                    String key = adapter.toString();
                    try {
                        SendClickSingleton.getAdapterMap().put(key, adapter);
                        Intent intent = new Intent(adapter.activity, AndroidWebView.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("link", adclickinfo);
                        bundle.putString("sendClickSingleton", key);
                        intent.putExtras(bundle);
                        adapter.activity.startActivity(intent);
                    } catch (Exception e) {
                        SendClickSingleton.getAdapterMap().remove(key);
                        try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adclickinfo));
                        adapter.activity.startActivity(intent);
                        adapter.reportClick();
                        } catch (Exception e2) {
                            L.w("ExampleLib", "axdxwxo open url err:" + e2);
                        }
                    }
                }
            } else if (actiontype.equals("8")) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adclickinfo));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.e("ExampleLib", "Can't call");
                }
            } else if (actiontype.equals("9")) {
                // The click info is read as "lat;lng|rest". For example "31.2;121.4|Shop" becomes
                // geo:31.2,121.4, and the rest is ignored. Too few parts return before the beacons
                // are sent.
                String[] parts = adclickinfo.split("[|]");
                if (parts == null || parts.length <= 0) {
                    return;
                }
                String[] coordinates = parts[0].split(";");
                if (coordinates == null || coordinates.length < 2) {
                    return;
                }
                try {
                    Uri uri = Uri.parse("geo:" + coordinates[0] + "," + coordinates[1]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.e("ExampleLib", "Can't open map");
                }
            } else if (actiontype.equals("10")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra("query", adclickinfo);
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.e("ExampleLib", "Can't search");
                }
            } else if (actiontype.equals("12")) {
                try {
                    // Expects "number|body". For example "5550100|Hello" opens an SMS to 5550100
                    // with the body Hello. With fewer than two parts nothing opens, but the
                    // beacons are still sent.
                    String[] parts = adclickinfo.split("[|]");
                    if (parts.length >= 2) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + parts[0]));
                        intent.putExtra("sms_body", parts[1]);
                        adapter.activity.startActivity(intent);
                        adapter.reportClick();
                    }
                } catch (Exception e) {
                    L.e("ExampleLib", "Cannot send a message");
                }
            } else if (actiontype.equals("13")) {
                // Expects "address|subject|body"; fewer than three parts return before the beacons
                // are sent.
                String[] parts = adclickinfo.split("[|]");
                if (parts.length < 3) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + parts[0]));
                    intent.putExtra(Intent.EXTRA_TEXT, parts[2]);
                    intent.putExtra(Intent.EXTRA_SUBJECT, parts[1]);
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.e("ExampleLib", "Can't send email");
                }
            } else if (actiontype.equals("14")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adclickinfo));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(adclickinfo), "video/*");
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.w("ExampleLib", "onclick open activity err:" + e);
                }
            } else if (actiontype.equals("15")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adclickinfo));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(adclickinfo), "audio/*");
                    adapter.activity.startActivity(intent);
                    adapter.reportClick();
                } catch (Exception e) {
                    L.w("ExampleLib", "onclick open activity err:" + e);
                }
            }
        }
        // Every click that reaches this point sends all beacon URLs, including unknown action
        // types and an empty click info. parseAdJson always sets this array when it succeeds.
        String[] beaconurl = adapter.adInfo.getBeaconurl();
        int length = beaconurl.length;
        new UrlBatchThread(adapter, length, beaconurl).start();
    }

    /**
     * Encodes the string as UTF-8 form data, so "Galaxy S" becomes "Galaxy+S". If the encoding is
     * unsupported, the input is returned unchanged.
     */
    static String urlEncode(String content) {
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return content;
    }

    @Override
    public void clearCache() {
        // Clears the shown content and drops the reference, so a later call does nothing.
        if (webView != null) {
            webView.clearView();
            webView = null;
        }
    }

    public AXdXwXoApiAdapter(AndroidConfigInterface configInterface, Ration ration) {
        // The base class keeps the config interface and ration; handle() reads them back through
        // its references.
        super(configInterface, ration);
        L.i("ExampleLib", "Create AXdXwXoApiAdapter");
    }
}
