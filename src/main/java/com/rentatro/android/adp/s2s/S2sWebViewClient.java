/*
 * Drives the S2S banner WebView: it sends tracking at page start, decides when the ad counts as
 * loaded, and filters clicks. URLs under the domain built from adsmogoDomainTemplate are signals
 * from the page's script. Each "?action=load" raises retryCount until it reaches jsState, and
 * "?action=error" reports failure. When jsState is 0 or below there are no such signals, and a
 * finished page counts as success. Any other URL is a click. When adInfo.isCc() is set, a click is
 * accepted only if the last touch lies inside the margins; touches outside show a button hint
 * instead.
 */
package com.rentatro.android.adp.s2s;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;

final class S2sWebViewClient extends WebViewClient {

    private AndroidS2sAdapter adapter;

    S2sWebViewClient(AndroidS2sAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Tracking URLs go out at page start only when the ad status is 1 and JS counting is
        // enabled in the config.
        if (adapter.adInfo != null && adapter.adInfo.getStatus() == 1 && adapter.configCenter.getIsJsCount()) {
            adapter.sendTrackingUrls();
        }

        if (adapter.webView != null) {
            if (adapter.webView instanceof AndroidWebView2) {
                ((AndroidWebView2) adapter.webView).bridge.onPageStart(view);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The domain prefix is rebuilt each time by formatting the template with three fixed
        // arguments, and exact action URLs are that prefix plus a query.
        if (url.startsWith(String.format(adapter.adsmogoDomainTemplate, "adsmogo", "www", "adsmogo"))) {
            if (adapter.jsState > 0) {

                if (url.equals(String.format(adapter.adsmogoDomainTemplate, "adsmogo", "www", "adsmogo") + "?action=load")) {
                    // For example, with jsState 3, success is reported on the third load signal.
                    // Since retryCount keeps growing and stays at or above jsState, it is reported
                    // again on every later load signal.
                    adapter.retryCount++;
                    if (adapter.retryCount >= adapter.jsState) {
                        L.d("AdsMOGO SDK", "s2s succeed");
                        adapter.notifyResult(true, view);
                    }
                } else if (url.equals(String.format(adapter.adsmogoDomainTemplate, "adsmogo", "www", "adsmogo") + "?action=error")) {
                    L.e("AdsMOGO SDK", "s2s img err");
                    adapter.notifyResult(false, null);
                } else {
                    L.e("AdsMOGO SDK", "nonsupport url:" + url);
                }
            } else {
                L.e("AdsMOGO SDK", "s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
            }
        } else {
            if (adapter.adInfo != null && adapter.adInfo.isCc()) {
                // The clicked URL is saved even before loading finishes, but until isLoaded is
                // true the click is swallowed.
                adapter.savedUrl = url;
                if (!adapter.isLoaded) {
                    return true;
                }
                // The margins are in dp, defaulting to 32 for left and right and 10 for top and
                // bottom. The cc value has the form "bx,by,rx,ry". An empty value, the literal
                // "cc", or fewer than four parts keeps the defaults. Any number that fails to
                // parse also leaves all four at their defaults.
                int bx = 32, by = 10, rx = 32, ry = 10;

                try {
                    if (adapter.adInfo != null && !TextUtils.isEmpty(adapter.adInfo.getCc()) && !adapter.adInfo.getCc().equals("cc")) {
                        String[] cc = adapter.adInfo.getCc().split(",");
                        if (cc.length > 3) {
                            bx = Integer.parseInt(cc[0]);
                            by = Integer.parseInt(cc[1]);
                            rx = Integer.parseInt(cc[2]);
                            ry = Integer.parseInt(cc[3]);
                        }
                    }
                } catch (Exception e) {
                    L.i("AdsMOGO SDK", "get xy err:" + e);
                    bx = 32;
                    rx = 32;
                    by = 10;
                }

                int leftWidth = AndroidScreenCalc.convertToScreenPixels(bx, adapter.density);
                int topHeight = AndroidScreenCalc.convertToScreenPixels(by, adapter.density);
                int rightWidth = AndroidScreenCalc.convertToScreenPixels(rx, adapter.density);
                int belowHeight = AndroidScreenCalc.convertToScreenPixels(ry, adapter.density);
                L.i("AdsMOGO SDK", "ad onTouch , touchX:" + adapter.touchX + ",touchY:" + adapter.touchY + ",left\uff1a" + leftWidth + ",top:" + topHeight + ",right:"
                        + rightWidth + ",below:" + belowHeight);

                // Example: a 640 by 100 banner with 64-pixel side margins and 20-pixel top and
                // bottom margins accepts touchX from 64 to 576 and touchY from 20 to 80.
                if (adapter.touchX >= leftWidth && (adapter.touchX <= adapter.bannerWidth - rightWidth) && adapter.touchY >= topHeight
                        && (adapter.touchY <= adapter.bannerHeight - belowHeight)) {

                    // If the button layout is already visible, the hint is reset with (0, 0).
                    // Returning false lets the WebView load the URL itself without calling
                    // handleClick.
                    if (adapter.buttonLayout != null && adapter.buttonLayout.getVisibility() == View.VISIBLE) {
                        adapter.changeButtonHint(0, 0);
                        return false;
                    }

                    if (adapter.webView instanceof AndroidWebView2) {
                        ((AndroidWebView2) adapter.webView).bridge.onAdClick(adapter.touchX + "" + adapter.touchY, adapter.adInfo.getSid(), adapter.adInfo.getType() + "", "");
                    }

                    // Touch coordinates are truncated to ints and stored as "x,y&". For example, a
                    // touch at 100.7, 45.2 gives "100,45&".
                    adapter.getRation().cc = ((int) adapter.touchX) + "," + ((int) adapter.touchY) + "&";

                } else {
                    // A touch outside the inner area shows the hint at the touch point and
                    // swallows the click.
                    adapter.changeButtonHint((int)adapter.touchX,(int) adapter.touchY);
                    return true;
                }
            }
            // Reached for ads without cc and for accepted inner touches. Returning true afterwards
            // keeps the banner WebView itself from navigating.
            adapter.handleClick(url);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only when script signals are off does a finished page count as success; otherwise
        // success waits for the load signals above.
        if (adapter.jsState <= 0) {
            L.d("AdsMOGO SDK", "s2s succeed");
            adapter.notifyResult(true, view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only passed to the bridge of an AndroidWebView2; no failure result is
        // reported to the adapter here.
        if (adapter.webView != null) {
            if (adapter.webView instanceof AndroidWebView2) {
                ((AndroidWebView2) adapter.webView).bridge.onLoadError(description);
            }
        }
    }

}
