/*
 * Fetches config from the network with AndroidConfigCallService, passing the timestamp of the data
 * already in the center's list, or an empty string. A result gets the browser list, is stored in
 * configCache, and always goes through updateConfigData, unlike the fast variant, which may add
 * it. A failed fetch falls back to the next source only when the list is still empty.
 */
package com.rentatro.android.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCallService;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.util.L;

/**
 * 从网络数据源中获取数据
 *
 */

public final class ServiceConfigSourceNormal extends AndroidConfigSource {

    public ServiceConfigSourceNormal(AndroidConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
        	L.i("AdsMOGO SDK","AndroidConfigServiceSource refreshConfig adsMogoConfigInterface is null");
            return;
        }

        AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK","configCenter is null");
            return;
        }

        if(configCenter.adsMogoConfigDataList == null) {
        	L.i("AdsMOGO SDK","AndroidConfigServiceSource refreshConfig configList is null");
            return;
        }

        String extra = "";

        // With no special case for any ad type, the stored timestamp is always sent, or "" when
        // the list is empty or has no Extra.
        if(configCenter.adsMogoConfigDataList.size() > 0) {
        	Extra t = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
        	if( t != null ){
        		extra = t.timestamp;
        	}
        }

        L.i("AdsMOGO SDK","Config timeStamp is :" +extra);
        AndroidConfigCallService callService = new AndroidConfigCallService(configInterface, extra);
        AndroidConfigData configData = callService.fetchConfig();

        if (configData != null) {
        	L.i("AdsMOGO SDK","AndroidConfigCallService configData is not null");
            String appid = configCenter.getAppid();
            int adType = configCenter.getAdType();
            String countrycode = configCenter.getCountryCode();
            configData.setMogoJs(InterstitialDialog.loadBrowserList((Activity)configInterface.getActivityReference().get()));
            
            String key = appid + adType + countrycode;
            AndroidConfigCenter.configCache.put(key, configData);
            
            // Update is used rather than add because RomConfigSourceNormal calls this source after
            // adding local data, so the list may already hold an entry.
            configCenter.adsMogoConfigDataList.updateConfigData(configData);
        } else {
        	L.i("AdsMOGO SDK","AndroidConfigCallService configData is null");
            // With data already in the list, a failed fetch keeps that data and does not go
            // further down the chain.
            if(configCenter.adsMogoConfigDataList.size() <= 0) {
            	nextSource.refreshConfig();
            }
        }
    }
}
