package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

import com.rentatro.android.util.AndroidUtilTool;

import java.util.List;

/**
 * "Download?" answered yes on a house banner: starts the download and counts the click.
 */
final class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	private PublicCustomAdapter adapter;
	private List<String> urlList;

	ConfirmDownloadListener(PublicCustomAdapter adapter, List<String> urlList) {
		this.adapter = adapter;
		this.urlList = urlList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AndroidUtilTool.startUpdateService(adapter.customAd.promptInstall, adapter.customAd.link, adapter.customAd.appName,
				adapter.activity, adapter.customAd.cpapkg, adapter.customAd.cpaiurl, adapter.customAd.cparurl,
				adapter.customAd.cpadurl, urlList);
		adapter.sendCountClick();
		PublicCustomAdapter.runCountService(adapter, adapter.getRation().type);
		adapter.stop();
	}
}
