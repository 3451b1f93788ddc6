package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.DialogInterface;

import com.rentatro.android.util.AndroidUtilTool;

import java.util.List;

/**
 * "Download?" answered yes on a house interstitial: starts the download and counts the click.
 */
final class InstallDialogClickListener implements DialogInterface.OnClickListener {

	private PublicCustomInterstitialAdapter adapter;
	private List<String> urlList;

	InstallDialogClickListener(PublicCustomInterstitialAdapter adapter, List<String> urlList) {
		this.adapter = adapter;
		this.urlList = urlList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = adapter.adsMogoConfigInterfaceReference.get().getActivityReference().get();
		AndroidUtilTool.startUpdateService(adapter.custom.promptInstall, adapter.custom.link, adapter.custom.appName,
				activity, adapter.custom.cpapkg, adapter.custom.cpaiurl, adapter.custom.cparurl,
				adapter.custom.cpadurl, urlList);
		adapter.sendClickCount();
		adapter.stop();
	}
}
