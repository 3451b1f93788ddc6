/*
 * Reads local config through InterstitialDialog.loadConfig and always continues synchronously to
 * the next source, whether or not it found data. A hit is given the browser list, added to the
 * center's list and stored in configCache under the key the ram source looks up. A missing config
 * interface, center, data list or live Activity ends the refresh early.
 */
package com.rentatro.android.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;

/**
 * 从本地数据源中获取数据
 *
 */

public final class RomConfigSourceNormal extends AndroidConfigSource {

    public RomConfigSourceNormal(AndroidConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
        	L.i("AdsMOGO SDK","AndroidConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
            return;
        }
        AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK","configCenter is null");
            return;
        }

        AndroidConfigData configData = null;

        if(configCenter.adsMogoConfigDataList == null) {
        	L.i("AdsMOGO SDK","AndroidConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
            return;
        }

        // The Activity is held weakly; if it has been cleared, the refresh stops here without
        // reaching the next source.
        WeakReference<Activity> weakReference = configInterface.getActivityReference();
        if(weakReference == null) {
        	L.e("AdsMOGO SDK","weakReference is null");
            return;
        }

        Activity activity = weakReference.get();

        if (activity == null) {
        	L.i("AdsMOGO SDK","AndroidConfigRomSourceFast refreshConfig adsMogoLayout is null");
            return;
        }

        String appid = configCenter.getAppid();
        int adType = configCenter.getAdType();
        String countrycode = configCenter.getCountryCode();

        // The ad type is passed as text, e.g. 4 becomes "4".
        configData = InterstitialDialog.loadConfig(activity,appid,adType +"",countrycode);

        // The whole branch, including caching a hit, depends on nextSource: with no successor, the
        // loaded data is neither added nor cached.
        if (nextSource != null) {
            if(configData == null) {
            	L.i("AdsMOGO SDK","rom is null");
                nextSource.refreshConfig();
            } else {
            	L.i("AdsMOGO SDK","rom is no null");
                configData.setMogoJs(InterstitialDialog.loadBrowserList(activity));
                configCenter.adsMogoConfigDataList.addConfigData(configData);
                String key = appid + adType + countrycode;
                AndroidConfigCenter.configCache.put(key, configData);
                
                // The next source runs even after a hit, so the network source can refresh the
                // local data that was just added.
                nextSource.refreshConfig();
            }
        }
    }
}
