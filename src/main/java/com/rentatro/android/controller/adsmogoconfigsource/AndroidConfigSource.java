/*
 * Base link in a chain of config sources. Each instance can point at a nextSource, and subclasses
 * override refreshConfig to load configuration from their own place. The base refreshConfig
 * resolves the activity and config center, then either continues at once or goes through a network
 * check; after that, onNetworkAvailable schedules a ConfigRefreshTask. That task and the timer
 * tasks read and write this object's package-private fields: the source links, configCenter,
 * activity and the two timers.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import android.app.Activity;

import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.L;
import com.rentatro.android.util.NetworkCallback;
import com.rentatro.android.util.NetworkJudge;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AndroidConfigSource implements NetworkCallback {
    public AndroidConfigSource nextSource;
    protected AndroidConfigInterface configInterface;
    AndroidConfigSource firstSource;
    AndroidConfigSource secondSource;
    AndroidConfigSource thirdSource;
    AndroidConfigSource firstExpressSource;
    AndroidConfigSource secondExpressSource;
    AndroidConfigSource thirdExpressSource;
    AndroidConfigSource offlineSource;

    AndroidConfigCenter configCenter;
    Activity activity;
    Timer splashTimer = null;
    TimerTask splashTask = null;
    
	public AndroidConfigSource(AndroidConfigInterface configInterface){
        this.configInterface = configInterface;
    }

    Timer getInfoTimer;

    /**
     * Cancels and clears the retry timer; with no timer it only logs. Any exception from cancel is
     * ignored, so the field is reset to null whenever a timer was present.
     */
    final void destroyGetInfoTimer () {
        L.d("AdsMOGO SDK", "destroyGetInfoTimer");
        if (getInfoTimer != null) {
            try {
                getInfoTimer.cancel();
            }catch (Exception e) {}
            getInfoTimer = null;
        }
    }

	/**
	 * Sets activity and configCenter before anything is scheduled, so ConfigRefreshTask can use
	 * them. Ad type 32 skips NetworkJudge and goes straight to onNetworkAvailable. Other types
	 * hand this object to NetworkJudge as its callback.
	 */
	public void refreshConfig() {
        if (configInterface != null) {
            WeakReference<Activity> weakReference =
                    configInterface.getActivityReference();
            if (weakReference == null) {
                L.e("AdsMOGO SDK", "weakReference is null");
                return;
            }
            activity = weakReference.get();
            if (activity == null) {
                L.e("AdsMOGO SDK", "activity is null");
                return;
            }
            configCenter = configInterface.getAndroidConfigCenter();
            if (configCenter.getAdType() == 32) {
                onNetworkAvailable();
            }else {
                new NetworkJudge().startJudge(this, activity.getApplicationContext());
            }
            return;
        }
        L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
	}

	@Override
	public final void onNetworkAvailable() {
        TaskScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null) {
            L.e("AdsMOGO SDK", "scheduler is null");
            return ;
        }
		scheduler.schedule(new ConfigRefreshTask(this), 0, TimeUnit.SECONDS);
	}

}
