package com.rentatro.android.controller.service;

import android.content.DialogInterface;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {
	private UpdateService service = null;
	private File apkFile = null;

	InstallClickListener(UpdateService paramUpdateService, File paramFile) {
		this.service = paramUpdateService;
		this.apkFile = paramFile;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		UpdateService.installApkFile(service, apkFile);
	}
}
