package com.rentatro.android.controller.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.io.File;

final class UpdateHandler extends Handler {
	private UpdateService service = null;

	UpdateHandler(UpdateService paramUpdateService) {
		this.service = paramUpdateService;
	}

	public final void handleMessage(Message paramMessage) {
		try {
			DownloadInfo localDownloadInfo = (DownloadInfo) paramMessage.obj;
			Notification localNotification = localDownloadInfo.notification;
			Class localClass = localDownloadInfo.builderClass;
			Object localObject1 = localDownloadInfo.builder;
			String str3 = localDownloadInfo.title;
			String str4 = localDownloadInfo.getUrl();
			final String str5 = localDownloadInfo.getReportUrl();
			String str6 = localDownloadInfo.getInstallUrl();
			final String str7 = localDownloadInfo.getPackageName();
			String str8 = localDownloadInfo.getFileKey();
			switch (paramMessage.what) {
			case 2:
				// download finished, notification built through Notification.Builder via reflection
				try {
					AndroidUtil.pendingList.remove(str8);
					localClass.getMethod("setContentTitle",
									new Class[] { CharSequence.class })
							.invoke(localObject1, new Object[] { str3 });
					localClass.getMethod("setContentText",
							new Class[] { CharSequence.class }).invoke(
							localObject1,
							new Object[] { "下载完成,点击安装" });
					localClass.getMethod("setProgress",
							new Class[] { Integer.TYPE, Integer.TYPE,
									Boolean.TYPE }).invoke(localObject1,
							new Object[] { Integer.valueOf(0),
									Integer.valueOf(0), Boolean.valueOf(false) });
					localClass.getMethod("setContentInfo",
							new Class[] { CharSequence.class }).invoke(
									localObject1, new Object[] { "" });
					localClass.getMethod("setDefaults",
							new Class[] { Integer.TYPE }).invoke(localObject1,
							new Object[] { Integer.valueOf(1) });
					localClass.getMethod("setSmallIcon",
							new Class[] { Integer.TYPE }).invoke(
							localObject1,new Object[] { Integer.valueOf(android.R.drawable.stat_sys_download_done) });
					localClass.getMethod("setAutoCancel",
							new Class[] { Boolean.TYPE }).invoke(localObject1,
							new Object[] { Boolean.valueOf(true) });
					File localFile1 = localDownloadInfo.apkFile;
					File localFile2 = new File(Environment.getExternalStorageDirectory(),this.service.downloadDir);
					File localFile3 = new File(localFile2.getPath(), AndroidUtilTool.toFileName(str8) + ".apk");
					localFile1.renameTo(localFile3);
					Uri localUri = Uri.fromFile(localFile3);
					Intent localIntent2 = new Intent();
					localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					localIntent2.setAction("android.intent.action.VIEW");
					localIntent2.setDataAndType(localUri,"application/vnd.android.package-archive");
					PendingIntent localPendingIntent = PendingIntent.getActivity(this.service, 0, localIntent2, 0);
					localClass.getMethod("setContentIntent",
							new Class[] { PendingIntent.class }).invoke(localObject1,
							new Object[] { localPendingIntent });
					localNotification = (Notification) localClass.getMethod(
							"build", new Class[0]).invoke(localObject1,
							new Object[0]);
					this.service.notificationManager.notify(paramMessage.arg1,
							localNotification);
					UpdateService.onApkDownloaded(this.service, localFile3, localDownloadInfo.getMode());
					if (!TextUtils.isEmpty(str4)) {
						new Thread(new UrlStatusLogger(this.service, str4,
								str7)).start();
					}
					if ((!TextUtils.isEmpty(str6))
							|| (!TextUtils.isEmpty(str5))
							|| (!TextUtils.isEmpty(str7))) {
						Intent localIntent1 = new Intent(this.service,
								CountService.class);
						localIntent1.putExtra("rurl", str5);
						localIntent1.putExtra("iurl", str6);
						localIntent1.putExtra("pkg", str7);
						localIntent1.putExtra("package_time",System.currentTimeMillis());
						this.service.startService(localIntent1);
					}
					if ((this.service.startIntent != null)
							&& (this.service.startIntent.getBooleanExtra(
									"isAXdXuXu", false))) {
						String str10 = AndroidUtilTool.getApkPackageName(
								this.service, localFile3.getPath());
						Intent localIntent3 = new Intent(this.service,
								CountService.class);
						localIntent3.putExtra("package_name", str10);
						localIntent3.putExtra("package_time",
								System.currentTimeMillis());
						localIntent3.putExtra(
								"isAXdXuXu", true);
						localIntent3.putExtra("uuid",
								this.service.startIntent.getStringExtra("uuid"));
						localIntent3.putExtra("reqid",
								this.service.startIntent.getStringExtra("reqid"));
						localIntent3.putExtra("adid",
								this.service.startIntent.getStringExtra("adid"));
						this.service.startService(localIntent3);
					}
					
				} catch (Exception localException2) {
					L.w("AdsMOGO SDK", "download finished handling error ",
							localException2);
				}

				this.service.taskCount -= 1;

				if (this.service.taskCount == 0) {
					this.service.stopService(this.service.serviceIntent);
				}
				
				break;
			case 1:
				String str1 = paramMessage.getData().getString("faild");
				L.w("AdsMOGO SDK", "DOWNLOAD_FAIL  " + str1);
				if (paramMessage.arg2 != 0) {
					AndroidUtil.pendingList.remove(str8);
					localNotification.defaults = 1;
					localNotification.audioStreamType = -1;
					localNotification.flags = 16;
				}

				Intent localIntent3 = new Intent();

				PendingIntent localPendingIntent4 = PendingIntent.getActivity(
						this.service, paramMessage.arg1, localIntent3, 0);
				localNotification.icon = android.R.drawable.stat_sys_download_done;
				localNotification.setLatestEventInfo(this.service, str3, str1,
						localPendingIntent4);
				this.service.notificationManager.notify(paramMessage.arg1, localNotification);

				this.service.taskCount -= 1;

				if (this.service.taskCount == 0) {
					UpdateService localUpdateService4 = this.service;
					localUpdateService4.stopService(this.service.serviceIntent);
				}

				break;
			case 3:
				String str2 = paramMessage.getData().getString("faild");
				L.w("AdsMOGO SDK", "PB_DOWNLOAD_FAIL  " + str2);

				try {
					localClass.getMethod("setContentTitle",
							new Class[] { CharSequence.class }).invoke(
							localObject1,
							new Object[] { str3 });

					localClass.getMethod("setContentText",
							new Class[] { CharSequence.class }).invoke(
							localObject1,
							new Object[] { str2 });

					localClass.getMethod("setProgress",
							new Class[] { Integer.TYPE, Integer.TYPE,
									Boolean.TYPE }).invoke(localObject1,
							new Object[] { Integer.valueOf(0),
									Integer.valueOf(0), Boolean.valueOf(false) });

					localClass.getMethod("setContentInfo",
							new Class[] { CharSequence.class }).invoke(
							localObject1, new Object[] { "" });

					localClass.getMethod("setSmallIcon",
							new Class[] { Integer.TYPE }).invoke(
							localObject1,
							new Object[] { Integer.valueOf(android.R.drawable.stat_sys_download_done) });

					if (paramMessage.arg2 == 0) {
						localClass.getMethod("setAutoCancel",
								new Class[] { Boolean.TYPE }).invoke(
								localObject1,
								new Object[] { Boolean.valueOf(false) });
					} else {
						AndroidUtil.pendingList.remove(str8);
						localClass.getMethod("setDefaults",
								new Class[] { Integer.TYPE }).invoke(
								localObject1,
								new Object[] { Integer.valueOf(1) });
						localClass.getMethod("setAutoCancel",
								new Class[] { Boolean.TYPE }).invoke(
								localObject1,
								new Object[] { Boolean.valueOf(true) });
					}

					localNotification = (Notification) localClass.getMethod(
							"build", new Class[0]).invoke(localObject1,
							new Object[0]);

					if (paramMessage.arg2 == 0) {
						localNotification.flags |= Notification.FLAG_ONGOING_EVENT;
					}

					this.service.notificationManager.notify(paramMessage.arg1,
							localNotification);
				} catch (Exception localException1) {
					L.w("AdsMOGO SDK", "download fail notification error ",
							localException1);
				}

				this.service.taskCount -= 1;

				if (this.service.taskCount == 0) {
					UpdateService localUpdateService2 = this.service;
					localUpdateService2.stopService(this.service.serviceIntent);
				}

				break;
			case 0:
				AndroidUtil.pendingList.remove(str8);
				File localFile = localDownloadInfo.apkFile;
				File localFile3 = new File(Environment.getExternalStorageDirectory(),this.service.downloadDir);
				File localFile4 = new File(localFile3.getPath(), AndroidUtilTool.toFileName(str8) + ".apk");
				localFile.renameTo(localFile4);
				Uri localUri = Uri.fromFile(localFile4);
				Intent localIntent2 = new Intent();
				localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				localIntent2.setAction("android.intent.action.VIEW");
				localIntent2.setDataAndType(localUri,
						"application/vnd.android.package-archive");
				PendingIntent localPendingIntent1 = PendingIntent.getActivity(
						this.service, 0, localIntent2, 0);
				localNotification.flags = 16;
				localNotification.defaults = 1;
				localNotification.audioStreamType = -1;
				localNotification.icon = android.R.drawable.stat_sys_download_done;
				localNotification.setLatestEventInfo(this.service,
						str3, "下载完成,点击安装",localPendingIntent1);

				this.service.notificationManager.notify(paramMessage.arg1,
						localNotification);

				UpdateService.onApkDownloaded(this.service, localFile4,
						localDownloadInfo.getMode());

				if (!TextUtils.isEmpty(str4)) {
					new Thread(new UrlStatusLogger(this.service, str4,
							str7)).start();
				}

				if ((!TextUtils.isEmpty(str6))
						|| (!TextUtils.isEmpty(str5))
						|| (!TextUtils.isEmpty(str7))) {
					Intent localIntent1 = new Intent(this.service,
							CountService.class);
					localIntent1.putExtra("rurl", str5);
					localIntent1.putExtra("iurl", str6);
					localIntent1.putExtra("pkg",
							str7);
					localIntent1.putExtra("package_time",
							System.currentTimeMillis());
					this.service.startService(localIntent1);
				}

				if ((this.service.startIntent != null)
						&& (this.service.startIntent
								.getBooleanExtra(
										"isAXdXuXu",
										false))) {
					String str13 = AndroidUtilTool.getApkPackageName(
							this.service, localFile4.getPath());
					Intent localIntent4 = new Intent(this.service,
							CountService.class);
					localIntent4.putExtra("package_name", str13);
					localIntent4.putExtra("package_time",
							System.currentTimeMillis());
					localIntent4.putExtra(
							"isAXdXuXu", true);
					localIntent4.putExtra("uuid",
							this.service.startIntent.getStringExtra("uuid"));
					localIntent4.putExtra("reqid",
							this.service.startIntent.getStringExtra("reqid"));
					localIntent4.putExtra("adid",
							this.service.startIntent.getStringExtra("adid"));
					this.service.startService(localIntent4);
				}

				this.service.taskCount -= 1;

				if (this.service.taskCount == 0) {
					this.service.stopService(this.service.serviceIntent);
				}

				break;
			default:
				this.service.taskCount -= 1;

				if (this.service.taskCount == 0) {
					UpdateService localUpdateService3 = this.service;
					localUpdateService3.stopService(this.service.serviceIntent);
				}

				break;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			L.w("AdsMOGO SDK", "updateService handler error ",
					localException);
		}
	}
}
