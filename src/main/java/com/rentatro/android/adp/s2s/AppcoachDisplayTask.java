/*
 * Builds a fresh WebView on the adapter and shows one Appcoach creative in it: a full-size image
 * wrapped in a link. The new view is written into the adapter's webView field, so any later reader
 * of that field sees this view. Page-finish and link taps are handled by the AppcoachWebViewClient
 * attached here. When the Appcoach data is missing, nothing is loaded and the adapter is told the
 * display failed.
 */
package com.rentatro.android.adp.s2s;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.rentatro.android.model.obj.Appcoach;
import com.rentatro.android.util.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class AppcoachDisplayTask implements Runnable {

    private AppcoachSInterstitalAdapter adapter;
    private Appcoach appcoach;

    public AppcoachDisplayTask(AppcoachSInterstitalAdapter adapter, Appcoach appcoach) {
        this.adapter = adapter;
        this.appcoach = appcoach;
    }

    @Override
    public void run() {
        adapter.webView = new WebView(adapter.activity);
        adapter.webView.setWebViewClient(new AppcoachWebViewClient(adapter));
        adapter.webView.getSettings().setJavaScriptEnabled(true);
        adapter.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // On API 11 and above, software layer type is set through reflection, with both
        // setLayerType and the LAYER_TYPE_SOFTWARE constant looked up at run time. Any failure in
        // that lookup or call is swallowed, and the view keeps its default layer type. Both
        // branches still set a transparent background.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = adapter.webView.getClass().getMethod("setLayerType", int.class, Paint.class);
                Field field = View.class.getField("LAYER_TYPE_SOFTWARE");
                int value = field.getInt(View.class);
                method.invoke(adapter.webView, value, null);
            } catch (Exception e) {
                // do nothing
            }
            adapter.webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            adapter.webView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Both URLs must be non-empty. If the object is null or either URL is null or empty, the
        // only outcome is notifyDisplayResult(false).
        if (appcoach != null && !TextUtils.isEmpty(appcoach.getImgeUrl()) && !TextUtils.isEmpty(appcoach.getClickUrl())) {

            // Both URLs are HTML-escaped before going into the href and src attributes, so quotes
            // or ampersands in them cannot end the attribute early.
            String mDataToLoad = "<meta http-equiv='Content-Type' " + "content='text/html; charset=UTF-8' />"
                    + "<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>" + "<a href=\"" + TextUtils.htmlEncode(appcoach.getClickUrl())
                    + "\" target=\"_top\" style=\"text-decoration:none;\"><img border=\"0\" src=\"" + TextUtils.htmlEncode(appcoach.getImgeUrl()) + "" + "\" "
                    + "width=\"100%\" height=\"100%\" /></a>";

            adapter.webView.loadDataWithBaseURL(null, mDataToLoad, "text/html", "UTF-8", null);
        } else {
            L.e("AdsMOGO SDK", "DisplayAdRunnable appcoach is null");
            adapter.notifyDisplayResult(false);
        }
    }

}
