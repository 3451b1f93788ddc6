/*
 * Receives the loaded server configuration and, when the config allows testing, starts PingTestJob
 * with PingResultCallback as its listener, which then queues the speed report. It holds the
 * context that SpeedReportJob later reads through PingResultCallback.
 */
package com.rentatro.android.ycm.android.ads.common;

import android.content.Context;

import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJob;
import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJobListener;

/**
 * 异步发送获取服务器配置回调
 * 当获取服务器是否允许测速
 * 执行测速任务
 */
final class ServerConfigCallback implements AsyncJobListener {

    final Context context;
    ServerConfigCallback(Context context){
        this.context = context;
    }

    @Override
    public void CallBack(Object result) {
         // A null result or doTest false ends the chain here, with no network test.
         if(result != null){
             ConfigLoader.Config config = (ConfigLoader.Config)result;
             if(config.isDoTest()) {
                 AsyncJob job = new PingTestJob(this, config);
                 AsyncJobListener listener = new PingResultCallback(this, config);
                 //开始测速任务
                 AdAsyncWorker.doAsyncJob(job, listener);
             }
         }

    }
}
