package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rentatro.android.controller.service.UpdateService;

/**
 * Confirms the download of a click-type-2 ad of FXrXaXcXtXaXlAdapter: its first click URL goes to
 * the update service, or to the browser when the service cannot start.
 */
final class FtadDownloadListener implements DialogInterface.OnClickListener {
	private ClickWebViewClient2 owner;

	FtadDownloadListener(ClickWebViewClient2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String link = owner.adapter.ftadAd.getAdclickurl1();
		try {
			Intent intent = new Intent(owner.adapter.activity, UpdateService.class);
			intent.putExtra("mogo_title", "APK");
			intent.putExtra("mogo_link", link);
			owner.adapter.activity.startService(intent);
		} catch (Exception e) {
			owner.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
		owner.adapter.reportClick();
	}
}
