package com.rentatro.android.controller.service;

final class ApkInstallTask implements Runnable {
	private UpdateService service = null;
	private String apkPath = null;

	ApkInstallTask(UpdateService paramUpdateService, String paramString) {
		this.service = paramUpdateService;
		this.apkPath = paramString;
	}

	public final void run() {
		UpdateService.installApk(service, apkPath);
	}
}
