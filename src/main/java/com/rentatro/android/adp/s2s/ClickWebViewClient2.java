/*
 * Handles WebView events for ads held by FXrXaXcXtXaXlAdapter. A finished page reports success
 * through finishRequest and fires the ad's beacon URL. A tapped link is handled by adclicktype: 1
 * opens adclickurl1 in AndroidWebView, 2 asks for confirmation before a download, 3 opens
 * adclickurl2 with a VIEW intent, and 4 dials adclickurl3. Type 0 does nothing. Clicks do nothing
 * unless the adapter's activity and ftadAd are both set.
 */
package com.rentatro.android.adp.s2s;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.util.L;

final class ClickWebViewClient2 extends WebViewClient {

	final FXrXaXcXtXaXlAdapter adapter;

	private ClickWebViewClient2(FXrXaXcXtXaXlAdapter adapter) {
		this.adapter = adapter;
	}

	ClickWebViewClient2(FXrXaXcXtXaXlAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String uri) {
		// Success is reported only once an ad and a config interface exist, and the beacon GET is
		// skipped when the ad has no beacon.
		if (adapter.ftadAd != null && adapter.configInterface != null) {
			adapter.finishRequest(true, view);
			if (!TextUtils.isEmpty(adapter.ftadAd.getBeacon())) {
				adapter.sendGetRequest(adapter.ftadAd.getBeacon());
			}
		}
		super.onPageFinished(view, uri);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (adapter.activity != null && adapter.ftadAd != null) {
			String adclicktype = adapter.ftadAd.getAdclicktype();
			if (!adclicktype.equals("0")) {
				if (adclicktype.equals("1")) {
					SendClickSingleton
							.getInstance();
					// This client's toString() is the key that stores the adapter in
					// SendClickSingleton's map. The same key goes into the extras as
					// sendClickSingleton, alongside the link.
					String sendClickSingletonFlag = this
							.toString();
					try {
						Intent intent = new Intent(
								adapter.activity,
								AndroidWebView.class);
						Bundle b = new Bundle();
						b.putString("link",
								adapter.ftadAd.getAdclickurl1());
						SendClickSingleton
						.getAdapterMap().put(
								sendClickSingletonFlag,
								adapter);
						b.putString(
								"sendClickSingleton",
								sendClickSingletonFlag);
						intent.putExtras(b);
						adapter.activity.startActivity(intent);
					} catch (Exception e) {
						// If the in-app page cannot start, the map entry is removed and the link
						// opens in an external VIEW activity. Here only this fallback path calls
						// reportClick.
						SendClickSingleton
						.getAdapterMap().remove(
								sendClickSingletonFlag);
						try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri u = Uri
								.parse(adapter.ftadAd
										.getAdclickurl1());
						intent.setData(u);
						adapter.activity.startActivity(intent);

						adapter.reportClick();
						} catch (Exception e2) {
							L.w("Worker SDK", "FXrXaXcXtXaXl open url err:" + e2);
						}
					}
				} else if (adclicktype.equals("2")) {
					String hideDialogTitle = "Message";
					String hideDialogMessage = "Are you sure you want to download?";
					String hideDialogPositive = "OK";
					String hideDialogNagative = "Cancel";

					// The dialog text defaults to English and switches to the Chinese strings when
					// the country code is cn, in any letter case.
					if (adapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
						hideDialogTitle = "提示";
						hideDialogMessage = "确定要下载吗?";
						hideDialogPositive = "确认";
						hideDialogNagative = "取消";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
					builder.setMessage(hideDialogMessage)
							.setTitle(hideDialogTitle)
							.setPositiveButton(hideDialogPositive,
									new FtadDownloadListener(this))
							.setNegativeButton(hideDialogNagative,
									new ClickCancelListener(this));
					builder.create();
					builder.show();

				} else if (adclicktype.equals("3")) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri u = Uri.parse(adapter.ftadAd
								.getAdclickurl2());
						intent.setData(u);
						adapter.activity.startActivity(intent);

						adapter.reportClick();
					} catch (Exception e) {
					}
				} else if (adclicktype.equals("4")) {
					try {
						Intent intent = new Intent(
								"android.intent.action.DIAL", Uri
										.parse(adapter.ftadAd
												.getAdclickurl3()));
						adapter.activity.startActivity(intent);

						adapter.reportClick();

						// After dialing, adclickurl3 is also requested with a GET when it is not
						// empty.
						if (!(TextUtils.isEmpty(adapter.ftadAd
								.getAdclickurl3()))) {
							adapter.sendGetRequest(adapter.ftadAd
									.getAdclickurl3());
						}

					} catch (Exception e) {
						L.w("Worker SDK", "FXrXaXcXtXaXl open call err:"
								+ e);
					}
				}
			}
		}
		// Returning true stops the WebView from loading any tapped URL itself.
		return true;
	}

}
