/*
 * Connects the JavaScript-facing calls of an ad web page to the full-screen controller. It
 * forwards track codes, bookmarks and clicks to the controller and starts activities for links,
 * video and the landing page. Sensor, share, blow and feature queries reach the controller's
 * dialog only while that dialog exists and is showing, and are silently dropped otherwise.
 * Failures are logged or printed, not thrown back to the page.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏网页SDK监听.
 *
 */
final class FsWebSdkListener implements AdWebOldSdkListener {

    /**
     * The fs controller.
     */
    private AdFsController fsController;

    /**
     * Instantiates a new fs web sdk listener.
     *
     * @param fsController
     *            the fs controller
     */
    FsWebSdkListener(AdFsController fsController) {
        this.fsController = fsController;
    }

    @Override
    public void actevt(final String jsonObject) {
        try {
            // The page sends the track type as decimal text, so "212" becomes SendTrack(212);
            // non-numeric text, empty or null throws NumberFormatException and is only logged.
            fsController.SendTrack(Integer.valueOf(jsonObject).intValue());
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    @Override
    public void addbookmark(final String jsonObject) {
        // The JSON string is passed to the controller unparsed.
        fsController.addbaseBookmark(jsonObject);
    }

    @Override
    public void addcalendar(final String json) {
    }

    @Override
    public void addpicture(final String imageData) {

    }

    @Override
    public void closesensor() {
        // Dialog calls are skipped unless the dialog exists and is showing, so a page call after
        // the dialog closes has no effect.
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.closeSensor();
        }
    }

    @Override
    public void openbysystem(final String data) {
        try {
            // Expects a JSON object with a "url" string; bad JSON or a missing key is printed and
            // dropped.
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK is required because mContext is not assumed to be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse(url));
            fsController.mContext.startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // Caught when no app can open the parsed URL.
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void opensensor() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.openSensor();
        }
    }

    @Override
    public void share(final String message) {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.onShareClicked();
        }
    }

    @Override
    public void startblow() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.startblow();
        }
    }

    @Override
    public void adClick(final String data) {
        try {
            if ((data != null) && (data.length() > 0)) {
                // Page-supplied targets arrive percent-encoded and are decoded before the click,
                // so "a%20b" becomes "a b".
                String url = URLDecoder.decode(data, "utf-8");
                fsController.onClickFs(url);
            } else {
                // Null or empty data uses the ad's default click URL from mData.
                fsController.onClickFs(fsController.mData.getClickUrl());
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape makes URLDecoder throw IllegalArgumentException, and the click
            // falls back to the default URL instead of being lost.
            fsController.onClickFs(fsController.mData.getClickUrl());
        }
    }

    @Override
    public void supports() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            // Unlike the banner listener, this calls the dialog directly rather than posting a
            // handler message.
            fsController.dialog.loadSupportSensor();
        }

    }

    @Override
    public void loadsdkinfo(final String data) {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.loadSdkInfo();
        }
    }

    @Override
    public void openvideo(final String url) {
        // An empty URL does nothing; otherwise the decoded URI is offered as video/mp4, and any
        // failure is only logged.
        if (url.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
                intent.setDataAndType(uri, "video/mp4");
                fsController.mContext.startActivity(intent);
            } catch (final Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    @Override
    public void openweb(final String data) {
        try {
            // Listeners and the ad entity are set statically on AndroidWebView before the activity
            // starts; no banner listener is set on this path.
            AndroidWebView.setLandingPageListener(fsController.onLandingPageListener);
            AndroidWebView.setAdEntity(fsController.mData);
            Intent intent = new Intent();
            intent.putExtra("isaXdXcXhXiXnXa", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            // If mAdMateriadl is not set, the exception is caught and only logged, with no
            // system-browser fallback on this path.
            bundle.putBoolean("istransparent",
                    fsController.mAdMateriadl.isTrans());
            // The decoded address goes into "browserurl"; a bad escape ends in the catch below.
            String resurl = URLDecoder.decode(data.toString(), "utf-8");
            bundle.putString("browserurl", resurl);
            intent.putExtras(bundle);
            intent.setClass(fsController.mContext, AndroidWebView.class);
            fsController.mContext.startActivity(intent);
        } catch (final Exception e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void setShareContent(final String message) {
    }

    @Override
    public void closeweb(String data) {
        // browserView is static on AdBaseController, so this closes whichever landing page is
        // recorded there, then clears it so a repeated call does nothing.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    @Override
    public void endblow() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            // Same guard as the other dialog calls: the call is ignored unless the dialog is
            // showing.
            fsController.dialog.endblow();
        }
    }

}
