package com.rentatro.android.natives;

import android.content.Context;

import com.rentatro.android.natives.config.ConfigDataListener;
import com.rentatro.android.natives.config.ConfigLoader;

final class ConfigFetchTask implements Runnable {
    private Context context;
    private String appId;
    private ConfigDataListener listener;

    public ConfigFetchTask(AndroidNative ormma, Context context, String appId, ConfigDataListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        new ConfigLoader(this.context, this.appId, this.listener).startNetworkJudge();
    }
}
