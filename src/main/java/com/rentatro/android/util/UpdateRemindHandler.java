package com.rentatro.android.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rentatro.android.model.obj.UXpXdXaXtXe;

/**
 * Shows the update answer on the main thread: a dialog offering the download (ut 1: it can't be
 * dismissed without a choice).
 */
final class UpdateRemindHandler extends Handler {
	static final int MSG_UPDATE = 0;
	private final AndroidAppUpdateRemind remind;

	UpdateRemindHandler(AndroidAppUpdateRemind remind) {
		super(Looper.getMainLooper());
		this.remind = remind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (remind.activity == null || remind.activity.isFinishing()) {
			return;
		}
		final UXpXdXaXtXe update = (UXpXdXaXtXe) msg.obj;
		new AlertDialog.Builder(remind.activity)
				.setTitle(update.appName + " " + update.version)
				.setMessage(update.description)
				.setCancelable(update.ut != 1)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AndroidUtilTool.startUpdateService(0, update.download_url, update.appName, remind.activity,
								update.packageName, "", "", "", null);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
