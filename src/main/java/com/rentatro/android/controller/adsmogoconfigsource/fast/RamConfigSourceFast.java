/*
 * Looks up previously loaded config for the current app id, ad type and country code in the shared
 * static configCache. On a hit it adds that data to the config center's list and clears
 * nextSource, so later refreshes on this object never reach the sources behind it. On a miss it
 * passes the refresh to the next source in the chain.
 */
package com.rentatro.android.controller.adsmogoconfigsource.fast;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.L;

/**
 * 从对象池中获取数据源
 *
 */
public final class RamConfigSourceFast extends AndroidConfigSource {

    public RamConfigSourceFast(AndroidConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            L.i("AdsMOGO SDK","AndroidConfigRamSourceFast refreshConfig adsMogoLayout is null");
            return;
        }

        AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK","configCenter is null");
            return;
        }
        
        AndroidConfigData configData = null;

        //根据状态判断
        if(AndroidConfigCenter.configCache.size() > 0) {
        	L.i("AdsMOGO SDK","ramConfig size > 0");
            // The key is the plain concatenation of app id, ad type and country code, e.g. "app1"
            // + 32 + "CN" gives "app132CN". It is the same key the rom and service sources use
            // when they store data.
            configData = AndroidConfigCenter.configCache.get(configCenter.getAppid() + configCenter.getAdType()
            		+ configCenter.getCountryCode());
        }
        // Null here covers both an empty cache, where the lookup is skipped, and a key that is not
        // present.
        if(configData == null) {
            L.i("AdsMOGO SDK","ram is null");
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
            L.i("AdsMOGO SDK","ram is not null");
            // If the data list is null, the cached hit is dropped, nextSource is kept and the next
            // source is not called.
            if(configCenter.adsMogoConfigDataList != null) {
                configCenter.adsMogoConfigDataList.addConfigData(configData);
                nextSource = null;
            }
        }
    }
}
