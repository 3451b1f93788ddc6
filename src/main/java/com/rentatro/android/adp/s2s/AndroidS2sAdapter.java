/*
 * Requests an ad from a server and shows it in a WebView for banner (type 2) or splash (type 32)
 * placements. handle() collects the banner position, screen density and the WebView user agent,
 * builds a SplashAd2 for splash, and starts AdRequestThread on a new thread. buildRequestUrl,
 * buildParams and postRequest form the signed POST, and parseResponse turns the XML reply into an
 * S2sAdInfo. requestNextNetwork passes any server-listed networks one at a time to S2sAdapterCore,
 * then prepareSize posts InitViewRunnable to build the ad view. handleClick routes clicks by
 * landing type, and notifyResultOrFlag/notifyResultSize report the outcome to the listener once,
 * then clear it.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.ads.SplashAd2;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.encryption.EtmobBase64;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.model.obj.S2sAdInfo;
import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.AndroidContent;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidType;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;
import com.rentatro.android.util.RepeatCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Most fields are package-private, and helper objects such as runnables, listeners and
 * S2sAdapterCore are built with this adapter as an argument, so they share this state with the
 * methods below.
 */
public class AndroidS2sAdapter extends AndroidAdapter {

	/**
	 * Holds either an AndroidRMWebView or an AndroidWebView2, both built in initAdView, and is
	 * cleared in clearCache. The bridge calls throughout the class check for AndroidWebView2
	 * first, because the RM view has no bridge.
	 */
	public WebView webView = null;
	/**
	 * Created lazily in requestNextNetwork, and only when the reply lists networks. It stays null
	 * otherwise, so finish, sendClickCount, click and the impression report all check for null
	 * before using it.
	 */
	S2sAdapterCore networkHelper;
	String savedUrl;

	String screenOrientation;//1竖屏,2横屏
	
	//banner展示位置的坐标
	private int bannerX = 0, bannerY = 0;

	//配置中的广告nid和类型
	private String nid = "";
	/**
	 * Copied from the ration at construction. parseResponse may later overwrite getRation().type,
	 * but this value keeps the original type, which failure reporting and the splash preferences
	 * file name both use.
	 */
	int rationType = 0;

	/**
	 * Pixel sizes set by prepareSize from the ad's wh field. They size the ad view, the
	 * second-click overlay and the cc container, and are passed as w and h to the success
	 * callback.
	 */
	double bannerWidth, bannerHeight;
	/**
	 * Read in handle. It converts dp sizes to pixels, converts the screen width to dp for adSize
	 * 3, and is sent as the ppi request parameter.
	 */
	double density;
	/**
	 * Assigned only in buildRequestUrl, so the Signature header built in postRequest includes the
	 * app id only after buildRequestUrl has run.
	 */
	private String appId;
	
	/**
	 * Filled in handle from a throwaway WebView's default settings and sent as a request
	 * parameter.
	 */
	private String userAgent = "";

	
	/**
	 * Both values are assigned inside buildParams, which postRequest calls before it computes the
	 * Signature header, so the signature covers the same key and MAC as the body. This MAC keeps
	 * its colons, unlike the one in the request URL.
	 */
	private String macAddress, rationKey;

	/**
	 * Holds nine %s slots, filled in buildRequestUrl in this order: second-level domain,
	 * third-level domain, the fixed "337", app id, ration type, IMEI, Android id, the MAC with
	 * colons removed, and the device id.
	 */
	private String requestUrlTemplate = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	/**
	 * Formatted with three arguments in initAdView to build the bridge and MRAID script addresses
	 * and the load-action marker searched for in ad HTML.
	 */
	String adsmogoDomainTemplate = "";
	/**
	 * The parsed server reply. It is null until a parse succeeds, so most methods check it before
	 * use.
	 */
	S2sAdInfo adInfo;
	/**
	 * A one-shot guard in changeButtonHint. ClickReportThread starts at most once per adapter, and
	 * only when JS counting is off.
	 */
	boolean impressionSent = false;
	/**
	 * buildClickUrl appends this to a chosen host and leaves all ten %s slots for the caller to
	 * fill.
	 */
	String clickUrlTemplate = "/pclk/%s/%s/%s/%s?cp=%s&imei=%s&anid=%s&mac=%s&uuid=%s&utdid=%s";

	/**
	 * Both start at -1 as the "no touch recorded" value. changeButtonHint sends them to the bridge
	 * as "x,y" when the second-click button appears.
	 */
	float touchX = -1, touchY = -1;
	boolean isLoaded = false;

	/** An ad of a network the server sent has loaded, so its clicks go through. */
	void setClickNotProcessed(boolean notProcessed) {
		// Stores the inverse flag, so passing true marks the ad as not loaded.
		isLoaded = !notProcessed;
	}

	/** 广告是否包含统计js,-1为初始状态 */
	int jsState = -1;
	int retryCount = 0;

	/**
	 * Forwards finish to whatever adapter networkHelper.initRefreshTimerTask returns. It does
	 * nothing before requestNextNetwork has created the helper.
	 */
	@Override
	public void finish(){
		if(networkHelper != null) {
			AndroidAdapter adapter = networkHelper.initRefreshTimerTask();
			if(adapter != null){
				adapter.finish();
			}
		}
	}
	
	/**
	 * sendTrackingUrls reads this list's size in its loop, so it must be assigned before
	 * sendTrackingUrls runs while webView is set.
	 */
	public List<String> loadUrls = null;
	
	
	
	/**
	 * Keeps the ration's nid and type apart from the Ration object, so failure reporting still has
	 * the original pair after parseResponse rewrites the ration's type or nid.
	 */
	public AndroidS2sAdapter(AndroidConfigInterface configInterfaceIn,
			Ration rationIn) {
		super(configInterfaceIn, rationIn);
		nid = rationIn.nid;
		rationType = rationIn.type;
		L.d("AdsMOGO SDK", "start AndroidS2sAdapter");
	}

	@Override
	public void handle() {
		// Each link in the weak-reference chain is checked in turn. A missing config interface,
		// activity or config center ends the call silently, with no failure reported.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Only ad types 2 and 32 go on. Any other type reports failure right away through
		// notifyResultOrFlag.
		if (configCenter.getAdType() != 2
				&& configCenter.getAdType() != 32) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResultOrFlag(false, null, false);
			return;
		}
		// Records the banner layout's on-screen top-left corner. buildParams later sends it as
		// "x,y".
		if (adsMogoCoreReference != null) {
			AndroidCore core = adsMogoCoreReference.get();
			if (core != null) {
				Rect outRect2 = new Rect();
				core.layout.getGlobalVisibleRect(outRect2);
				bannerX = outRect2.left;
				bannerY = outRect2.top;
				L.i("AdsMOGO SDK", "获取当前banner的展示坐标：x:" + bannerX + "" + bannerY);
			}
		}
		density = AndroidScreenCalc.getDensity(this.adsMogoConfigInterfaceReference.get().getActivityReference().get());

		// This local shadows the webView field. It exists only to read the default user agent
		// string and is never shown.
		WebView webView = new WebView(activity);
		userAgent = webView.getSettings().getUserAgentString();

