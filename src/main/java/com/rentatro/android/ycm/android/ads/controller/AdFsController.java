/*
 * Loads and shows a full-screen ad in an FsDialog. It installs its refresh task and message
 * handler in the base class, and builds the track, action, launch and landing page listeners once
 * for every dialog to share. showFs needs an Activity context that is not finishing and a loaded
 * ad (mData and mAdMateriadl), and creates a new dialog each time. stop halts the dialog's timer
 * and dismisses it before the base stop runs. Clicks go through onClickFs, which opens the target
 * in either the system viewer or the in-app AndroidWebView.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.conListener.AdFsControllerListener;
import com.rentatro.android.ycm.android.ads.conListener.AdFsLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdFsTrackListener;
import com.rentatro.android.ycm.android.ads.listener.OnActionListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.views.FsDialog;

public class AdFsController extends AdBaseController {


    FsDialog dialog;

    AdMaterial mAdMateriadl;

    AdFsControllerListener mControllerListener;

    AdFsTrackListener mAdFsTrackListener;

    private AdFsLaunchListener mAdFsLaunchListener;

    private OnActionListener mOnActionListener;

    OnLandingPageListener onLandingPageListener;

    public AdFsController(Context context, String appSiteId) {
        super(context, appSiteId);
        initFs();
    }


    private void initFs() {
        mRunContent = new FsRefreshTask(this);
        mRunThread.setRunContent(mRunContent);
        mConHandler = new FsMessageHandler(this, (byte) 0);
        mAdFsTrackListener = new FsTrackListener(this);

        // 102 is also the code given to BaseLandingPageTrackListener below; the banner uses 101.
        mOnActionListener = new FsActionListener(this, 102);

        mAdFsLaunchListener = new FsLaunchListener(this);

        onLandingPageListener = new BaseLandingPageTrackListener(this, 102);

    }

    /**
     * Left empty, as is resume below, so these calls do nothing for full-screen ads.
     */
    protected void parse() {

    }


    protected void resume() {

    }

    final void onClickFs(String targetUrl) {
        // An empty URL or a null context makes the click do nothing.
        if (targetUrl.length() > 0 && mContext != null) {
            try {

                // As for the banner, the system viewer is used when mData.isOpenSys; otherwise
                // AndroidWebView's static setters are filled before the activity starts.
                if (mData.isOpenSys()) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");

                    intent.setData(Uri.parse(targetUrl));
                    mContext.startActivity(intent);

                    if (mAdFsTrackListener != null) {
                        mAdFsTrackListener.onFsOpenLadingPage();
                    }
                } else {
                    Uri uri = Uri.parse(targetUrl);
                    AndroidWebView.setFsListener(mAdFsLaunchListener);
                    AndroidWebView.setLandingPageListener(onLandingPageListener);
                    AndroidWebView.setAdEntity(mData);
                    Intent intent = new Intent();
                    // NEW_TASK lets the page start even when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("browserurl", targetUrl);
                    bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
                    if (mDownloadTrack != null) {
                        bundle.putString("downloadtrack", mDownloadTrack);
                    }
                    intent.putExtras(bundle);
                    intent.putExtra("isaXdXcXhXiXnXa", true);
                    intent.setClass(mContext, AndroidWebView.class);
                    mContext.startActivity(intent);

                    if (mAdFsTrackListener != null) {
                        mAdFsTrackListener.onFsOpenLadingPage();
                    }
                }
            } catch (Exception e) {
                // There is no system-viewer fallback here; a failure is only logged, and no
                // tracking event fires.
                LogUtil.addErrorLog("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
            }
        }
    }




    public void setAdFsControllerListener(
            AdFsControllerListener extendListener) {
        mControllerListener = extendListener;
    }



    public void showFs() {
        // A dialog needs an Activity window, so any other context is refused with a log entry.
        if (!(mContext instanceof Activity)) {
            LogUtil.addErrorLog("context must instanceof Activity");
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
        } else if (mData == null || mAdMateriadl == null) {
            LogUtil.addErrorLog("fs ad is not loaded");
        } else {

            dialog = new FsDialog(mContext,mAdMateriadl);

            if (mData.getRt() != null) {
                try {
                    // Countdown from the ad's rt text: "5" sets 5, while "0" or "-3" leave the
                    // dialog's default. For "abc" the error is logged and the dialog is still
                    // shown.
                    int time = Integer.valueOf(mData.getRt());
                    if (time > 0) {
                        dialog.setTimeNumber(time);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.addErrorLog("fs 倒计时时间错误");
                }
            }
            // setCancelable(false) keeps the back key from closing the dialog.
            dialog.setCancelable(false);
            dialog.setAdDownloadTrack(mDownloadTrack);
            dialog.setRequestOrientation(requestScreenOrientation,requestScreenWidth,requestScreenHeight);
            // These three listeners are created new for each dialog, while the track, action,
            // launch and landing page listeners are shared across shows.
            dialog.setAdWebViewLoadedListener(new FsWebLoadedListener(this));
            dialog.setAdOnTouchListener(new FsTouchListener(this));
            dialog.setAdTrackListener(mAdFsTrackListener);
            dialog.setOnActionListener(mOnActionListener);
            dialog.setAdWebOldSdkListener(new FsWebSdkListener(this));
            dialog.setAdFsLaunchListener(mAdFsLaunchListener);
            dialog.SetBrowserShareListener(onLandingPageListener);
            if(mData != null)
                dialog.setMdata(mData);
            dialog.show();
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        LogUtil.addLog("fs stop");
        // The timer is stopped before the dismiss; a dialog that is not showing is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.stopTimer();
            dialog.dismiss();
        }
        super.stop();
    }




}
