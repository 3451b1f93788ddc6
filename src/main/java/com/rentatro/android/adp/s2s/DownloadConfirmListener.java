package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.util.AndroidUtilTool;

import java.util.List;

/**
 * "Download?" answered yes: starts the download and counts the click.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private AndroidS2sAdapter adapter;
	private String link;
	private List<String> urlList;

	DownloadConfirmListener(AndroidS2sAdapter adapter, String link, List<String> urlList) {
		this.adapter = adapter;
		this.link = link;
		this.urlList = urlList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AndroidUtilTool.startUpdateService(adapter.adInfo.getPromptInstall(), link, adapter.adInfo.getTitle(),
				adapter.activity, adapter.adInfo.getPkg(), adapter.adInfo.getIurl(), adapter.adInfo.getRurl(),
				adapter.adInfo.getDurl(), urlList);
		if (adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) adapter.webView).bridge.setClickType(2);
		}
		adapter.sendClickCount();
	}
}