		// For splash, the timer is stopped and a SplashAd2 is built and started on the handler. A
		// missing handler, splash core or ration returns before the request thread starts, so no
		// ad is requested.
		if (configCenter.getAdType() == 32) {
			shoutdownTimer();
			Handler handler = configInterface.getHandler();
			if (handler == null) {
				return;
			}
			AndroidSplashCore core = adsmogosplashCoreReference.get();
			if (core == null || getRation() == null) {
				return;
			}

			splashAdView = new SplashAd2(configCenter.getView(), configCenter.getCustomView(), configCenter.getAppid()
	                + "MOGO",
	                rationType, activity, adsMogoCoreListener, core,
	                RIBAdcount, configInterface);

			handler.post(new SplashStartRunnable(this));
		}
		boolean isRefreshError = false;
		try {
			// For adSize 3 the width becomes the screen width in dp, and the height is 0.156 of
			// the pixel width converted to dp. For example, 1080 px at density 3 gives width 360
			// and height (int)(168.48)=168, then 168/3=56.
			if (configCenter.getAdSize() == 3) {
				int[] size = AndroidScreenCalc.getWidthAndHeight(activity);
				if (size.length > 1) {
					adSizeWidth = (int)(size[0] / density);//宽
					adSizeHeight= (int)(0.156 * size[0]);
					adSizeHeight= (int)(adSizeHeight/density);
				}
			}

			// The request runs on its own thread so network I/O stays off the UI thread. Only an
			// exception while setting it up reports failure here.
			new Thread(new AdRequestThread(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
			isRefreshError = true;
		}
		if (isRefreshError) {
			notifyResultOrFlag(false, null, false);
		}
	}

	/**
	 * Dp sizes computed in handle for adSize 3. buildParams sends them as the width and height
	 * parameters.
	 */
	private int adSizeWidth;
	private int adSizeHeight;

	/**
	 * Pull-parses the stream. The pair is created at the MogoADJson start tag, and the texts of
	 * elementOne and elementTwo become its value and label; a later matching tag overwrites an
	 * earlier one. Returns null when the root tag never appears or when parsing throws.
	 */
	private S2sPair parseAdXml(InputStream ins, String elementOne,
			String elementTwo) {
		S2sPair opt;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(ins, "UTF-8");
			int eventType = parser.getEventType();
			opt = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("MogoADJson".equals(nodeName)) {
						opt = new S2sPair(this);
					} else if (elementOne.equals(nodeName) && opt != null) {
						String title = parser.nextText();
						opt.setValue(title);
					} else if (elementTwo.equals(nodeName) && opt != null) {
						String cc = parser.nextText();
						opt.setLabel(cc);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			opt = null;
		}
		return opt;
	}

	/**
	 * Returns the JSON object text of the map. It returns null for a null map or when JSONObject
	 * construction fails. parseResponse uses it for network entries that have more than one child
	 * tag.
	 */
	private static String toJsonString(HashMap<String, String> m) {
		String result = null;
		if (m != null) {
			JSONObject json = null;
			try {
				json = new JSONObject(m);
				result = json.toString();				
			} catch (Exception e) {
				return result = null;
			}
		}
		return result;

	}

	/** 显示或隐藏二次点击按钮 */
	void changeButtonHint(int clickX, int clickY) {
		// The overlay hangs off containerLayout, which notifyResultOrFlag creates only for
		// successful cc ads, so this does nothing for other ads.
		if (containerLayout == null) {
			return;
		}
		// The overlay and its button are built once and reused. They are rebuilt only when either
		// one is missing.
		if (buttonLayout == null || buttonWebView == null) {
			buttonLayout = null;
			buttonLayout = new RelativeLayout(activity);
			buttonLayout.setBackgroundColor(Color.parseColor(""));
			buttonLayout.setVisibility(View.GONE);
			buttonWebView = null;
			buttonWebView = new WebView(activity);
			buttonWebView.setBackgroundColor(2);
			InputStream is;
			// pngSize 3 selects the 640 image and anything else selects the 320 one. Each is
			// looked up on the classpath first, with the app assets as a fallback.
			if (configCenter.getPngSize() == 3) {
				is = getClass().getResourceAsStream(
						"/com/rentatro/android/assets/tow_click_open_webview_btn_640.gif");
				if (is == null) {
					is = AndroidUtilTool.getAssetStream(activity, "tow_click_open_webview_btn_640.gif");
				}
			} else {
				is = getClass().getResourceAsStream(
						"/com/rentatro/android/assets/tow_click_open_webview_btn_320.gif");
				if (is == null) {
					is = AndroidUtilTool.getAssetStream(activity, "tow_click_open_webview_btn_320.gif");
				}
			}
			// Copies the stream into memory one byte at a time. A read failure is only printed,
			// leaving imageBytes null.
			byte[] imageBytes = null;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (true) {
					int read = is.read();
					if (read == -1) {
						break;
					}
					bos.write(read);
				}
				bos.flush();
				imageBytes = bos.toByteArray();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The GIF bytes are Base64-encoded into page data, so the button loads with no file or
			// network access.
			String html = "" + EtmobBase64.encodeToString(imageBytes, 0) + "";
			buttonWebView.loadDataWithBaseURL(null, html, "text/html", null, null);
			buttonWebView.setFocusable(true);
			// The listener gets the coordinates of the click that opened the overlay.
			buttonWebView.setOnTouchListener(new ButtonTouchListener(this, clickX, clickY));
			// The overlay layer has the banner's size and is centered in the container. The 100x38
			// dp button is vertically centered at the right edge with a 10 px right margin.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) bannerWidth, (int) bannerHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			containerLayout.addView(buttonLayout, layoutParams);
			int buttonWidth = AndroidScreenCalc.convertToScreenPixels(100, density);
			int buttonHeight = AndroidScreenCalc.convertToScreenPixels(38, density);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					buttonWidth, buttonHeight);
			buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			buttonParams.setMargins(0, 0, 10, 0);
			buttonLayout.addView(buttonWebView, buttonParams);
		}
		// Toggles the button. When it is visible it slides right by 30 dp plus its width, and
		// HideAnimationListener takes over at the end. Both animations are cached, so the offset
		// is fixed when each is first built.
		if (buttonLayout.getVisibility() == View.VISIBLE) {
			if (hideAnimation == null) {
				hideAnimation = new TranslateAnimation(0.0F,
						AndroidScreenCalc.convertToScreenPixels(30, density) + buttonWebView.getWidth(), 0.0F, 0.0F);
				hideAnimation.setDuration(200L);
				hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				hideAnimation.setAnimationListener(new HideAnimationListener(this));
			}
			buttonWebView.startAnimation(hideAnimation);
		} else {
			// Showing the button reports the stored touch point to the bridge and hides the close
			// button before the slide-in.
			if (webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.sendClickPoint(touchX + "," + touchY,
						adInfo.getSid(), "" + adInfo.getType(), "2");
			}
			configInterface.setCloseButtonVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			if (showAnimation == null) {
				showAnimation = new TranslateAnimation(AndroidScreenCalc.convertToScreenPixels(30, density)
						+ buttonWebView.getWidth(), 0.0F, 0.0F, 0.0F);
				showAnimation.setDuration(200L);
				showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			}
			buttonWebView.startAnimation(showAnimation);
		}
		// The first toggle starts ClickReportThread only when JS counting is off. A failure to
		// start is ignored, but the flag is still set, so no retry follows.
		if (!impressionSent && !configCenter.getIsJsCount()) {
			try {
				new ClickReportThread(this, clickX, clickY).start();
			} catch (Exception e) {
			}
			impressionSent = true;
		}
	}

