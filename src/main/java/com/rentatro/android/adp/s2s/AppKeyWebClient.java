/*
 * WebViewClient for AXdXuXuAdapter's ad that turns page loads and taps into event reports and
 * click actions. A finished load reports success and queues an EventReportTask with event "1".
 * Each navigation queues event "2" and then acts on the ad's click type and content. Type "1"
 * opens the content in AndroidWebView, "2" downloads it through UpdateService, "3" dials it and
 * "4" opens an SMS draft. The WebView itself never navigates.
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
import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

final class AppKeyWebClient extends WebViewClient {
	final AXdXuXuAdapter adapter;

	private AppKeyWebClient(AXdXuXuAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	AppKeyWebClient(AXdXuXuAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		// Without ad data or config this returns before finishRequest, so the load is not reported
		// at all.
		if ((this.adapter.adData == null)
				|| (this.adapter.configInterface == null))
			return;
		TaskScheduler scheduler = this.adapter.configInterface.getScheduler();
		// finishRequest runs only when a scheduler exists, so a missing scheduler suppresses both
		// the success report and event "1".
		if (scheduler != null) {
			this.adapter.finishRequest(true, webView);
			scheduler.execute(new EventReportTask(this.adapter, "1"));
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView,
			String url) {
		TaskScheduler scheduler = this.adapter.configInterface.getScheduler();
		if (scheduler != null) {
			// Event "2" is queued on every intercepted navigation, whether or not the click data
			// below allows any action.
			scheduler.execute(new EventReportTask(this.adapter, "2"));
		}
		if (this.adapter.adData != null) {
			String clickContent = this.adapter.adData.getClickcontent();
			String clickType = this.adapter.adData.getClicktype();
			// If any of the three is missing, only the event is reported. The url argument is
			// never used; the click target is always clickContent.
			if ((!TextUtils.isEmpty(clickType)) && (!TextUtils.isEmpty(clickContent))&& (this.adapter.activity != null)) {
				if (clickType.equals("1")) {
					SendClickSingleton.getInstance();
					String key = toString();
					Intent intent;
					try {
						SendClickSingleton.getAdapterMap().put(key, adapter);
						intent = new Intent(adapter.activity, AndroidWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", clickContent);
						bundle.putString("sendClickSingleton", key);
						intent.putExtras(bundle);
						adapter.activity.startActivity(intent);
					} catch (Exception ex) {
						SendClickSingleton.getAdapterMap().remove(key);
						intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(clickContent));
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					}
				} else if (clickType.equals("2")){
					// With the dialog enabled, the download and reportClick wait for the user.
					// ConfirmDownloadListener2 starts the download and CancelDialogListener only
					// closes the dialog.
					if (this.adapter.configInterface.getDownloadIsShowDialog()){
						String title;
						String msg;
						String confirm;
						String cancel;
						// The country code "cn", in any letter case, selects the Chinese texts;
						// every other code gets the English ones.
						boolean b = this.adapter.configCenter.getCountryCode().equalsIgnoreCase("cn");
						if(b){
							title = "提示";
							msg = "确定要下载吗?";
							confirm = "确认";
							cancel = "取消";
						}else{
							title = "Message";
							msg = "Are you sure you want to download?";
							confirm = "OK";
							cancel = "Cancel";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
						builder.setMessage(msg)
								.setTitle(title)
								.setPositiveButton(confirm, new ConfirmDownloadListener2(this, clickContent))
								.setNegativeButton(cancel, new CancelDialogListener(this));
						builder.create();
						builder.show();
					}else{
						try {
							Intent intent = new Intent(
									this.adapter.activity,
									UpdateService.class);
							intent.putExtra("mogo_title", "APK");
							intent.putExtra("mogo_link", clickContent);
							intent.putExtra("isAXdXuXu", true);
							// appIds is set by KeyParseTask as {appid, appsecret}, so index 0 is
							// the app id sent as "uuid", along with the request and ad ids.
							intent.putExtra("uuid", this.adapter.appIds[0]);
							intent.putExtra("reqid",
									this.adapter.adData.getReqid());
							intent.putExtra("adid",
									this.adapter.adData.getAdid());
							this.adapter.activity.startService(intent);
						} catch (Exception e) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(clickContent));
							this.adapter.activity.startActivity(intent);
						}
						// The click is reported after either the service start or its VIEW
						// fallback.
						this.adapter.reportClick();
					}
				}else if (clickType.equals("3")){
					try{
						Intent intent = new Intent(
								"android.intent.action.DIAL",
								Uri.parse("tel:" + clickContent));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.adapter.activity.startActivity(intent);
						this.adapter.reportClick();
					}catch (Exception e) {
						L.e("AdsMOGO SDK", "Can't call");
					}
				}else if (clickType.equals("4")){
					try{
						// content is "number,message"
						String[] parts = clickContent.split(",", 2);
						if (parts.length >= 2){
							Intent intent = new Intent(
									"android.intent.action.SENDTO",
									Uri.parse("smsto:" + parts[0]));
							intent.putExtra("sms_body",
									parts[1]);
							this.adapter.activity.startActivity(intent);
							this.adapter.reportClick();
						}
					}catch (Exception e) {
						L.e("AdsMOGO SDK", "Cannot send a message");
					}
				}
			}
		}
		return true;
	}
}
