/*
 * Fetches a custom ad from a remote server, turns the returned creative into HTML or splash data,
 * shows it and handles its clicks and counting. handle() resolves the activity and config through
 * weak references, works out pixel sizes, starts a timeout timer and launches the request on a new
 * thread. requestCustomAd builds a query path for the ration type and parses the reply.
 * renderCustomAd builds HTML for banner and fixed-size types and posts it to the UI handler, where
 * loadAdHtml creates the WebView. The page's image onload and onerror callbacks lead to
 * notifyAdResult, which nulls the core listener so only the first call reaches it. onAdClick then
 * acts on the ad's link type, and the shared fields (activity, configCenter2, customAd, webView,
 * pixel sizes) connect all of these steps.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.ads.SplashAd2;
import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.service.CountService;
import com.rentatro.android.encryption.EtmobBase64;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.PXuXbXlXiXcXCustom;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.AdImageCache;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidType;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;
import com.rentatro.android.util.RepeatCheck;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Adapter for one custom ad request. Its fields are written by handle(), by the request thread and
 * by tasks posted to the UI handler, so most methods assume handle() has already set activity,
 * configInterface2 and configCenter2.
 */
public class PublicCustomAdapter extends PublicCustomSuperAdapter {
	/**
	 * Parsed ad. renderCustomAd, loadAdHtml, onAdClick and sendImpression read it, mostly without
	 * a null check, so it must be set before any of them runs.
	 */
	public PXuXbXlXiXcXCustom customAd;
	/**
	 * Created in loadAdHtml, either as an AndroidRMWebView for rich media or as an
	 * AndroidWebView2. Every bridge call first checks for AndroidWebView2, because the rich-media
	 * view has no bridge.
	 */
	public WebView webView;


	/**
	 * Holds the second-click button image. It lives inside popupLayout and is rebuilt together
	 * with it.
	 */
	WebView popupWebView;

	/**
	 * Resolved from the config interface's weak activity reference in handle(). It stays null if
	 * handle() returns early, and requestCustomAd and loadAdHtml check for that.
	 */
	Activity activity;
	AndroidConfigInterface configInterface2;
	AndroidConfigCenter configCenter2;

	/**
	 * Built only for ad type 32, where the result is delivered asynchronously by the splash view
	 * rather than by notifyAdResult.
	 */
	SplashAd2 splashView;

    /**
     * Screen density from AndroidScreenCalc. It is used to turn logical ad sizes into screen
     * pixels, and its text form goes into request URLs.
     */
    double density;
    /**
     * Ad size in screen pixels. handle() sets it first, renderCustomAd overrides it when the ad
     * carries pw/ph, and notifyAdResult recomputes it for type 16.
     */
    double pixelWidth;
    double pixelHeight;


	/**
	 * Wrapper layout created only in the isCc branch of notifyAdResult. showClickPopup does
	 * nothing while it is null.
	 */
	RelativeLayout container;
	/**
	 * Created lazily by showClickPopup and hidden and dropped by clearCache. The show and hide
	 * animations are cached after their first build and reused on every toggle.
	 */
	RelativeLayout popupLayout;
	TranslateAnimation showAnimation;
	TranslateAnimation hideAnimation;
	/**
	 * Set in requestCustomAd to "2" for a horizontal screen and "1" otherwise. The splash path
	 * sends it in the URL and also stores it in preferences.
	 */
	String screenOrientation;


	/**
	 * Makes sure PopupCountThread starts at most once per adapter instance.
	 */
	boolean jsCountStarted = false;
	/**
	 * Click-path template with nine %s slots. buildClickUrl appends it unformatted, so the caller
	 * must fill the slots.
	 */
	String clickPath = "/pclk/%s/%s/%s/%s?cp=%s&imei=%s&anid=%s&mac=%s&uuid=%s";
	private String urlTemplate = "";




	/**
	 * Only hands the interface and ration to the superclass. The real work starts in handle().
	 */
	public PublicCustomAdapter(AndroidConfigInterface adsMogoInterface, Ration ration) {
		super(adsMogoInterface, ration);
		Logger.v("AdsMOGO SDK", "start public custom Api Adapter ");
	}