	/**
	 * Posts the form built by buildParams using the inherited TIMEOUT_TIME for both connect and
	 * read. The Signature is the MD5 of "337" + appId + ration type + rationKey + macAddress; for
	 * example, appId "abc", type 27, key "k" and mac "m" give MD5("337abc27km"). Returns the body
	 * on status 200 and null on any other status or exception.
	 */
	final String postRequest(String requestUrl) {
		String result = null;
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(params);
		HttpPost httpPost = new HttpPost(requestUrl);
		
		httpPost.setHeader("AuthKey", "mogo_sdk");
		
		
		// Must run before the signature line, because buildParams is what sets rationKey and
		// macAddress.
		ArrayList<NameValuePair> params2 = buildParams();
		// signature
		httpPost.setHeader("Signature", MD5.MD5Encode("337" + appId + getRation().type  + rationKey  + macAddress ));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params2, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				L.e(
						"AdsMOGO SDK",
						"S2S StatusCode :"
								+ httpResponse.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "httpRequesGetHtml err:" + e);
		}
		return result;
	}

	/**
	 * Returns the first <tag>…</tag> section, rebuilt with its tags, or an empty result when the
	 * opening tag is absent. For example, tag "networks" in "<a><networks>x</networks></a>" gives
	 * "<networks>x</networks>". The text is cut at the first closing tag, so a nested tag of the
	 * same name is not handled.
	 */
	private static String extractTag(String tag, String content) {
		String result = "";
		try {
			if (content.indexOf("<" + tag + ">") != -1) {
				String b[] = content.split("<" + tag + ">");
				if (b != null && b.length > 1) {
					String c[] = b[1].split("</" + tag + ">");
					if (c != null && c.length > 0) {
						result = c[0];
					}
				}
				content.replace(result, "").replace(
						"<" + tag + "></" + tag + ">", "");
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}
		return (!result.equals("") && !tag.equals("")) ? ("<" + tag + ">"
				+ result + "</" + tag + ">") : result;
	}

	/**
	 * True by default and reset by prepareSize. notifyResultOrFlag sets it to !flag. When it is
	 * false, click() counts through networkHelper, and a successful result clears RIBAdcount's
	 * click and impression lists.
	 */
	boolean autoReport = true;

	/**
	 * Starts the request timer, then derives the banner size from wh as "w,h", defaulting to
	 * 320x50 dp; for example, "300,250" gives 300x250 before pixel conversion. A parse failure
	 * resets only the width, so the height keeps whatever was parsed or 50. The view itself is
	 * built on the handler's thread by InitViewRunnable.
	 */
	final void prepareSize() {
		L.i("AdsMOGO SDK", "");
		startTimer();
		autoReport = true;
		int width = 320;
		int height = 50;
		if(!TextUtils.isEmpty(adInfo.getWh())){
		String[] wh=adInfo.getWh().split(",");
		if(wh.length>1){
		try {
			width = Integer.parseInt(wh[0]);
			height = Integer.parseInt(wh[1]);
		} catch (Exception e) {
			width = 320;
		}
		}
		}
		bannerWidth = AndroidScreenCalc.convertToScreenPixels(width, density);
		bannerHeight = AndroidScreenCalc.convertToScreenPixels(height, density);
		
		if (configInterface != null) {//初始化view
			Handler handler = configInterface.getHandler();
			if (handler != null) {
				handler.post(new InitViewRunnable(this));
			}
		}
	}

	/** 按落地页类型处理广告点击 */
	void handleClick(String link) {
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.sendClick(link, adInfo.getSid(), "" + adInfo.getType());
		}
		// Download and open-URL paths use the URL list of the current config data.
		List<String> urlList = adsMogoConfigInterfaceReference.get().getAndroidConfigCenter().adsMogoConfigDataList
				.getCurConfigData().getUrlList();
		if (adInfo == null || activity == null) {
			return;
		}
		// Download-extension ads use la_type2 in place of la_type to choose the branch.
		int laType;
		if (adInfo.isDownloadExtension()) {
			laType = adInfo.getLa_type2();
		} else {
			laType = adInfo.getLa_type();
		}
		Uri uri = Uri.parse(link);
		// Types 1 and 4 send a SENDTO intent, 5 dials in a new task, 7 opens the URL through
		// AdsHelper, 10 handles media, 11 opens an app, 3 uses the in-app browser, 2 downloads,
		// and any other value sends a plain VIEW intent. Most branches count the click even when
		// the intent fails. The default branch counts only after startActivity succeeds.
		if (laType == 1) {
			try {
				Intent intent = new Intent("android.intent.action.SENDTO", uri);
				activity.startActivity(intent);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2s Can't mailto:" + e);
			}
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			sendClickCount();
		} else if (laType == 2) {
			// With lat "0", the download either asks for confirmation or starts the update service
			// directly. Only the direct path counts the click here. Otherwise ShowInfoDialog shows
			// app details with S2sBannerDialogListener.
			if (adInfo.getLat().trim().equals("0")) {
				if (configInterface.getDownloadIsShowDialog()) {
					String title;
					String message;
					String positive;
					String negative;
					if (configCenter.getCountryCode().equalsIgnoreCase("")) {
						title = "";
						message = "确定要下载吗?";
						positive = "";
						negative = "";
					} else {
						title = "Message";
						message = "Are you sure you want to download?";
						positive = "";
						negative = "Cancel";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(message).setTitle(title)
							.setPositiveButton(positive, new DownloadConfirmListener(this, link, urlList))
							.setNegativeButton(negative, new DownloadCancelListener(this));
					builder.create();
					builder.show();
					if (webView != null && webView instanceof AndroidWebView2) {
						((AndroidWebView2) webView).bridge.sendDownloadInfo("", "" + getRation().type,
								adInfo.getTitle(), "" + adInfo.getPromptInstall());
					}
				} else {
					AndroidUtilTool.startUpdateService(adInfo.getPromptInstall(), link, adInfo.getTitle(), activity,
							adInfo.getPkg(), adInfo.getIurl(), adInfo.getRurl(), adInfo.getDurl(), urlList);
					if (webView != null && webView instanceof AndroidWebView2) {
						((AndroidWebView2) webView).bridge.setClickType(2);
					}
					sendClickCount();
				}
			} else {
				// Any orientation other than landscape, including undefined, is passed as not
				// landscape.
				Configuration configuration = activity.getResources().getConfiguration();
				boolean isLandscape = false;
				int orientation = configuration.orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					isLandscape = true;
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					isLandscape = false;
				}
				if (webView != null && webView instanceof AndroidWebView2) {
					((AndroidWebView2) webView).bridge.setClickType(2);
				}
				new ShowInfoDialog(activity, adInfo.getAppIcon(), adInfo.getTitle(), adInfo.getApp_desc(),
						adInfo.getAppImage(), link, adInfo.getPromptInstall(), adInfo.getPkg(),
						adInfo.getIurl(), adInfo.getRurl(), adInfo.getDurl(), isLandscape, configCenter.getPngSize(),
						new S2sBannerDialogListener(this), urlList).show();
				if (webView != null && webView instanceof AndroidWebView2) {
					((AndroidWebView2) webView).bridge.sendDownloadInfo("", "" + getRation().type,
							adInfo.getTitle(), "" + adInfo.getPromptInstall());
				}
			}
		} else if (laType == 3) {
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(1);
			}
			L.d("AdsMOGO SDK", "s2s La_type : 3");
			SendClickSingleton.getInstance();
			JsSingleton.getInstance();
			// This adapter's toString() is the key under which it is registered in both singleton
			// maps. The same key goes into the extras as "sendClickSingleton", so AndroidWebView
			// can look the adapter up.
			String key = toString();
			try {
				JsSingleton.getAdapterMap().put(key, this);
				SendClickSingleton.getAdapterMap().put(key, this);
				Intent intent = new Intent(activity, AndroidWebView.class);
				Bundle bundle = new Bundle();
				// The download fields are added to the extras only when at least one of them is
				// non-empty.
				if (!TextUtils.isEmpty(adInfo.getDurl()) || !TextUtils.isEmpty(adInfo.getIurl())
						|| !TextUtils.isEmpty(adInfo.getRurl()) || !TextUtils.isEmpty(adInfo.getPkg())) {
					bundle.putString("durl", adInfo.getDurl());
					bundle.putString("", adInfo.getIurl());
					bundle.putString("rurl", adInfo.getRurl());
					bundle.putString("pkg", adInfo.getPkg());
				}
				bundle.putString("mogo_title", adInfo.getTitle());
				bundle.putInt("promptInstall", adInfo.getPromptInstall());
				bundle.putString("link", link);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				sendClickCount();
			} catch (Exception e) {
				// If the browser activity cannot start, the SendClickSingleton entry is removed
				// and the link opens through AdsHelper.openUrl instead, still counting the click.
				try {
					SendClickSingleton.getAdapterMap().remove(key);
					AdsHelper.openUrl(activity, urlList, link);
					if (webView != null && webView instanceof AndroidWebView2) {
						((AndroidWebView2) webView).bridge.setClickType(2);
					}
					sendClickCount();
				} catch (Exception e1) {
					L.e("AdsMOGO SDK", "s2s startActivity err:" + e1);
				}
			}
		} else if (laType == 4) {
			try {
				Intent intent = new Intent("android.intent.action.SENDTO", uri);
				activity.startActivity(intent);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2s Can't sms:" + e);
			}
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			sendClickCount();
		} else if (laType == 5) {
			try {
				Intent intent = new Intent("android.intent.action.DIAL", uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2s Can't call:" + e);
			}
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			sendClickCount();
		} else if (laType == 7) {
			try {
				AdsHelper.openUrl(activity, urlList, link);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2s startActivity err:" + e);
			}
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			sendClickCount();
		} else if (laType == 10) {
			if (link.toLowerCase().endsWith("")) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri, "audio/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s startActivity err(mp3):" + e);
				}
			} else if (link.toLowerCase().endsWith("")) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri, "video/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s startActivity err(mp4):" + e);
				}
			} else {
				AdsHelper.openUrl(activity, urlList, link);
			}
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			sendClickCount();
		} else if (laType == 11) {
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.setClickType(2);
			}
			// The click is counted before the launch attempt. A link containing "://" is opened as
			// a URI, and any other link launches the ad's package. A failure shows a short toast.
			sendClickCount();
			try {
				if (link.contains("://")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(uri);
					activity.startActivity(intent);
				} else {
					Intent launchIntent = activity.getPackageManager()
							.getLaunchIntentForPackage(adInfo.getPkg());
					activity.startActivity(launchIntent);
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "onclick open activity err:" + e);
				Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);
				activity.startActivity(intent);
				sendClickCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills requestUrlTemplate, stripping colons from the MAC first, so "AA:BB" becomes "AABB". It
	 * also stores appId for the request signature. Returns null if any lookup or the formatting
	 * throws.
	 */
	final String buildRequestUrl() {
		String initRequestUrl = null;
		String type = "";
		try {
			String imei = GetUserInfo.getImei(activity);//设备唯一标识
			String adID = GetUserInfo.getAndroidId(activity);
			String macAddress = GetUserInfo.getIDByMAC(activity).replace(":",
					"");
			String cid = GetUserInfo.getDeviceID(activity);
			appId = configCenter.getAppid();
			type = getRation().type + "";
			initRequestUrl = String.format(requestUrlTemplate, AndroidRequestDomain.getSecondDomain(),
					pickThirdDomain(), "337", appId, type, imei, adID, macAddress,
					cid);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getRequestUtl err:" + e);
		}
		return initRequestUrl;
	}

	/**
	 * Encodes as UTF-8 form data, so "Pixel 5" becomes "Pixel+5". If the charset is unsupported,
	 * the input comes back unchanged.
	 */
	private static String urlEncode(String str) {
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	/**
	 * Picks a random third-level domain once and caches it on the ration and in RIBAdcount, so
	 * later requests reuse it. Any exception, such as % 0 on an empty domain list, resets the
	 * cached value to "" and returns "".
	 */
	private String pickThirdDomain() {
		String pick = "";
		try {
			if (getRation().thirdDomain == null || getRation().thirdDomain.equals("")) {
				Random rnd = new Random();
				ArrayList<String> thirdDomainList = AndroidRequestDomain.getThirdDomains();
				int i = Math.abs(rnd.nextInt()) % thirdDomainList.size();
				getRation().thirdDomain = thirdDomainList.get(i);
				RIBAdcount.setThirdDomain(getRation().thirdDomain);
			}
			pick = getRation().thirdDomain;
		} catch (Exception e) {
			getRation().thirdDomain = "";
			RIBAdcount.setThirdDomain(getRation().thirdDomain);
		}
		return pick;
	}

	/**
	 * Builds the ordered POST form. It also sets rationKey, macAddress and screenOrientation,
	 * which postRequest and other code read afterward.
	 */
	private ArrayList<NameValuePair> buildParams() {
		String type = "2";
		rationKey = getRation().key;
		String width = "320";
		String height = "";
		try {
			// With adSize 3 the dp size from handle is sent. A banner with a positive configured
			// width and height sends that size. Otherwise the width is "320" and the height stays
			// empty.
			if (configCenter.getAdSize() == 3) {
				width = adSizeWidth+"";
				height = adSizeHeight+"";
			} else {
				if(configCenter.getAndroidType() == AndroidType.Banner){//banner广告
					if(configCenter.getWidth() > 0 && configCenter.getHeight() > 0){

						width = configCenter.getWidth() + "";
						height = configCenter.getHeight() + "";
					}else{
						width = "320";
					}
				}
			}
		} catch (Exception e) {
			width = "320";
			
		}

		String pkgName = GetUserInfo.getApplicationName(activity);
		String ua = userAgent;
		macAddress = GetUserInfo.getIDByMAC(activity);
		String imei = GetUserInfo.getImei(activity);//设备唯一标识
		String imsi = GetUserInfo.getImsi(activity);
		String devOS = GetUserInfo.getS2sNetworkType(activity);
		L.d("AdsMOGO SDK", ""+devOS);
		
		// The first five characters of the IMSI are sent as a separate value.
		String pYY = GetUserInfo.getImsi(activity).substring(0, 5);
		String devName = urlEncode(android.os.Build.MODEL);
		String osv = "Android_"+android.os.Build.VERSION.RELEASE; 
		String screenHeigth = "";
		String screenWidth = "";
		int width_heigth[] = AndroidScreenCalc.getWidthAndHeight(activity);
		if (width_heigth.length>1) {
			screenHeigth = width_heigth[1] +"";
			screenWidth = width_heigth[0] +"";
		}
		L.i("AdsMOGO SDK", "" + osv);
		
		// The configured "a,b" pair is swapped, so "39.9,116.4" is sent as "116.4,39.9". A value
		// without a comma is sent as an empty string.
		String latAndLon = "";
		String latitudeAndlongitude = configCenter.getLatitudeAndlongitude();//获取经纬度
		if (!TextUtils.isEmpty(latitudeAndlongitude)) {
			String[] latAndLonArr=latitudeAndlongitude.split(",");
			if(latAndLonArr.length>1){
				latAndLon=latAndLonArr[1]+","+latAndLonArr[0];
			}
		}
		L.i("AdsMOGO SDK", "" +latitudeAndlongitude+ ""+latAndLon);
		// Test mode sends "0" and normal mode sends "1".
		String debug = getRation().testmodel == true ? "0" : "1";
		String lang = GetUserInfo.getLanguage();
		L.d("AdsMOGO SDK", ""+lang);
		String anId = GetUserInfo.getAndroidId(activity);
		String mfgName = urlEncode(android.os.Build.MANUFACTURER);
		String sd = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
		String lac = GetUserInfo.getLac(activity);
		String cellId = GetUserInfo.getCell(activity);
		
		
		String ppi = density + "";
		String app_name = GetUserInfo.getPackageName(activity);
		
		screenOrientation = AndroidScreenCalc.getScreenIsHorizontal(activity)?"2":"1";
		
		// Splash requests send "32" and all other requests send "2".
		String screensize = "2";
		if (configCenter.getAdType() == 32) {
			screensize = "32";
		}
		String cpa_state = AndroidUtil.cpaServiceState;
		
		//是否是pad
		String tb="";
		if(GetUserInfo.isTabletDevice(activity)){
			 tb="2";//pad
		}else{
			 tb="1";
		}
		
		//wifi
		String wifiStr= GetUserInfo.getConnectWifis(activity);
		
		String pa39 = wifiStr;
		String pa40 = AndroidContent.title;
		String pa41 = AndroidContent.cat;
		String pa42 = AndroidContent.url;
		String pa43 = AndroidContent.keywords;
		L.d("AdsMOGO SDK", "s2s banner P39: " + pa39);
		L.d("AdsMOGO SDK", tb+""+ppi);
		L.d("AdsMOGO SDK", "s2s banner P40: " + pa40);
		L.d("AdsMOGO SDK", "s2s banner P41: " + pa41);
		L.d("AdsMOGO SDK", "s2s banner P42: " + pa42);
		L.d("AdsMOGO SDK", "s2s banner P43: " + pa43);

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(
				"", rationKey));
		L.d("AdsMOGO SDK", width+"");
		L.d("AdsMOGO SDK", height+"");
		params.add(new BasicNameValuePair(
				"", width));
		params.add(new BasicNameValuePair(
				"", height));
		params.add(new BasicNameValuePair(
				"", type));
		params.add(new BasicNameValuePair(
				"", pkgName));
		params.add(new BasicNameValuePair(
				"", ua));
		params.add(new BasicNameValuePair(
				"", macAddress));
		params.add(new BasicNameValuePair(
				"", imei));
		params.add(new BasicNameValuePair(
				"", imsi));
		params.add(new BasicNameValuePair(
				"", devOS));
		params.add(new BasicNameValuePair(
				"", pYY));
		params.add(new BasicNameValuePair(
				"", devName));
		if (!TextUtils.isEmpty(osv)) {
			params.add(new BasicNameValuePair(
					"", osv));
		}
		if (!TextUtils.isEmpty(osv)) {
			params.add(new BasicNameValuePair(
					"", screenHeigth));
		}
		if (!TextUtils.isEmpty(osv)) {
			params.add(new BasicNameValuePair(
					"", screenWidth));
		}
		params.add(new BasicNameValuePair(
				"", latAndLon));
		params.add(new BasicNameValuePair(
				"", debug));
		params.add(new BasicNameValuePair(
				"", lang));
		params.add(new BasicNameValuePair(
				"", anId));
		params.add(new BasicNameValuePair(
				"", mfgName));
		params.add(new BasicNameValuePair(
				"", sd));
		params.add(new BasicNameValuePair(
				"", lac));
		params.add(new BasicNameValuePair(
				"", cellId));
		params.add(new BasicNameValuePair(
				"", ppi));
		
		params.add(new BasicNameValuePair(
				"", app_name));
		
		params.add(new BasicNameValuePair(
				"",screenOrientation));
		params.add(new BasicNameValuePair(
				"", screensize));
		params.add(new BasicNameValuePair(
				"", cpa_state));
		params.add(new BasicNameValuePair(
				"", bannerX + "," + bannerY));
		params.add(new BasicNameValuePair(
				"", tb));
		
		// adsize is "12" for splash, and the adps value is also sent. A banner with a positive
		// configured width and height sends "15", and other type 2 requests send "1". Any other ad
		// type sends no adsize.
		if(configCenter.getAdType()==32){
			params.add(new BasicNameValuePair(
					"", String.valueOf(configCenter.getAdps())));
			params.add(new BasicNameValuePair(
					"adsize","12"));
		}else if(configCenter.getAdType()==2){
			if(configCenter.getAndroidType() == AndroidType.Banner){//banner广告
				if(configCenter.getWidth() > 0 && configCenter.getHeight() > 0){
					params.add(new BasicNameValuePair(
							"adsize","15"));
				}else{
					params.add(new BasicNameValuePair(
							"adsize","1"));
				}
			} else {
				params.add(new BasicNameValuePair(
						"adsize","1"));
			}
			

		}
		params.add(new BasicNameValuePair("",pa39));//wifi信息
		params.add(new BasicNameValuePair("",pa40));
		params.add(new BasicNameValuePair("",pa41));
		params.add(new BasicNameValuePair("",pa42));
		params.add(new BasicNameValuePair("",pa43));
		
		//utdid(唯一标识)
		String utdid =GetUserInfo.getUtdid(activity);
		params.add(new BasicNameValuePair("utdid",utdid));
		    
		return params;
	}

	/**
	 * Counting happens here only when JS counting is off. The core counts the click, and the
	 * helper sends click URLs with the ad id and type. With JS counting on, this method only logs.
	 */
	final void sendClickCount() {
		L.e("AdsMOGO SDK", "s2s sendClickCount  " +configCenter.getIsJsCount());
		if (!configCenter.getIsJsCount()) {
			try {
				AndroidCore adsMogoCoreBase = adsMogoCoreReference.get();
				if (adsMogoCoreBase != null) {
					adsMogoCoreBase.countClick(getRation());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (networkHelper != null && adInfo != null) {
				networkHelper.sendClickUrls(adInfo.getAdid(), adInfo.getType()+"");
			}
		}
	}

	/** 创建广告WebView并加载广告内容 */
	void initAdView() {
		if (activity == null) {
			return;
		}
		if (adInfo == null) {
			notifyResultOrFlag(false, null, false);
			return;
		}
		// A rich-media ad is loaded into an AndroidRMWebView only when its HTML references
		// mraid.js after the first character. That reference is rewritten into the bridge and
		// MRAID script tags, and the method returns with a 10 s timer. Otherwise the standard view
		// below replaces the RM view.
		if (adInfo.getRm() == 1) {
			webView = new AndroidRMWebView(activity, new RMViewListener(this), true);
			webView.setOnTouchListener(new RMTouchListener(this));
			boolean isMraid;
			if (!TextUtils.isEmpty(adInfo.getAd_url())) {
				// rmHtml is the page parseResponse fetched from ad_url, and ad_url serves as its
				// base URL.
				String rmHtml = adInfo.getRmHtml();
				if (rmHtml.indexOf("mraid.js") > 0) {
					rmHtml = rmHtml.replace("\"mraid.js\"",
							String.format(adsmogoDomainTemplate, "\"http", "", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(adsmogoDomainTemplate, "http", "", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
					isMraid = true;
				} else {
					isMraid = false;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + rmHtml);
				if (isMraid) {
					webView.loadDataWithBaseURL(adInfo.getAd_url(), rmHtml, "text/html", "UTF-8", null);
				}
			} else if (!TextUtils.isEmpty(adInfo.getAd_html())) {
				String adHtml = adInfo.getAd_html();
				if (adHtml.indexOf("mraid.js") > 0) {
					adHtml = adHtml.replace("\"mraid.js\"",
							String.format(adsmogoDomainTemplate, "\"http", "", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(adsmogoDomainTemplate, "http", "", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
					isMraid = true;
				} else {
					isMraid = false;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + adHtml);
				if (isMraid) {
					webView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
				}
			} else {
				isMraid = false;
			}
			if (isMraid) {
				startTimer(10000);
				return;
			}
		}
		// The standard path uses AndroidWebView2 with its JS bridge, JavaScript on and UTF-8 text.
		webView = new AndroidWebView2(activity, configCenter.getIsJsCount());
		webView.setWebViewClient(new S2sWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// On API 11 and later, software rendering is set by reflection, so the class never names
		// setLayerType directly. Any failure is ignored. The background is transparent on every
		// API level.
		if (Build.VERSION.SDK_INT >= 11) {
			// 通过反射关闭硬件加速
			try {
				webView.getClass().getMethod("setLayerType", int.class, Paint.class)
						.invoke(webView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
			} catch (Exception e) {
			}
			webView.setBackgroundColor(0);
		} else {
			webView.setBackgroundColor(0);
		}
		// The view is added invisible. notifyResultSize shows it only on success.
		if (!TextUtils.isEmpty(adInfo.getAd_url()) || !TextUtils.isEmpty(adInfo.getAd_html())) {
			webView.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) bannerWidth,
					(int) bannerHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			configInterface.addMogoView(webView, layoutParams);
		}
		// ad_url is loaded when present, and ad_html only otherwise. When neither is present,
		// failure is reported.
		if (!TextUtils.isEmpty(adInfo.getAd_url())) {
			jsState = 0;
			webView.loadUrl(adInfo.getAd_url());
		} else if (!TextUtils.isEmpty(adInfo.getAd_html())) {
			String adHtml = adInfo.getAd_html();
			String loadAction = String.format(adsmogoDomainTemplate, "adsmogo", "www", "adsmogo") + "?action=load";
			jsState = adHtml.indexOf(loadAction) == -1 || adHtml.indexOf(loadAction) == -1 ? 0 : 1;
			L.d("AdsMOGO SDK", "s2s adsmogoJs : " + jsState);
			webView.loadDataWithBaseURL(null, adInfo.getAd_html(), "text/html", "UTF-8", null);
		} else {
			L.e("AdsMOGO SDK", "s2s Ad_url and Ad_html is null");
			notifyResult(false, null);
		}
		// The touch listener is attached last, even when loading failed.
		webView.setOnTouchListener(new AdTouchListener(this));
	}

	/** 随机选取三级域名拼接点击地址 */
	String buildClickUrl() {
		int index = (int) (new Random().nextDouble() * AndroidRequestDomain.getThirdDomains().size());
		return "" + AndroidRequestDomain.getSecondDomain()
				+ AndroidRequestDomain.getThirdDomains().get(index) + clickUrlTemplate;
	}

	/** 依次请求服务器下发的下一个平台 */
	@SuppressWarnings("unchecked")
	void requestNextNetwork() {
		L.i("AdsMOGO SDK", "");
		// Walks the server's network list one entry per call. For example, [A, B] requests A on
		// the first call, B on the second, and the adapter's own ad through prepareSize on the
		// third. No network list means the own ad is shown at once.
		if (adInfo == null) {
			notifyResultOrFlag(false, null, false);
			return;
		}
		ArrayList<Ration> networks = adInfo.getNetworks();
		if (networks == null) {
			prepareSize();
			return;
		}
		if (pendingNetworks == null) {
			// A clone is consumed, so adInfo's own network list stays intact. The clone is made on
			// the first call only.
			pendingNetworks = (ArrayList<Ration>) networks.clone();
		}
		if (networkHelper == null) {
			networkHelper = new S2sAdapterCore(this, (AndroidLayout) configInterface);
		}
		if (pendingNetworks != null) {
			if (pendingNetworks.size() <= 0) {
				prepareSize();
			} else {
				networkHelper.buildAndRequestAdapter(pendingNetworks.remove(0));
			}
		}
	}

	/**
	 * A blocking download, so it must run off the UI thread. The bitmap is decoded and saved as a
	 * PNG in the app's data directory, named by md5Hex of img_name. "imgstate" in the per-ration
	 * preferences becomes 0 on success and 1 on failure. An Error is recorded as 1 and rethrown,
	 * while an Exception returns null.
	 */
	public final Bitmap downloadSplashImage(String urlStr, final String img_name) {
		Bitmap bmtTmp = null;
		SharedPreferences sp = activity.getSharedPreferences(
				configCenter.getAppid() + "MOGO" + rationType, 0);
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			bmtTmp = BitmapFactory.decodeStream(is);
			String packName = GetUserInfo.getPackageName(activity);
			String name = "/data/data/" + packName + "/"
					+ AndroidUtilTool.md5Hex(img_name);
			FileOutputStream fosReal = new FileOutputStream(name);
			bmtTmp.compress(Bitmap.CompressFormat.PNG, 100, fosReal);
			is.close();
			conn.disconnect();
			L.i("AdsMOGO SDK", "splashAD load img ok");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splashAD network resource failed");
			e.printStackTrace();
			sp.edit().putInt("imgstate", 1).commit();//1失败，0成功
			return null;
		} catch (Error e) {
			sp.edit().putInt("imgstate", 1).commit();
			throw e;
		}
		sp.edit().putInt("imgstate", 0).commit();
		return bmtTmp;
	}

	/**
	 * A first pass reads the reply's opt and cc values with parseAdXml. If both are present and
	 * the app named by opt is installed, cc 0 rebuilds the reply from a few extracted sections
	 * such as networks and sdkimp_url. cc 1 makes the parser read ad_url2/ad_html2 in place of
	 * ad_url/ad_html. A reply lacking the needed sections, or a non-numeric cc, returns null.
	 */
	public final S2sAdInfo parseResponse(final String jsonStr)	throws IOException, XmlPullParserException {
		S2sAdInfo s2sEntity = null;
		boolean isParseDownload = false;//是否解析ad_url2/ad_html2
		int type = -1;
		L.v("AdsMOGO SDK", "" + jsonStr);
		String jsonTmp = jsonStr;
		try {
			String opt = "";
			String cc = "";
			S2sPair pair = parseAdXml(
					new ByteArrayInputStream(jsonTmp.getBytes()), "", "opt");
			if (pair != null) {
				opt = pair.getValue();
				cc = pair.getLabel();
			}
			L.e("AdsMOGO SDK", "" + opt + " opt == " + cc);
			if (!TextUtils.isEmpty(opt) && !TextUtils.isEmpty(cc)) {
				if (RepeatCheck.isAppInstalled(activity, opt)) {
					switch (Integer.parseInt(cc)) {
					case 0:
						if (jsonTmp.indexOf("") != -1) {
							jsonTmp=""+extractTag("", jsonTmp)+extractTag("networks", jsonTmp)+extractTag("sdkimp_url", jsonTmp)+extractTag("", jsonTmp)+"</MogoADJson>";
							L.d("AdsMOGO SDK", "Remove duplicate  : "+ jsonTmp);
						} else if(jsonTmp.indexOf("<networks>") != -1){
							String networks=extractTag("networks", jsonTmp);
							String sdkImpUrl=extractTag("sdkimp_url", jsonTmp);
							String tail=extractTag("", jsonTmp);
							jsonTmp=""+rationType+"</type>"+networks+sdkImpUrl+tail+"</MogoADJson>";
							L.d("AdsMOGO SDK", "Remove duplicate  : "+ jsonTmp);
						} else {
							L.e("AdsMOGO SDK",
									"Remove duplicate : ad2 does not exist");
							return s2sEntity;
						}
						break;
					case 1:
						if (jsonTmp.indexOf("<ad_url2>") != -1
								&& jsonTmp.indexOf("<ad_html2>") != -1) {
							L
									.d("AdsMOGO SDK",
											"Download extensions : ad_url2 and ad_html2 is exist ");
						} else if (jsonTmp.indexOf("<ad_url2>") != -1) {
							L.d("AdsMOGO SDK",
									"Download extensions : ad_url2 is exist ");
						} else if (jsonTmp.indexOf("<ad_html2>") != -1) {
							L.d("AdsMOGO SDK",
									"Download extensions : ad_html2 is exist ");
						} else if(jsonTmp.indexOf("<networks>") == -1){
							L.e("AdsMOGO SDK",
									"Download extensions : ad_url2 and ad_html2 not exist");
							return s2sEntity;
						}
						isParseDownload = true;
						break;
					default:
						break;
					}
				} else {
					L.e("AdsMOGO SDK", "");
				}
				if (jsonTmp.indexOf("") != -1) {
					jsonTmp = jsonTmp.replace(extractTag("", jsonTmp), "").replace("", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return s2sEntity;
		}
		// In the second pass, errors from the parser itself propagate to the caller as the
		// declared exceptions.
		InputStream input = new ByteArrayInputStream(jsonTmp.getBytes());
		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();
		parser.setInput(input, "UTF-8");
		L.i("AdsMOGO SDK", "PullParseXML start");
		int eventType = parser.getEventType();
		String tagName = null;
		Ration ration = null;
		HashMap<String, String> keyMap = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = nodeName;
				if ("MogoADJson".equals(tagName)) {
					s2sEntity = new S2sAdInfo();
				} else if ("".equals(tagName)
						&& s2sEntity != null) {
					s2sEntity.setPromptInstall(Integer.parseInt(parser
							.nextText()));
				} else if ("status".equals(tagName) && s2sEntity != null) {
					s2sEntity.setStatus(Integer.parseInt(parser.nextText()));
				} else if ("cc".equals(tagName) && s2sEntity != null) {
					s2sEntity.setCc(true);
					s2sEntity.setCc(parser.nextText());
				} else if ("ad_url".equals(tagName) && s2sEntity != null && !isParseDownload) {
					s2sEntity.setAd_url(parser.nextText());
				} else if ("ad_html".equals(tagName) && s2sEntity != null && !isParseDownload) {
					s2sEntity.setAd_html(parser.nextText());
				} else if ("ad_url2".equals(tagName) && s2sEntity != null && isParseDownload) {
						s2sEntity.setAd_url(parser.nextText());
						s2sEntity.setDownloadExtension(true);
				} else if ("ad_html2".equals(tagName) && s2sEntity != null && isParseDownload) {
						s2sEntity.setAd_html(parser.nextText());
						s2sEntity.setDownloadExtension(true);
				} else if ("la_type".equals(tagName) && s2sEntity != null) {
					s2sEntity.setLa_type(Integer.parseInt(parser
							.nextText()));
				} else if ("la_type2".equals(tagName) && s2sEntity != null) {
					s2sEntity.setLa_type2(Integer.parseInt(parser
							.nextText()));
				} else if ("type".equals(tagName) && s2sEntity != null) {
					// The reply's type also overwrites the ration's type, which later reporting
					// and the request signature use.
					s2sEntity.setType(Integer.parseInt(parser.nextText()));
					getRation().type = s2sEntity.getType();
				}else  if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setWh(parser.nextText());
				}else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setRm(Integer.parseInt(parser.nextText()));
				} else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setSid(parser.nextText());
				} else if ("adid".equals(tagName) && s2sEntity != null) {
					s2sEntity.setAdid(parser.nextText());
				} else if ("".equals(tagName)
						&& s2sEntity != null) {
					type = 0;
				} else if ("".equals(tagName)
						&& s2sEntity != null) {
					type = 1;
				} else if ("ad_splash".equals(tagName) && s2sEntity != null) {
					// Section tags only set type, which tells later url tags where to go: 2 is the
					// splash image, 3 the JS URLs, 4 the images, 5 the SDK impression URLs, and 0,
					// 1 and 6 the remaining lists. A url tag before any section tag is ignored.
					type = 2;
				} else if ("jsurl".equals(tagName) && s2sEntity != null) {
					type = 3;
				} else if ("sdkimp_url".equals(tagName) && s2sEntity != null) {
					type = 5;
				} else if ("".equals(tagName) && s2sEntity != null) {
					type = 6;
				} else if ("durl".equals(tagName) && s2sEntity != null) {
					s2sEntity.setDurl(parser.nextText());
				} else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setIurl(parser.nextText());
				} else if ("rurl".equals(tagName) && s2sEntity != null) {
					s2sEntity.setRurl(parser.nextText());
				}else if ("pkg".equals(tagName) && s2sEntity != null) {
					s2sEntity.setPkg(parser.nextText());
				}else if ("name".equals(tagName) && s2sEntity != null) {
					s2sEntity.setTitle(parser.nextText());
				}else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setDr(parser.nextText());
				} else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setAdt(parser.nextText());
				} else if ("".equals(tagName) && s2sEntity != null) {
					s2sEntity.setAde(parser.nextText());
				} else if ("link".equals(tagName) && s2sEntity != null) {
					s2sEntity.setLink(parser.nextText());
				} else if ("url".equals(tagName) && s2sEntity != null) {
					switch (type) {
					case 0:
						if (s2sEntity.getImp_url() == null) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setImp_url(list);
						} else {
							s2sEntity.getImp_url().add(parser.nextText());
						}
						break;
					case 1:
						if (s2sEntity.getClk_url() == null) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setClk_url(list);
						} else {
							s2sEntity.getClk_url().add(parser.nextText());
						}
						break;
					case 2://闪屏
						s2sEntity.setImgUrl(parser.nextText());
						break;
					case 3:
						if (s2sEntity.getMogo_adjs_url() == null) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setMogo_adjs_url(list);
						} else {
							s2sEntity.getMogo_adjs_url().add(
									parser.nextText());
						}
						break;
					case 4:
						 if (s2sEntity.getAppImage() == null) {
						 List<String> list = new ArrayList<String>();
						 list.add(parser.nextText());
						 s2sEntity.setAppImage(list);
						 } else {
						 s2sEntity.getAppImage().add(parser.nextText());
						 }
						break;
					case 5:
						if (s2sEntity.getSdk_imp_url() == null) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setSdk_imp_url(list);
						} else {
							s2sEntity.getSdk_imp_url().add(parser.nextText());
						}
						break;
					case 6:
						if (s2sEntity.getSdk_clk_url() == null) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setSdk_clk_url(list);
						} else {
							s2sEntity.getSdk_clk_url().add(parser.nextText());
						}
						break;
					default:
						break;
					}
				}

				else if ("ssid".equals(tagName) && s2sEntity != null) {
					s2sEntity.setSsid(parser.nextText());
				} else if ("networks".equals(tagName) && s2sEntity != null) {
					s2sEntity.setNetworks(new ArrayList<Ration>());
				} else if ("".equals(tagName)
						&& s2sEntity != null) {
					// A network entry starts a Ration whose type comes from the tag's first
					// attribute, plus a keyMap. Each child tag's text then lands in keyMap through
					// the final else.
					ration = new Ration();
					ration.type = Integer.parseInt(parser
							.getAttributeValue(0));
					keyMap = new HashMap<String, String>();
				}else  if ("lat".equals(tagName) && s2sEntity != null) {//添加经度等信息
					s2sEntity.setLat(parser.nextText());
				}else  if ("package".equals(tagName) && s2sEntity != null) {
					s2sEntity.setPn(parser.nextText());
				}else  if ("icon".equals(tagName) && s2sEntity != null) {
					s2sEntity.setAppIcon(parser.nextText());
				}else  if ("des".equals(tagName) && s2sEntity != null) {
					s2sEntity.setApp_desc(parser.nextText());
				} else  if ("images".equals(tagName) && s2sEntity != null) {
					s2sEntity.setAppImage(new ArrayList<String>());
					type = 4;
				}
				
				else if (keyMap != null && s2sEntity != null) {
					keyMap.put(nodeName, parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// nextText leaves the parser on each child's own end tag, which the loop then
				// skips, so the first END_TAG seen here closes the entry. One child gives its text
				// as the key, for example "abc", and several give JSON such as {"a":"1","b":"2"}.
				// The entry is added only when the key is non-empty.
				if (keyMap != null) {
					String key = "";
					if (keyMap.size() > 1) {
						key = toJsonString(keyMap);
					} else {
						Iterator<String> iterator = keyMap.keySet()
								.iterator();
						if (iterator.hasNext()) {
							key = keyMap.get(iterator.next());
						}
					}
					if (!TextUtils.isEmpty(key) && ration != null) {
						ration.key = key;
						ArrayList<Ration> list = s2sEntity.getNetworks();
						if (list != null) {
							list.add(ration);
						}
					}
					keyMap.clear();
					keyMap = null;
				}
				break;
			}
			eventType = parser.next();
		}
		
		L.i("AdsMOGO SDK", "PullParseXML end");
		try {
			// For rich media with an ad_url, the page is fetched synchronously here so initAdView
			// can rewrite it. A fetch failure is only logged.
			if(s2sEntity.getRm() == 1 && !TextUtils.isEmpty(s2sEntity.getAd_url())){
				s2sEntity.setRmHtml(new AndroidNetWorkHelper().getContentByGetType(s2sEntity.getAd_url()));
				L.e("AdsMOGO SDK", "");
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", ""+e);
		}
		
		
		
		if(s2sEntity != null){
			try {
				String adid = s2sEntity.getAdid();
				if(!TextUtils.isEmpty(adid)){
					// For types 1027 and 2027 the ad id becomes the ration's nid. For non-splash
					// ads, the click and impression lists are handed to RIBAdcount.
					if (s2sEntity.getType() == 1027 || s2sEntity.getType() == 2027) {
						getRation().nid = adid;
					}
				}
				if (RIBAdcount != null && configCenter.getAdType() != 32) {
					if (s2sEntity.getClk_url() != null) {
						RIBAdcount.setClickList(s2sEntity.getClk_url());
					}
					if (s2sEntity.getImp_url() != null) {
						RIBAdcount.setImpList(s2sEntity.getImp_url());
					}
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2sEntity adid e:"+e);
			}
		}
		return s2sEntity;
	}

	/**
	 * Send tracking urls.
	 */
	public final void sendTrackingUrls() {
		if (webView != null) {
			// Every URL in loadUrls is loaded into the ad view before the init script runs.
			for (int i = 0; i < loadUrls.size(); i++) {
				String loadUrl = ""+ loadUrls.get(i);
				webView.loadUrl(loadUrl);
			}
			
			// The script gets "24,25" when the device has an accelerometer and "25" otherwise.
			String sta="25";
			if (AndroidUtil.hasAccelerometer(activity)) {
				//有加速感应器
				sta="24,25";
			}
			
			JSONArray impUrlList=new JSONArray();
			if (adInfo!=null && adInfo.getImp_url()!=null && adInfo.getImp_url().size()>0) {
				List<String> impUrls=adInfo.getImp_url();
				for(int i=0;i<impUrls.size();i++){
					impUrlList.put(impUrls.get(i));
				}
			}
			
			JSONArray clkUrlList=new JSONArray();
			if (adInfo!=null && adInfo.getClk_url()!=null && adInfo.getClk_url().size()>0) {
				List<String> clkUrls=adInfo.getClk_url();
				for(int i=0;i<clkUrls.size();i++){
					clkUrlList.put(clkUrls.get(i));
				}
			}
			
			// Uses the ad's "w,h", so "300,250" gives "300" and "250". A value without a comma
			// gives 320x50, and a split failure sets only the width to 320. Without adInfo, both
			// stay empty.
			String width = "";
			String height = "";
			if (adInfo!=null) {
				height="50";
				try {
					String[] wh_=adInfo.getWh().split(",");
					if(wh_.length>1){
						width=wh_[0];
						height=wh_[1];
					}else{
						width="320";
						height="50";
					}
				} catch (Exception e) {
					width="320";
				}
			}
			
			HashMap<String, String> nidAndType=RIBAdcount.getNidAndType();
			if (nidAndType==null) {
				nidAndType=new HashMap<String, String>();
			}
			// The current nid|type pair is added only long enough to build the joined string, then
			// removed, so RIBAdcount's map is left as it was.
			nidAndType.put(getRation().nid+"|"+getRation().type, getRation().nid+"|"+getRation().type);
			String nidAndTypeAll=AndroidUtil.joinNonEmpty(nidAndType);
			nidAndType.remove(getRation().nid+"|"+getRation().type);
			
			// The {0}–{3} slots are passed unfilled to buildInitScript.
			String url="http://api2."+AndroidRequestDomain.getSecondDomain()+AndroidRequestDomain.getThirdDomain()+"/clk/{0}/{1}/{2}/{3}";
			String initScript=AndroidUtil.buildInitScript(activity, sta, 1, AndroidUtil.getImpUrl(), AndroidUtil.getImpUrl(), AndroidUtil.getClickUrl(), url, nidAndTypeAll,
			        getRation().type+"", getRation().nid,configCenter.getAppid(), configCenter.getCountryCode(), impUrlList,clkUrlList, width, height, "0");
			
			L.e("AdsMOGO SDK", ""+initScript);
			webView.loadUrl(initScript);
		} else {
			L.d("AdsMOGO SDK", "");
		}
	}

	public final void notifyResult(final boolean success,
			final ViewGroup viewWrapper) {
		notifyResultOrFlag(success, viewWrapper, false);
	}

	/**
	 * Stops the timer and updates RIBAdcount: on success it adds this ration's pair, and on
	 * failure it adds the constructor's nid|type and clears both URL lists. A finishing activity
	 * gets no callback. The listener is cleared after one report, so later calls send nothing.
	 */
	public final void notifyResultSize(final boolean success,
			final ViewGroup viewWrapper, int w, int h) {

		if (success && webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.mogoJSbridge(viewWrapper,
					adInfo.getSid(), adInfo.getType() + "");
		}

		shoutdownTimer();

		if (activity == null) {
			return;
		}
		if (RIBAdcount != null) {
			if (success) {
				HashMap<String, String> ribAdcount = RIBAdcount.getNidAndType();
				ribAdcount.put(getRation().nid + "|" + getRation().type, getRation().nid + "|" + getRation().type);
				if (!autoReport) {
					RIBAdcount.setClickList(null);
					RIBAdcount.setImpList(null);
				}
			} else {
				RIBAdcount.getNidAndType().put(nid + "|" + rationType,
						nid + "|" + rationType);
				RIBAdcount.setClickList(null);
				RIBAdcount.setImpList(null);
			}
		}
		if (activity.isFinishing()) {
			return;
		}
		if (adsMogoCoreListener != null) {
			try {
				// 发送广告状态和展示
				if (adInfo != null) {
					if (adInfo.getNetworks() != null
							&& adInfo.getNetworks().size() > 0) {
						if (networkHelper != null) {
							AdsCount adsCount = networkHelper
									.initRefreshTimer();
							if (adsCount != null) {
								HashMap<String, String> nidAndType = adsCount
										.getNidAndType();
								// Joins the values with "_" and appends the ration's type unless
								// it is 2000 or 1200, then drops the trailing "_". For example,
								// "a|1" and "b|2" with type 27 give "a|1_b|2_27". adType is the ad
								// id on success and "0" otherwise, or empty when autoReport is
								// off.
								StringBuffer impression = new StringBuffer();
								String adType = "";

								if (nidAndType != null) {
									Iterator<String> iterator = nidAndType
											.keySet().iterator();
									while (iterator.hasNext()) {
										String key = iterator.next();
										String value = nidAndType.get(key);
										impression.append(value + "_");
									}

									if (autoReport) {
										if (success) {
											if (adInfo != null
													&& adInfo.getAdid() != null) {
												adType = adInfo.getAdid();
											} else {
												adType = "0";
											}
										} else {
											adType = "0";
										}
										if (getRation().type != 2000
												&& getRation().type != 1200) {
											impression.append(getRation().type
													+ "_");
										}
									} else {
										adType = "";
									}
								}
								if (adInfo != null
										&& impression.length() > 1) {
									String s = impression.substring(
											0,
											impression.length() - 1);
									if (networkHelper!=null) {
										networkHelper.sendImpUrls(adType, s,
												success);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", e.getMessage());
			}

			if (!success) {
				adsMogoCoreListener.requestAdFail(viewWrapper);
			} else {

				if (webView != null) {
					webView.setVisibility(View.VISIBLE);
				}

				adsMogoCoreListener.requestAdSuccess(viewWrapper,
						getRation().type, w, h);
			}

			adsMogoCoreListener = null;
		}
	}

	/**
	 * Splash results are never reported here. A true flag turns autoReport off and reports the
	 * size as -3x-3; otherwise the timer is stopped and the banner size is reported.
	 */
	public final void notifyResultOrFlag(final boolean success,
			final ViewGroup viewWrapper, final boolean flag) {
		if (configCenter.getAdType() == 32) {
			return;
		}
		autoReport = !flag;
		if (flag) {
			notifyResultSize(success, viewWrapper, -3,
					-3);
		} else {
			shoutdownTimer();
			if (adsMogoCoreListener != null) {
				// A successful cc ad is moved into a new banner-sized container, after leaving its
				// old parent, because a view can have only one parent. That container is what
				// changeButtonHint draws into.
				if (success && adInfo != null && adInfo.isCc()) {
					containerLayout = new RelativeLayout(activity);
					RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(
							(int) bannerWidth, (int) bannerHeight);
					wrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
					try {
						if (viewWrapper.getParent() != null) {
							((ViewGroup) viewWrapper.getParent())
									.removeView(viewWrapper);
						}
						containerLayout.addView(viewWrapper, wrapperParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyResultSize(success, containerLayout,
							(int) bannerWidth, (int) bannerHeight);
				} else {
					notifyResultSize(success, viewWrapper, (int) bannerWidth,
							(int) bannerHeight);
				}

			}
		}
	}

	@Override
	public void clearCache() {
		// Clears the RM view and drops the ad view, then finishes the adapter returned by
		// networkHelper.startRefreshTimer and drops the helper, before the base class clears its
		// own state.
		if (webView != null) {
			if (webView instanceof AndroidRMWebView) {
				((AndroidRMWebView) webView).clearView();
			}
			webView = null;
		}
		if (networkHelper != null) {
			AndroidAdapter adapter = networkHelper.startRefreshTimer();
			if(adapter != null){
				adapter.finish();
			}
			networkHelper = null;
		}
		super.clearCache();
	}

	@Override
	public void mogoBrowserJump() {
		// Each of these browser hooks reaches the bridge only when the ad view is an
		// AndroidWebView2, and does nothing otherwise.
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.mogoBrowserJump();
		}
	}

	@Override
	public void mogoBrowserFinish() {
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.mogoBrowserFinish();
		}
	}

	@Override
	public void mogoBrowserClose() {
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.mogoBrowserClose();
		}
	}

	@Override
	public void openMogoBrowser() {
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.openMogoBrowser();
		}
	}

	@Override
	public Ration click() {
		// With autoReport on, clicks are counted elsewhere, so null is returned. Otherwise the
		// helper counts the click and the ration is returned.
		if (autoReport) {
			return null;
		} else {
			if (networkHelper != null) {
				networkHelper.countClick(getRation());
			}
			return getRation();
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s time out");
		// A timeout reports failure with the current ad view as the wrapper.
		notifyResultOrFlag(false, webView, false);
	}
	
	
	/**
	 * The clone of adInfo's network list. requestNextNetwork removes entries from its front.
	 */
	ArrayList<Ration> pendingNetworks;

	SplashAd2 splashAdView;
	/**
	 * activity, configInterface and configCenter are all assigned in handle. Methods that run
	 * before handle succeeds find them null.
	 */
	Activity activity;
	AndroidConfigInterface configInterface;
	AndroidConfigCenter configCenter;
	RelativeLayout buttonLayout, containerLayout;
	WebView buttonWebView;
	/**
	 * Built on first use in changeButtonHint and reused for every later toggle.
	 */
	TranslateAnimation showAnimation, hideAnimation;

}
