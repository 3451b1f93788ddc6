package com.rentatro.android.ycm.android.ads.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.MraidInterface;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * Carries out, on the main thread, what the page of one AdWebView asks through window.ycm: SDK
 * calls, MRAID close and expand, and the answers of a stored picture.
 */
public class AdMessageHandler extends Handler {
	public static final int MSG_SDK_CALL = 1001;
	public static final int MSG_CLOSE = 1002;
	public static final int MSG_EXPAND = 1003;
	public static final int MSG_PLAY_VIDEO = 1004;
	static final int MSG_STORE_PICTURE = 1009;
	static final int MSG_ERROR = 1010;

	MraidInterface mraidInterface;
	AdWebView expandedAdView;
	AdWebView mWebView;
	Context mContext;
	ExpandWebDialog exPandDialog;
	private ItstDialog itstDialog;
	/** For the view of an expanded creative: the handler of the ad it expanded from. */
	private AdMessageHandler expandedFrom;

	AdMessageHandler(AdWebView view) {
		super(Looper.getMainLooper());
		mWebView = view;
		mContext = view.context;
		mraidInterface = view.mraidInterface;
	}

	public void setItstDialog(ItstDialog dialog) {
		itstDialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case MSG_SDK_CALL:
			sdkCall(data.getString("method"), data.getString("data"));
			break;
		case MSG_CLOSE:
			close();
			break;
		case MSG_EXPAND:
			expand(data.getString("url"));
			break;
		case MSG_PLAY_VIDEO:
			new AdVideoDialogPlayer(mContext, data.getString("url")).show();
			break;
		case MSG_STORE_PICTURE:
			if (data.getBoolean("storePicture") && mWebView.getAdItstTrackListener() != null) {
				mWebView.getAdItstTrackListener().onItstStorePicture();
			}
			break;
		case MSG_ERROR:
			mraidInterface.fireErrorEvent(data.getString("error.Message"), data.getString("error.Action"));
			break;
		default:
			break;
		}
	}

	private void sdkCall(String method, String data) {
		AdWebOldSdkListener l = mWebView.getAdWebOldSdkListener();
		if (l == null || method == null) {
			return;
		}
		if (method.equals("actevt")) l.actevt(data);
		else if (method.equals("addbookmark")) l.addbookmark(data);
		else if (method.equals("addcalendar")) l.addcalendar(data);
		else if (method.equals("addpicture")) l.addpicture(data);
		else if (method.equals("openbysystem")) l.openbysystem(data);
		else if (method.equals("share")) l.share(data);
		else if (method.equals("adClick")) l.adClick(data);
		else if (method.equals("loadsdkinfo")) l.loadsdkinfo(data);
		else if (method.equals("openvideo")) l.openvideo(data);
		else if (method.equals("openweb")) l.openweb(data);
		else if (method.equals("setShareContent")) l.setShareContent(data);
		else if (method.equals("closeweb")) l.closeweb(data);
		else if (method.equals("closesensor")) l.closesensor();
		else if (method.equals("opensensor")) l.opensensor();
		else if (method.equals("startblow")) l.startblow();
		else if (method.equals("endblow")) l.endblow();
		else if (method.equals("supports")) l.supports();
		else LogUtil.addErrorLog("unknown SDK call " + method);
	}

	/** mraid.close(): an expanded view closes back to the ad, an interstitial closes, else the ad hides. */
	public void close() {
		if (expandedFrom != null) {
			expandedFrom.close();
		} else if (exPandDialog != null && exPandDialog.isShowing()) {
			exPandDialog.dismiss();
			exPandDialog = null;
			expandedAdView = null;
			mraidInterface.setState(EnumUtil.STATES.DEFAULT);
			mraidInterface.fireStateChangeEvent(EnumUtil.STATES.DEFAULT);
		} else if (itstDialog != null) {
			ItstDialog dialog = itstDialog;
			itstDialog = null;
			dialog.dismiss();
		} else {
			mWebView.setVisibility(View.GONE);
			mraidInterface.setState(EnumUtil.STATES.hidden);
			mraidInterface.fireStateChangeEvent(EnumUtil.STATES.hidden);
		}
	}

	/** mraid.expand(url): fetches the page off the main thread, then shows it in an ExpandWebDialog. */
	private void expand(final String url) {
		DisplayMetrics m = mContext.getResources().getDisplayMetrics();
		Bundle props = mWebView.getJavascriptInterface().getItstBundler();
		final ExpandParams params = new ExpandParams();
		params.handler = this;
		params.expandWidth = intProperty(props, EnumUtil.EXPAND_PROPERTIES.width, m.widthPixels);
		params.expandHeight = intProperty(props, EnumUtil.EXPAND_PROPERTIES.height, m.heightPixels);
		params.expandUseCustomClose = Boolean.valueOf(props.getString(
				MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.useCustomClose)));
		params.dialogOptions = new DialogOptions();
		params.dialogOptions.width = params.expandWidth;
		params.dialogOptions.height = params.expandHeight;
		params.dialogOptions.customClose = params.expandUseCustomClose;
		params.dialogOptions.dismissRunnable = new Runnable() {
			@Override
			public void run() {
				close();
			}
		};
		new Thread("AdExpand") {
			@Override
			public void run() {
				try {
					final String html = Utils.convertStreamToString(HttpUtil.requestGet(url));
					post(new Runnable() {
						@Override
						public void run() {
							new ExpandCreativeRunnable(params, html).run();
							if (expandedAdView != null) {
								expandedAdView.getMessageHandler().expandedFrom = AdMessageHandler.this;
							}
						}
					});
				} catch (Exception e) {
					Message error = obtainMessage(MSG_ERROR);
					error.getData().putString("error.Message", String.valueOf(e.getMessage()));
					error.getData().putString("error.Action", "expand");
					sendMessage(error);
				}
			}
		}.start();
	}

	private static Integer intProperty(Bundle props, EnumUtil.EXPAND_PROPERTIES p, int fallback) {
		try {
			return Integer.valueOf(props.getString(MraidInterface.get_expandProperties_name(p)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** After an expand: tells the expanded page the size of the screen it now has. */
	void updateOrientation() {
		if (expandedAdView != null) {
			DisplayMetrics m = mContext.getResources().getDisplayMetrics();
			expandedAdView.getMraidInterface().setScreenSize(m.widthPixels, m.heightPixels);
			expandedAdView.getMraidInterface().setMaxSize(m.widthPixels, m.heightPixels);
		}
	}
}
