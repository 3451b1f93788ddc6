package com.rentatro.android.natives.adapters;

import android.app.Activity;

import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class AndroidNativeCustomEventPlatformAdapter extends AndroidNativeAdapter{

    public AndroidNativeCustomEventPlatformAdapter(Ration ration,
            Activity activity) {
        super(ration, activity);
        L.d("Lumen Core", "AndroidNativeCustomEventPlatform start,name:"+ration.name);
    }
    
    private String getKeyValue(String key){
        L.d("Lumen Core", "AndroidNativeCustomEventPlatform getAPPID");
        String appID = "";
        try {
            JSONObject jsonObject = new JSONObject(getRation().key);
            appID = jsonObject.getString(key);
        } catch (Exception e) {
            L.e("Lumen Core", "AndroidNativeCustomEventPlatform getAPPID error:"+e.getMessage());
        }
        return appID;
    }
    
    public String getAPPID_1(){
        L.d("Lumen Core", "AndroidNativeCustomEventPlatform getAPPID_1");
        return getKeyValue("APPID-1");
    }
    
    public String getAPPID_2(){
        L.d("Lumen Core", "AndroidNativeCustomEventPlatform getAPPID_2");
        return getKeyValue("APPID-2");
    }
    
    @Override
    public void finish() {
    }
    /**
     * 获取广告名称
     * @return
     */
    protected String getAdsPlatformName(){
        String name = "";
        if(null != getRation()){
            name = getRation().name;
        }
        
        L.d("Lumen Core", "AndroidNativeCustomEventPlatform getAdsPlatformName:"+name);
        
        return name;
    }


    /**
     * 向广告平台请求数据
     */
    public abstract void startRequestNativeAd(int adType);

    
    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("Lumen Core", "ad : "+ getAdsPlatformName() + " time out");
        ads.setAdr(0);
        sendResult(false, ads);
    }

    @Override
    public void handle(int adType) {

        ads.setAdn(adType);
        
        activity = this.weakReference.get();
        if (activity == null) {
            L
                    .e("Lumen Core", "activity is null!");
        } else {
            startTimer();
            infos = new ArrayList<AndroidNativeAdInfo>();
            startRequestNativeAd(adType);
        } 

    }


    /**
     * notify the SDK when request AD from ration successfully
     */
    protected void notifyAdsmogoAdRequestAdSuccess() {
        L.d("Lumen Core", "AndroidBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");

        try{
            if(null != infos){
                ads.setAdr(infos.size());
            }
            sendResult(true, ads);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notify the SDK when request AD from ration failed
     */
    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("Lumen Core", "AndroidBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");

        try{
            ads.setAdr(0);
            sendResult(false, ads);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 
     * @param map 广告信息
     */
    public void addNativeAdInfo(HashMap<String, Object> map,AndroidNativeAdapterListener adapterListener){
        try{
        	adsMogoNativeAdInfo = new AndroidNativeAdInfo();
            AdsCount adCount = new AdsCount();
            adCount.setAppid(getAppID());
            adCount.setNid(getRation().nid);
            adCount.setType(getRation().type);
            adCount.setNwid(getRation().type);
            adCount.setAdsize("80");
            adCount.setAdid("");
            adsMogoNativeAdInfo.setContent(map);
            adsMogoNativeAdInfo.setAndroidNativeAdapterListener(new CountingListener(this, adCount, adapterListener));
            infos.add(adsMogoNativeAdInfo);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
