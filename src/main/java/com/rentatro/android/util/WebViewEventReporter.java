package com.rentatro.android.util;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.ads.AndroidWebView2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Tells the ad page's script (adsMogoViewJs, set up by AndroidUtil.buildInitScript) what happens to
 * its ad, through AndroidUtil.sendEventToWeb. Only when the page counts by script (jsCount);
 * otherwise the SDK counts natively.
 * Callers use several names for one event; the aliases delegate to one method each.
 */
public class WebViewEventReporter {

	private WebView webView;
	private final boolean jsCount;

	public WebViewEventReporter(WebView webView, boolean jsCount) {
		this.webView = webView;
		this.jsCount = jsCount;
	}

	/** Hands {event, args} to the page's adsMogoViewJs.eventReceiver (AndroidUtil.sendEventToWeb). */
	private void fire(String event, Object... args) {
		if (webView == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("event", event);
			json.put("args", new JSONArray(Arrays.asList(args)));
			AndroidUtil.sendEventToWeb(webView, json, jsCount);
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "js event " + event + " err:" + e);
		}
	}

	public void browserClose() { fire("browserClose"); }
	public void mogoBrowserClose() { browserClose(); }
	public void notifyBrowserClose() { browserClose(); }
	public void onBrowserClose() { browserClose(); }

	public void browserFinish() { fire("browserFinish"); }
	public void mogoBrowserFinish() { browserFinish(); }
	public void notifyBrowserFinish() { browserFinish(); }
	public void onBrowserFinish() { browserFinish(); }

	public void browserJump() { fire("browserJump"); }
	public void mogoBrowserJump() { browserJump(); }
	public void notifyBrowserJump() { browserJump(); }
	public void onBrowserJump() { browserJump(); }

	public void openBrowser() { fire("browserOpen"); }
	public void openMogoBrowser() { openBrowser(); }
	public void notifyBrowserOpen() { openBrowser(); }
	public void onBrowserOpen() { openBrowser(); }

	public void sendClose() { fire("close"); }
	public void notifyClose() { sendClose(); }

	public void sendCancel() { fire("cancel"); }
	public void notifyCancel() { sendCancel(); }

	public void sendShow() { fire("show"); }
	public void notifyShow() { sendShow(); }

	/** The banner is on screen. */
	public void reportShow(ViewGroup view, String sid, String type) { fire("show", sid, type); }
	public void mogoJSbridge(ViewGroup view, String sid, String type) { reportShow(view, sid, type); }

	/** How the click opens its target (1 in-app browser, 2 outside). */
	public void setClickType(int type) { fire("clickType", type); }
	public void notifyClick(int type) { setClickType(type); }
	public void setOpenMode(int type) { setClickType(type); }
	public void setOpenType(int type) { setClickType(type); }
	public void reportAction(int type) { setClickType(type); }

	public void sendClick(String link, String sid, String type) { fire("click", link, sid, type); }
	public void notifyClickUrl(String link, String sid, String type) { sendClick(link, sid, type); }
	public void reportClick(String link, String sid, String type) { sendClick(link, sid, type); }

	/** First click of a two-step click, at the given point. */
	public void sendClickPoint(String point, String sid, String type, String step) { fire("clickPoint", point, sid, type, step); }
	public void onAdClick(String point, String sid, String type, String step) { sendClickPoint(point, sid, type, step); }
	public void reportFirstClick(String point, String sid, String type, String step) { sendClickPoint(point, sid, type, step); }

	public void sendDownload(String link, String type, String name, String promptInstall) { fire("download", link, type, name, promptInstall); }
	public void sendDownloadInfo(String link, String type, String name, String promptInstall) { sendDownload(link, type, name, promptInstall); }
	public void reportDownload(String link, String type, String name, String promptInstall) { sendDownload(link, type, name, promptInstall); }
	public void notifyDownloadPrompt(String link, String type, String name, String promptInstall) { sendDownload(link, type, name, promptInstall); }

	public void reportTouchDown(float x, float y, String sid, String type) { fire("touchDown", x, y, sid, type); }
	public void reportTouchUp(float x, float y, String sid, String type) { fire("touchUp", x, y, sid, type); }

	/** The page now loads in the given view; later events go to it. */
	public void setWebView(WebView view) { this.webView = view; fire("pageStart"); }
	public void notifyPageStarted(WebView view) { setWebView(view); }
	public void onPageStart(WebView view) { setWebView(view); }

	public void notifyError(String description) { fire("error", description); }
	public void onLoadError(String description) { notifyError(description); }
	public void loadAssetDrawable(String description) { notifyError(description); }

	public void setWaiting(boolean waiting) { fire("wait", waiting); }
	public void notifyWait(boolean waiting) { setWaiting(waiting); }

	public void sendLoaded(WebView view, String sid, String type) { fire("loaded", sid, type); }
	public void notifyLoaded(WebView view, String sid, String type) { sendLoaded(view, sid, type); }

	/** The download dialog's answer ("1" cancel, "2" confirm). */
	public void reportDialogResult(String result) { fire("dialog", result); }

	public void beforeTransition(AndroidWebView2 view, int animation, int result) { fire("beforeTransition", animation, result); }
	public void afterTransition(AndroidWebView2 view, int animation, int result) { fire("afterTransition", animation, result); }
	public void onDisplayed() { fire("displayed"); }
	public void onAdClosed(boolean closed) { fire("adClosed", closed); }
	public void reportCloseClick() { fire("closeClick"); }
	public void reportCloseResult(boolean closed) { fire("closeResult", closed); }

	/** The view is gone; nothing more is reported. */
	public void release() { webView = null; }
}
