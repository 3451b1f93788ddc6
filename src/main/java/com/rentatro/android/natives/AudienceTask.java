package com.rentatro.android.natives;

import com.rentatro.android.natives.audience.AudienceSender;
import com.rentatro.android.natives.config.AndroidNativeConfigData;

final class AudienceTask implements Runnable {
    private AndroidNative host;
    private AndroidNativeConfigData configData;

    public AudienceTask(AndroidNative ormma, AndroidNativeConfigData configData) {
        this.host = ormma;
        this.configData = configData;
    }

    @Override
    public final void run() {
        new AudienceSender(this.configData, this.host.activity).sendAudience(this.host.appId);
    }
}
