/*
 * Runs once on the splash timer, one second after ConfigRefreshTask started the chain, and checks
 * whether any config arrived. With at least one config, it stops the retry timer, reports
 * readiness and starts the crash handler when the current config's cl flag is set. With none, it
 * calls isSplashNotGetInfo. Unlike the non-splash path, it loads no scripts and requests no
 * location.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import com.rentatro.android.util.CrashHandler;
import com.rentatro.android.util.L;

import java.util.TimerTask;

final class SplashConfigTask extends TimerTask {
    private ConfigRefreshTask refresher;

    SplashConfigTask (ConfigRefreshTask localRefresher) {
        refresher = localRefresher;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "get splash config ok");
        L.d("AdsMOGO SDK", "configList size:" + refresher.source.configCenter.adsMogoConfigDataList.size());
        if (refresher.source.configCenter.adsMogoConfigDataList.size() > 0) {
            refresher.source.destroyGetInfoTimer();
            refresher.source.configInterface.isReadyLoadAd();
            L.d("AdsMOGO SDK", "crash cl:" + refresher.source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
            if (refresher.source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
                CrashHandler.init(
                        refresher.source.activity.getApplicationContext(),
                        refresher.source.configCenter.getAppid());
            }
        }else {
            refresher.source.configInterface.isSplashNotGetInfo();
        }
        // Cancelling its own Timer from inside the task is allowed: the current run finishes and
        // the Timer's thread ends. Each splash refresh creates a new Timer.
        refresher.source.splashTimer.cancel();
    }
}
