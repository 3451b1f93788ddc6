/*
 * Polls once a second for the package that owns the top task and, when it equals the target,
 * requests the run URL once. It then decrements the service's start counter and stops the service
 * only if the counter reaches zero. It also stops the service on any exception, and once thirty
 * minutes have passed since the visit timestamp.
 */
package com.rentatro.android.natives.service;

import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.L;

final class RunChecker implements Runnable {
	private String packageName;
    private String runUrl;
    private ActService service;
    private boolean status;
    private long packageVisitTs;

    public RunChecker(ActService service, String url, String pkg, long ts) {
        this.service = service;
        this.status = true;
        this.packageVisitTs = ts;
        this.packageName = pkg;
        this.runUrl = url;
    }

	@Override
	public final void run() {
		while (status) {// 半小时之内轮询检测App是否在前台显示，一旦显示则执行相关URL，并停止检测。

			try {
                // Only the most recent task is asked for; an empty result throws from get(0) and
                // lands in the catch.
                String title = this.service.mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                if (title.equals(this.packageName)) {
                    this.status = false;
                    int uCode = new HttpRequester().requestStatusCode(runUrl);
                    L.i("AdsMOGO SDK", "rurlSpection ResponseCode is " + uCode + "    " + packageName);
                    // status was cleared just above, so this branch is always taken.
                    if (!status) {
                        service.act_service--;
                        if (service.act_service == 0) {
                            service.stopSelf();
                            return;
                        }
                    }
                    return;
                }
                Thread.sleep(1000L);
            } catch (Exception e) {
                L.w("AdsMOGO SDK", "rurlSpection ", e);
                // The loop keeps polling after an error; only a match or the timeout check ends
                // it.
                this.service.stopSelf();
            }
            // 1800000 ms is thirty minutes, measured from the timestamp passed in the start
            // intent.
            if (System.currentTimeMillis() - this.packageVisitTs > 1800000L) {
                this.status = false;
                this.service.stopSelf();
                return;
            }
        }
	}
}
