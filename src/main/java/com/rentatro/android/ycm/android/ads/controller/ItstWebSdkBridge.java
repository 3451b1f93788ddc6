/*
 * Bridge whose methods are called for an itst ad's web page through AdWebOldSdkListener and turned
 * into calls on an AdItstController and its dialog. Calls that act on the dialog (sensor, blow,
 * share, sdk info, support check) do nothing unless the dialog exists and is showing. URL
 * arguments are decoded as UTF-8 before use. Links open either in the system viewer or in the
 * in-app AndroidWebView, which is set up through its static setters. Calendar, picture and
 * share-content calls are accepted but ignored.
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
 * 面向时刻广告SDK客户端交互接口类
 *
 */
final class ItstWebSdkBridge implements AdWebOldSdkListener{


    private AdItstController itstController;

    ItstWebSdkBridge(AdItstController controller){
        this.itstController = controller;
    }


    /**
     * 广告追踪
     *
     * @param evtid 追踪标示
     */
    @Override
    public void actevt(String evtid) {

        try {
            // The event id arrives as text: "12" sends track 12, while "abc" or null throws
            // NumberFormatException and is only logged.
            itstController.SendTrack(Integer.valueOf(evtid));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    /**
     * 自定义打开落地页
     *
     * @param customUrl 新的落地页url，为空时使用广告点击地址
     */
    @Override
    public void adClick(String customUrl) {

        try {
            if (customUrl != null && customUrl.length() > 0) {
                String url = URLDecoder.decode(customUrl, "utf-8");
                itstController.onClickItst(url);
            } else
                itstController.onClickItst(itstController.mData.getClickUrl());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            itstController.onClickItst(itstController.mData.getClickUrl());
        }

    }

    /**
     * 添加书签
     */
    @Override
    public void addbookmark(String bookmark) {

        itstController.addbaseBookmark(bookmark);
    }

    /**
     * 添加到日历，此处不处理
     */
    @Override
    public void addcalendar(String calendar) {


    }


    /**
     * 保存图片到相册，此处不处理
     */
    @Override
    public void addpicture(final String pictureurl) {

    }

    /**
     * 关闭摇一摇功能
     */
    @Override
    public void closesensor() {

        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            itstController.dialog.closeSensor();
        }
    }

    /**
     * 关闭内引流页面
     */
    @Override
    public void closeweb(String webname) {
        // browserView is static on AdBaseController, so this closes whichever landing page is
        // open, whatever webname says; clearing the field keeps a second call from finishing it
        // again.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    @Override
    public void endblow() {

        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            itstController.dialog.endblow();
        }
    }

    /**
     * 加载sdk信息
     */
    @Override
    public void loadsdkinfo(String sdkinfo) {

        // This also requires loaded ad data; the sdkinfo argument itself is not passed on.
        if (itstController.dialog != null && itstController.dialog.isShowing()
                && itstController.mData != null) {
            itstController.dialog.loadSdkInfo();
        }
    }

    /**
     * 通过系统浏览器打开网页
     *
     * @param url 包含url字段的json
     */
    @Override
    public void openbysystem(String url) {

        try {
            String urlx = new JSONObject(url).getString("url");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(urlx));
            itstController.mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    /**
     * 开启摇一摇功能
     */
    @Override
    public void opensensor() {

        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            itstController.dialog.openSensor();
        }
    }

    /**
     * 播放视频
     *
     * @param videoMsg 经过URL编码的视频地址
     */
    @Override
    public void openvideo(String videoMsg) {

        final String videourl = videoMsg;
        // An empty string does nothing; otherwise the decoded address goes to a VIEW intent typed
        // video/mp4, and any failure is only logged.
        if (videoMsg.length() > 0) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String url = URLDecoder.decode(videourl, "utf-8");
                intent.setDataAndType(Uri.parse(url), "video/mp4");
                itstController.mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    /**
     * 打开落地页
     *
     * @param weburl 地址
     */
    @Override
    public void openweb(final String weburl) {

        try {

            // The static setters are filled before the start, so AndroidWebView picks up this ad's
            // landing page listener and data.
            AndroidWebView.setLandingPageListener(itstController.onLandingPageListener);
            AndroidWebView.setAdEntity(itstController.mData);
            Intent intent = new Intent();
            intent.putExtra("isaXdXcXhXiXnXa", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // isopenweb is set to true for this route, and no download track is added.
            bundle.putBoolean("isopenweb", true);
            bundle.putBoolean("istransparent", itstController.mAdMateriadl.isTrans());
            // Decoding runs after the static setup, so a bad escape reaches the catch with those
            // static values already set.
            String url = URLDecoder.decode(weburl.toString(), "utf-8");
            bundle.putString("browserurl", url);
            intent.putExtras(bundle);
            intent.setClass(itstController.mContext, AndroidWebView.class);
            itstController.mContext.startActivity(intent);

        } catch (Exception e) {
            LogUtil.addErrorLog("网页地址错误");
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback uses the raw, still-encoded weburl; for example,
                // "http%3A%2F%2Fa.com" is passed unchanged.
                intent.setData(Uri.parse(weburl));
                itstController.mContext.startActivity(intent);
            } catch (Exception e2) {
                LogUtil.addErrorLog("网页地址错误");
            }
        }
    }

    /**
     * 设置分享内容，此处不处理
     */
    @Override
    public void setShareContent(String sharecontent) {


    }

    /**
     * 调用分享界面
     */
    @Override
    public void share(String s) {

        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            // Only opens the dialog's share screen; the argument is not used.
            itstController.dialog.onShareClicked();
        }
    }

    @Override
    public void startblow() {
        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            itstController.dialog.startblow();
        }
    }

    /**
     * web加载判断摇一摇功能
     */
    @Override
    public void supports() {


        if (itstController.dialog != null && itstController.dialog.isShowing()) {
            itstController.dialog.loadSupportSensor();
        }
    }

}
