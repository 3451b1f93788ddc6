/*
 * WebViewClient for APIAdapter's ad. A finished page reports success and then schedules an
 * ApiCountReportTask with event "1", the session id and the ad id. Each navigation is dispatched
 * on the ad data's link type. Types 0, 1 and any unknown type open the navigated URL through
 * APIAdapter.openLink. Types 2 to 8 act on adData.link_Url instead: APK download or link, dialer,
 * video or audio player, map view, or SENDTO. A successful launch calls reportClick; failures are
 * logged, and type 2 falls back to openLink.
 */
package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.util.L;

import java.util.concurrent.TimeUnit;

final class ApiWebClient extends WebViewClient {
	private APIAdapter adapter;

	private ApiWebClient(APIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ApiWebClient(APIAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(final WebView webView, String url) {
		super.onPageFinished(webView, url);
		APIAdapter.sendRequestResult(this.adapter, true, webView);
		// A zero delay runs the count report at once on the scheduler rather than on the WebView
		// callback thread.
		APIAdapter.scheduler.schedule(new ApiCountReportTask(this.adapter, "1",
				this.adapter.sessionId, this.adapter.adData.id), 0L,
				TimeUnit.MILLISECONDS);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// With no activity no intent can start, but navigation is still blocked by the return
		// below.
		if (this.adapter.activity != null) {
			// Cases 0, 1 and the default use the url argument the page navigated to; every other
			// case ignores it and uses link_Url.
			switch (this.adapter.adData.getLink_Type()) {
			case 0:
				APIAdapter.openLink(this.adapter, this.adapter.activity, url);
				break;
			case 1:
				APIAdapter.openLink(this.adapter, this.adapter.activity, url);
				break;
			case 2:
				// The check ignores case, so a link ending in "App.APK" also goes to
				// UpdateService. If starting the service throws, the same link is opened through
				// openLink and reportClick is not called here.
				if (this.adapter.adData.link_Url.toLowerCase().endsWith(".apk")) {
					try {
						Intent intent = new Intent(
								this.adapter.activity, UpdateService.class);
						intent.putExtra("mogo_title", "APK");
						intent.putExtra("mogo_link",
								this.adapter.adData.link_Url);
						this.adapter.activity.startService(intent);
						this.adapter.reportClick();
					} catch (Exception e) {
						APIAdapter.openLink(this.adapter, this.adapter.activity,
								this.adapter.adData.link_Url);
					}
				} else {
					APIAdapter.openLink(this.adapter, this.adapter.activity,
							this.adapter.adData.link_Url);
				}
				break;
			case 3:
				try {
					String number = this.adapter.adData.link_Url;
					if (this.adapter.adData.link_Url.startsWith("tel"))
						number = this.adapter.adData.link_Url.replace("/", "");
					// The inner catch covers a failed dialer launch; the outer one covers a null
					// link_Url reaching startsWith.
					try {
						Intent intent = new Intent(
								"android.intent.action.DIAL", Uri.parse(number));
						this.adapter.activity.startActivity(intent);
						this.adapter.reportClick();
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "can't call");
					}
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API open call err:" + e);
				}
				break;
			case 4:
				try {
					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse(this.adapter.adData.link_Url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(
							Uri.parse(this.adapter.adData.link_Url), "video/*");
					this.adapter.activity.startActivity(intent);
					this.adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API play video err:"
							+ e);
				}
				break;
			case 5:
				try {
					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse(this.adapter.adData.link_Url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(
							Uri.parse(this.adapter.adData.link_Url), "audio/*");
					this.adapter.activity.startActivity(intent);
					this.adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API play audio err:"
							+ e);
				}
				break;
			case 6:
				try {
					// The map case is a plain VIEW intent, so the handler is chosen by the link's
					// URI scheme alone.
					Uri uri = Uri.parse(this.adapter.adData.link_Url);
					Intent intent = new Intent(
							"android.intent.action.VIEW", uri);
					this.adapter.activity.startActivity(intent);
					this.adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API open map err:"
							+ e);
				}
				break;
			case 7:
				try {
					Uri uri = Uri.parse(this.adapter.adData.link_Url);
					// Cases 7 and 8 build the same SENDTO intent; the link's own URI, for example
					// an smsto: or mailto: one, decides what is sent.
					Intent intent = new Intent(
							"android.intent.action.SENDTO", uri);
					this.adapter.activity.startActivity(intent);
					this.adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API send message err:"
							+ e);
				}
				break;
			case 8:
				try {
					Uri uri = Uri.parse(this.adapter.adData.link_Url);
					Intent intent = new Intent(
							"android.intent.action.SENDTO", uri);
					this.adapter.activity.startActivity(intent);
					this.adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "API send mail err:"
							+ e);
				}
				break;
			default:
				APIAdapter.openLink(this.adapter, this.adapter.activity, url);
				break;
			}
		}
		return true;
	}
}
