/*
 * Handles page events for the Appcoach WebView. A finished page reports a successful load to the
 * adapter, and every link the page tries to open is taken over. It first tries the SDK's
 * AndroidWebView activity with the URL in a "link" extra. Only if that throws does it fall back to
 * a generic ACTION_VIEW intent. A click count is sent only after one of the two starts without an
 * exception.
 */
package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.util.L;

/**
 * App Coach Display
 */
final class AppcoachWebViewClient extends WebViewClient {

    private AppcoachSInterstitalAdapter adapter;

    AppcoachWebViewClient(AppcoachSInterstitalAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        adapter.notifyLoadResult(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {
            Intent intent = new Intent(adapter.activity, AndroidWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", url);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);

            adapter.sendInterstitialClickCount();
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                adapter.activity.startActivity(intent);

                adapter.sendInterstitialClickCount();
            } catch (Exception e1) {
                L.e("AdsMOGO SDK", "Appcoach open err:" + e);
            }
        }
        // Returning true keeps the ad WebView itself from navigating, whichever path was taken and
        // even when both failed.
        return true;
    }

}
