package com.rentatro.android.ads;

import android.content.Intent;
import android.net.Uri;

import com.rentatro.android.ycm.android.ads.base.RecordThread;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * The page's SDK calls on the full-screen landing page. Tracking, calendar, picture and share
 * content have no counterpart here and are ignored.
 */
final class AdOldSdkListener implements AdWebOldSdkListener {
	private AndroidWebView webView;

	AdOldSdkListener(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void actevt(String evtid) {
	}

	@Override
	public void addbookmark(String bookmark) {
		webView.startDownload(bookmark);
	}

	@Override
	public void addcalendar(String calendar) {
	}

	@Override
	public void addpicture(String pictureurl) {
	}

	@Override
	public void openbysystem(String json) {
		try {
			String url = new JSONObject(json).getString("url");
			webView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			LogUtil.addErrorLog("openbysystem error:" + e);
		}
	}

	@Override
	public void share(String s) {
		if (AndroidWebView.landingPageListener != null) {
			AndroidWebView.landingPageListener.OnShare(webView);
		}
	}

	@Override
	public void adClick(String customUrl) {
		openweb(customUrl);
	}

	@Override
	public void loadsdkinfo(String sdkinfo) {
		if (webView.adWebView != null) {
			webView.adWebView.loadSdkInfo();
		}
	}

	@Override
	public void openvideo(String videoMsg) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(URLDecoder.decode(videoMsg, "utf-8")), "video/mp4");
			webView.startActivity(intent);
		} catch (Exception e) {
			LogUtil.addErrorLog("openvideo error:" + e);
		}
	}

	@Override
	public void openweb(String weburl) {
		try {
			if (webView.adWebView != null && weburl != null && weburl.length() > 0) {
				webView.adWebView.loadUrl(URLDecoder.decode(weburl, "utf-8"));
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("openweb error:" + e);
		}
	}

	@Override
	public void setShareContent(String sharecontent) {
	}

	@Override
	public void closeweb(String webname) {
		webView.closeBrowser();
	}

	@Override
	public void closesensor() {
		if (webView.adWebView != null) {
			webView.adWebView.closeSensor();
		}
	}

	@Override
	public void opensensor() {
		if (webView.adWebView != null) {
			webView.adWebView.openSensor();
		}
	}

	@Override
	public void startblow() {
		if (webView.recordThread == null) {
			webView.recordThread = new RecordThread(webView.mainHandler);
		}
		webView.recordThread.startBlow();
	}

	@Override
	public void endblow() {
		if (webView.recordThread != null) {
			webView.recordThread.stopBlow();
			webView.recordThread = null;
		}
	}

	@Override
	public void supports() {
		if (webView.adWebView != null) {
			webView.adWebView.loadSupportSensor();
		}
	}
}
