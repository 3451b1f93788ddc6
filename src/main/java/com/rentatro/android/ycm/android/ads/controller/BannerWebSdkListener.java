/*
 * Connects the JavaScript-facing calls of an ad web page to the banner controller. Each
 * AdWebOldSdkListener method takes the page's string argument and does one of four things:
 * forwards it to the controller, drives the controller's content view, posts a what code to the
 * banner handler, or starts an Android activity. The listener keeps only the controller reference
 * and reads its fields each time a call comes in. Those fields are mContext, mData, mContentView,
 * mBannerHandler, mAdMateriadl and the listener fields, so they must be set before the page calls
 * in. Parse and launch failures are logged or printed rather than thrown back to the page.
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
 * The Class BannerWebSdkListener.
 */
final class BannerWebSdkListener implements AdWebOldSdkListener {

    /** The banner controller. */
    private AdBannerController bannerController;

    /**
     * Instantiates a new banner web sdk listener.
     *
     * @param bannerController the banner controller
     */
    BannerWebSdkListener(final AdBannerController bannerController) {
        // Only the controller is kept; every callback reads the controller's current fields
        // through it instead of copying them at construction.
        this.bannerController = bannerController;
    }

    @Override
    public void actevt(final String jsonObject) {
        try {
            // The page sends the track type as a decimal string, so "65" becomes SendTrack(65);
            // empty, null or non-numeric text throws NumberFormatException, which is only logged.
            bannerController.SendTrack(Integer.valueOf(jsonObject).intValue());
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    @Override
    public void addbookmark(final String jsonObject) {
        // The raw JSON string goes to the controller unparsed; the controller decides how to use
        // it.
        bannerController.addbaseBookmark(jsonObject);
    }

    @Override
    public void addcalendar(String json) {
    }

    @Override
    public void addpicture(final String imageData) {

    }

    @Override
    public void closesensor() {
        // Requires mContentView to be set, since it is dereferenced without a check.
        bannerController.mContentView.closeSensor();
    }

    @Override
    public void openbysystem(final String data) {
        try {
            // The payload must be a JSON object with a "url" string; bad JSON or a missing key
            // raises JSONException, which is printed and swallowed.
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from mContext even when that context
            // is not an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse(url));
            bannerController.mContext.startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // Raised when no installed app handles the parsed URL; only this launch failure and
            // the JSON error are caught here.
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void opensensor() {
        bannerController.mContentView.openSensor();
    }

    @Override
    public void share(final String message) {
        bannerController.mContentView.onShareClicked();
    }

    @Override
    public void startblow() {
        bannerController.mContentView.startblow();
    }

    @Override
    public void adClick(final String data) {
        try {
            if ((data != null) && (data.length() > 0)) {
                String url = URLDecoder.decode(data, "utf-8");
                bannerController.onClickBanner(url);
            } else {
                // Null or empty data falls back to the ad's own click URL from mData.
                bannerController.onClickBanner(bannerController.mData
                        .getClickUrl());
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as a lone "%" makes URLDecoder throw
            // IllegalArgumentException, and the click still proceeds with the ad's default click
            // URL.
            bannerController.onClickBanner(bannerController.mData
                    .getClickUrl());
        }
    }

    @Override
    public void supports() {
        if (bannerController.mBannerHandler != null) {
            // Posts what=0 to the banner handler; when the handler is not yet set, the call is
            // dropped.
            bannerController.mBannerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void loadsdkinfo(final String data) {
        if (bannerController.mBannerHandler != null) {
            // Posts what=1; the data string from the page is not passed on, only the code reaches
            // the handler.
            bannerController.mBannerHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void openvideo(final String url) {
        // An empty URL is ignored. A non-empty one is decoded and offered as video/mp4 to any app
        // that accepts it, and any failure is only logged.
        if (url.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
                intent.setDataAndType(uri, "video/mp4");
                bannerController.mContext.startActivity(intent);
            } catch (final Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    @Override
    public void openweb(final String data) {
        try {
            // The static setters hand the listeners and ad entity to AndroidWebView before it
            // starts, because the intent itself carries only flags and the URL.
            AndroidWebView.setBannerListener(bannerController.mAdLaunchListener);
            AndroidWebView
                    .setLandingPageListener(bannerController.onLandingPageListener);
            AndroidWebView.setAdEntity(bannerController.mData);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isaXdXcXhXiXnXa", true);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            // The address is percent-decoded into "browserurl"; a bad escape throws and sends
            // control to the fallback below.
            String resurl = URLDecoder.decode(data.toString(), "utf-8");
            bundle.putString("browserurl", resurl);

            // When mAdMateriadl is not set, the resulting exception is caught and the fallback
            // runs.
            bundle.putBoolean("istransparent",
                    bannerController.mAdMateriadl.isTrans());
            intent.putExtras(bundle);

            intent.setClass(bannerController.mContext, AndroidWebView.class);
            bannerController.mContext.startActivity(intent);
        } catch (final Exception e) {
            LogUtil.addErrorLog("网页地址错误");
            // Fall back to the system browser with the raw address.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback opens the undecoded data exactly as the page sent it.
                intent.setData(Uri.parse(data));
                bannerController.mContext.startActivity(intent);
            } catch (final Exception e2) {
                LogUtil.addErrorLog("网页地址错误");
            }
        }
    }

    @Override
    public void setShareContent(final String message) {

    }

    @Override
    public void closeweb(String data) {
        // browserView is a static shared through AdBaseController, so this closes whichever
        // landing page is recorded there; clearing it makes a repeated call do nothing.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView=null;
        }
    }

    @Override
    public void endblow() {
        // Like the other content-view calls, this needs mContentView to be non-null.
        bannerController.mContentView.endblow();
    }


}
