/*
 * Adapts the GuangDianTong banner SDK to AndroidAdapter. handle() resolves the activity and config
 * center and reads appid and pid from the ration's JSON key. For ad type 2 it starts a timer,
 * checks the SDK version and size settings, builds an AdView, fetches an ad and adds the view to
 * the host through addMogoView. Each reported outcome goes through sendResult, which stops the
 * timer and notifies adsMogoCoreListener, then clears it so a later callback or time-out finds it
 * null. clearCache() destroys the AdView.
 */
package com.rentatro.android.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdView;
import com.qq.e.comm.SDKSrcConfig;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 广点通 SDK 适配器
 */
public class GuangDianTongAdapter extends AndroidAdapter {
    private AdView adv;
    /**
     * Screen density, used to turn the 320 by 50 banner size into pixels.
     */
    private double density;
    private AndroidConfigInterface adsMogoConfigInterface;
    private Activity activity;
    /**
     * Layout width for the banner, paired with px50 for its height; each holds WRAP_CONTENT or a
     * value scaled by density.
     */
    private double px320;
    private double px50;
    private AndroidConfigCenter configCenter;
    public GuangDianTongAdapter(AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);

    }

    // 缺少 AdListener 类或其 onAdClicked 方法时返回 true，表示广点通SDK版本不合适
    private boolean isGdt(){
        try {
            Class<?> clazz = Class.forName("com.qq.e.ads.AdListener");
            try {
                // Only a public no-argument onAdClicked counts as present, because getMethod
                // matches public methods by their exact parameter list.
                clazz.getMethod("onAdClicked");
                return false;
            } catch (NoSuchMethodException e) {
                return true;
            }
        } catch (ClassNotFoundException e1) {
            return true;
        }

    }

    @Override
    public void clearCache(){
        // Removes the banner's children and destroys it before the base cleanup; nulling adv makes
        // a second call skip this block.
        if(adv != null){
            adv.removeAllViews();
            adv.destroy();
            adv = null;
        }
        super.clearCache();
    }

    @Override
    public Ration click() {
        // A click yields this adapter's own ration.
        return getRation();
    }


    private void sendResult(boolean isSuccess,ViewGroup viewGroup) {
        // The timer stops first so that a late time-out does not follow a real result. If the
        // activity is gone or finishing, nothing is reported and the listener is kept. Otherwise
        // false calls requestAdFail and true calls requestAdSuccess with the ration type. The
        // listener is then nulled so only the first result reaches it.
        shoutdownTimer();
        if(activity == null || activity.isFinishing()){
            return;
        }
        if (adsMogoCoreListener != null) {
            if (!isSuccess) {
                adsMogoCoreListener.requestAdFail(viewGroup);
            }else {
                adsMogoCoreListener.requestAdSuccess(viewGroup, getRation().type);
            }
            adsMogoCoreListener = null;
        }
    }
    @Override
    public void finish() {
        L.d("Worker SDK", "GuangDianTong finish");

    }

    @Override
    public void handle() {
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if(adsMogoConfigInterface == null){
            return;
        }
        WeakReference<Activity> activityRef = adsMogoConfigInterface.getActivityReference();
        if(null == activityRef){
            return;
        }
        activity = activityRef.get();
        if (activity == null) {
            return;
        }
        configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
        if (configCenter == null) {
            return;
        }
        // Reads the activity reference again from the same interface in order to compute the
        // density.
        WeakReference<Activity> mActivity = adsMogoConfigInterfaceReference.get().getActivityReference();
        density = AndroidScreenCalc.getDensity(mActivity.get());

        try {
            JSONObject json = new JSONObject(getRation().key);
            String appid = json.getString("appid");
            String pid = json.getString("pid");
            // Only ad type 2 is handled; for any other type nothing is requested and no result is
            // sent.
            if (configCenter.getAdType() == 2) {
                // The timer starts before the version and size checks; each failure below goes
                // through sendResult, which stops it again.
                startTimer();
                if(isGdt()){
                    showLog(activity);
                    sendResult(false, null);
                    return;
                }
                // Unless other sizes are allowed, only size 0 (320 by 50 scaled by density) and
                // size 3 (wrap content) are accepted; for example, size 1 fails here.
                if(!adsMogoConfigInterface.getIsOtherSizes() && configCenter.getAdSize() != 0 && configCenter.getAdSize() != 3) {
                    sendResult(false, adv);
                    return;
                }
                SDKSrcConfig.setSdkSrc("WORKER");
                adv = new AdView(activity, com.qq.e.ads.AdSize.BANNER, appid,pid);
                AdRequest re = new AdRequest();
                re.setRefresh(0);
                re.setTestAd(false);
                // Only onAdReceiv and onNoAd(int) report results; the other callbacks do nothing.
                adv.setAdListener(new AdListener() {

                    @Override
                    public void onAdReceiv() {
                        L.d_developer("Worker SDK", "gdt Succeed");
                        sendResult(true, adv);
                    }

                    @Override
                    public void onAdExposure() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onBannerClosed() {

                    }

                    @Override
                    public void onNoAd() {

                    }

                    @Override
                    public void onNoAd(int code) {
                        L.e("Worker SDK", "gdt fail code:" + code);
                        sendResult(false, adv);
                    }
                });
                adv.fetchAd(re);
                // Size 3 lets the banner wrap its own size, while size 0, or any size when other
                // sizes are allowed, uses 320 by 50 scaled by density.
                if (configCenter.getAdSize() == 3){
                    px320 = ViewGroup.LayoutParams.WRAP_CONTENT;
                    px50 = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if(configCenter.getAdSize() == 0){
                    px320 = AndroidScreenCalc.convertToScreenPixels(320, density);
                    px50 = AndroidScreenCalc.convertToScreenPixels(50, density);
                } else if(adsMogoConfigInterface.getIsOtherSizes()){
                    px320 = AndroidScreenCalc.convertToScreenPixels(320, density);
                    px50 = AndroidScreenCalc.convertToScreenPixels(50, density);
                }else{
                    sendResult(false, null);
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)px320,(int)px50);
                // -1 is RelativeLayout.TRUE, so the banner is centered in its parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // The view is added to the host with the computed size whether or not the fetch
                // has answered yet.
                adsMogoConfigInterface.addMogoView(adv, layoutParams);
            }
        } catch (Exception e) {
            // Bad JSON, a missing appid or pid, or any exception while building the view ends here
            // as a failure.
            L.e("Worker SDK", "gdt fail error:" + e.getMessage());
            sendResult(false, adv);
        }
    }

    private void showLog(final Activity activity) {
        // Warns in the log and, on an emulator with a live activity, shows a dialog; exceptions
        // from the dialog are swallowed so handle() still reports the failed result.
        Log.e("Worker SDK", "您使用的广点通SDK不是最佳版本。");
        Log.e("Worker SDK", "建议您使用在Worker官网下载(即WorkerSDK中附带)的广点通SDK，");
        Log.e("Worker SDK", "此SDK是广点通与Worker技术联调测试通过后双方认证的最稳定版本，");
        Log.e("Worker SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
        Log.e("Worker SDK", "The GuangDianTong SDK you are using is not the optimum one.");
        Log.e("Worker SDK", "An updated version from Worker website is highly recommanded.  It has passed the joint debugging and test of GuangDianTong and Worker. A more stable version can best optimise your APP performance.");
        try {
            if(activity != null && !activity.isFinishing()){
                if(AndroidUtilTool.isEmulator(activity)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("您使用的广点通SDK不是最佳版本。建议您使用在Worker官网下载(即WorkerSDK中附带)的广点通SDK，此SDK是广点通与Worker技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
                            .setTitle("提示")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.show();
                }
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void requestTimeOut() {
        // After the base time-out handling, the failure goes through sendResult, which reports
        // nothing if a result has already cleared the listener.
        super.requestTimeOut();
        L.e("Worker SDK", "gdt requestTimeOut");
        sendResult(false, adv);
    }
}
