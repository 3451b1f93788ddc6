/*
 * Looks up cached config in the shared static configCache by app id, ad type and country code. A
 * hit is added to the center's data list and the chain stops there, while a miss passes the
 * refresh to nextSource. Unlike the fast variant, it keeps nextSource after a hit.
 */
package com.rentatro.android.controller.adsmogoconfigsource.normal;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.L;

/**
 * 从对象池中获取数据源
 *
 */
public final class RamConfigSourceNormal extends AndroidConfigSource {

    public RamConfigSourceNormal(AndroidConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
        	L.i("AdsMOGO SDK","AndroidConfigRamSourceNormal refreshConfig adsMogoLayout is null");
            return;
        }

        AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK","configCenter is null");
            return;
        }

        AndroidConfigData configData = null;

        // The lookup key is app id, ad type and country code joined as text, e.g. "app1" + 4 +
        // "CN" gives "app14CN". The lookup is skipped when the cache is empty.
        if(AndroidConfigCenter.configCache.size() > 0) {
            configData = AndroidConfigCenter.configCache.get(configCenter.getAppid() + configCenter.getAdType()
                    + configCenter.getCountryCode());
        }

        if(configData == null) {
        	L.i("AdsMOGO SDK","ram is null");
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
        	L.i("AdsMOGO SDK","ram is no null");
            // With a null data list the hit is discarded, and the next source is not called
            // either.
            if(configCenter.adsMogoConfigDataList != null) {
                configCenter.adsMogoConfigDataList.addConfigData(configData);
            }
        }
    }
}
