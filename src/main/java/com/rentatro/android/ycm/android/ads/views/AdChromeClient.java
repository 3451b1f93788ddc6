/*
 * Shows native dialogs for the ad web view's pages. Geolocation requests become a two-button
 * permission dialog and JavaScript alerts become a one-button dialog, both built on the owning
 * AdWebView's context rather than on the WebView passed in.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdChromeClient extends WebChromeClient {
	
	private AdWebView view;
	
	AdChromeClient(AdWebView view) {
		this.view = view;
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// The dialog cannot be cancelled, so the origin is answered only through one of its two
		// buttons; the final false passed to invoke means the choice is not retained. If building
		// or showing the dialog throws, the request is denied.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.view.context)
					.setTitle(origin)
					.setMessage("请求获取您的位置信息")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					});
			builder.setCancelable(false);
			builder.show();
		} catch (Exception e) {
			callback.invoke(origin, false, false);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The alert text becomes the dialog title, and returning true tells the WebView the alert
		// is handled; the page waits until the single button confirms the JsResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.view.context).setTitle(message)
				.setPositiveButton("确定", new JsAlertConfirmListener(this, result));
        builder.setCancelable(false);
        builder.create();
        builder.show();
		return true;
	}
}
