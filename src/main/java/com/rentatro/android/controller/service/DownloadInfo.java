package com.rentatro.android.controller.service;

import android.app.Notification;

import java.io.File;

final class DownloadInfo {
	private String url = null;
	private String installUrl = null;
	private String reportUrl = null;
	private String packageName = null;
	private int mode = 0;
	private String fileKey = null;
	Notification notification = null;
	Class<?> builderClass = null;
	Object builder = null;
	String title = null;
	File apkFile = null;
	File tempFile = null;

	DownloadInfo(UpdateService paramUpdateService) {
	}

	public final String getFileKey() {
		return this.fileKey;
	}

	public final void setMode(int paramint) {
		this.mode = paramint;
	}

	public final void setFileKey(String paramString) {
		this.fileKey = paramString;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String paramString) {
		this.url = paramString;
	}

	public final String getInstallUrl() {
		return this.installUrl;
	}

	public final void setInstallUrl(String paramString) {
		this.installUrl = paramString;
	}

	public final String getReportUrl() {
		return this.reportUrl;
	}

	public final void setReportUrl(String paramString) {
		this.reportUrl = paramString;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String paramString) {
		this.packageName = paramString;
	}

	public final int getMode() {
		return this.mode;
	}
}
