/*
 * Loads config from local storage through InterstitialDialog.loadConfig, using the Activity held
 * by the config interface. On a miss it sets romConfigLoaded to false and hands the refresh
 * straight to the next source. On a hit it attaches the browser list, adds the data to the
 * center's list and stores it in configCache. It then schedules a RomRefreshRunnable, so the next
 * source runs later through the scheduler while the local data is already in use. For ad type 32
 * it also raises splashWaitingForService and starts a SplashTimerTask that lowers the flag again
 * after one second.
 */
package com.rentatro.android.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 从本地数据源中获取数据
 *
 */
public final class RomConfigSourceFast extends AndroidConfigSource {

    /**
     * Package-private so that SplashTimerTask can cancel it; a new Timer replaces this field on
     * every local hit for ad type 32.
     */
    Timer timer = null;
    private TimerTask timerTask = null;
    
    public RomConfigSourceFast(AndroidConfigInterface adsMogoConfigInterface) {
        super(adsMogoConfigInterface);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            L.i("AdsMOGO SDK","AndroidConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
            return;
        }

        AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK","configCenter is null");
            return;
        }

        AndroidConfigData configData = null;

        if(configCenter.adsMogoConfigDataList == null) {
            L.i("AdsMOGO SDK","AndroidConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
            return;
        }

        // The Activity is held weakly; a null reference or a cleared Activity ends the refresh
        // without consulting the next source.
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

        // The ad type is passed as text, e.g. 32 becomes "32".
        configData = InterstitialDialog.loadConfig(activity,appid,adType +"",countrycode);

        if(configData == null) {
            L.i("AdsMOGO SDK","rom is null");
            AndroidUtil.romConfigLoaded = false;
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
        	AndroidUtil.romConfigLoaded = true;
        	// The flag stays true until SplashTimerTask runs 1000 ms later, and
        	// ServiceConfigSourceFast reads it to choose between updating and adding its result.
        	if(configCenter.getAdType() == 32){
        		AndroidUtil.splashWaitingForService = true;
        		 timerTask = new SplashTimerTask(this);
        		timer = new Timer();
        		timer.schedule(timerTask, 1000);
        	}
            L.i("AdsMOGO SDK","rom not is null");
            configData.setMogoJs(InterstitialDialog.loadBrowserList(activity));
            configCenter.adsMogoConfigDataList.addConfigData(configData);
            // This uses the same key format as the RamConfigSourceFast lookup, so a later refresh
            // through the ram source finds this entry.
            String key = appid + adType + countrycode;
            AndroidConfigCenter.configCache.put(key, configData);
            
            TaskScheduler scheduler = configInterface.getScheduler();
            // When no scheduler is returned, the next source is not called at all after a local
            // hit.
            if(scheduler != null) {
                Runnable runnable = new RomRefreshRunnable(this, configData.getExtra().timestamp,this);
                scheduler.schedule(runnable, 0, TimeUnit.SECONDS);
            }
        }
    }
}
