/*
 * Attaches a banner ad and runs a full-screen splash ad using the ad library's AndroidLayout and
 * AndroidSplash. The banner is added only when the stored "ISNEED_SHOW_ADD" flag is true, and its
 * listener only logs. The splash hands control to MainActivity and finishes the calling activity
 * when the ad fails or is closed, so the caller must be the entry screen that MainActivity
 * replaces.
 */
package com.rentatro.junjun.japanlearn.util;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.splash.AndroidSplash;
import com.rentatro.android.splash.AndroidSplashListener;
import com.rentatro.android.util.AndroidSplashMode;
import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

/**
 * 广告类
 */

public class AdCommonUtil {
    private static void addJyPushBannerAd(Activity context, RelativeLayout mAdContainer) {
    }

    /**
     * 添加  banner 广告到 mAdContainer
     * @param context
     * @param mAdContainer
     */
    public static void addAd(final Activity context, RelativeLayout mAdContainer) {
        //banner广告
        final boolean isNeedShowAdd = SharePreferenceUtil.getBooleanDataByKey(context, "ISNEED_SHOW_ADD", false);
        LogUtil.e("jife", "=AdCommonUtil===isNeedShowAdd===:" + isNeedShowAdd);
        // The flag defaults to false, so until true is stored under this key no banner view is
        // created and the container is left untouched.
        if (isNeedShowAdd) {
            AndroidLayout adsMogoLayoutCode = new AndroidLayout(context, "YOUR_AD_APP_KEY");
            // Full container width, with the height wrapped to the ad content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 0;
            // Every callback below only logs or does nothing; onCloseAd returns false, and no
            // custom platform adapter class is supplied.
            adsMogoLayoutCode.setAndroidListener(new AndroidListener() {
                        @Override
                        public void onReceiveAd(ViewGroup arg0, String adName) {
                            LogUtil.d("jife", "AdCommonUtil＝adName:" + adName);
                        }

                        @Override
                        public void onRequestAd(final String arg0) {
                            LogUtil.d("jife", "AdCommonUtil＝arg0:" + arg0);
                        }

                        @Override
                        public boolean onCloseAd() {
                            return false;
                        }

                        @Override
                        public void onClickAd(final String arg0) {

                        }

                        @Override
                        public void onFailedReceiveAd() {

                        }

                        @Override
                        public void onInitFinish() {

                        }

                        @Override
                        public void onCloseMogoDialog() {

                        }

                        @Override
                        public Class getCustomEvemtPlatformAdapterClass(
                                AndroidCustomEventPlatformEnum arg0) {
                            return null;
                        }

                        @Override
                        public void onRealClickAd() {

                        }
            });
            // The ad view is appended to whatever the container already holds, so calling addAd
            // again adds a second banner.
            mAdContainer.addView(adsMogoLayoutCode, params);
        }
    }

    public static void addSplashAd(final Activity context) {
        LogUtil.d("jife", "===addSplashAd====");
        // Navigation depends entirely on the listener set below; nothing else in this method
        // starts MainActivity.
        final AndroidSplash androidSplash = new AndroidSplash(context, "YOUR_AD_APP_KEY", AndroidSplashMode.FULLSCREEN);

        androidSplash.setAndroidSplashListener(new AndroidSplashListener() {
            @Override
            public void onSplashSucceed() {
                // Success does not navigate; leaving the splash waits for onSplashClose.
                LogUtil.d("jife", "-onSplashSucceed--");
                //广告展示成功
            }

            @Override
            public void onSplashError(String errorMessage) {
                LogUtil.d("jife", "-onSplashError--");
                // finish() below makes isFinishing() true, so if error and close both fire, or one
                // fires twice, MainActivity is started only once.
                if (context.isFinishing()) return; // 已交给 MainActivity
                //广告展示失败
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }

            @Override
            public void onSplashClose() {
                LogUtil.d("jife", "-onSplashClose--");
                // Same guard as in onSplashError.
                if (context.isFinishing()) return; // 已交给 MainActivity
                //关闭广告。
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }

            @Override
            public void onSplashClickAd(String clickedName) {
                // Click callbacks only log; navigation still waits for close or error.
                LogUtil.d("jife", "-onSplashClickAd--" + clickedName);
                //单击广告。
            }

            @Override
            public void onSplashRealClickAd(String clickedName) {
                LogUtil.d("jife", "-onSplashRealClickAd--" + clickedName);
                //真实点击到广告。
            }
        });
    }
}