	/**
	 * 取得图片地址，premium广告优先使用本地缓存
	 * @param adType 广告类型
	 * @return 图片地址
	 */
	private String getImageSrc(int adType)
	{
		// The remote image link is the default result. A data URI replaces it only for a premium
		// cache hit.
		String imgUrl = customAd.imageLink;
		try {
			// premium广告支持图片素材缓存
			if (this.getRation() != null && this.getRation().type == 48){
				Logger.i("AdsMOGO SDK", "PREMIUMAD get img cache");
				// The cache lookup is keyed by ad type, app id, image URL and creative id. A
				// non-null result is a ready-to-use data URI for the img src.
				String b64String = AdImageCache.readImageAsDataUri(adType,this.configCenter2.getAppid(),imgUrl, customAd.cid);

				if(b64String != null){
					Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc is offlineCache");
					return b64String;
				}
				else{
					// On a cache miss, the image is downloaded for later renders only when the
					// config extra has addownload equal to 1. The current render uses the remote
					// link either way.
					if (configCenter2.adsMogoConfigDataList.getCurConfigData().getExtra() != null && configCenter2.
							adsMogoConfigDataList.getCurConfigData().getExtra().addownload == 1) {
						Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
						AdImageCache.downloadImageContent(activity, adType, this.configCenter2.getAppid(),imgUrl, customAd.cid);
					}else{
						Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return imgUrl;
	}

	/**
	 * Static package-level entry point that forwards to the private startCountService.
	 */
	static void runCountService(PublicCustomAdapter adapter, int customAdType)
	{
		adapter.startCountService(customAdType);
	}

	/**
	 * 二次点击：显示或隐藏点击按钮层
	 */
	static void showClickPopup(PublicCustomAdapter adapter, int x, int y)
	{
		// Without the wrapper container there is no parent to attach the popup to. The container
		// exists only after an isCc success in notifyAdResult.
		if (adapter.container == null) {
			return;
		}
		if (adapter.popupLayout == null || adapter.container == null) {
			adapter.popupLayout = null;
			adapter.popupLayout = new RelativeLayout(adapter.activity);
			adapter.popupLayout.setBackgroundColor(Color.parseColor(""));
			adapter.popupLayout.setVisibility(View.GONE);
			adapter.popupWebView = null;
			adapter.popupWebView = new WebView(adapter.activity);
			adapter.popupWebView.setBackgroundColor(2);
			InputStream in;
			// Chooses the button image: the download variant when linkType is 2, otherwise the
			// open-webview variant. The 640 file is used when getPngSize() is 3, otherwise the 320
			// file. Each lookup tries the classpath resource first and then the app asset.
			if (adapter.customAd != null && adapter.customAd.linkType == 2) {
				if (adapter.configCenter2.getPngSize() == 3) {
					in = adapter.getClass().getResourceAsStream("/com/rentatro/android/assets/tow_click_download_btn_640.gif");
					if (in == null) {
						in = AndroidUtilTool.getAssetStream(adapter.activity, "tow_click_download_btn_640.gif");
					}
				} else {
					in = adapter.getClass().getResourceAsStream("/com/rentatro/android/assets/tow_click_download_btn_320.gif");
					if (in == null) {
						in = AndroidUtilTool.getAssetStream(adapter.activity, "tow_click_download_btn_320.gif");
					}
				}
			} else if (adapter.configCenter2.getPngSize() == 3) {
				in = adapter.getClass().getResourceAsStream("/com/rentatro/android/assets/tow_click_open_webview_btn_640.gif");
				if (in == null) {
					in = AndroidUtilTool.getAssetStream(adapter.activity, "tow_click_open_webview_btn_640.gif");
				}
			} else {
				in = adapter.getClass().getResourceAsStream("/com/rentatro/android/assets/tow_click_open_webview_btn_320.gif");
				if (in == null) {
					in = AndroidUtilTool.getAssetStream(adapter.activity, "tow_click_open_webview_btn_320.gif");
				}
			}
			byte[] imageBytes;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Copies the stream into memory one byte at a time. If anything throws, imageBytes
				// is set to null.
				while (true) {
					int read = in.read();
					if (read == -1) {
						break;
					}
					out.write(read);
				}
				out.flush();
				in.close();
				imageBytes = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
				imageBytes = null;
			}
			// Embeds the image as a base64 data URI in a 100 by 38 img, the same figures used
			// below for the button's layout size.
			String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} </style><img width='100' height='38' src=\"data:image/jpeg;base64,"
					+ EtmobBase64.encodeToString(imageBytes, 0) + "";
			adapter.popupWebView.loadDataWithBaseURL(null, html, "text/html", null, null);
			adapter.popupWebView.setFocusable(true);
			// The touch listener receives the coordinates of the click that opened the popup.
			adapter.popupWebView.setOnTouchListener(new PopupTouchListener(adapter, x, y));
			// The popup layer has the ad's pixel size and is centred, so it covers the ad exactly.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) adapter.pixelWidth, (int) adapter.pixelHeight);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			adapter.container.addView(adapter.popupLayout, rlp);
			// The button is sized from the same 100 by 38 values scaled by density, centred
			// vertically and right-aligned with a 10-pixel right margin.
			int buttonWidth = AndroidScreenCalc.convertToScreenPixels(100, adapter.density);
			int buttonHeight = AndroidScreenCalc.convertToScreenPixels(38, adapter.density);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
			buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			buttonParams.setMargins(0, 0, 10, 0);
			adapter.popupLayout.addView(adapter.popupWebView, buttonParams);
		}
		// Toggles the popup. If it is visible, it slides right by the container width plus 30
		// scaled units, and PopupHideListener takes over when the slide ends. Otherwise it becomes
		// visible and slides in from the same offset.
		if (adapter.popupLayout.getVisibility() == View.VISIBLE) {
			if (adapter.hideAnimation == null) {
				adapter.hideAnimation = new TranslateAnimation(0.0F,
						AndroidScreenCalc.convertToScreenPixels(30, adapter.density) + adapter.container.getWidth(), 0.0F, 0.0F);
				adapter.hideAnimation.setDuration(200L);
				adapter.hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				adapter.hideAnimation.setAnimationListener(new PopupHideListener(adapter, x, y));
			}
			adapter.popupWebView.startAnimation(adapter.hideAnimation);
		} else {
			if (adapter.webView != null) {
				((AndroidWebView2) adapter.webView).bridge.reportFirstClick(x + "" + y, "", "" + adapter.getRation().type, "");
			}
			// The close button is hidden while the popup is shown.
			adapter.configInterface2.setCloseButtonVisibility(View.GONE);
			adapter.popupLayout.setVisibility(View.VISIBLE);
			if (adapter.showAnimation == null) {
				adapter.showAnimation = new TranslateAnimation(AndroidScreenCalc.convertToScreenPixels(30, adapter.density)
						+ adapter.container.getWidth(), 0.0F, 0.0F, 0.0F);
				adapter.showAnimation.setDuration(200L);
				adapter.showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			}
			adapter.popupWebView.startAnimation(adapter.showAnimation);
		}
		// PopupCountThread runs only when JS counting is off, and at most once because of
		// jsCountStarted. A failure to start it is ignored but still sets the flag.
		if (!adapter.jsCountStarted && !adapter.configCenter2.getIsJsCount()) {
			try {
				new PopupCountThread(adapter, x, y).start();
			} catch (Exception e) {
			}
			adapter.jsCountStarted = true;
		}
	}

	/**
	 * Returns true without reading its arguments or changing any state.
	 */
	static boolean setCallbacked(PublicCustomAdapter adapter, boolean callbacked)
	{
		return true;
	}

	private static String buildDomainUrl(String path)
	{
		// Picks a random index in [0, size). For example, size 3 and nextDouble 0.7 give 2.1,
		// which truncates to index 2. An empty domain list makes get throw, and requestCustomAd's
		// try block catches that and returns null.
		int s = (int)(new Random().nextDouble() * AndroidRequestDomain.getThirdDomains().size());
		return "" + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomains().get(s) + path;
	}

	private void startCountService(int customAdType)
	{
		// Runs only when the ad's al flag is 1 and the ration type is neither 45 nor 9.
		if (customAd.al == 1 && (customAdType != 45) && (customAdType != 9))
		{
			Logger.d("AdsMOGO SDK", "start CountService");
			Intent i = new Intent(activity, CountService.class);
			i.putExtra("package_name", customAd.pn);
			i.putExtra("package_time", System.currentTimeMillis());
			i.putExtra("appid", configCenter2.getAppid());
			i.putExtra("", customAd.cid);
			i.putExtra("uuid", GetUserInfo.getDeviceID(activity));
			i.putExtra("country", configCenter2.getCountryCode());
			try
			{
				// A banner with a positive configured width and height is reported as adtype "15".
				// Everything else, including an exception during this check, is reported as "1".
				if (configCenter2.getAndroidType() == AndroidType.Banner && configCenter2.getWidth() > 0 && configCenter2.getHeight() > 0)
					i.putExtra("adtype", "15");
				else
					i.putExtra("adtype", "1");
			}
			catch (Exception e)
			{
				i.putExtra("adtype", "1");
			}
			i.putExtra("type", getRation().type + "");
			i.putExtra("actype", "3");
			i.putExtra("secondDomain", AndroidRequestDomain.getSecondDomain());
			activity.startService(i);

		}
	}

	/**
	 * 根据请求结果生成创意并显示
	 */
	static void renderCustomAd(PublicCustomAdapter adapter)
	{
		if (adapter.configCenter2 == null) {
			return;
		}
		// Logical size starts at 320 by 50. An ad with both pw and ph non-zero replaces it and
		// also recomputes the pixel size. For example, pw=300 and ph=250 give 300 by 250.
		// Otherwise a banner with a positive configured size uses that size.
		int adWidth = 320;
		int adHeight = 50;
		if (adapter.customAd.pw != 0 && adapter.customAd.ph != 0) {
			adWidth = adapter.customAd.pw;
			adHeight = adapter.customAd.ph;
			adapter.pixelWidth = AndroidScreenCalc.convertToScreenPixels(adapter.customAd.pw, adapter.density);
			adapter.pixelHeight = AndroidScreenCalc.convertToScreenPixels(adapter.customAd.ph, adapter.density);
		} else if (adapter.configCenter2.getAndroidType() == AndroidType.Banner && adapter.configCenter2.getWidth() > 0
				&& adapter.configCenter2.getHeight() > 0) {
			adWidth = adapter.configCenter2.getWidth();
			adHeight = adapter.configCenter2.getHeight();
		}
		Logger.d("AdsMOGO SDK", "getHtmlPublicAD pw  " + adWidth);
		Logger.d("AdsMOGO SDK", "getHtmlPublicAD ph  " + adHeight);
		Logger.d("AdsMOGO SDK", "getHtmlPublicAD px320  " + adapter.pixelWidth);
		Logger.d("AdsMOGO SDK", "getHtmlPublicAD px50  " + adapter.pixelHeight);
		String htmlHead = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		// Ad type 16. Each creative is wrapped in an anchor and sized from the configured width
		// and height, not from adWidth/adHeight. Clicks are caught by the touch listener set in
		// loadAdHtml.
		if (adapter.configCenter2.getAdType() == 16) {
			String html;
			switch (adapter.customAd.type) {
				case 1: {
					Logger.d("AdsMOGO SDK", "Serving custom type: image");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "image  imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String imgSrc = adapter.getImageSrc(adapter.configCenter2.getAdType());
					// onload and onerror call the "javaScriptInterface" object that loadAdHtml
					// registers. This is how the image load decides the ad result.
					html = htmlHead + String.format("<a href='http://www.abcdefg.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img></a>",
							adapter.configCenter2.getWidth(), adapter.configCenter2.getHeight(), imgSrc);
					break;
				}
				// Icon creatives need an image link, ad text and both colours from the current
				// config extra. Missing data, or an exception while reading the extra, fails the
				// ad.
				case 2: {
					Logger.d("AdsMOGO SDK", "Serving custom type: icon");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "icon imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					if (TextUtils.isEmpty(adapter.customAd.adText)) {
						Logger.e("AdsMOGO SDK", "icon adText is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					Extra extra;
					try {
						extra = adapter.configCenter2.adsMogoConfigDataList.getCurConfigData().getExtra();
					} catch (Exception e) {
						Logger.e("AdsMOGO SDK", "icon extra is null:" + e);
						adapter.notifyAdResult(false, null);
						return;
					}
					if (extra == null) {
						Logger.e("AdsMOGO SDK", "icon extra is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String bgColor = extra.bgColor;
					String textColor = extra.textColor;
					if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(bgColor)) {
						// The colours are prefixed with '#', so a bgColor of "FFFFFF" becomes
						// "#FFFFFF".
						html = htmlHead + String.format("<a href='http://www.abcdefg.com'><div style='width:%spx;height:%spx;background-color:%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div></a>",
								adapter.configCenter2.getWidth(), adapter.configCenter2.getHeight(),
								"#" + bgColor, adapter.customAd.imageLink, "#" + textColor, adapter.customAd.adText);
						break;
					}
					Logger.e("AdsMOGO SDK", "icon fgColor or bgColor is null");
					adapter.notifyAdResult(false, null);
					return;
				}
				// HTML creatives use adText as-is, without the shared head markup.
				case 6:
					Logger.d("AdsMOGO SDK", "Serving custom type: html");
					if (TextUtils.isEmpty(adapter.customAd.adText)) {
						Logger.e("AdsMOGO SDK", "html adText is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					html = adapter.customAd.adText;
					break;
				case 7: {
					Logger.d("AdsMOGO SDK", "Serving custom type: gif");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "gif imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String imgSrc = adapter.getImageSrc(adapter.configCenter2.getAdType());
					html = htmlHead + String.format("<a href='http://www.abcdefg.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img></a>",
							adapter.configCenter2.getWidth(), adapter.configCenter2.getHeight(), imgSrc);
					break;
				}
				default:
					Logger.e("AdsMOGO SDK", "Unknown custom type!");
					adapter.notifyAdResult(false, null);
					return;
			}
			if (TextUtils.isEmpty("mogoHtml")) {
				Logger.e("AdsMOGO SDK", "mogoHtml is null");
				adapter.notifyAdResult(false, null);
			} else {
				// LoadHtmlTask is posted so the WebView is created on the handler's thread. With
				// no handler, nothing is posted and no result is reported from here.
				Handler handler = adapter.configInterface2.getHandler();
				if (handler != null) {
					handler.post(new LoadHtmlTask(adapter, html));
				}
			}
		} else if (adapter.configCenter2.getAdType() == 32) {
			SharedPreferences share = adapter.activity.getSharedPreferences(adapter.configCenter2.getAppid() + "MOGO"
					+ adapter.getRation().type, Activity.MODE_PRIVATE);
			share.edit().putString("", adapter.customAd.adt).commit();
			share.edit().putString("", adapter.customAd.ade).commit();
			share.edit().putString("link", adapter.customAd.link).commit();
			share.edit().putInt("linkType", adapter.customAd.linkType).commit();
			share.edit().putString("", adapter.customAd.cid).commit();
			share.edit().putString("", adapter.getRation().nid).commit();
			share.edit().putInt("type", adapter.getRation().type).commit();
			share.edit().putString("appName", adapter.customAd.appName).commit();
			share.edit().putInt("", adapter.customAd.cW).commit();
			share.edit().putInt("", adapter.customAd.cH).commit();
			share.edit().putString("", adapter.screenOrientation).commit();
			share.edit().putString("country", adapter.configCenter2.getCountryCode()).commit();
			share.edit().putString("", adapter.customAd.impUrlStrings).commit();
			share.edit().putString("curl", adapter.customAd.clickUrlStrings).commit();
			new Thread(new PublicCustomImageRunnable(adapter)).start();
		} else if (adapter.configCenter2.getAdType() == 2) {
			String html;
			switch (adapter.customAd.type) {
				case 1: {
					Logger.d("AdsMOGO SDK", "Serving custom type: image");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "image  imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String imgSrc = adapter.getImageSrc(adapter.configCenter2.getAdType());
					html = adapter.configCenter2.getAdSize() == 3
							? htmlHead + String.format("<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img>",
									"100%", "100%", imgSrc)
							: htmlHead + String.format("<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img>",
									adWidth, adHeight, imgSrc);
					break;
				}
				case 2: {
					Logger.d("AdsMOGO SDK", "Serving custom type: icon");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "icon imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					if (TextUtils.isEmpty(adapter.customAd.adText)) {
						Logger.e("AdsMOGO SDK", "icon adText is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					Extra extra;
					try {
						extra = adapter.configCenter2.adsMogoConfigDataList.getCurConfigData().getExtra();
					} catch (Exception e) {
						Logger.e("AdsMOGO SDK", "icon extra is null:" + e);
						adapter.notifyAdResult(false, null);
						return;
					}
					if (extra == null) {
						Logger.e("AdsMOGO SDK", "icon extra is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String bgColor = extra.bgColor;
					String textColor = extra.textColor;
					if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(bgColor)) {
						// The icon layout here is fixed at 320 by 50 CSS pixels, whatever the
						// configured size.
						html = htmlHead + String.format("<div style='width:320px;height:50px;background-color:%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div>",
								"#" + bgColor, adapter.customAd.imageLink, "#" + textColor, adapter.customAd.adText);
						break;
					}
					Logger.e("AdsMOGO SDK", "icon fgColor or bgColor is null");
					adapter.notifyAdResult(false, null);
					return;
				}
				case 6:
					Logger.d("AdsMOGO SDK", "Serving custom type: html");
					if (TextUtils.isEmpty(adapter.customAd.adText)) {
						Logger.e("AdsMOGO SDK", "html adText is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					html = adapter.customAd.adText;
					break;
				case 7: {
					Logger.d("AdsMOGO SDK", "Serving custom type: gif");
					if (TextUtils.isEmpty(adapter.customAd.imageLink)) {
						Logger.e("AdsMOGO SDK", "gif imageLink is null");
						adapter.notifyAdResult(false, null);
						return;
					}
					String imgSrc = adapter.getImageSrc(adapter.configCenter2.getAdType());
					html = adapter.configCenter2.getAdSize() == 3
							? htmlHead + String.format("<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img>",
									"100%", "100%", imgSrc)
							: htmlHead + String.format("<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img>",
									adWidth, adHeight, imgSrc);
					break;
				}
				default:
					Logger.e("AdsMOGO SDK", "Unknown custom type!");
					adapter.notifyAdResult(false, null);
					return;
			}
			if (TextUtils.isEmpty("mogoHtml")) {
				Logger.e("AdsMOGO SDK", "mogoHtml is null");
				adapter.notifyAdResult(false, null);
			} else {
				Handler handler = adapter.configInterface2.getHandler();
				if (handler != null) {
					handler.post(new LoadHtmlTask(adapter, html));
				}
			}
		} else {
			Logger.e("AdsMOGO SDK", "nonsupport type");
			adapter.notifyAdResult(false, null);
		}
	}

	static String buildClickUrl(PublicCustomAdapter adapter)
	{
		// Picks the domain the same way as buildDomainUrl, then appends clickPath with its
		// placeholders still unfilled.
		int s = (int)(new Random().nextDouble() * AndroidRequestDomain.getThirdDomains().size());
		return "" + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomains().get(s) + adapter.clickPath;
	}

	/**
	 * @param url
	 * @param localName
	 * @return Bitmap
	 */
	public final Bitmap downloadImage(String url,String localName)
	{
		// Uses the same preferences file as the splash data. The finally block writes imgstate as
		// 0 on success and 1 on any failure.
		SharedPreferences share = activity.getSharedPreferences(configCenter2.getAppid() + "MOGO" + getRation().type, Activity.MODE_PRIVATE);
		Bitmap bitMap = null;
		int imgstate = 1;
		try
		{
			URL url2 = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
			InputStream in = connection.getInputStream();
			// If the stream cannot be decoded, bitMap is null, compress throws, and the catch
			// block records failure.
			bitMap = BitmapFactory.decodeStream(in);
			// The image is saved as PNG at quality 100 under the app's data directory. The file
			// name is md5Hex(localName), so the same name overwrites the same file.
			String mRootPath= "/data/data/" + GetUserInfo.getPackageName(activity) + "/"
					+ AndroidUtilTool.md5Hex(localName);
			FileOutputStream fos = new FileOutputStream(mRootPath);
			bitMap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			in.close();
			bitMap.recycle();
			connection.disconnect();

			imgstate = 0;
			Logger.i("AdsMOGO SDK", "splashAD load img ok");
			return bitMap;
		}
		catch (Exception e)
		{
			imgstate = 1;
			Logger.e("AdsMOGO SDK", "splashAD network resource failed");
			e.printStackTrace();
			return null;
		}
		finally
		{
			share.edit().putInt("imgstate", imgstate).commit();
		}

	}



	/**
	 * 请求广告数据
	 * @param adKey
	 * @param adType
	 * @return 解析后的广告，失败时为null
	 */
	public final PXuXbXlXiXcXCustom requestCustomAd(String adKey, int adType) {
		if (activity == null) {
			return null;
		}
		// Density goes into the URL with dots replaced by underscores. For example, 1.5 becomes
		// "1_5" and 2.0 becomes "2_0".
		String densityBit = density + "";
		densityBit = densityBit.replaceAll("\\.", "_");
		screenOrientation = AndroidScreenCalc.getScreenIsHorizontal(activity) ? "2" : "1";
		String adJsonPath = "";
		String token = "";
		try {
			String appId = configCenter2.getAppid();
			// Maps the configured ad type to a server type code: 2 to "1", 16 to "10", 32 to "12",
			// and anything else to "".
			String type = configCenter2.getAdType() == 2 ? "1" : configCenter2.getAdType() == 16 ? "10" : configCenter2.getAdType() == 32 ? "12" : "";
			String clientLocation = configCenter2.getCountryCode();
			String currentIMEI = GetUserInfo.getDeviceID(activity);
			String NetType = GetUserInfo.getNetworkType(activity);
			String city = configCenter2.getCityName();
			String imei = GetUserInfo.getImei(activity);
			String androidId = GetUserInfo.getAndroidId(activity);
			// Colons are stripped from the MAC, so "AA:BB" becomes "AABB".
			String macId = GetUserInfo.getIDByMAC(activity).replace(":", "");
			String utdid = GetUserInfo.getUtdid(activity);
			if (TextUtils.isEmpty(city))
			{
				city = "";
			}
			// A country code that is empty or not exactly two characters is sent blank. For
			// example, "CHN" becomes "".
			if (TextUtils.isEmpty(clientLocation) || clientLocation.length() != 2)
			{
				clientLocation = "";
			}
			// adType here is the ration type, and it chooses the URL template family: 45, 27, 48
			// and 54 have their own families, and every other value uses the custom templates. A
			// type code a family does not support fails at once through notifyAdResult(false) and
			// returns null.
			if (adType == 45)
			{
				if (type.equals("12"))
				{
					adJsonPath = String.format(AndroidRequestDomain.urlExchange_splash, new Object[]
							{appId, clientLocation, type, "2",NetType, city, currentIMEI,
							configCenter2.getAdps(), screenOrientation,imei, androidId, macId, utdid});
				}
				else if (type.equals("1"))
				{
					adJsonPath = String.format(AndroidRequestDomain.urlExchange, new Object[]
							{appId, clientLocation, type, "2", NetType, city,
							loadState, loadCount, densityBit, currentIMEI,imei,androidId,macId,utdid});
				}
				else
				{
					Logger.e("AdsMOGO SDK", "nonsupport type");
					notifyAdResult(false, null);
					return null;
				}
			}
			else if (adType == 27)
			{
				adJsonPath = String.format(AndroidRequestDomain.urlMogo, new Object[]
						{appId, clientLocation, adKey, type, "2",NetType, city, currentIMEI, imei, androidId, macId, utdid});
				// The hex token is computed from the same key fields as the query. It is sent as a
				// request header only for ration type 27.
				token = AndroidUtilTool.convertToHex(appId + type + clientLocation + "2" + NetType+currentIMEI+adKey+"");

			}
			else if (adType == 48) {
				if (type.equals("10")) {
					adJsonPath = String.format(AndroidRequestDomain.urlPremium_defind, new Object[] {
							appId, clientLocation, adKey, type, "2", NetType, city,
							configCenter2.getWidth(), configCenter2.getHeight(),currentIMEI, imei, androidId, macId,
							GetUserInfo.getPremiumDeviceType(activity), GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity), utdid});
				} else if (type.equals("12")) {
					adJsonPath = String.format(AndroidRequestDomain.urlPremium_splash, new Object[]{
							appId, clientLocation, adKey, type, "2", NetType, city,
							configCenter2.getWidth(), configCenter2.getHeight(), currentIMEI, configCenter2.getAdps(), screenOrientation,
							imei, androidId, macId,
							GetUserInfo.getPremiumDeviceType(activity), GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity), utdid});
				} else if (type.equals("1")) {
					try {
						// A banner with a positive configured size sends 15 in place of the type
						// code. If this check throws, the plain type code is used.
						if (configCenter2.getAndroidType() == AndroidType.Banner && configCenter2.getWidth() > 0 && configCenter2.getHeight() > 0) {
							adJsonPath = String.format(AndroidRequestDomain.urlPremium, new Object[] {
									appId, clientLocation, adKey, 15, "2", NetType, city,
									loadState, loadCount, densityBit, currentIMEI, imei, androidId, macId,
									GetUserInfo.getPremiumDeviceType(activity), GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity), utdid});
						} else {
							adJsonPath = String.format(AndroidRequestDomain.urlPremium, new Object[] {
									appId, clientLocation, adKey, type, "2", NetType, city,
									loadState, loadCount, densityBit,currentIMEI, imei, androidId, macId,
									GetUserInfo.getPremiumDeviceType(activity), GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity), utdid});
						}
					} catch (Exception e) {
						adJsonPath = String.format(AndroidRequestDomain.urlPremium, new Object[] {
								appId, clientLocation, adKey, type, "2", NetType, city,
								loadState, loadCount, densityBit,currentIMEI, imei, androidId, macId,
								GetUserInfo.getPremiumDeviceType(activity), GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity), utdid});
					}
				} else {
					Logger.e("AdsMOGO SDK", "nonsupport type");
					notifyAdResult(false, null);
					return null;
				}
			}else if(adType == 54) {
				if (type.equals("12")) {
					adJsonPath = String.format(AndroidRequestDomain.urlRecommend_splash, new Object[] {
							appId, clientLocation, adKey, type, "2", NetType, city,currentIMEI,
							configCenter2.getAdps(), screenOrientation,imei, androidId, macId, utdid});
				} else if (type.equals("1")) {
					adJsonPath = String.format(AndroidRequestDomain.urlRecommend, new Object[] {
							appId, clientLocation, adKey, type, "2", NetType, city,
							loadState, loadCount, densityBit,currentIMEI, imei, androidId, macId, utdid});
				} else {
					Logger.e("AdsMOGO SDK", "nonsupport type");
					notifyAdResult(false, null);
					return null;
				}
			} else {
				if (type.equals("10")) {//标识屏贴片
					adJsonPath = String.format(AndroidRequestDomain.urlCustom_defind, new Object[] {
							appId, clientLocation, adKey, type,
							configCenter2.getWidth(), configCenter2.getHeight(),currentIMEI, imei, androidId, macId, utdid});
				} else if (type.equals("12")) {//开屏贴片
					adJsonPath = String.format(AndroidRequestDomain.urlCustom_splash, new Object[]{
							appId, clientLocation, adKey, type,
							configCenter2.getWidth(), configCenter2.getHeight(), currentIMEI,
							configCenter2.getAdps(), screenOrientation,imei, androidId, macId, utdid});
				} else {
					try {
						if (configCenter2.getAndroidType() == AndroidType.Banner && configCenter2.getWidth() > 0 && configCenter2.getHeight() > 0) {//默认贴片
							adJsonPath = String.format(AndroidRequestDomain.urlCustom, new Object[] {
									appId, clientLocation, adKey, 15,
									loadState, loadCount, densityBit,currentIMEI, imei, androidId, macId, utdid});
						} else {
							adJsonPath = String.format(AndroidRequestDomain.urlCustom, new Object[] {
									appId, clientLocation, adKey, type,
									loadState, loadCount, densityBit, currentIMEI,imei, androidId, macId, utdid});
						}
					} catch (Exception e) {
						adJsonPath = String.format(AndroidRequestDomain.urlCustom, new Object[] {
								appId, clientLocation, adKey, type,
								loadState, loadCount, densityBit, currentIMEI,imei, androidId, macId, utdid});
					}
				}
			}
		} catch (Exception e) {
			// Any exception while collecting fields or formatting the path reports failure and
			// returns null before any network call.
			Logger.e("AdsMOGO SDK", "getPublicCustom err:" + e);
			notifyAdResult(false, null);
			return null;
		}

		try {
			HttpGet request = new HttpGet(buildDomainUrl(adJsonPath));
			Logger.i("AdsMOGO SDK", "getAD Url:" + buildDomainUrl(adJsonPath));

			if (adType == 27){
				request.setHeader("", token);
			}

			HttpParams httpParams = new BasicHttpParams();
			// TIMEOUT_TIME from the superclass limits both connecting and reading.
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse response = client.execute(request);

			HttpEntity entity = response.getEntity();
			String jsonString = null;
			// A missing entity, an empty body or a network exception returns null without calling
			// notifyAdResult. Only a non-empty body reaches parseCustomJson.
			if (entity != null) {
				jsonString = EntityUtils.toString(entity, "UTF-8");
				if(TextUtils.isEmpty(jsonString)){
					Logger.e("AdsMOGO SDK", "PublicCustom jsonString is null");
					return null;
				}
				return parseCustomJson(jsonString);
			}  else {
				Logger.e("AdsMOGO SDK", "PublicCustom entity is null");
				return null;
			}
		} catch (Exception e) {
			Logger.e("AdsMOGO SDK", "Caught Exception in getAd()", e);
			return null;
		}
	}

	/**
	 * 发送统计
	 */
	public final void sendCountClick()
	{
		// Click counting through the core happens only when JS counting is off and the ad type is
		// 2 or 16. If the weak core reference has been cleared, nothing is counted.
		if (!configCenter2.getIsJsCount()) {
			if (configCenter2.getAdType() == 2 || configCenter2.getAdType() == 16) {
				AndroidCore core = adsMogoCoreReference.get();
				if (core != null)
					core.countClick(getRation());
			}
		}
		Logger.v("AdsMOGO SDK", "sendCountClick finish");
	}

	/**
	 * 显示创意
	 * @param output html
	 */
	private List<String> jsList = null;
	public final void loadAdHtml(String output)
	{
		// The JS counting mode is decided before the early return below, so the config's flag is
		// updated even when output is empty.
		if ( customAd.ad_js_list != null && customAd.ad_js_list.size() > 0) {
			Logger.e("AdsMOGO SDK", "");
			this.jsList = customAd.ad_js_list;
			configCenter2.setIsJsCount(true);
		} else if(configCenter2.getMogo_js() != null && configCenter2.getMogo_js().size()>0){
			Logger.e("AdsMOGO SDK", "");
			this.jsList = configCenter2.getMogo_js();
			configCenter2.setIsJsCount(true);
		}else{
			Logger.e("AdsMOGO SDK", "使用之前逻辑发送统计");
			configCenter2.setIsJsCount(false);
		}

		if (activity == null || TextUtils.isEmpty(output)) {
			return;
		}

		// The rich-media path applies only to rich-media HTML creatives whose markup contains
		// "mraid.js" after its first character. The quoted script name is replaced by two script
		// sources built from urlTemplate.
		if (customAd.isRm && customAd.type==6 && output.indexOf("mraid.js") > 0) {
			final String oldString = "\"mraid.js\"";
			final String newString = String.format(urlTemplate,"\"http","","adsmogo") + "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\"" + String.format(urlTemplate,"http","","adsmogo") + "/SDK/IOS/rm/mogoRM/android_mraid.js\"";
			final String repleaceString = output.replace(oldString, newString);
			RichMediaListener mraidListener = new RichMediaListener(this);
			RichMediaTouchListener rmTouchListener = new RichMediaTouchListener(this);
			webView = new AndroidRMWebView(activity, mraidListener, true);
			webView.setOnTouchListener(rmTouchListener);
			webView.loadDataWithBaseURL(null, repleaceString, "text/html", "UTF-8", null);
		} else {// 文字或者图片创意
			// The standard view stays invisible after being added; notifyAdResult makes it visible
			// only on success.
			webView = new AndroidWebView2(this.activity,configCenter2.getIsJsCount());
			webView.setWebViewClient(new AdWebViewClient2(this, (byte) 0));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// The interface name must match the "javaScriptInterface" name used in the onload and
			// onerror attributes built by renderCustomAd.
			webView.addJavascriptInterface(new MyJavaScriptInterface(), "javaScriptInterface");
			webView.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int)pixelWidth, (int)pixelHeight);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			configInterface2.addMogoView(webView, rlp);
			// On API 11 and later, setLayerType is called through reflection to force software
			// rendering. If that call fails, the error is ignored.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					Method setLayerTypeMethod = webView.getClass().getMethod("setLayerType", new Class[] { int.class,
							Paint.class });
					setLayerTypeMethod.invoke(webView, new Object[] { View.class.getField("LAYER_TYPE_SOFTWARE")
							.getInt(View.class), null });
				} catch (Exception ex) {
				}
				webView.setBackgroundColor(0);
			} else {
				webView.setBackgroundColor(0x00000000);
			}
			webView.loadDataWithBaseURL(null, output, "text/html", "UTF-8", null);

			// Ad type 2 uses CcTouchListener when the ad is isCc, and also marks the ration isCc;
			// otherwise it uses ClickTouchListener. Ad type 16 always uses ClickTouchListener.
			if (configCenter2.getAdType() == 2) {
				if (customAd != null) {
					if (!customAd.isCc) {
						ClickTouchListener adTouchListener = new ClickTouchListener(this);
						webView.setOnTouchListener(adTouchListener);
					} else {
						getRation().isCc = true;
						CcTouchListener ccTouchListener = new CcTouchListener(this);
						webView.setOnTouchListener(ccTouchListener);
					}
				}
			} else if (configCenter2.getAdType() == 16) {
				webView.setOnTouchListener(new ClickTouchListener(this));
			}
		}
	}

	/**
	 * 广告结果回调
	 * @param isOk
	 */
	public final void notifyAdResult(boolean isOk,ViewGroup view)
	{
		if(configCenter2.getAdType() == 32){//开屏是异步回调
			return;
		}
		// A show is reported only on success, and only for the standard view, which has a bridge.
		if(isOk && webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2)this.webView).bridge.reportShow(view,"",getRation().type+"");
		}
		// The timer is stopped first, so a later timeout cannot report again.
		shoutdownTimer();

		// A null listener means a result was already delivered, because the end of this method
		// clears it. Later calls stop here.
		if (adsMogoCoreListener == null) {
			return;
		}

		if(RIBAdcount == null){
			Logger.e("AdsMOGO SDK", "RIBAdcount is null");
			return;
		}
		String cid = "";
		if(customAd != null && !TextUtils.isEmpty(customAd.cid)){
			cid = customAd.cid;
		}
		// Records this ad under the key "cid|type". For example, an empty cid with ration type 48
		// gives "|48".
		RIBAdcount.getNidAndType().put(cid+"|"+getRation().type,cid+"|"+getRation().type);


		if (!isOk) {
			adsMogoCoreListener.requestAdFail(view);
		} else {
			if(webView != null){
				webView.setVisibility(View.VISIBLE);
			}
				// Type 16 recomputes the pixel size from the config before reporting success.
				if (configCenter2.getAdType() == 16){
					pixelWidth = AndroidScreenCalc.convertToScreenPixels(configCenter2.getWidth(), density);
					pixelHeight = AndroidScreenCalc.convertToScreenPixels(configCenter2.getHeight(), density);
					adsMogoCoreListener.requestAdSuccess(view, getRation().type, (int) pixelWidth, (int) pixelHeight);
				} else if (configCenter2.getAdType() == 2) {
					if (!customAd.isCc) {
						adsMogoCoreListener.requestAdSuccess(view, getRation().type, (int)pixelWidth, (int)pixelHeight);
					} else {
						// For isCc, the view is moved out of its old parent into a new centred
						// container. That container is what gets reported and what showClickPopup
						// attaches to. A failure while moving the view is printed, and success is
						// still reported with the container.
						container = new RelativeLayout(activity);
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) pixelWidth, (int) pixelHeight);
						rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						try {
							if(view.getParent() != null){
								((ViewGroup)view.getParent()).removeView(view);
							}
							container.addView(view, rlp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						adsMogoCoreListener.requestAdSuccess(container, getRation().type, (int) pixelWidth, (int) pixelHeight);
					}
				}
			}
		adsMogoCoreListener = null;

	}

	/**
	 *跳转到广告中要加载的具体内容
	 */
	public final void onAdClick()
	{
		// The click is reported to the bridge before the activity check, so it is sent even when
		// the activity is gone.
		if (this.webView != null && this.customAd != null && this.customAd.link != null) {
			if(this.webView instanceof AndroidWebView2) {
				((AndroidWebView2)this.webView).bridge.reportClick(this.customAd.link,"",configCenter2.getAdType()+"");
			}
		}
		if (activity == null) {
			return;
		}
		// The jsList used here is read from the current config data. It is separate from the
		// jsList field that loadAdHtml sets.
		AndroidConfigCenter config = adsMogoConfigInterfaceReference.get().getAndroidConfigCenter();
		List<String> jsList = config.adsMogoConfigDataList.getCurConfigData().getJsList();

		// For resource type 8 with a click URL, that URL replaces the ad's link for every branch
		// below.
		if(!TextUtils.isEmpty(customAd.ad_res_clkUrl) && customAd.ad_res_type == 8){
			customAd.link = customAd.ad_res_clkUrl;
		}
		if (customAd != null && customAd.link != null)
		{
			if (customAd.linkType == 2) {
				if (this.webView != null && this.webView instanceof AndroidWebView2) {
					((AndroidWebView2)this.webView).bridge.setOpenMode(2);
				}
				// Download links with launchType 2 either ask first through a dialog, whose text
				// depends on the country code, or start the update service at once. When the
				// update service starts directly, the click is counted, the count service started
				// and stop() called.
				if (customAd.launchType == 2) {
					if(configInterface2.getDownloadIsShowDialog()){
						String title;
						String message;
						String yes;
						String no;
						if (this.configCenter2.getCountryCode().equalsIgnoreCase(""))
						{
							title = "";
							message = "确定要下载吗?";
							yes = "";
							no = "";
						}
						else
						{
							title = "Message";
							message = "Are you sure you want to download?";
							yes = "";
							no = "Cancel";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(message)
								.setTitle(title)
								.setPositiveButton(yes, new ConfirmDownloadListener(this, jsList))
								.setNegativeButton(no,new PublicCustomDialogCancelListener(this));
						builder.create();
						builder.show();
						if (this.webView != null && this.webView instanceof AndroidWebView2) {
							((AndroidWebView2) this.webView).bridge.reportDownload("", getRation().type + "", customAd.appName, customAd.promptInstall +"");
						}
					}else {
						AndroidUtilTool.startUpdateService(customAd.promptInstall,customAd.link,customAd.appName,activity,
								customAd.cpapkg,customAd.cpaiurl,customAd.cparurl,customAd.cpadurl,jsList);
						sendCountClick();
						startCountService(getRation().type);
						stop();
					}
				} else {
					Activity activity = this.activity;
					Configuration configuration = activity.getResources()
							.getConfiguration();
					boolean horizontal = false;
					int ori = configuration.orientation;
					// Any orientation other than landscape leaves horizontal false.
					if (ori == Configuration.ORIENTATION_LANDSCAPE) {
						horizontal = true;
					} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
						horizontal = false;
					}

					ShowInfoDialog di = new ShowInfoDialog(activity,
							customAd.iconLink,
							customAd.appName,
							customAd.appDes,
							customAd.imageUrlList,
							customAd.link,
							customAd.promptInstall,
							customAd.cpapkg,
							customAd.cpaiurl,
							customAd.cparurl,
							customAd.cpadurl,
							horizontal,configCenter2.getPngSize(),
							new CustomInfoDialogListener(this),jsList);

					di.show();
					if (this.webView != null && this.webView instanceof AndroidWebView2) {
						((AndroidWebView2)this.webView).bridge.reportDownload("",getRation().type+"", customAd.appName, customAd.promptInstall + "");
					}
					startCountService(getRation().type);

				}
			} else if (customAd.linkType == 1) {
				if (this.webView != null && this.webView instanceof AndroidWebView2) {
					((AndroidWebView2) this.webView).bridge.setOpenMode(1);
				}
				// Other download links open an info dialog sized by getPngSize() and the current
				// orientation, after which the download is reported and the count service started.
				SendClickSingleton.getInstance();
				JsSingleton.getInstance();
				String str = toString();
				try {
					// Link type 1 registers this adapter in both singleton maps under its
					// toString() key and passes that key to AndroidWebView. If starting the
					// activity throws, the key is removed from the click map and the link opens
					// through AdsHelper.
					SendClickSingleton.getAdapterMap().put(str, this);
					JsSingleton.getAdapterMap().put(str, this);
					Intent intent = new Intent(activity, AndroidWebView.class);
					Bundle options = new Bundle();
					options.putString("link", customAd.link);
					options.putString("sendClickSingleton", str);
					intent.putExtras(options);
					activity.startActivity(intent);
					sendCountClick();
				} catch (Exception ex) {
					SendClickSingleton.getAdapterMap().remove(str);
					if (this.webView != null && this.webView instanceof AndroidWebView2) {
						((AndroidWebView2) this.webView).bridge.setOpenMode(2);
					}
					AdsHelper.openUrl(activity, jsList, customAd.link);
					sendCountClick();
				}
			} else if (customAd.linkType == 7) {
				if (this.webView != null && this.webView instanceof AndroidWebView2) {
					((AndroidWebView2) this.webView).bridge.setOpenMode(2);
				}
				// Link type 7 counts the click before trying to open anything. A link containing
				// "://" is opened as a view intent, and any other link is treated as a package
				// name to launch.
				sendCountClick();
				try {
					String packageName = customAd.link;
					Uri uri = Uri.parse(packageName);
					if (packageName.contains("://")){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					} else {
						PackageManager pm = activity.getPackageManager();
						Intent intent = pm.getLaunchIntentForPackage(packageName);
						activity.startActivity(intent);
					}
				} catch (Exception ex) {
					Logger.w("AdsMOGO SDK", "onclick open activity err:" + ex);
					// Opening failed, so a short toast tells the user the app could not be opened.
					Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (this.webView != null && this.webView instanceof AndroidWebView2) {
					((AndroidWebView2) this.webView).bridge.setOpenMode(2);
				}
				Uri uri = Uri.parse(customAd.link);
				try {
					// Type 3 dials, type 4 opens the link as video, type 5 opens it as audio, and
					// anything else opens it as a URL. The click is counted only if no exception
					// is thrown first.
					if (customAd.linkType == 3) {
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					} else if (customAd.linkType == 4) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/*");
						activity.startActivity(intent);
					} else if (customAd.linkType == 5) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "audio/*");
						activity.startActivity(intent);
					}else{
						AdsHelper.openUrl(activity,jsList,customAd.link);
					}
					sendCountClick();
				} catch (Exception ex) {
					Logger.w("AdsMOGO SDK", "onclick open activity err:" + ex);
				}
			}
		} else {
			Logger.w("AdsMOGO SDK",
					"In onInterceptTouchEvent(), but custom.link is null");
		}
	}

	@Override
	public void requestTimeOut()
	{
		Logger.e("AdsMOGO SDK", "html img load time out");
		notifyAdResult(false, webView);
	}

	/**
	 * The page calls these methods on a WebView thread. onload posts ImageLoadedTask to the UI
	 * handler, while onerror reports failure directly from that thread.
	 */
	public final class MyJavaScriptInterface
	{
		@JavascriptInterface
		public final void adsmogoImageOnload()
		{
			setCallbacked(PublicCustomAdapter.this, true);
			Handler handler = configInterface2.getHandler();
			if (handler == null) {
				return;
			}
			handler.post(new ImageLoadedTask(PublicCustomAdapter.this));
		}

		@JavascriptInterface
		public final void adsmogoImageOnError()
		{
			setCallbacked(PublicCustomAdapter.this, true);
			Logger.e("AdsMOGO SDK", "image err");
			notifyAdResult(false, webView);
		}
	}

	@Override
	public final void release() {
	}

	@Override
	public void clearCache(){

		// Drops the WebView after clearing its cache and view, and hides and drops the popup,
		// before the superclass does its own cleanup.
		if(webView!=null){
			webView.clearCache(true);
			webView.clearView();
			webView = null;
		}

		if(popupLayout != null) {
			popupLayout.setVisibility(View.GONE);
			popupLayout = null;
		}


		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public final void stop(){
		// Applies only when the ad names a package and is not marked isExtend. The return value of
		// RepeatCheck is not used.
		if ((customAd != null) && (!TextUtils.isEmpty(this.customAd.pn)))
		{
			if (customAd.isExtend)
				return;
			RepeatCheck.isAppRepeated(activity, customAd.pn);
		}
	}

	/**
	 * 曝光统计
	 */
	public final void sendImpression(){
		if (webView != null)
		{
			// Each stored script runs as a javascript: URL before the init script below.
			if(jsList != null && jsList.size()>0) {
				for (int i =0;i<jsList.size();i++){
					String link = "javascript:" + jsList.get(i);
					webView.loadUrl(link);
				}
			}
			// Location-capable devices send "24,25", and other devices send "25".
			String curloc = AndroidUtil.canGetLocation(activity) ? "24,25" : "25";
			JSONArray impurls = new JSONArray();
			try {
				// Impression and click URLs are copied into JSON arrays. An exception, such as a
				// null list, leaves the array empty.
				if (this.customAd != null && this.customAd.impUrls.size() > 0) {
					ArrayList<String> list = this.customAd.impUrls;
					for (int k = 0; k < list.size(); k++) {
						impurls.put(list.get(k));
					}
				}
			} catch (Exception e) {

			}
			JSONArray click = new JSONArray();
			try {
				if (this.customAd != null && this.customAd.clickUrls.size() > 0){
					ArrayList<String> list = this.customAd.clickUrls;
					for (int j = 0; j < list.size(); j++) {
						click.put(list.get(j));
					}
				}
			} catch (Exception e) {

			}
			String w = pixelWidth + "";
			String h = pixelHeight + "";
			String cid = "";
			if (this.customAd != null && !TextUtils.isEmpty(this.customAd.cid)) {
				cid = this.customAd.cid;
			}
			// Sends "3" for a download link with launchType 1, and "0" otherwise.
			String lnk = customAd.linkType == 2 && customAd.launchType ==1? "3" : "0";
			HashMap<String,String> nidMap = RIBAdcount.getNidAndType();
			if(nidMap == null){
				nidMap = new HashMap<>();
			}
			// This ad's key is added only while the map is joined into a string, then removed. For
			// example, a map holding "a|27" gives a string built from both "a|27" and "c|48", and
			// afterwards holds only "a|27" again.
			nidMap.put(cid+"|"+getRation().type,cid+"|"+getRation().type);
			String nidstr = AndroidUtil.joinNonEmpty(nidMap);
			nidMap.remove(cid+"|"+getRation().type);
			// Type code 10 is for ad type 16 and 15 is for a type-2 banner with a positive size.
			// Every other case, including an exception during the check, uses 1.
			int adTypeCode = 1;
			if (configCenter2.getAdType() == 16) {
				adTypeCode = 10;
			} else if (configCenter2.getAdType() == 2) {
				try {
					if (configCenter2.getAndroidType() == AndroidType.Banner && configCenter2.getWidth() > 0 && configCenter2.getHeight() > 0) {
						adTypeCode = 15;
					} else {
						adTypeCode = 1;
					}
				} catch (Exception e) {
				}
			}
			String script = AndroidUtil.buildInitScript(
					activity,
					curloc,
					adTypeCode,
					AndroidUtil.getImpUrl(),
					AndroidUtil.getImpUrl(),
					AndroidUtil.getClickUrl(),
					"",
					nidstr,
					getRation().type+"",
					cid,
					this.configCenter2.getAppid(),
					this.configCenter2.getCountryCode(),
					impurls,
					click,
					w,
					h,	lnk);
			Logger.e("AdsMOGO SDK", ""+script);
			webView.loadUrl(script);
		} else {
			Logger.d("AdsMOGO SDK", "");
		}
	}

	@Override
	public void finish() {
		// Dropping the listeners means any later notifyAdResult call delivers nothing.
		this.adsMogoCoreListener = null;
		this.adsMogoInterstitialCloseedListener = null;
        Logger.e("AdsMOGO SDK", "Ad Finished");
	}

	@Override
	public void handle() {
		// Each missing reference, a finishing activity, a null scheduler or a null config center
		// stops setup silently, without starting the timer.
		configInterface2 = adsMogoConfigInterfaceReference.get();
		if (configInterface2 != null) {
			WeakReference wireActivity = configInterface2.getActivityReference();
			if (wireActivity != null) {
				activity = ((Activity) wireActivity.get());
				if (activity != null && !activity.isFinishing()) {
					if (configInterface2.getScheduler() == null) {
						return;
					}
					configCenter2 = configInterface2.getAndroidConfigCenter();
					if (configCenter2 == null) {
						return;
					}

					// The timeout is 8 seconds beyond the request timeout, which leaves time for
					// the image to load after the request.
					startTimer( TIMEOUT_TIME + 8000);

					density = AndroidScreenCalc.getDensity(activity);

					if (configCenter2.getAdType() == 16) {
						pixelWidth = AndroidScreenCalc.convertToScreenPixels(configCenter2.getWidth(), density);
						pixelHeight = AndroidScreenCalc.convertToScreenPixels(configCenter2.getHeight(), density);
                    } else if (configCenter2.getAdType() == 2
							&& configCenter2.getAndroidType() == AndroidType.Banner && configCenter2.getWidth() > 0 && configCenter2.getHeight() > 0) {
						pixelWidth = AndroidScreenCalc.convertToScreenPixels(configCenter2.getWidth(), density);
						pixelHeight = AndroidScreenCalc.convertToScreenPixels(configCenter2.getHeight(), density);
					} else {
						pixelWidth = AndroidScreenCalc.convertToScreenPixels(320, density);
						pixelHeight = AndroidScreenCalc.convertToScreenPixels(50, density);
					}

					// For adSize 3, loadState is the logical screen width and loadCount is 15.6%
					// of that width in logical units. For example, width 1080 at density 3 gives
					// 360, and (int)168.48=168 divided by 3 gives 56. These values become request
					// URL fields.
					if (configCenter2.getAdSize() == 3) {
						int[] wh = AndroidScreenCalc.getWidthAndHeight(activity);
						if (wh.length > 1) {
							loadState = (int) ((wh[0] / density));
							loadCount = (int)(wh[0] * 0.156);
							loadCount = (int) ((loadCount / density));
						} else {
							loadState = 320;
							loadCount = 50;
						}
					} else {
						if (configCenter2.getAdType() == 2
								&& configCenter2.getAndroidType() == AndroidType.Banner
								&& configCenter2.getWidth() > 0
								&& configCenter2.getHeight() > 0) {
							loadState = configCenter2.getWidth();
							loadCount = configCenter2.getHeight();
						} else{
							loadState = 320;
							loadCount = 50;
						}
					}

					// Splash ads stop the timer because the splash view reports results itself.
					// SplashLoadTask is posted, and the request thread below still starts.
					if(configCenter2.getAdType() == 32){//开屏广告
						shoutdownTimer();
						Handler handler = configInterface2.getHandler();
						if (handler == null) {
							return;
						}

						AndroidSplashCore core = this.adsmogosplashCoreReference.get();
						if(core == null || getRation() == null){
							return;
						}
						splashView = new SplashAd2(configCenter2.getView(),configCenter2.getCustomView(),configCenter2.getAppid() + "MOGO",getRation().type,activity,adsMogoCoreListener,core,RIBAdcount,this.configInterface2);
						handler.post(new SplashLoadTask(this));
					}

					boolean isError = false;
					try {
						// The request runs on a new thread. If the thread cannot be created,
						// failure is reported at once.
						Thread t = new Thread(new AdRequestTask(this, (byte) 0));
						t.start();
					} catch (Exception e) {
						e.printStackTrace();
						isError = true;
					}
					if (isError){
						notifyAdResult(false, null);
					}
				}
			}
		}
	}

	@Override
	public void mogoBrowserClose() {
		if (this.webView != null && this.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.webView).bridge.onBrowserClose();
		}
	}

	@Override
	public void mogoBrowserFinish() {
		if (this.webView != null && this.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.webView).bridge.onBrowserFinish();
		}
	}

	@Override
	public void mogoBrowserJump() {
		if (this.webView != null && this.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.webView).bridge.onBrowserJump();
		}
	}

	@Override
	public boolean onClickCloseButton() {
		// Closing is delegated to the interstitial core when it is still reachable. Otherwise this
		// returns false.
		AndroidInterstitialCore core = adsMogoInterstitialCoreReference.get();
		return core!=null?core.handleCloseClick():false;
	}

	@Override
	public void openMogoBrowser() {
		if (this.webView != null && this.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.webView).bridge.onBrowserOpen();
		}
	}
}
