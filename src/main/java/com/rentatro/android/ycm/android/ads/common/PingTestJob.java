/*
 * Times one GET of the config's test URL and returns the elapsed milliseconds, or null when the
 * request or read throws; the stream is closed either way.
 */
package com.rentatro.android.ycm.android.ads.common;

import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJob;
import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.InputStream;

/**
 * 异步提交测速任务
 *
 */
final class PingTestJob implements AsyncJob {

    private ConfigLoader.Config config;

    PingTestJob(ServerConfigCallback callback, ConfigLoader.Config config){
        this.config = config;
    }

    @Override
    public Object run() {
        Long speedTime = null;
        long startTime = System.currentTimeMillis();
        InputStream input = null;
        try {
            input = HttpUtil.requestGet(config.getTestUrl());
            // The whole body is read so that the timing covers the full download; the text itself
            // is discarded.
            Utils.convertStreamToString(input);
        } catch (Exception e) {
            // A null result makes PingResultCallback skip the speed report.
            return speedTime;
        }finally {
            Utils.closeStream(input);
        }
        long nowTime = System.currentTimeMillis();
        // Example: a start of 1000 and an end of 1350 give 350.
        speedTime = nowTime - startTime;
        return speedTime;

    }
}
