/*
 * Adapts the Baidu video ad SDK to the AndroidAdapter lifecycle. handle() resolves the activity
 * and config center through weak references and starts a timer. It then reads AppID and AdPlaceID
 * from the ration's JSON key, builds a VideoAdView whose request length comes from the shared
 * static duration, and attaches the view to the config center's container. The nested listener
 * reports results through the inherited send methods: prepared counts as a successful request,
 * start as shown, finish as closed, click as a click count and error as a failure. startVideo()
 * plays the view that handle() built, so it must follow a handle() call that got that far.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mobads.AdService;
import com.baidu.mobads.VideoAdRequest;
import com.baidu.mobads.VideoAdView;
import com.baidu.mobads.VideoAdViewListener;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 百度 视频广告 适配器
 */
public class BaiduVideoAdapter extends AndroidAdapter {
    /**
     * Ad place id read from the ration key in handle() and passed to the VideoAdView constructor.
     */
    private String AdPlaceID;
    private AndroidConfigInterface adsMogoConfigInterface;
    /**
     * Static, so the duration set through Set_BAIDU_DURATION_SECONDS applies to every instance's
     * next handle() call; it defaults to 15 seconds.
     */
    private static BAIDU_DURATION_SECONDS baidu_DURATION_SECONDS = BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS;
    /**
     * Created in handle() and used later by startVideo(); it stays null if handle() returned
     * before building it, and startVideo() then reports a failed request.
     */
    private VideoAdView videoAdView;
    /**
     * Requestable video lengths; handle() maps each constant to the matching
     * VideoAdView.VideoDuration.
     */
    public static enum BAIDU_DURATION_SECONDS {
        BAIDU_DURATION_15_SECONDS, BAIDU_DURATION_30_SECONDS, BAIDU_DURATION_45_SECONDS
    }
    private AndroidConfigCenter configCenter;

