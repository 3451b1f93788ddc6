/*
 * Positive-button listener for AppKeyWebClient's download dialog. It starts UpdateService for the
 * click URL with the same extras as the path without a dialog. If the service cannot start, it
 * falls back to a VIEW intent, and then it reports the click.
 */
package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.util.L;

final class ConfirmDownloadListener2 implements
		DialogInterface.OnClickListener {
	private AppKeyWebClient owner;
	private String clickUrl;

	ConfirmDownloadListener2(AppKeyWebClient appKeyWebClient, String clickUrl) {
		owner = appKeyWebClient;
		this.clickUrl = clickUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// appIds needs more than one entry, as KeyParseTask sets {appid, appsecret}, and ad
			// data must exist; otherwise the tap does nothing.
			if (owner.adapter.appIds != null && owner.adapter.appIds.length > 1
					&& owner.adapter.adData != null) {
				try {
					Intent intent = new Intent(
							owner.adapter.activity,
							UpdateService.class);
					intent.putExtra("mogo_title", "APK");
					intent.putExtra("mogo_link", clickUrl);
					intent.putExtra("isAXdXuXu", true);
					intent.putExtra("uuid",
							owner.adapter.appIds[0]);
					intent.putExtra("reqid",
							owner.adapter.adData.getReqid());
					intent.putExtra("adid",
							owner.adapter.adData.getAdid());
					owner.adapter.activity
							.startService(intent);
				} catch (Exception ex) {
					Intent intent = new Intent();
					intent
							.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(clickUrl));
					owner.adapter.activity
							.startActivity(intent);
				}
				// The click is reported after either the service start or the VIEW fallback.
				owner.adapter.reportClick();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adsmogo not UpdateService");
		}
	}
}
