package com.rentatro.android.ycm.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

/**
 * The Class TrackHandlerThread.
 */
final class TrackHandlerThread extends HandlerThread implements Handler.Callback {
    /**
     * The base controller.
     */
    private AdBaseController baseController;

    /**
     * Instantiates a new track handler thread.
     *
     * @param baseController
     *            the base controller
     * @param threadname
     *            the thread name
     */
    public TrackHandlerThread(final AdBaseController baseController,
            final String threadname) {
        super(threadname);
        this.baseController = baseController;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(final Message msg) {
        int type = msg.what;
        LogUtil.addLog("AdBaseController sendTrack type=" + type);
        baseController.sendServerTrack(type);
        baseController.sendThdTrack(type);
        return true;
    }
}
