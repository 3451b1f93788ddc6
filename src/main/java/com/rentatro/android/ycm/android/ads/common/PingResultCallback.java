/*
 * Listener for the ping test job: when a measured time arrives, it queues a SpeedReportJob with no
 * listener, and keeps the parent callback and config so that job can reach the context and
 * configuration.
 */
package com.rentatro.android.ycm.android.ads.common;

import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJob;
import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJobListener;

/**
 * 异步提交测速结果回调
 *
 */
final class PingResultCallback implements AsyncJobListener {

    final ServerConfigCallback parentCallback;
    final ConfigLoader.Config config;
    PingResultCallback(ServerConfigCallback parentCallback,ConfigLoader.Config config){
        this.parentCallback = parentCallback;
        this.config = config;
    }
    @Override
    public void CallBack(Object result) {
        // A null result means the ping failed, so nothing is reported; otherwise the Long is
        // parsed back from its text, e.g. 350 stays 350.
        if(result != null){
           long speedTime = Long.parseLong(result.toString());
            AsyncJob job = new SpeedReportJob(this,speedTime);
            AdAsyncWorker.doAsyncJob(job,null);
        }
    }
}