    public BaiduVideoAdapter(AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    /**
     * Changes the duration for all adapters of this class, not just one instance, and takes effect
     * on the next handle().
     */
    public static void Set_BAIDU_DURATION_SECONDS(BAIDU_DURATION_SECONDS baidu_DURATION_SECONDS) {
        BaiduVideoAdapter.baidu_DURATION_SECONDS = baidu_DURATION_SECONDS;
    }


    @Override
    public void finish() {

    }

    @Override
    public Ration click() {
        // No ration is returned here; clicks are counted by the listener's onVideoClickAd instead.
        return null;
    }

    @Override
    public void handle() {
        L.v("Worker SDK", "baidu video handle");
        // The guards below return before any timer starts or any result is sent when the
        // interface, the activity or the config center is gone.
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if (adsMogoConfigInterface == null) {
            return;
        }
        WeakReference<Activity> activityRef = adsMogoConfigInterface.getActivityReference();
        if (null == activityRef) {
            return;
        }
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
        if (configCenter == null) {
            return;
        }
        // The full timer is preferred; the plain timer is tried only if startFullTimer throws.
        try {
            startFullTimer();
        } catch (Exception e) {
            try {
                startTimer();
            } catch (Exception e1) {
                // 两种计时器都无法启动时按请求失败处理
                L.e("Worker SDK", "baidu video err" + e1);
                sendInterstitialRequestResult(false);
                return;
            }
        }
        try {
            // The ration key must be a JSON object with string fields AppID and AdPlaceID; bad
            // JSON or a missing field throws into the outer catch, which reports a failed request.
            JSONObject json = new JSONObject(getRation().key);
            String AppID = json.getString("AppID");
            AdPlaceID = json.getString("AdPlaceID");
            VideoAdView.setAppSid(activity, AppID);
            // Probes for AdService by reflection. When the class is missing, the code logs a
            // warning, may show a dialog on an emulator, and then consults the config's bai flag.
            try {
                Class<?> c = Class.forName("com.baidu.mobads.AdService");
                if (c != null) {
                    AdService.setChannelId("YOUR_CHANNEL_ID");
                }
            } catch (ClassNotFoundException e) {
                Log.e("Worker SDK", "您使用的百度SDK不是最佳版本。");
                Log.e("Worker SDK", "建议您使用在Worker官网下载(即WorkerSDK中附带)的百度SDK，");
                Log.e("Worker SDK", "此SDK是百度与Worker技术联调测试通过后双方认证的最稳定版本，");
                Log.e("Worker SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
                Log.e("Worker SDK", "The Baidu SDK you are using is not the optimum one.");
                Log.e("Worker SDK", "An updated version from Worker website is highly recommanded.  It has passed the joint debugging and test of Baidu and Worker. A more stable version can best optimise your APP performance.");
                // The dialog is shown only on an emulator, and any exception while showing it is
                // swallowed so the ad request carries on.
                try {
                    if (AndroidUtilTool.isEmulator(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在Worker官网下载(即WorkerSDK中附带)的百度SDK，此SDK是百度与Worker技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
                                .setTitle("提示")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                    }
                } catch (Exception e1) {
                }
                // With the class missing, a bai value of 1 in the current config's extra ends the
                // request as failed, and so does any exception while reading that chain; any other
                // value lets the request proceed.
                try {
                    if (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().bai==1) {
                        sendInterstitialRequestResult(false);
                        L.e("Worker SDK", "非m提供且不允许请求");
                        return;
                    }
                } catch (Exception e1) {
                    sendInterstitialRequestResult(false);
                    return;
                }
            }
            // The listener is attached before requestAd below, so callbacks from that request
            // reach it.
            videoAdView = new VideoAdView(activity, AdPlaceID);
            videoAdView.setListener(new baiduVideoListenr());
            // Each enum value selects a 16:9 request with a countdown, and only the duration
            // differs between them.
            VideoAdRequest vasRequest = null;
            try {
                if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS) {
                    L.d("Worker SDK", "baidu video 15 SECONDS");
                    vasRequest = new VideoAdRequest.Builder()
                            .setVideoDuration(VideoAdView.VideoDuration.DURATION_15_SECONDS)
                            .setVideoSize(VideoAdView.VideoSize.SIZE_16x9)
                            .isShowCountdown(true)
                            .build();
                } else if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_30_SECONDS) {
                    L.d("Worker SDK", "baidu video 30 SECONDS");
                    vasRequest = new VideoAdRequest.Builder()
                            .setVideoDuration(VideoAdView.VideoDuration.DURATION_30_SECONDS)
                            .setVideoSize(VideoAdView.VideoSize.SIZE_16x9)
                            .isShowCountdown(true)
                            .build();
                } else if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_45_SECONDS) {
                    L.d("Worker SDK", "baidu video 45 SECONDS");
                    vasRequest = new VideoAdRequest.Builder()
                            .setVideoDuration(VideoAdView.VideoDuration.DURATION_45_SECONDS)
                            .setVideoSize(VideoAdView.VideoSize.SIZE_16x9)
                            .isShowCountdown(true)
                            .build();
                }
            } catch (Exception e) {
                // If building the chosen request throws, a 15-second request with the same size
                // and countdown is built instead.
                L.d("Worker SDK", "error,baidu video 15 SECONDS");
                vasRequest = new VideoAdRequest.Builder()
                        .setVideoDuration(VideoAdView.VideoDuration.DURATION_15_SECONDS)
                        .setVideoSize(VideoAdView.VideoSize.SIZE_16x9)
                        .isShowCountdown(true)
                        .build();
            }
            // The video view is added to the container before the request is sent; without a
            // container, no ad is requested and the request is reported as failed.
            if (configCenter.getView() != null) {

                configCenter.getView().addView(videoAdView);
                videoAdView.requestAd(vasRequest);
            } else {
                L.e("Worker SDK", "baidu view error: configCenter.getView() == null");
                sendInterstitialRequestResult(false);
            }
        } catch (Exception e) {

            L.e("Worker SDK", "baidu video err" + e);
            sendInterstitialRequestResult(false);
        }
    }

    @Override
    public void requestTimeOut() {
        // A time-out is reported only as a failed request result.
        L.e("Worker SDK", "baidu video Sdk time out");
        sendInterstitialRequestResult(false);
    }

    /**
     * 播放百度 广告视频
     */
    @Override
    public void startVideo() {
        // The base startVideo() runs first; then the view prepared by handle() plays, or a failed
        // request is reported if handle() never built it.
        super.startVideo();
        L.i("Worker SDK", "baidu video SDK-> startVideo ");
        if (videoAdView != null) {
            videoAdView.startVideo();
        } else {
            sendInterstitialRequestResult(false);
        }
    }

    /**
     * Turns SDK callbacks into the adapter's reporting calls; readiness in onVideoPrepared, not
     * onVideoStart, is the success signal for the request.
     */
    class baiduVideoListenr implements VideoAdViewListener {

        @Override
        public void onVideoClickAd() {
            L.d("Worker SDK", "baidu video onVideoClickAd");
            sendInterstitialClickCount();
        }

        @Override
        public void onVideoError() {
            L.e("Worker SDK", "baidu video onVideoError");
            sendInterstitialRequestResult(false);
        }

        @Override
        public void onVideoFinish() {
            L.d("Worker SDK", "baidu video onVideoFinish");
            // The end of playback is reported as the interstitial closing.
            sendInterstitialCloseed(false);
        }

        @Override
        public void onVideoPrepared() {
            L.d("Worker SDK", "baidu video onVideoPrepared");
            sendReadyed();
        }

        @Override
        public void onVideoStart() {
            L.d("Worker SDK", "baidu video onVideoStart");
            sendInterstitialShowSucceed();
        }

    }

    private void sendReadyed() {
        // A prepared video counts as a successful request, before any playback has begun.
        sendInterstitialRequestResult(true);


    }
}
