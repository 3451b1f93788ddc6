package com.rentatro.android.ycm.android.ads.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.views.AdMessageHandler;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The object the ad page reaches as window.ycm. Page calls arrive on the browser's thread and go
 * to the view's AdMessageHandler on the main thread.
 */
public class JavascriptInterface {
	public static final String NAME = "ycm";
	public Context context;
	public Handler mHandler;
	private final Bundle itstBundle = new Bundle();

	public JavascriptInterface(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	public static String getJsonValue(JSONObject json, String key) {
		return json.optString(key, "");
	}

	/** An SDK call of the page: method is a name of AdWebOldSdkListener. */
	@android.webkit.JavascriptInterface
	public void call(String method, String data) {
		Message msg = mHandler.obtainMessage(AdMessageHandler.MSG_SDK_CALL);
		msg.getData().putString("method", method);
		msg.getData().putString("data", data == null ? "" : data);
		mHandler.sendMessage(msg);
	}

	@android.webkit.JavascriptInterface
	public void close() {
		mHandler.sendEmptyMessage(AdMessageHandler.MSG_CLOSE);
	}

	/** mraid.expand(url): the expanded creative is the page at url. */
	@android.webkit.JavascriptInterface
	public void expand(String url) {
		Message msg = mHandler.obtainMessage(AdMessageHandler.MSG_EXPAND);
		msg.getData().putString("url", url);
		mHandler.sendMessage(msg);
	}

	/** mraid.setExpandProperties: a JSON object with width, height and useCustomClose. */
	@android.webkit.JavascriptInterface
	public void setExpandProperties(String json) {
		try {
			JSONObject props = new JSONObject(json);
			synchronized (itstBundle) {
				for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
					String key = keys.next();
					EnumUtil.EXPAND_PROPERTIES p = EnumUtil.EXPAND_PROPERTIES.valueOf(key);
					itstBundle.putString(MraidInterface.get_expandProperties_name(p), props.getString(key));
				}
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("setExpandProperties " + e);
		}
	}

	/** mraid.playVideo(url): the video in the SDK's player. */
	@android.webkit.JavascriptInterface
	public void playVideo(String url) {
		Message msg = mHandler.obtainMessage(AdMessageHandler.MSG_PLAY_VIDEO);
		msg.getData().putString("url", url);
		mHandler.sendMessage(msg);
	}

	@android.webkit.JavascriptInterface
	public void storePicture(String json) {
		new StorePictureThread(this, json).start();
	}

	public InputStream getPicture(String url) {
		try {
			return HttpUtil.requestGet(url);
		} catch (Exception e) {
			LogUtil.addErrorLog("getPicture " + e);
			return null;
		}
	}

	public Bundle getItstBundler() {
		synchronized (itstBundle) {
			return new Bundle(itstBundle);
		}
	}
}
