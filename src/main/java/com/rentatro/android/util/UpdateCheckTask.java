package com.rentatro.android.util;

import com.rentatro.android.model.obj.UXpXdXaXtXe;

/**
 * Asks the update server (/avr) whether a newer version of the app exists, at most once a day
 * unless checked by hand, and hands the answer to the remind handler.
 */
final class UpdateCheckTask implements Runnable {
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final AndroidAppUpdateRemind remind;

	UpdateCheckTask(AndroidAppUpdateRemind remind, byte unused) {
		this.remind = remind;
	}

	@Override
	public void run() {
		if (remind.activity == null) {
			return;
		}
		if (!remind.manualCheck && System.currentTimeMillis() - remind.getLastUpdateTime() < DAY) {
			return;
		}
		String url = String.format(remind.getUpdateServerUrl(), remind.prefName,
				GetUserInfo.getPackageName(remind.activity), AndroidAppUpdateRemind.buildDeviceKey(remind.activity),
				GetUserInfo.getVersionCode(remind.activity), remind.getNetworkType(remind.activity), "337");
		remind.updateUrl = url;
		UXpXdXaXtXe update = remind.parseUpdateJson(AndroidAppUpdateRemind.fetchUpdateJson(url));
		remind.saveUpdateTime();
		if (update != null && update.versionCode > GetUserInfo.getVersionCode(remind.activity)) {
			remind.handler.obtainMessage(UpdateRemindHandler.MSG_UPDATE, update).sendToTarget();
		}
	}
}
