package com.rentatro.android.natives;

import android.app.Activity;
import android.os.Handler;

import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.config.ConfigDataListener;
import com.rentatro.android.natives.controller.RequestController;
import com.rentatro.android.natives.listener.AndroidNativeListener;
import com.rentatro.android.natives.util.L;
import com.rentatro.android.natives.util.ScheduledTaskRunner;

import java.util.concurrent.TimeUnit;

public class AndroidNative implements ConfigDataListener {

    AndroidNativeListener         listener;	//native广告开发者的监听
    RequestController             adController;		//广告请求控制器
    private AndroidNativeConfigData       configData;
    private ScheduledTaskRunner   utils = new ScheduledTaskRunner();
    public final Handler handler = new Handler();
    private boolean firstConfig = true;
    private boolean loadPending = false;
    String appId	= "";
    Activity activity;

    public AndroidNative(Activity activity, String appid, AndroidNativeListener listener){
        this.appId = appid;
        this.activity = activity;
        this.listener = listener;
        L.d_developer("Lumen Core", "Welcome to use Lumen Core 1.6.3\nYour appId is "+ appId+"\n adtype is 208");
        L.d("Lumen Core", "Internal version number :337");
        utils.schedule(new ConfigFetchTask(this, activity, appId, this), 0, TimeUnit.SECONDS);
    }

    /**
     * 获取ConfigLoader的配置信息后,进行调用
     */
    @Override
    public final void onConfigLoaded(AndroidNativeConfigData configData) {
        L.d_developer("Lumen Core", "getInfo finish");

        if(configData.getExtra().adn == -1){
            L.e("Lumen Core", "The service returns the number of error");
            return;
        }
        this.configData = configData;
        if (this.firstConfig) {
            this.firstConfig = false;
            this.utils.schedule(new AudienceTask(this, this.configData), 0, TimeUnit.SECONDS);
        }
        if (this.loadPending) {
            loadAd();
            this.loadPending = false;
        }
    }


    /**
     * 获取native广告信息
     */
    public void loadAd()
    {
        if(this.configData != null){
            this.handler.post(new LoadAdTask(this, this, this.configData, this.configData.getExtra().adn));
        }
        else
        {
            L.e("Lumen Core", "loadAd configData is null");
            this.loadPending = true;
        }
    }

}
