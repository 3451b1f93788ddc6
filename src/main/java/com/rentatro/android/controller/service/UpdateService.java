package com.rentatro.android.controller.service;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

/**
 * Downloads an advertised APK (extra mogo_link) with a progress notification, then offers to
 * install it (promptInstall 1 asks first) and hands the durl/iurl/rurl reports on
 * (UpdateHandler, CountService).
 */
public class UpdateService extends Service {
	private static final String CHANNEL = "mogo_download";
	String downloadDir = "download";
	NotificationManager notificationManager;
	Intent startIntent;
	Intent serviceIntent;
	int taskCount = 0;
	private Handler handler;
	private int nextId = 1000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
		}
		serviceIntent = new Intent(this, UpdateService.class);
		handler = new UpdateHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		startIntent = intent;
		String link = intent.getStringExtra("mogo_link");
		if (TextUtils.isEmpty(link)) {
			return START_NOT_STICKY;
		}
		if (AndroidUtil.pendingList.contains(link)) {
			Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
			return START_NOT_STICKY;
		}
		AndroidUtil.pendingList.add(link);
		taskCount++;
		DownloadInfo info = new DownloadInfo(this);
		info.setFileKey(link);
		info.setUrl(intent.getStringExtra("durl"));
		info.setInstallUrl(intent.getStringExtra("iurl"));
		info.setReportUrl(intent.getStringExtra("rurl"));
		info.setPackageName(intent.getStringExtra("pkg"));
		info.setMode(intent.getIntExtra("promptInstall", 0));
		info.title = intent.getStringExtra("mogo_title");
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL)
				: new Notification.Builder(this);
		builder.setContentTitle(info.title).setContentText("0%")
				.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true);
		info.builderClass = Notification.Builder.class;
		info.builder = builder;
		info.notification = builder.build();
		File dir = new File(Environment.getExternalStorageDirectory(), downloadDir);
		dir.mkdirs();
		info.apkFile = new File(dir, AndroidUtilTool.toFileName(link) + ".tmp");
		info.apkFile.delete();
		new Thread(new DownloadRunner(info, nextId++)).start();
		return START_NOT_STICKY;
	}

	/** Runs one FileDownloadThread, updates the notification, and reports the end (msg 2 or 3). */
	private final class DownloadRunner implements Runnable {
		private final DownloadInfo info;
		private final int id;

		DownloadRunner(DownloadInfo info, int id) {
			this.info = info;
			this.id = id;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(info.getFileKey());
				URLConnection conn = url.openConnection();
				int total;
				try {
					total = conn.getContentLength();
				} finally {
					if (conn instanceof HttpURLConnection) {
						((HttpURLConnection) conn).disconnect();
					}
				}
				FileDownloadThread t = new FileDownloadThread(url, info.apkFile);
				t.start();
				Notification.Builder b = (Notification.Builder) info.builder;
				while (t.isAlive()) {
					t.join(1000);
					if (total > 0) {
						b.setProgress(total, t.getDownloadedBytes(), false)
								.setContentText(t.getDownloadedBytes() * 100L / total + "%");
						notificationManager.notify(id, b.build());
					}
				}
				Message msg = handler.obtainMessage(t.isFinished() && !t.isFailed() ? 2 : 3, id, 1, info);
				if (msg.what == 3) {
					Bundle data = new Bundle();
					data.putString("faild", "下载失败");
					msg.setData(data);
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "download error", e);
				Message msg = handler.obtainMessage(3, id, 1, info);
				Bundle data = new Bundle();
				data.putString("faild", "下载失败");
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}

	/** Called on the main thread when an APK is complete; mode 1 asks before installing. */
	static void onApkDownloaded(UpdateService service, File apk, int mode) {
		if (mode == 1) {
			try {
				AlertDialog dialog = new AlertDialog.Builder(service).setTitle("下载完成")
						.setMessage("是否安装?")
						.setPositiveButton("安装", new InstallClickListener(service, apk))
						.setNegativeButton("取消", new CancelClickListener(service)).create();
				dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
				return;
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "install dialog not shown", e);
			}
		}
		service.handler.post(new ApkInstallTask(service, apk.getPath()));
	}

	static void installApk(UpdateService service, String path) {
		installApkFile(service, new File(path));
	}

	static void installApkFile(UpdateService service, File apk) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			service.startActivity(i);
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "install failed", e);
		}
	}
}
