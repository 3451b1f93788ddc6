/*
 * Background job that asks ConfigLoader for the server configuration and returns whatever
 * loadServerConfig yields as the job's result for its listener.
 */
package com.rentatro.android.ycm.android.ads.common;

import android.content.Context;

import com.rentatro.android.ycm.android.ads.common.AdAsyncWorker.AsyncJob;

/**
 * 异步发送获取服务器配置请求
 *
 */
final class ConfigLoadJob implements AsyncJob {

    private Context context;
    ConfigLoadJob(Context context){
        this.context = context;
    }

    @Override
    public Object run() {
         return new ConfigLoader().loadServerConfig(context);
    }

}
