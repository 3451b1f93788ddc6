/*
 * One-shot task from scheduleJump. It sends message 5 to end the splash, then cancels its own
 * Timer so that timer's thread finishes.
 */
package com.rentatro.android.ads;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    private SplashAd2 owner;
    private Timer timer;
    
    TimeoutTask(SplashAd2 owner,Timer timer2) {
        this.owner = owner;
        timer = timer2;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 5;
        owner.handler.sendMessage(msg);
        timer.cancel();
    }
}
