/*
 * Requests a server-side banner ad and shows the returned HTML in a WebView. A script injected
 * into the page measures its images and may change the banner size before success is reported.
 * handle() gets the activity, scheduler and config center, starts the timer, computes a 320 by 50
 * default scaled by density and schedules MojivaRequestRunnable. notifyResult is the only place a
 * result reaches the listener, at most once.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class MojivaAdapter extends AndroidAdapter {
    String urlFormat;
    AndroidConfigInterface configInterface;
    /**
     * Banner size in pixels. handle() sets the defaults, and MojivaAdapter$MyJavaScriptInterface
     * may overwrite them once the page loads, which is why these fields are package-visible.
     */
    double bannerHeight;
    double bannerWidth;
    double density;
    Activity activity;
    AndroidConfigCenter configCenter;
    String userAgent;
    WebView webView;
    
    public MojivaAdapter(AndroidConfigInterface ci, Ration ration) {
        super(ci, ration);
        // Takes fourteen %s arguments in order, among them several device identifiers, the size
        // and a timeout.
        this.urlFormat = "http://ads.mojiva.com/ad?zone=%s&ip=%s&ua=%s&udid=%s&macaddress=%s&odin1=%s&androidid=%s&key=%s&type=%s&adstype=%s&size_x=%s&size_y=%s&size_required=%s&timeout=%s";
        L.i("Sample SDK", "start mojiva api");
    }
    
    @Override
    public void finish() {
    }
    
    @Override
    public Ration click() {
        return null;
    }
    
    /**
     * The string is returned unencoded only on an unsupported charset, which does not happen for
     * UTF-8.
     */
    private static String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "utf-8");
        }
        catch (UnsupportedEncodingException ex) {}
        return str;
    }
    
    // Loads the ad markup; an injected script reports the largest image size back through the JS interface.
    static void loadHtml(MojivaAdapter adapter, String html) {
        // Without an activity nothing is created and no result is sent from here.
        if (adapter.activity != null) {
            adapter.webView = new WebView(adapter.activity);
            adapter.webView.getSettings().setJavaScriptEnabled(true);
            adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Registered under the name the injected script calls, window.javaScriptInterface; the
            // two names must match.
            adapter.webView.addJavascriptInterface(new MojivaAdapter$MyJavaScriptInterface(adapter), "javaScriptInterface");
            adapter.webView.setHorizontalScrollBarEnabled(false);
            adapter.webView.setVerticalScrollBarEnabled(false);
            // The script keeps an image whenever either of its dimensions beats the running
            // maximum. So images of 300x50 and then 100x100 report 100x100, which the bridge
            // rejects as under 200 wide. It runs on window load, when images have their sizes.
            adapter.webView.loadDataWithBaseURL(null,
                    "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><script type='text/javascript'>function getImageSize(){var image_array = document.getElementsByTagName('img');var image_size;var width=0;var height=0;for(i=0;i<image_array.length;i++){if(image_array[i].width>width || image_array[i].height>height){width = image_array[i].width;height = image_array[i].height;}}window.javaScriptInterface.adsmogoGetImageSize(width,height);}window.onload = getImageSize;</script>"
                    + html, "text/html", "UTF-8", null);
            adapter.webView.setScrollBarStyle(33554432);
            adapter.webView.setWebViewClient(new MojivaWebClient(adapter, (byte) 0));
        }
    }
    
    /**
     * Stops the timer, reports at most once by clearing the listener, and skips reporting when the
     * activity is gone or finishing. Success passes the fixed code 91 and the size, which the page
     * script may have updated.
     */
    final void notifyResult(final boolean sucess, ViewGroup adView) {
        this.shoutdownTimer();
        if (this.activity != null && !this.activity.isFinishing() && this.adsMogoCoreListener != null) {
            if (!sucess) {
                this.adsMogoCoreListener.requestAdFail(adView);
            }
            else {
                this.adsMogoCoreListener.requestAdSuccess(adView, 91, (int)this.bannerWidth, (int)this.bannerHeight);
            }
            this.adsMogoCoreListener = null;
        }
    }
    
    @Override
    public void clearCache() {
        if (this.webView != null) {
            this.webView = null;
        }
    }
    
    /**
     * It creates a WebView, so it must run on the UI thread. A missing reference at any step ends
     * the call with no report.
     */
    @Override
    public void handle() {
        this.configInterface = this.adsMogoConfigInterfaceReference.get();
        if (this.configInterface != null) {
            final WeakReference<Activity> weakActivity = this.configInterface.getActivityReference();
            if (weakActivity != null) {
                this.activity = weakActivity.get();
                if (this.activity != null) {
                    final TaskScheduler scheduler = this.configInterface.getScheduler();
                    if (scheduler != null) {
                        this.configCenter = this.configInterface.getAndroidConfigCenter();
                        if (this.configCenter != null) {
                            // Only ad type 2 is handled; any other type fails at once.
                            if (this.configCenter.getAdType() != 2) {
                                L.e("Sample SDK", "nonsupport type");
                                this.notifyResult(false, null);
                            }
                            else {
                                this.startTimer(8000 + AndroidAdapter.TIMEOUT_TIME);
                                this.userAgent = urlEncode(new WebView(this.activity).getSettings().getUserAgentString());
                                this.density = AndroidScreenCalc.getDensity(this.activity);
                                // These defaults apply unless the page script reports a large
                                // enough image.
                                this.bannerHeight = AndroidScreenCalc.convertToScreenPixels(50, this.density);
                                this.bannerWidth = AndroidScreenCalc.convertToScreenPixels(320, this.density);
                                if (scheduler.schedule(new MojivaRequestRunnable(this), 0L, TimeUnit.SECONDS)) {
                                    this.notifyResult(false, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    final void reportClick() {
        final AndroidCore core = this.adsMogoCoreReference.get();
        if (core != null) {
            core.countClick(this.getRation());
        }
    }
    
    @Override
    public void requestTimeOut() {
        L.e("Sample SDK", "mojiva time out");
        // Times out with the current WebView, which is null when no HTML has been loaded yet.
        this.notifyResult(false, this.webView);
    }
    
    @Override
    public void onPageComplete() {
        // When the page completes, a click on the ration is counted through the core; nothing
        // happens if the core has been collected.
        this.reportClick();
    }
}
