/*
 * Requests a banner from a server-to-server ad API and reports the outcome to the core listener.
 * handle() checks that the config interface, activity, scheduler and config center are present and
 * that the ad type is 0x02, then starts a timeout and hands the PublishID and CID keys to
 * AdRequestTask2 on a background thread. parseAdJson() stores the image, impression and click URLs
 * from the server reply. A WebView page calls back through MyJavaScriptInterface when the image
 * loads or fails. The first call to notifyResult(), from those callbacks or from requestTimeOut(),
 * ends the request.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsameApiAdapter extends AndroidAdapter{
    AndroidConfigInterface configInterface;
    Activity activity;
    AndroidConfigCenter configCenter;
    WebView webView;
    String clkUrl;
    String imgUrl;

    private String thrUrl;
    double adHeight;
    double adWidth;
    /**
     * URL with ten %s slots, filled in order for c, w, h, ud, x, y, _jr, _gys, _cs and _jx; _pt, z
     * and op are fixed.
     */
    String adUrlTemplate =
        "http://sammix.adsame.com/s?"
        + "c=%s&"
        + "w=%s&"
        + "h=%s&"
        + "ud=%s&"
        + "x=%s&"
        + "y=%s&"
        + "_jr=%s&"
        + "_gys=%s&"
        + "_pt=android&"
        + "_cs=%s&"
        + "_jx=%s&"
        + "z=sammix&"
        + "op=1";
    private double density;
    public AdsameApiAdapter(AndroidConfigInterface configInterfaceReference,
            Ration ration) {
        super(configInterfaceReference, ration);
    }

    // Maps the active connection to the ad server's network code
    String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        String typeName;
        // With no active connection the code is "5", the same as an unlisted mobile subtype.
        if (activeNetworkInfo != null) {
            typeName = activeNetworkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("mobile")) {
                // Groups the mobile subtype codes into the server codes "3", "2" and "4", with "5"
                // for any other subtype. A connection that is neither mobile nor wifi keeps its
                // type name as the result.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        typeName = "3";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        typeName = "2";
                        break;
                    case 13:
                        typeName = "4";
                        break;
                    default:
                        typeName = "5";
                        break;
                }
            } else if (typeName.equalsIgnoreCase("wifi")) {
                typeName = "1";
            }
        } else {
            typeName = "5";
        }
        return typeName;
    }

    // Maps the IMSI's operator prefix to the ad server's carrier code
    int getCarrierType(Context context) {
        // Default code 4 when no prefix matches. For example, an IMSI beginning "46002" gives 3,
        // because the first test accepts two prefixes.
        int carrier = 4;
        String imsi = GetUserInfo.getImsi(context);
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            carrier = 3;
        } else if (imsi.startsWith("46001")) {
            carrier = 2;
        } else if (imsi.startsWith("46003")) {
            carrier = 1;
        }
        return carrier;
    }

    @Override
    public void finish() {
    }
    @Override
    public void onPageComplete() {
        // Counts a click for this ration once the page reports it has completed.
        reportClick();
    }

    final void reportClick() {
        // The core is held weakly; if it has been collected, the click is silently not counted.
        AndroidCore core = adsMogoCoreReference.get();
        if (core != null) {
            core.countClick(getRation());
        }
    }

    @Override
    public void handle() {
        L.i("AdsMOGO SDK", "AdSame API handle");
        configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null) {
            return;
        }
        WeakReference<Activity> acr = configInterface.getActivityReference();
        if(acr == null){
            return;
        }
        activity = acr.get();
        if(activity == null){
            return;
        }
        if(configInterface.getScheduler() == null){
            return;
        }
        configCenter = configInterface.getAndroidConfigCenter();
        if(configCenter == null){
            return;
        }
        // Only ad type 0x02 is handled here; any other type returns without reporting a result.
        if(configCenter.getAdType() != 0x02){
            L.e("AdsMOGO SDK", "nonsupport type");
            return;
        }
        // The timer runs 8000 ms longer than the base timeout, because the request thread, the
        // page load and the image load must all finish inside it.
        startTimer(TIMEOUT_TIME + 8000);
        density = AndroidScreenCalc.getDensity(activity);
        // The slot is 320 by 50 scaled by screen density. The (int) casts in notifyResult()
        // truncate any fractional pixels.
        adHeight = (AndroidScreenCalc.convertToScreenPixels(50, density));
        adWidth = (AndroidScreenCalc.convertToScreenPixels(320, density));
        try {
            // The ration key must be JSON holding PublishID and CID. A missing key or bad JSON
            // throws, and the catch reports failure straight away.
            JSONObject json = new JSONObject(getRation().key);
            String publishId = json.getString("PublishID");
            String CID = json.getString("CID");
            // The network request runs off the calling thread, and its result comes back through
            // this adapter.
            new Thread(new AdRequestTask2(this, publishId, CID)).start();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "AdSame api get key err:" + e);
            notifyResult(false, null);
        }
    }

    @Override
    public Ration click() {
        return null;
    }

    final void notifyResult(boolean isSuccess, ViewGroup v) {
        // Stops the timer first, so a later timeout cannot report a second result.
        shoutdownTimer();
        // Nothing is reported if the activity is gone or finishing, or if a result was already
        // sent.
        if(activity == null || activity.isFinishing() || adsMogoCoreListener == null){
            return;
        }
        if(!isSuccess){
            adsMogoCoreListener.requestAdFail(v);
        }else{
            adsMogoCoreListener.requestAdSuccess(v, getRation().type, (int)adWidth, (int)adHeight);
        }
        // Clearing the listener makes this the only report. Later image errors or timeouts find it
        // null and return.
        adsMogoCoreListener = null;
    }

    final boolean parseAdJson(String adJson){
        if(adJson == null){
            L.e("AdsMOGO SDK", "AdSame API parseAdJson json is null");
            return false;
        }
        L.i("AdsMOGO SDK", "adJson:" +adJson);
        boolean isOk = false;
        try {
            JSONObject json = new JSONObject(adJson);
            // getString throws on a missing key, so any absent field makes the result false.
            // Fields read before the missing one keep their new values.
            imgUrl = json.getString("img");
            thrUrl = json.getString("thr");
            clkUrl = json.getString("clk");
            if(imgUrl != null || imgUrl != null || clkUrl != null){
                isOk = true;
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "");
            e.printStackTrace();
        }
        // 统计展示
        if(RIBAdcount != null && !TextUtils.isEmpty(thrUrl)){
            ArrayList<String> impList = new ArrayList<String>();
            impList.add(thrUrl);
            RIBAdcount.setImpList(impList);
        }
        return isOk;
    }
    /**
     * Percent-encodes with UTF-8. For example, "a b&c" becomes "a+b%26c". If the charset is
     * refused, the input comes back unchanged.
     */
    static String encodeUrl(final String srcUrl) {
        try {
            return URLEncoder.encode(srcUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return srcUrl;
        }
    }

    @Override
    public void requestTimeOut() {
        // Reports failure with the current webView, which is null if no view was built yet.
        super.requestTimeOut();
        notifyResult(false, webView);
        L.e("AdsMOGO SDK", "AdSame api time out");
    }

    public static final class MyJavaScriptInterface {
        final AdsameApiAdapter m;
        public MyJavaScriptInterface(AdsameApiAdapter m) {
            this.m = m;
        }

        @JavascriptInterface
        public final void imageOnError() {
            L.e("AdsMOGO SDK", "AdSame image err");
            m.notifyResult(false, m.webView);
        }

        @JavascriptInterface
        public final void imageOnload() {
            // Script callbacks do not arrive on the handler's thread, so the load work is posted
            // to it. With no handler, nothing happens and the request is left to the timeout.
            Handler handler = m.configInterface.getHandler();
            if(handler != null){
                handler.post(new ImageLoadTask(m));
            }
        }
    }
}
