package com.rentatro.android.natives.adapters;

import android.app.Activity;

import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.controller.AndroidNativeCoreListener;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.L;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

/**
 * Common methods for all native ad adapters
 */
public abstract class AndroidNativeAdapter {

    
    private AndroidNativeConfigData configData;
    private Ration ration = null;
    private String appId = "";
    private Timer timer;
    private boolean canSendResult = true;
    protected static int TIMEOUT_TIME = 15*1000;
    
    //广告统计
    public AdsCount ads;
    
    private static  int defaultTimeout = 8*1000;

    
    public AndroidNativeCoreListener adsMogoNativeCoreListener;
    
    public Activity activity;
    
    public AndroidNativeAdInfo adsMogoNativeAdInfo;
    
    public List<AndroidNativeAdInfo> infos;
    
    public WeakReference<Activity> weakReference;
    
    /*
     * 自定义广告平台类型
     */
    public static final int NETWORK_TYPE_CUSTOM = 9;
    
    /**
     * 广点通
     */
    public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
    
    public static final int NETWORK_TYPE_MOBISAGE = 31;
    
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
    
    public static final int NETWORK_TYPE_INMOBI = 18;
    
    public static final int NETWORK_TYPE_ADWO = 33;
    
    public static final int NETWORK_TYPE_EXCHANGE = 45;
    
    public static final int NETWORK_TYPE_PREMIUMAD = 48;
    
    public static final int NETWORK_TYPE_RECOMMENDAD = 54;
    
    public static final int NETWORK_TYPE_TANX = 55;
    
    
    /**
     * Handle function
     */
    public abstract void handle(int adType);

    /**
     * Finish function
     */
    public abstract void finish();
    

    /**
     * request ad timeOut;
     */
    public void requestTimeOut(){}
    
    /**
     * notify the change of Activity
     */
    public void changeCurrentActivity(){}
    /**
     * 清除缓存
     */
    public void clearCache(){}

    /**
     * Adapter must have an argument constructor
     * 
     * @param ration the ration opened by adapter
     */
    public AndroidNativeAdapter(Ration ration , Activity activity) {
        this.ration = ration;
        this.weakReference = new WeakReference<Activity>(activity);
    }
    
    
    public AndroidNativeConfigData getAndroidNativeConfigData() {
        return configData;
    }
    public AndroidNativeCoreListener getAndroidNativeCoreListener() {
        return adsMogoNativeCoreListener;
    }

    public void setAndroidNativeConfigData(AndroidNativeConfigData configData) {
        this.configData = configData;
    }
    public void setAndroidNativeCoreListener(AndroidNativeCoreListener adsMogoNativeCoreListener) {
        this.adsMogoNativeCoreListener = adsMogoNativeCoreListener;
    }
    /**
     * return the appID
     * 
     * @return
     */
    public String getAppID() {
        return appId;
    }

    /**
     * return the ration
     * 
     * @return
     */
    public Ration getRation() {
        return ration;
    }

    /**
     * set the appID
     * 
     * @param appID
     */
    public void setAppID(String appID) {
        this.appId = appID;
    }

    /**
     * set the ration
     * 
     * @param ration
     */
    public void setRation(Ration ration) {
        this.ration = ration;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (AndroidNativeAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    protected void finalize() {
        L.v("Lumen Core", "AndroidNativeAdapter finalize,type:" + getRation().type);
    }
    
    public void initAdsCount(){
        ads = new AdsCount();
        ads.setName(ration.name);
        ads.setNid(ration.nid);
        ads.setType(ration.type);
        ads.setAppid(appId);
        ads.setAdsize("80");
    }
    
    /**
     * 发送广告请求结果
     */
    public void sendResult(boolean success ,AdsCount ads) {
        shoutdownTimer();
        if(null == activity || activity.isFinishing())
        {
            return;
        }
        
        if((null != adsMogoNativeCoreListener) && canSendResult){
            if(!success)
            	adsMogoNativeCoreListener.onRequestFailure(ads);
            else
            	adsMogoNativeCoreListener.onRequestSuccess(infos,ads);
            canSendResult = false;
        }else{
            L.e("Lumen Core", "Do not send,isSendRequstSuccessOrFailure is "+canSendResult);
        }

    }
    
    /**
     * 校正广期显示成功的次数
     */
    public void sendOnAttachAdView(AdsCount ads) {
    	if((null != adsMogoNativeCoreListener)){
            adsMogoNativeCoreListener.onShowSuccess(ads);

        }
    }
    
    /**
     * 校正广期点击的次数
     */
    public void sendonClickAd(AdsCount ads) {
    	if((null != adsMogoNativeCoreListener)){
            adsMogoNativeCoreListener.onClickAd(ads);
        }
    }

    /************************** Timer Start ****************************/
    
    public void startTimer() {
        int timeout = defaultTimeout;
        if (getRation().timeOut != 0) {
            timeout = getRation().timeOut;
        }
        L.i("Lumen Core", "startTimer time:" + timeout);
        if (timeout < 0) {
            L.e("Lumen Core", "startTimer time < 0");
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            timer.schedule(new RequestTimeoutTask(this), timeout);
        }
    }

    public void shoutdownTimer() {
        L.i("Lumen Core", "shoutdownTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /************************ Timer End ******************************/


}
