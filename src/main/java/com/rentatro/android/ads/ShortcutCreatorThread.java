package com.rentatro.android.ads;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * Adds a home-screen shortcut for a page bookmark: a JSON object with title, icon (an image URL)
 * and url.
 */
final class ShortcutCreatorThread extends Thread {
	private AndroidWebView webView;
	private String json;

	ShortcutCreatorThread(AndroidWebView webView, String json) {
		this.webView = webView;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject bookmark = new JSONObject(json);
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, bookmark.optString("title"));
			String icon = bookmark.optString("icon");
			if (icon.length() > 0) {
				InputStream in = new URL(icon).openStream();
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeStream(in));
				in.close();
			}
			Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(bookmark.getString("url")));
			target.addCategory(Intent.CATEGORY_BROWSABLE);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
			webView.sendBroadcast(shortcut);
		} catch (Exception e) {
			LogUtil.addErrorLog("addbookmark error:" + e);
		}
	}
}
