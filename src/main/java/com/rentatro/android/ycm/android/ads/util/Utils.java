package com.rentatro.android.ycm.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.common.AdManager;
import com.rentatro.android.ycm.android.ads.common.ConfigLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class Utils {

	private Utils() {
	}

	/**
	 * The creative as the web view loads it: an MRAID creative gets the server's mraid script
	 * (AdInitData.mRraidUrl) in front of its HTML; any other creative is returned as it is.
	 */
	public static String getMraidCretive(Context context, AdMaterial material, AdEntity entity) {
		String html = material.getcHtmlData();
		ConfigLoader.Config config = ConfigLoader.current();
		if (!material.isMraid() || config == null || config.initData.getmRraidUrl() == null) {
			return html;
		}
		return "<script type=\"text/javascript\" src=\"" + config.initData.getmRraidUrl() + "\"></script>" + html;
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = is.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				LogUtil.addErrorLog("closeStream " + e);
			}
		}
	}

	public static Bitmap convertStreamToBitmap(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("no stream");
		}
		return BitmapFactory.decodeStream(is);
	}

	/** The value under the key, or "" when it is absent. */
	public static String getJsonValue(JSONObject json, String key) {
		return json.optString(key, "");
	}

	/** An image of the SDK's class-path assets, or null. */
	public static Bitmap loadAssetsBitmap(Context context, String name) {
		InputStream is = Utils.class.getResourceAsStream("/com/rentatro/android/assets/" + name);
		try {
			return is == null ? null : BitmapFactory.decodeStream(is);
		} finally {
			closeStream(is);
		}
	}

	/** Whether the app lets the SDK turn its screen (AdManager.setRelateScreenRotate). */
	public static boolean isUserAllowOrientation(Context context) {
		return AdManager.isRelateScreenRotate();
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
