/*
 * Performs one rotation step from a timer: it sets core.rotateStartTime to -1, then calls
 * core.handleRequestState with the rotation type given at construction.
 */
package com.rentatro.android.controller;

import com.rentatro.android.util.L;

import java.util.TimerTask;

/**
 * 广告轮训停滞时时长
 *
 */
final class RotateTimerTask extends TimerTask {

    /** Android 核心管理对象 */
    private AndroidCore core;

    /** 轮训类型 */
    private int rotationType = 0;

    /**
     * 构造函数
     *
     * @param core         Core 对象
     * @param rotationType 轮训类型
     */
    public RotateTimerTask(AndroidCore core, int rotationType) {
        super();
        this.core = core;
        this.rotationType = rotationType;
    }

    /**
     * 每次广告轮训时调用的计时器方法
     */
    @Override
    public final void run() {
        core.rotateStartTime = -1;
        // Catching here keeps an exception from escaping run; an uncaught one would end the
        // java.util.Timer thread and cancel its other tasks.
        try {
            core.handleRequestState(rotationType);
        } catch (Exception e) {
            L.e("AdsMOGO SDK","Core RotateTimerTask err:" + e);
        }
    }
}
