/*
 * Sends the measured time to SpeedTester with the context and config reached through the
 * PingResultCallback that created it, and returns null because nothing consumes the result.
 */
package com.rentatro.android.ycm.android.ads.common;

import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJob;

/**
 * 异步提交测速结果
 *
 */
final class SpeedReportJob implements AsyncJob {

    private PingResultCallback resultCallback;
    private long speedMillis;


    SpeedReportJob(PingResultCallback resultCallback,long speedMillis){
        this.resultCallback = resultCallback;
        this.speedMillis = speedMillis;
    }

    @Override
    public Object run() {
      SpeedTester.sendSpeedTestReport(resultCallback.parentCallback.context,speedMillis,resultCallback.config);
        return null;
    }
}
