/*
 * Fires once, 60 seconds after a failed refresh, and starts refreshConfig again while
 * isGetinfoRefresh is true; otherwise it cancels the retry timer. Each failed non-splash refresh
 * arms a new timer, so retries repeat every minute until a config arrives or refreshing is turned
 * off.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import com.rentatro.android.util.L;

import java.util.TimerTask;

final class GetInfoTimerTask extends TimerTask {
    private AndroidConfigSource source;

    GetInfoTimerTask (AndroidConfigSource configSource) {
        source = configSource;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "getInfoStart");
        if (source.configInterface != null) {
            if (source.configInterface.isGetinfoRefresh()) {
                source.refreshConfig();
            } else {
                source.destroyGetInfoTimer();
            }
        } else {
            source.destroyGetInfoTimer();
        }
    }
}
