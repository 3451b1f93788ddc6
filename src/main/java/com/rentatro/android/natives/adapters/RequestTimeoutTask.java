package com.rentatro.android.natives.adapters;

import java.util.TimerTask;

final class RequestTimeoutTask extends TimerTask {
    RequestTimeoutTask(AndroidNativeAdapter adapter) {
        this.adapter = adapter;
    }
    private AndroidNativeAdapter adapter;
    @Override
    public final void run() {
        adapter.requestTimeOut();
    }
}
