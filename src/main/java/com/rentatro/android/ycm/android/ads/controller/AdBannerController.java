/*
 * Drives a banner ad inside an AdView. It builds an AdContentView, wires it to banner-specific
 * listeners, opens landing pages on click, and controls periodic refresh. Refresh runs through the
 * base class's mRunThread, and resume posts to it only when refresh is enabled and no pause flag
 * is set. The visibility, landing page, expand, resize and video flags hold refresh off until
 * resetData or visibileResume clears them.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.api.AdView;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerControllerListener;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerTrackListener;
import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.views.AdContentView;

public class AdBannerController extends AdBaseController {

    protected AdBannerTrackListener mAdBannerTrackListener;

    private AdWebViewLoadedListener mWebViewLoadedListener;

    private AdOnTouchListener mOnTouchListener;

    private AdWebOldSdkListener mOldSdkListener;

    AdBannerControllerListener mControllerListener;

    private AdView mAdView;

    /**
     * Starts at 0; setRefreshTime stores -1 unchanged to switch refresh off, and raises any other
     * value below minDelay up to it.
     */
    int userRefreshTime = 0;

    AdContentView mContentView;

    AdMaterial mAdMateriadl;

    Handler mBannerHandler;

    AdBannerLaunchListener mAdLaunchListener;


    private final int minDelay = 20;

    private int aOrientation;

    OnLandingPageListener onLandingPageListener;

    public AdBannerController(Context context, String appSiteId, AdView adView) {
        super(context, appSiteId);
        this.mAdView = adView;
        initBanner();
    }

    private void initBanner() {
        // The run content is created first, so setRunContent receives this banner's task.
        mRunContent = new BannerRunContent(this);
        mRunThread.setRunContent(mRunContent);
        mConHandler = new BannerHandler(this, (byte) 0);

        // The AdView may be null; in that case the content view is still built and wired, but
        // never attached.
        if(null != mAdView)
            mAdView.setGravity(Gravity.CENTER);
        mContentView = new AdContentView(mContext);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(null != mAdView)
            mAdView.addView(mContentView, contentParam);
        mAdBannerTrackListener = new BannerTrackListener(this);
        mWebViewLoadedListener = new BannerLoadedListener(this);
        mOnTouchListener = new BannerTouchListener(this);
        mOldSdkListener = new BannerWebSdkListener(this);
        mAdLaunchListener = new BannerLaunchListener(this);
        // The same code, 101, is also passed to BannerActionListener below; the full-screen
        // controller uses 102.
        onLandingPageListener = new BaseLandingPageTrackListener(this, 101);
        mContentView.setAdTrackListener(mAdBannerTrackListener);
        mContentView.setAdWebViewLoadedListener(mWebViewLoadedListener);
        mContentView.setAdOnTouchListener(mOnTouchListener);
        mContentView.setOnActionListener(new BannerActionListener(this, 101));
        mContentView.setAdLaunchListener(mAdLaunchListener);
        mContentView.setAdWebOldSdkListener(mOldSdkListener);
        mContentView.SetBrowserShareListener(onLandingPageListener);
        mBannerHandler = new BannerInitHandler(this);
    }



	/*
	 *	Banner 打开落地页的方法
	 *	直接执行mAdBannerTrackListener.onBannerOpenLandingPage();就进行接口回调
	 * */

    final void onClickBanner(String targetUrl) {
        // An empty URL or a null context makes the click do nothing.
        if (targetUrl.length() > 0 && mContext != null) {
            try {
                // mData.isOpenSys chooses the system viewer. Otherwise AndroidWebView's static
                // setters are filled before the activity starts, so its listeners and ad entity
                // are in place when it opens.
                if (mData.isOpenSys()) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(targetUrl));
                    mContext.startActivity(intent);
                    // The tracking event fires only after startActivity returns without throwing.
                    if (mAdBannerTrackListener != null) {
                        mAdBannerTrackListener.onBannerOpenLandingPage();
                    }
                } else {
                    AndroidWebView.setBannerListener(mAdLaunchListener);
                    AndroidWebView.setLandingPageListener(onLandingPageListener);
                    AndroidWebView.setAdEntity(mData);
                    Intent intent = new Intent();
                    intent.putExtra("isaXdXcXhXiXnXa", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("browserurl", targetUrl);
                    // If mAdMateriadl is still null, the exception lands in the catch below, which
                    // falls back to the system viewer.
                    bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
                    // The download track extra is added only when the base class holds one.
                    if (mDownloadTrack != null) {
                        bundle.putString("downloadtrack", mDownloadTrack);
                    }
                    intent.putExtras(bundle);
                    intent.setClass(mContext, AndroidWebView.class);
                    mContext.startActivity(intent);
                    if (mAdBannerTrackListener != null) {
                        mAdBannerTrackListener.onBannerOpenLandingPage();
                    }
                }
            } catch (Exception e) {
                LogUtil.addErrorLog("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
                // After any failure above there is one more attempt with a plain VIEW intent; if
                // that also fails, the click is only logged and no tracking event fires.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(targetUrl));
                try {
                    mContext.startActivity(intent);
                    if (mAdBannerTrackListener != null) {
                        mAdBannerTrackListener.onBannerOpenLandingPage();
                    }
                } catch (Exception ex) {
                    LogUtil.addErrorLog("banner onClick targetUrl can not be opened");
                }
            }
        }
    }

    /**
     * 重置各暂停标记
     */
    final void resetData() {
        // Clears every pause flag so that resume can post refresh again, and also sends endblow to
        // the content view.
        isLandingPageParse = false;
        isExpandParse = false;
        isResizeParse = false;
        isPalyVideoParse = false;
        isHiddenParse = false;
        if (mContentView != null) {
            mContentView.endblow();
        }
    }

    public final void resume() {
        LogUtil.addLog( (userRefreshTime != -1) + String.valueOf(isLandingPageParse) + String.valueOf(isExpandParse)
                + String.valueOf(isPalyVideoParse) + String.valueOf(isResizeParse) + String.valueOf(isHiddenParse));
        // Example: after setRefreshTime(30) with all flags false, resume posts the run task; while
        // visibileParse has set isHiddenParse, it posts nothing until visibileResume.
        if (userRefreshTime != -1 && !isLandingPageParse && !isExpandParse && !isResizeParse && !isPalyVideoParse
                && !isHiddenParse) {
            if (mRunThread != null)
            mRunThread.postRunable();
        }
    }

    public void setAdBannerControllerListener(
            AdBannerControllerListener extendListener) {
        mControllerListener = extendListener;
    }

    public void setRefreshTime(int time) {
        userRefreshTime = time;
        // Example: 5 becomes 20, 0 becomes 20, -5 becomes 20, 45 stays 45, and -1 stays -1, which
        // resume treats as refresh off.
        if (time != -1 && time < minDelay) {
            userRefreshTime = minDelay;
        }
    }

    public final void visibileParse() {
        LogUtil.addLog("visibileParse");
        // Only marks the banner hidden so that resume skips refreshing; nothing already posted is
        // cancelled here.
        isHiddenParse = true;
    }

    public final void visibileResume() {
        LogUtil.addLog("visibileResume");
        isHiddenParse = false;
        // resume still checks the other pause flags, so a banner that is also paused for a landing
        // page stays paused.
        resume();
    }

}
