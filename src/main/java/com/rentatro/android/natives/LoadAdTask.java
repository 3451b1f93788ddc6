package com.rentatro.android.natives;

import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.controller.RequestController;

public final class LoadAdTask
    implements Runnable
{

    private int adType;

    private AndroidNativeConfigData configData;
    private AndroidNative host;
    private AndroidNative ormma;

    public LoadAdTask(AndroidNative hostNative, AndroidNative targetNative, AndroidNativeConfigData nativeConfigData, int i)
    {
        host = hostNative;
        ormma = targetNative;
        configData = nativeConfigData;
        adType = i;
    }


    @Override
    public final void run()
    {
        if(host.adController == null)
            host.adController = new RequestController(ormma, ormma.appId, configData, host.activity, host.listener);
        host.adController.requestAd(adType);
    }

}
