/*
 * Fetches a custom interstitial ad from a server and shows it in one of three ways: as HTML in a
 * WebView (an image inside a link, raw ad text, or rich-media markup with a bridge script), as a
 * video in an AspectVideoView, or as a server-to-server video in a separate activity. handle()
 * records the config interface, activity and config center in fields, starts a timeout timer and
 * runs LoadPublicCustomTask on a new thread. The other methods read those fields, so handle() has
 * to run first. showCustomAd picks the rendering path, and loadHtml or playVideo builds the view.
 * Image callbacks from the page and the video listeners then drive sendInterstitialRequestResult,
 * which passes the first outcome to the core listener and clears it. showInterstitialAd sizes and
 * opens a dialog from screen metrics, and handleClick routes a click by linkType and launchType.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.AspectVideoView;
import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.service.CountService;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.itl.ClickCountHolder;
import com.rentatro.android.itl.ConfirmDialog;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.PXuXbXlXiXcXCustom;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.model.obj.S2sAdInfo;
import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.util.AdImageCache;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;
import com.rentatro.android.util.RepeatCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * The superclass supplies the weak references, the timers, TIMEOUT_TIME, parseCustomJson and the
 * count and send helpers used throughout this class.
 */
public class PublicCustomInterstitialAdapter extends PublicCustomSuperAdapter{
	ConfirmDialog confirmDialog = null;
	WebView webView = null;
	AspectVideoView videoView = null;
	TextView tipView = null;
	/**
	 * The parsed ad. Nearly every method reads it without a null check, so it must be assigned
	 * before rendering, clicking or showing.
	 */
	public PXuXbXlXiXcXCustom custom;
	/**
	 * Makes startVideo run its body only once, so playback start and the show-success report are
	 * not repeated.
	 */
	boolean videoStarted = false;
	boolean videoPaused = false;
	AndroidConfigInterface configInterface3;
	AndroidConfigCenter configCenter3;
	/**
	 * Matches one character in the Unicode range U+4E00 to U+9FA5. playVideo percent-encodes each
	 * match before parsing the URL.
	 */
	private String chineseCharPattern = "[\\u4e00-\\u9fa5]";
	boolean requestPending = true;
	private Activity activity;
	/**
	 * Screen density from handle(). It converts a 320x50 dp banner into pixels, which
	 * sendJsHandshake sends as width and height.
	 */
	private double density;
	private double bannerWidthPx;
	private double bannerHeightPx;
	String videoFilePath = "";
	/**
	 * Set from extra.ib in handle() and handed to ShowFullScreenDialog.
	 */
	private int interval = 1;
	private boolean horizontalScreen = false;
	/**
	 * Format taking scheme, host part and domain part. loadHtml uses it to build the bridge script
	 * URLs that it writes into the markup.
	 */
	private String urlFormat = "%s://%s.%s.com";
	/**
	 * Set by loadHtml when it builds the rich-media WebView. showInterstitialAd uses it to choose
	 * the InterstitialDialog overlay over the full-screen dialog.
	 */
	private boolean rmMode = false;
	/**
	 * Scripts that sendJsHandshake injects one by one. loadHtml fills this from the ad or from the
	 * config center.
	 */
	private List<String> jsList = null;

	/**
	 * Created only on the rich-media path of showInterstitialAd and closed by closeInterstitialAD.
	 */
	InterstitialDialog overlay;
	private ShowFullScreenDialog fullScreenDialog;
	/**
	 * Playback position in milliseconds, saved on pause. ResumeVideo sets it to -1 after seeking.
	 * It starts at 0, so the first resume seeks to 0.
	 */
	private int savedPosition;
	/**
	 * Comes from extra.ach in handle(). On the rich-media path custom.ach seconds times 1000
	 * overrides it. Any nonzero value makes showInterstitialAd start the dialog's thread.
	 */
	private int autoCloseDelay;

	
	/**
	 * Only passes the config interface and ration to the superclass; the ad state is set later by
	 * handle().
	 */
	public PublicCustomInterstitialAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
		Logger.v("AdsMOGO SDK", "start public custom Api Adapter ");

	}

	/**
	 * Starts CountService for the ad's package, but only when custom.al is 1. The activity lookup
	 * may fail silently and leave activity null.
	 */
	private void startCountService(int requestType) {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (custom.al != 1) {
			
			return;
		}
		// Request types 45 and 9 never start the count service, even when custom.al is 1.
		if (requestType == 45 || requestType == 9) {
			return;
		}
		Logger.d("AdsMOGO SDK", "start CountService");
		// The intent carries the package name, the current time, app id, cid, device id, country,
		// the fixed adtype "1" and actype "3", the ration type and the second domain.
		Intent countIntent = new Intent(activity, CountService.class);
		countIntent.putExtra("package_name", custom.pn);
		countIntent.putExtra("package_time",
				System.currentTimeMillis());
		countIntent.putExtra("appid", configCenter3.getAppid());
		countIntent.putExtra("cid", custom.cid);
		countIntent.putExtra("uuid",
				GetUserInfo.getDeviceID(activity));
		countIntent.putExtra("country", configCenter3.getCountryCode());
		countIntent.putExtra("adtype", "1");
		countIntent.putExtra(
				"type",
				""
						+ getRation().type);
		countIntent.putExtra("actype", "3");
		countIntent.putExtra("secondDomain",
				AndroidRequestDomain.getSecondDomain());
		activity.startService(countIntent);
	}

	// 下载url到filepath.
	public static boolean downloadFile(String url, String filePath) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myURL = new URL(url);
			conn = (HttpURLConnection) myURL
					.openConnection();
			// Both timeouts are 30 * 1000 = 30000 ms.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			fos = new FileOutputStream(filePath);
			byte[] buffer = new byte[1024];
			int len = 0;
			// read returns -1 at end of stream. With a 1024-byte buffer it does not return 0, so
			// the test > 0 ends the loop only at end of stream.
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}

	// Shows the loaded ad according to the configured ad type
	final void showCustomAd() {
		if (configCenter3 == null) {
			return;
		}
		// For ad type 128, an ad_res_type of 8 goes through an empty message to S2sAdHandler; any
		// other value builds HTML and loads it on the handler's thread.
		if (configCenter3.getAdType() == 128) {
			if (custom.ad_res_type == 8) {
				Message message = new Message();
				s2sHandler.sendMessage(message);
			} else {
				String html = buildHtml();
				if (TextUtils.isEmpty(html)) {
					Logger.e("AdsMOGO SDK", "mogoHtml is null");
					// Empty HTML comes from buildHtml returning null for a missing activity, a
					// missing ad or an unsupported custom.type, and it is reported as a failed
					// request.
					sendInterstitialRequestResult(false);
				} else {
					Handler handler = configInterface3.getHandler();
					if (handler != null) {
						handler.post(new LoadHtmlTask(this, html));
					}
				}
			}
		} else if (configCenter3.getAdType() == 8) {
			Handler handler = configInterface3.getHandler();
			if (handler != null) {
				handler.post(new PlayVideoTask(this, custom.imageLink));
			}
		} else {
			Logger.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}

	/**
	 * Picks a random third domain. nextDouble() lies in [0, 1), so truncating it times the list
	 * size gives an index from 0 to size-1; for example, size 3 and 0.7 give 2.1, so index 2. Each
	 * call picks again, so two calls with the same url can return different hosts.
	 */
	private static String buildCusUrl(String url){
		int n = (int)(new Random().nextDouble() * AndroidRequestDomain.getThirdDomains().size());
		 return "http://cus." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomains().get(n) + url;
	}
	
	/**
	 * Builds the page for image and text ads. It returns null when there is no activity, no ad, or
	 * a custom.type other than 1, 7 or 6. It also stores the current orientation in
	 * horizontalScreen, which showInterstitialAd later reads for sizing.
	 */
	final String buildHtml() {
		String html = null;
		
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return null;
		}
		horizontalScreen = AndroidScreenCalc.getScreenIsHorizontal(activity);
		if (custom == null) {
			return null;
		}
		switch (custom.type) {
		// Case 1 has no break and falls through to case 7, so both types render as an image.
		case 1:

		case 7:
			String imgsrc;
			// In landscape the ad's second image link is used; in portrait the first one is used.
			if (horizontalScreen) {
				imgsrc = custom.imageLink1;
			} else {
				imgsrc = custom.imageLink;
			}
			try {
				// For ration type 48, a cached data URI replaces the network image link when one
				// exists. If none exists and extra.addownload is 1, a download is started so a
				// later show can use the cache, while this page still loads the image from the
				// network.
				if (getRation() != null && getRation().type == 48) {
					Logger.i("AdsMOGO SDK", "PREMIUMAD get img cache");
					String dataUri = AdImageCache.readImageAsDataUri(
							configCenter3.getAdType(),
							configCenter3.getAppid(), imgsrc, custom.cid);
					if (dataUri != null) {
						Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc  is offlineCache");
						imgsrc = dataUri;
					}else {
						if(configCenter3.adsMogoConfigDataList.getCurConfigData().getExtra()!=null&&
								configCenter3.adsMogoConfigDataList.getCurConfigData().getExtra().addownload==1){
							Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
							AdImageCache.downloadImageContent(activity, configCenter3.getAdType(),
									configCenter3.getAppid(), imgsrc, custom.cid);
						}else {
							Logger.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The img onerror and onload handlers call the object that loadHtml registers as
			// javaScriptInterface. That is how the page reports whether the image loaded.
			html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />"
					+ "<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
					+ String.format(
							"<a href='http://www.adcdefg.com'><img onError=\"window.javaScriptInterface.adsmogoImageOnError();\" " +
							"onload=\"window.javaScriptInterface.adsmogoImageOnload();\" " +
							"width='%s' height='%s' src='%s'></img></a>",
							"100%", "100%", imgsrc);
			break;

		case 6:
			// A type 6 ad shows its text as the page itself. loadHtml may switch this markup to
			// rich-media mode.
			html = custom.adText;
			break;

		default:
			break;
		}
		return html;
	}

	/**
	 * Saves the position before pausing so ResumeVideo can seek back, then lets the superclass do
	 * its own pause work. playVideo creates tipView before videoView, so tipView is set whenever
	 * videoView is.
	 */
	@Override
	public void PauseVideo() {
		if (videoView != null) {
			tipView.setVisibility(View.GONE);
			savedPosition = videoView.getCurrentPosition();// 暂停时保存时间
			videoView.pause();// 暂停视频播放

		}
		super.PauseVideo();
	}
	
	/**
	 * The superclass resumes first. The seek happens only once per pause because savedPosition is
	 * then set to -1, so a later resume without a pause does not rewind.
	 */
	@Override
	public void ResumeVideo() {
		super.ResumeVideo();
		if (videoView != null) {
			if (savedPosition >= 0) {
				videoView.seekTo(savedPosition);// 恢复时跳转到之前的播放时间
				savedPosition = -1;
			}

			videoView.start();// 恢复播放视频
			videoPaused = false;
		}
	}
	
	/**
	 * Builds the request URL for the given request method, performs a blocking HTTP GET and
	 * returns the parsed ad, or null. Because of the network call it must not run on the main
	 * thread. HTTP errors and empty bodies return null without reporting a result here.
	 */
	public final PXuXbXlXiXcXCustom requestCustomAd(String nid, int requestMethod) {
		Logger.d("AdsMOGO SDK", "req mogo getPublicCustom");
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return null;
		}
		String url = "";
		String header = "";
		try {
			String appidString = configCenter3
					.getAppid();
			String strAdType;
			// Ad type 128 is sent as "6" and ad type 8 as "11". Any other ad type sends an empty
			// string.
			if (configCenter3.getAdType() == 128) {
				strAdType = "6";
			} else if (configCenter3.getAdType() == 8) {
				strAdType = "11";
			} else {
				strAdType = "";
			}
			String countryCode = configCenter3.getCountryCode();
			String uuid = GetUserInfo
					.getDeviceID(activity);
			String network = GetUserInfo
					.getNetworkType(activity);
			String cityCode = configCenter3.getCityName();
			String imei = GetUserInfo.getImei(activity);
			String android_id = GetUserInfo
					.getAndroidId(activity);
			// The colons are removed from the MAC-based ID, so "aa:bb:cc" becomes "aabbcc".
			String wifimac = GetUserInfo
					.getIDByMAC(activity).replace(":", "");
			// Defaults fill in missing values: an empty city becomes "n", and a country code that
			// is empty or not two characters long becomes "cn" (for example, "usa" becomes "cn").
			if (TextUtils.isEmpty(cityCode)) {
				cityCode = "n";
			}
			if (TextUtils.isEmpty(countryCode) || countryCode.length() != 2) {
				countryCode = "cn";
			}
			
			if (requestMethod == 45) {
				url = String.format(AndroidRequestDomain.urlExchange,
						appidString, countryCode, strAdType,
						"2", network, cityCode,
						0, 0, 0, uuid, imei, android_id, wifimac,GetUserInfo.getUtdid(activity));
				
			} else if (requestMethod == 27) {
				url = String.format(AndroidRequestDomain.urlMogo, appidString,
						countryCode, nid, strAdType,
						"2", network, cityCode,
						uuid, imei, android_id, wifimac,GetUserInfo.getUtdid(activity));
				// Only request method 27 computes this value. It is the concatenation of app id,
				// ad type, country, "2", device id, nid and a fixed suffix, run through
				// convertToHex, and it is sent below as header "c".
				header = AndroidUtilTool.convertToHex(appidString + strAdType
						+ countryCode + "2" + uuid
						+ nid + "YOUR_REQUEST_SALT");
			} else if (requestMethod == 48) {
				if (strAdType.equals("11")) {
					url = String.format(AndroidRequestDomain.urlPremium,
							appidString, countryCode, nid, strAdType,
							"2", network, cityCode, 
							0, 0, 0, 
							uuid, imei, android_id, wifimac, GetUserInfo.getPremiumDeviceType(activity),
							GetUserInfo.getPremiumLanguage(),
							GetUserInfo.getPremiumNetworkType(activity),GetUserInfo.getUtdid(activity));
				} else if (strAdType.equals("6")) {
					url = String.format(AndroidRequestDomain.urlPremium,
							appidString, countryCode, nid, strAdType,
							"2", network, cityCode, 
							0, 0, 0, 
							uuid, imei, android_id, wifimac, GetUserInfo.getPremiumDeviceType(activity),
							GetUserInfo.getPremiumLanguage(),
							GetUserInfo.getPremiumNetworkType(activity),GetUserInfo.getUtdid(activity));
				} else {
					Logger.e("AdsMOGO SDK", "nonsupport type");
					sendInterstitialRequestResult(false);
					return null;
				}
			}  else if (requestMethod == 54) {
				url = String.format(AndroidRequestDomain.urlRecommend,
						appidString, countryCode, nid, strAdType,
						"2", network, cityCode,
						0, 0, 0,
						uuid, imei, android_id, wifimac, GetUserInfo.getUtdid(activity));
				
			} else {
				if (strAdType.equals("11")) {
					url = String.format(AndroidRequestDomain.urlCustom,
							appidString, countryCode, nid, strAdType, 0, 0, 0,
							uuid, imei, android_id, wifimac,GetUserInfo.getUtdid(activity));
				} else {
					url = String.format(AndroidRequestDomain.urlCustom,
							appidString, countryCode, nid, strAdType, 0, 0, 0,
							uuid, imei, android_id, wifimac,GetUserInfo.getUtdid(activity));
				}
			}
		} catch (Exception e1) {
			Logger.e("AdsMOGO SDK", "getPublicCustom err:" + e1);
			sendInterstitialRequestResult(false);
			return null;
		}
		HttpGet httpGet = new HttpGet(buildCusUrl(url));
		Logger.i("AdsMOGO SDK", "getAD Url:" + buildCusUrl(url));
		if (requestMethod == 27) {
			httpGet.setHeader("c", header);
		}
		try {
			// The connection and socket timeouts both use TIMEOUT_TIME from the superclass.
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					TIMEOUT_TIME);
			HttpConnectionParams
					.setSoTimeout(httpParameters, TIMEOUT_TIME);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			if (httpEntity != null) {
				String jsonString = EntityUtils.toString(httpEntity, "UTF-8");
				if (TextUtils.isEmpty(jsonString)) {
					Logger.e("AdsMOGO SDK", "PublicCustom jsonString is null");
					return null;
				}
				// Parsing is done by the superclass. Whatever it returns, including null, becomes
				// this method's result.
				return parseCustomJson(jsonString);
			} else {
				Logger.e("AdsMOGO SDK", "PublicCustom entity is null");
				return null;
			}
		} catch (ClientProtocolException e) {
			Logger.e("AdsMOGO SDK", "Caught ClientProtocolException in getAd()",
					e);
		} catch (IOException e) {
			Logger.e("AdsMOGO SDK", "Caught IOException in getAd()", e);
		}
		return null;
	}
	

	public final void sendClickCount() {
		sendInterstitialClickCount();
		Logger.v("AdsMOGO SDK", "sendCountClick finish");

	}
	
	/**
	 * Builds the video view for the given URL and adds it to the config center's container. A
	 * non-MP4 URL, or an uncached MP4, only plays when the network type is "2". Otherwise the
	 * method reports failure, drops videoView and empties the container.
	 */
	public final void playVideo(String videoUrl) {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null || TextUtils.isEmpty(videoUrl)) {
			return;
		}
		Uri uri = null;
		Pattern pattern = Pattern.compile(chineseCharPattern);
		Matcher matcher = pattern.matcher(videoUrl);
		// This pattern has no groups, so groupCount() is 0 and only group 0 is used. replaceAll
		// replaces every copy of the matched character at once; for example, "a中.mp4" becomes
		// "a%E4%B8%AD.mp4". The matcher still scans the original string, so later finds of the
		// same character change nothing more.
		while (matcher.find()) {
			for (int i = 0; i <= matcher.groupCount(); i++) {
				try {
					videoUrl = videoUrl.replaceAll(matcher.group(i),
							URLEncoder.encode(matcher.group(i), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		uri = Uri.parse(videoUrl);
		tipView = new TextView(activity);
		tipView.setVisibility(View.GONE);
		tipView.setBackgroundColor(Color.argb(100, 128, 155, 173));
		tipView.setTextColor(Color.WHITE);
		videoView = new AspectVideoView(activity);
		RelativeLayout videoContainer = new RelativeLayout(activity);
		MediaController mediaController = new MediaController(activity);
		mediaController.hide();
		// Only ".mp4" and ".MP4" count as MP4. A URL such as ".Mp4" takes the streaming branch.
		if (videoUrl.indexOf(".mp4") == -1 && videoUrl.indexOf(".MP4") == -1) {
			String network = GetUserInfo.getNetworkType(activity);
			// 网络不是wifi
			if (network.equals("2")) {
				videoView.setVideoURI(uri);
			} else {
				Logger.e("AdsMOGO SDK", "The network is not WiFi");
				sendInterstitialRequestResult(false);
				videoView = null;
				configCenter3.getView().removeAllViews();
				return;
			}
		} else {
			// MP4s are cached under /sdcard/MOGO_VIDEO. mkdir creates only that one directory
			// level.
			File dir = new File("/sdcard/MOGO_VIDEO");
			if (!dir.exists()) {
				dir.mkdir();
			}

			// The file name is the MD5 of the URL, so the same URL always maps to the same cache
			// file, and a later play finds the file and uses setVideoPath.
			videoFilePath = "/sdcard/MOGO_VIDEO/" + MD5.MD5Encode(videoUrl);
			File videoFile = new File(videoFilePath);
			if (!videoFile.exists()) {
				String network = GetUserInfo.getNetworkType(activity);
				// 网络不是wifi
				if (network.equals("2")) {
					videoView.setVideoURI(uri);
					// 开启下载线程
					new Thread(new AdStatusTask(this, videoUrl,
							videoFilePath)).start();// 下载并缓存

				} else {
					Logger.e("AdsMOGO SDK", "The network is not WiFi");
					sendInterstitialRequestResult(false);
					videoView = null;
					configCenter3.getView().removeAllViews();
					return;
				}

			} else {
				videoView.setVideoPath(videoFilePath);
			}

		}
		// The error, prepared, completion and touch listeners all receive this adapter and report
		// outcomes and clicks back through it.
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnTouchListener(new ClickOpenListener(this));

		RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which pins the tip view to the right edge with 2 px margins
		// at top and right.
		btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		btnLayoutParams.setMargins(0, 2, 2, 0);
		videoContainer.addView(videoView);
		videoContainer.addView(tipView, btnLayoutParams);
		if (configCenter3.getView() != null) {
			configCenter3
					.getView()
					.addView(
							videoContainer,
							new android.view.ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.FILL_PARENT,
									android.view.ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			Logger.i("AdsMOGO SDK", "Video ViewGroup is null");
			sendInterstitialRequestResult(false);
		}
	}
	
	public final class MyJavaScriptInterface{
		final PublicCustomInterstitialAdapter adapter;
		public MyJavaScriptInterface(PublicCustomInterstitialAdapter adapter) {
			super();
			this.adapter = adapter;
		}
		
		@JavascriptInterface
		public final void adsmogoImageOnError(){
			Logger.e("AdsMOGO SDK", "image err");
			// An image load failure on the page is reported as a failed request.
			adapter.sendInterstitialRequestResult(false);
		}
		
		@JavascriptInterface
		public final void adsmogoImageOnload(){
			 Handler handler = adapter.configInterface3.getHandler(); 
			 if (handler != null) {
				 // Page callbacks arrive on a WebView background thread, so the show step is
				 // posted to the config handler rather than run here.
				 handler.post(new ShowVideoTask(adapter));
			  }
		}
	}
	
	/**
	 * Chooses the handshake scripts and builds the WebView for the page. The ad's own script list
	 * wins over the config center's list. The IsJsCount flag set here is passed to AndroidWebView2
	 * and is false when neither list has entries. The script choice happens before the activity
	 * and empty-page checks, so it is set even when no view is built.
	 */
	public final void loadHtml(String htmlString) {
		if (custom.ad_js_list!=null&&custom.ad_js_list.size()>0) {
			Logger.e("AdsMOGO SDK","使用ad中的js");
			jsList = custom.ad_js_list;
			configCenter3.setIsJsCount(true);
		}else if(configCenter3.getMogo_js()!=null&&configCenter3.getMogo_js().size()>0){
			Logger.e("AdsMOGO SDK","使用getinfo中的js");
			jsList = configCenter3.getMogo_js();
			configCenter3.setIsJsCount(true);
		}else {
			Logger.e("AdsMOGO SDK","使用之前逻辑发送js");
			configCenter3.setIsJsCount(false);
		}
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return;
		}
		if (TextUtils.isEmpty(htmlString)) {
			return;
		}

		// Rich-media mode needs an rm ad of type 6 whose markup contains "mraid.js" after position
		// 0; a match at index 0 is not counted.
		if (custom.isRm && custom.type == 6 && htmlString.indexOf("mraid.js") > 0){
			rmMode = true;
			// The replacement closes the first src attribute and script tag, then opens a second
			// script tag. The original closing quote of "mraid.js" ends up ending the second src,
			// so one tag becomes two script references.
			String new_str = htmlString.replace("\"mraid.js\"", String
					.format(urlFormat, "\"http", "my", "adsmogo")
					+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
					+ String.format(urlFormat, "http", "my", "adsmogo")
					+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
			webView = new AndroidRMWebView(activity, new RmViewListener2(this), false);	
			webView.setOnTouchListener(new ActionTouchListener(this));
			webView.loadDataWithBaseURL(null, new_str, "text/html", "UTF-8", null);
		}else {
			rmMode = false;
			// The regular path enables JavaScript and registers the image callbacks, which the img
			// handlers from buildHtml need in order to report load or error.
			webView = new AndroidWebView2(activity,configCenter3.getIsJsCount());
			webView.setWebViewClient(new PublicCustomInterstitialWebClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setScrollBarStyle(android.widget.ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.addJavascriptInterface(new MyJavaScriptInterface(this), "javaScriptInterface");
			webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
			webView.setOnTouchListener(new TrackTouchListener(this));
		}
	}

	/**
	 * Handles a click and returns true only when the ad has a non-empty link. It tells the page
	 * bridge about the click, closes the full-screen dialog for ad type 128, then branches on
	 * linkType: 2 means a download, and every other value opens the link in some way.
	 */
	public final boolean handleClick() {
		boolean result = false;
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return result;
		}
		List<String> clickUrl = adsMogoConfigInterfaceReference.get()
				.getAndroidConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickUrls();
		// An ad with res type 8 and a click URL uses that click URL as the link.
		if (!TextUtils.isEmpty(custom.ad_res_clkUrl) && custom.ad_res_type == 8) {
			custom.link = custom.ad_res_clkUrl;
		}
		if (custom != null && !TextUtils.isEmpty(custom.link)) {
			result = true;
			// 判断是否有js点击事件
			if (webView!=null &&webView instanceof AndroidWebView2) {
				((AndroidWebView2)webView).bridge.sendClick(
						custom.link, "", "" + getRation().type);
			}
			if (configCenter3.getAdType() == 128 && fullScreenDialog != null) {
				if (webView instanceof AndroidWebView2) {
					((AndroidWebView2)webView).bridge.sendClose();
				}
				fullScreenDialog.closeDialog();
			}
			if (custom.linkType != 2) {
					if (custom.linkType == 1) {
						if (webView!=null&&webView instanceof AndroidWebView2) {
							((AndroidWebView2)webView).bridge.setOpenType(1);
						}
						JsSingleton.getInstance();
						SendClickSingleton.getInstance();
						// The adapter's toString() is the key under which both singletons hold
						// this adapter. AndroidWebView gets the key in the "sendClickSingleton"
						// extra so it can find the adapter again.
						String key = this.toString();// 对应的key值
						try {
							JsSingleton.getAdapterMap().put(key, this); // web页面的adapter存在JsSingleton中
							SendClickSingleton.getAdapterMap()
									.put(key, this); // 发送动作结束后adapter存在SendClickSingleton中
							Intent intent = new Intent(activity,
									AndroidWebView.class);
							Bundle b = new Bundle();
							b.putString("link", custom.link);

							b.putString("sendClickSingleton", key);

							intent.putExtras(b);
							activity.startActivity(intent);
							sendClickCount();
						} catch (Exception e) {
							SendClickSingleton.getAdapterMap().remove(key);
							if (webView!=null&&webView instanceof AndroidWebView2) {
								((AndroidWebView2)webView).bridge.setOpenType(2);
							}
							AdsHelper.openUrl(activity, clickUrl, custom.link);

							sendClickCount();
						}

					} else if (custom.linkType == 7) {
						if (webView!=null&&webView instanceof AndroidWebView2) {
							((AndroidWebView2)webView).bridge.setOpenType(2);
						}
						// For linkType 7 the click is counted before the open is tried, so it is
						// counted even when the open fails and the toast is shown.
						sendClickCount();
						try {
							Uri uri = Uri.parse(custom.link);
							// A link containing "://" is opened as a URI. Otherwise the launch
							// intent of packageName is started, a field from the superclass.
							if (custom.link.contains("://")) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
							} else {
								PackageManager pm = activity.getPackageManager();
								Intent newIntent = pm.getLaunchIntentForPackage(packageName);
								activity.startActivity(newIntent);
							}
							
							
						} catch (Exception e) {
							Logger.w("AdsMOGO SDK",
									"onclick open activity err:" + e);
							Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						if (webView!=null&&webView instanceof AndroidWebView2) {
							((AndroidWebView2)webView).bridge.setOpenType(2);
						}
						Uri uri = Uri.parse(custom.link);
						try {
							// linkType 3 opens the dialer, 4 a video viewer and 5 an audio viewer.
							// Any other value opens through AdsHelper. The click is counted only
							// after the start succeeds.
							if (custom.linkType == 3) {
								Intent intent = new Intent(Intent.ACTION_DIAL,
										uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);

							} else if (custom.linkType == 4) {
								Intent intent = new Intent();

								intent.setAction(Intent.ACTION_VIEW);
								intent.setDataAndType(uri, "video/*");

								activity.startActivity(intent);

							} else if (custom.linkType == 5) {
								Intent intent = new Intent();

								intent.setAction(Intent.ACTION_VIEW);
								intent.setDataAndType(uri, "audio/*");

								activity.startActivity(intent);
							} else {
								int linkType = custom.linkType;
								AdsHelper.openUrl(activity, clickUrl, custom.link);
							}
							sendClickCount();
						} catch (Exception e) {
							Logger.w("AdsMOGO SDK",
									"onclick open activity err:" + e);
						}

					}
			} else {
				if (webView!=null&&webView instanceof AndroidWebView2) {
					((AndroidWebView2)webView).bridge.setOpenType(2);
				}
				// A launchType of 2 starts a download. If the config interface wants a dialog, the
				// download waits for the user's answer; otherwise it starts at once, counts the
				// click and calls stop().
				if (custom.launchType == 2) {// 带下载弹框
					if (configInterface3.getDownloadIsShowDialog()) { // 是否显示自定义Dialog
						String tipTitle;
						String tipContent;
						String tipYes;
						String tipNo;
						// The dialog text is Chinese when the country code equals "cn" in any
						// letter case, and English otherwise.
						if (configCenter3
								.getCountryCode().equalsIgnoreCase("cn")) {
							tipTitle = "提示";
							tipContent = "确定要下载吗?";
							tipYes = "确认";
							tipNo = "取消";
						} else {
							tipTitle = "Message";
							tipContent = "Are you sure you want to download?";
							tipYes = "OK";
							tipNo = "Cancel";
						}

						// 回调模式
						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
						builder.setMessage(tipContent)
								.setTitle(tipTitle)
								.setPositiveButton(tipYes,
										new InstallDialogClickListener(this,
												clickUrl))
								.setNegativeButton(tipNo,
										new CancelClickListener(this));

						builder.create();
						builder.show();
						// 计费
						if (webView!=null&&webView instanceof AndroidWebView2) {
							((AndroidWebView2)webView).bridge.sendDownload("", ""
									+ getRation().type, custom.appName,
									""+custom.promptInstall);

						}
					} else {
						AndroidUtilTool.startUpdateService(
								custom.promptInstall, custom.link, custom.appName,
								activity, custom.cpapkg, custom.cpaiurl, custom.cparurl,
								custom.cpadurl, clickUrl);
						sendClickCount();
						startCountService(getRation().type);
						stop();
					}
				} else {// 带有广告浮层
					int ori = activity.getResources().getConfiguration().orientation;
					boolean isOriHor;
					if (ori == Configuration.ORIENTATION_LANDSCAPE) {
						isOriHor = true;
					} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
						isOriHor = false;
					}else {
						isOriHor = false;
					}
					ShowInfoDialog dialog = new ShowInfoDialog(
							activity,
							custom.iconLink,
							custom.appName,
							custom.appDes,
							custom.imageUrlList,
							custom.link,custom.promptInstall,custom.cpapkg,custom.cpaiurl,custom.cparurl,custom.cpadurl,
							isOriHor, configCenter3.getPngSize(),
							new AdEventCallback(this), clickUrl);
					dialog.show();
					// 计费
					if (webView!=null&&webView instanceof AndroidWebView2) {
						((AndroidWebView2)webView).bridge.sendDownload("", ""
								+ getRation().type, custom.appName,
								""+custom.promptInstall);
					}
					startCountService(getRation().type);
				}
			}
		} else {
			Logger.w("AdsMOGO SDK",
					"In onInterceptTouchEvent(), but custom.link is null");
			result = false;
		}
		return result;
	}

	
	
	/**
	 * Nothing to release here. clearCache drops the views.
	 */
	@Override
	public final void release() {
	}

	/**
	 * A switch of activity while a video view exists is reported as a failed request.
	 */
	@Override
	public void changeCurrentActivity() {
		if (videoView != null) {
			sendInterstitialRequestResult(false);
		}
	}

	/**
	 * clearCache(true) also removes the WebView's disk cache, and both views are dropped before
	 * the superclass clears its own state.
	 */
	@Override
	public void clearCache() {
		if (webView != null) {
			webView.clearCache(true);
			webView.clearView();
			webView = null;
		}
		if (videoView != null) {
			videoView = null;
		}
		super.clearCache();
	}

	/**
	 * Returns null, so the caller gets no ration from a click.
	 */
	@Override
	public Ration click() {
		// 不处理newWork
		return null;
	}


	/**
	 * Closes whichever dialog is open. The full-screen dialog first tells the bridge about the
	 * close, and the overlay first tells a rich-media view, ignoring any error from that call.
	 */
	@Override
	public void closeInterstitialAD(){
		super.closeInterstitialAD();
		Logger.d("AdsMOGO SDK", "publicCustom closeInterstitialAD");
		if (fullScreenDialog != null) {
			if (webView instanceof AndroidWebView2) {
				((AndroidWebView2)webView).bridge.sendClose();
			}
			fullScreenDialog.closeDialog();
		}
		if (overlay != null) {
			try {
				if (webView != null) {
					if (webView instanceof AndroidRMWebView) {
						((AndroidRMWebView)webView).onCloseFull();
					}
				}
			} catch (Exception e) {
			}
			
			overlay.closeDialog();// 将dialog退出
		}
	}
	
	/**
	 * Runs the repeat check for the ad's package, but only when the ad has a package name, an
	 * activity is available and the ad is not an extended ad. The check's result is not used.
	 */
	@Override
	public final void stop() {
		if (custom != null && !TextUtils.isEmpty(custom.pn)) {
			Activity activity = null;
			try {
				activity = (Activity) adsMogoConfigInterfaceReference.get()
						.getActivityReference().get();
			} catch (Exception e) {
			}
			if (activity == null) {
				return;
			}
			if (!custom.isExtend) {
				RepeatCheck.isAppRepeated(activity, custom.pn);
			}
		}

	}
	
	public final void sendRequestSuccess() {
		sendInterstitialRequestResult(true);
	}

	public final void sendCloseNotice() {
		sendInterstitialCloseed(false);
	}

	/**
	 * Handler instances are created in field initializers, which run before the constructor body,
	 * so they exist as soon as the adapter does.
	 */
	public Handler uiHandler = new CountdownHandler(this); 

	/**
	 * Receives the empty message that showCustomAd sends for ad_res_type 8.
	 */
	Handler s2sHandler = new S2sAdHandler(this);

	/**
	 * Drops both listeners. After this, sendInterstitialRequestResult takes its no-listener
	 * branch.
	 */
	@Override
	public void finish() {
		adsMogoCoreListener = null;
		adsMogoInterstitialCloseedListener = null;
		Logger.e("AdsMOGO SDK", "Ad Finished");
	}

	/**
	 * Injects each script from jsList as a javascript: URL, then loads one init script built from
	 * the ad's tracking lists and the request details. It uses the activity field set in handle().
	 */
	public final void sendJsHandshake(){
		if (webView != null) {
			for (int i = 0; jsList != null && i < jsList.size(); i++) {
				String js = "javascript:" + jsList.get(i);
				webView.loadUrl(js);
			}
			// "25" becomes "24,25" when the device has an accelerometer.
			String networkType = "25";
			if (AndroidUtil.hasAccelerometer(activity)) {
				networkType = "24,25";
			}
			// Impression and click URLs are copied into JSON arrays. Any exception, such as a null
			// list, leaves the array empty and is ignored.
			JSONArray imp_array = new JSONArray();
			try {
				if (custom != null && custom.impUrls.size() > 0) {
					ArrayList<String> imp_list = custom.impUrls;
					for (int i = 0; i < imp_list.size(); i++) {
						imp_array.put(imp_list.get(i));
					}
				}
			} catch (Exception e) {
			}

			JSONArray clk_array = new JSONArray();
			try {
				if (custom != null && custom.clickUrls.size() > 0) {
					ArrayList<String> clk_list = custom.clickUrls;
					for (int i = 0; i < clk_list.size(); i++) {
						clk_array.put(clk_list.get(i));
					}
				}
			} catch (Exception e) {
			}

			// These come from double concatenation, so each string keeps a fractional part such as
			// ".0".
			String width = "" + bannerWidthPx;
			String height = "" + bannerHeightPx;
			String nid = "";
			if (custom!=null) {
				if (!TextUtils.isEmpty(custom.cid)) {
					nid = custom.cid;
				}
			}
			
			// loadtype is "3" only for a download link (linkType 2) with launchType 1, and "0"
			// otherwise.
			String loadtype = "0";
			if (custom.linkType == 2 && custom.launchType == 1) {
				loadtype = "3";
			}
			String init_request = "http://ins."
					+ AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomain() + "/ins/req/{0}/{1}/{2}/{3}/{4}/{5}"
					+ "?mac={6}&imei={7}&androidid={8}{9}";
			String init_imp = "http://ins."
					+ AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomain() + "/ins/imp/{0}/{1}/{2}/{3}/{4}/{5}"
					+ "?mac={6}&imei={7}&androidid={8}{9}";
			String init_clk = "http://ins."
					+ AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomain() + "/ins/clk/{0}/{1}/{2}/{3}/{4}/{5}"
					+ "?mac={6}&imei={7}&androidid={8}{9}";
			HashMap<String, String> sendInterstitialCountMap = RIBInterstitialCount
					.getNidAndType();
			if (sendInterstitialCountMap == null) {
				sendInterstitialCountMap = new HashMap<String, String>();
			}
			// The "nid|type" key is added only for building jsHash and then removed, so the shared
			// map stays as it was. A key of the same name that was already there is removed as
			// well. sendInterstitialRequestResult stores keys with "_" instead.
			sendInterstitialCountMap.put(nid + "|" + getRation().type, nid
					+ "|" + getRation().type);
			String jsHash = AndroidUtil.joinNonEmpty(sendInterstitialCountMap);
			sendInterstitialCountMap
					.remove(nid + "|" + getRation().type);
			String buildInitScript = AndroidUtil
					.buildInitScript((Context) adsMogoConfigInterfaceReference
							.get().getActivityReference().get(), networkType,
							6, init_request,
							init_imp, init_clk, "", jsHash, ""
									+ getRation().type, getRation().nid,
							adsMogoConfigInterfaceReference.get()
									.getAndroidConfigCenter().getAppid(),
							adsMogoConfigInterfaceReference.get()
									.getAndroidConfigCenter().getCountryCode(),
							imp_array, clk_array, width, height, loadtype);
			Logger.e("AdsMOGO SDK","握手JS   "+ buildInitScript);
			webView.loadUrl(buildInitScript);
		}else {
			Logger.d("AdsMOGO SDK","记载JS，握手时webview为null");
		}
	}

	
	
	
	/**
	 * Entry point of a request. It returns silently when the config interface, activity, scheduler
	 * or config center is missing, or when the activity is finishing. It stores those objects in
	 * fields for the other methods, then starts the timer and the loading thread.
	 */
	@Override
	public void handle() {
		configInterface3 = adsMogoConfigInterfaceReference
				.get();
		if (configInterface3 == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface3
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		requestPending = true;
		if (configInterface3.getScheduler() == null) {
			return;
		}
		configCenter3 = configInterface3.getAndroidConfigCenter();
		if (configCenter3 == null) {
			return;
		}
		
		// Auto-close delay and interval come from the current config's extra. An exception here,
		// such as a missing config entry, fails the request before any timer starts.
		try {
			Extra extra  = configCenter3.adsMogoConfigDataList.getCurConfigData().getExtra();
			if(extra != null){
				autoCloseDelay =extra.ach;
				interval = extra.ib;
			}else{
				Logger.e("AdsMOGO SDK", " publicCustom extra is null");
			}
		} catch (Exception e) {
			Logger.e("AdsMOGO SDK", "publicCustom extra is null:"+e);
			sendInterstitialRequestResult(false);
			return;
		}
		// The timeout is TIMEOUT_TIME plus 8000 ms.
		startTimer(TIMEOUT_TIME + 8000);
		boolean isShutdown = false;
		density = AndroidScreenCalc.getDensity(activity);
		bannerWidthPx = AndroidScreenCalc.convertToScreenPixels(320,
				density);
		bannerHeightPx = AndroidScreenCalc.convertToScreenPixels(
				50, density);
		try {
			// If the thread cannot start, the flag below turns that into a failed request.
			new Thread(new LoadPublicCustomTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
			isShutdown = true;
			Logger.e("AdsMOGO SDK", "scheduler.schedule err:" + e);
		}
		if (isShutdown) {
			Logger.e("AdsMOGO SDK", "isShutdown");
			sendInterstitialRequestResult(false);
		}
		
	}
	
	
	/**
	 * Forwards the browser-close event to the page bridge. Only AndroidWebView2 has a bridge.
	 */
	@Override
	public void mogoBrowserClose() {
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.browserClose();
		}
	}

	/**
	 * Forwards the browser-finish event to the page bridge of an AndroidWebView2.
	 */
	@Override
	public void mogoBrowserFinish() {
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.browserFinish();
		}
	}

	/**
	 * Forwards the browser-jump event to the page bridge of an AndroidWebView2.
	 */
	@Override
	public void mogoBrowserJump() {
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.browserJump();
		}
	}

	/**
	 * The interstitial core decides how a close click is handled. If it has been collected, the
	 * click is not handled.
	 */
	@Override
	public boolean onClickCloseButton() {
		AndroidInterstitialCore interstitial = (AndroidInterstitialCore) adsMogoInterstitialCoreReference
				.get();
		if (interstitial != null) {
			return interstitial.handleCloseClick();
		}
		return false;
	}

	/**
	 * Notifies the play-end listener once, then clears it so it is never called again.
	 */
	@Override
	public void onInterstitialVideoEndSendResult() {
		super.onInterstitialVideoEndSendResult();
		Logger.e("AdsMOGO SDK", "onInterstitialVideoEndSendResult");
		if (adsMogoCorePlayEndListener != null) {
			adsMogoCorePlayEndListener.playEnd();
			adsMogoCorePlayEndListener = null;
		}
	}

	/**
	 * A click in the video activity goes through the same routing as a page click.
	 */
	@Override
	public boolean onInterstitialVideoSendClick() {
		return handleClick();
	}

	@Override
	public void onInterstitialVideoSendCloseed() {
		Logger.e("AdsMOGO SDK", "onInterstitialVideoSendCloseed");
		sendInterstitialCloseed(false);
	}

	/**
	 * On failure the adapter is also removed from ClickCountHolder, where showInterstitialAd
	 * registered it under its toString() key.
	 */
	@Override
	public void onInterstitialVideoSendResult(boolean succeed) {
		Logger.e("AdsMOGO SDK", "onInterstitialVideoSendResult  " + succeed);
		if (succeed) {
			sendInterstitialShowSucceed();
		}else {
			sendInterstitialRequestResult(false);
			ClickCountHolder.getInstance();
			String key = this.toString();
			try {
				ClickCountHolder.getAdapterMap().remove(key);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void openMogoBrowser() {
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.openBrowser();
		}
	}

	/**
	 * The load timed out, so the request is reported as failed.
	 */
	@Override
	public void requestTimeOut() {
		Logger.e("AdsMOGO SDK", "html img load time out");
		sendInterstitialRequestResult(false);
	}

	/**
	 * Forwards the cancel event to the page bridge of an AndroidWebView2.
	 */
	@Override
	public void sendAdapterCancel() {
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.sendCancel();
		}
	}

	/**
	 * The superclass records the flag first, then the page bridge receives it.
	 */
	@Override
	public void sendAdapterIswait(boolean iswait) {
		super.sendAdapterIswait(iswait);
		if (webView!=null&&webView instanceof AndroidWebView2) {
			((AndroidWebView2)webView).bridge.setWaiting(iswait);
		}
	}

	/**
	 * Stops the timeout timer and, on success, tells the page bridge the ad loaded. Only the first
	 * call with a listener reaches the core listener, because the listener is cleared after use.
	 * Success is passed on only for ad types 128 and 8, and then the stale-data timer starts.
	 * Later failures for ad type 8 are reported as a close instead. configCenter3 must already be
	 * set.
	 */
	@Override
	public void sendInterstitialRequestResult(boolean requestSucceed) {
		setRequestSucceed(requestSucceed);
		shoutdownTimer();
		if(requestSucceed){
			if(webView!=null&&webView instanceof AndroidWebView2){
				((AndroidWebView2)webView).bridge
				.sendLoaded(webView, "", "" + getRation().type);
			}
		}
		if (adsMogoCoreListener != null) {
			if (RIBInterstitialCount != null) {
				String nid = "";
				if (custom != null) {
					if (!TextUtils.isEmpty(custom.cid)) {
						nid = custom.cid;
					}
				}
				// Records "nid_type" in the count map, where nid is the ad's cid or an empty
				// string.
				RIBInterstitialCount.getNidAndType().put(
						nid + "_" + getRation().type,
						nid + "_" + getRation().type);
			}
			if (!requestSucceed) {
				adsMogoCoreListener.requestAdFail(null);
			} else{
				if (configCenter3.getAdType() == 128 ||configCenter3.getAdType()==8) {
					adsMogoCoreListener.requestAdSuccess(null, getRation().type);
					startStaleDatedTimer();
				}
			}
			adsMogoCoreListener = null;
		}else {
			if (!requestSucceed) {
				if (configCenter3.getAdType()==8) {
					sendInterstitialCloseed(false);
				}
			}
		}
		
	}

	/**
	 * After the superclass reports the show, the page bridge or the rich-media view is told that
	 * the ad is on screen. Errors from the rich-media call are ignored.
	 */
	@Override
	public void sendInterstitialShowSucceed() {
		super.sendInterstitialShowSucceed();
		// 把要返回的结果传递过去
		if (webView != null) {	
			if (webView instanceof AndroidWebView2) {
				((AndroidWebView2)webView).bridge.sendShow();
			}
			try {
				if (webView instanceof AndroidRMWebView) {
					((AndroidRMWebView)webView).onShowFull();
				}
			} catch (Exception e) {
			}
			
		}
		
	}

	/**
	 * Shows the loaded ad in one of three ways: the confirm dialog when custom.isDialog is set,
	 * the video activity for ad_res_type 8, or a dialog around webView. The last path does nothing
	 * when webView has not been built.
	 */
	@Override
	public void showInterstitialAd(){
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		if (custom.isDialog) {
			confirmDialog.showDialog(
					activity, custom.title, 
					custom.logo_h, custom.logo_l, 
					custom.desc, custom.confirm, 
					custom.cancel);
		}else {
			if (custom.ad_res_type == 8) {
				if (activity.isFinishing()) {
					return;
				}
				// The adapter is registered in ClickCountHolder under its toString() key, and the
				// key goes to AndroidWebView in the extras. If the start fails, for example
				// because the activity is not declared in the manifest, the entry is removed and
				// the request fails.
				ClickCountHolder.getInstance();
				String key = this.toString();
				try {
					S2sAdInfo s2sAdInfo = new S2sAdInfo();
					s2sAdInfo.setVideoUrl(custom.ad_res_url);
					s2sAdInfo.setVideoClosable(custom.ad_res_closable);
					s2sAdInfo.setVideoExt(custom.ad_res_ext);
					ClickCountHolder
					.getAdapterMap().put(key, this);
					Intent intent = new Intent(activity,
							AndroidWebView.class);
					Bundle b = new Bundle();
					b.putSerializable("s2s", s2sAdInfo);
					b.putBoolean("isItl", true);
					b.putString("adsMogoInterstitialSendCount", key);
					intent.putExtras(b);
					activity.startActivity(intent);
				} catch (Exception e) {
					ClickCountHolder
					.getAdapterMap().remove(key);
					Log.e("AdsMOGO SDK", "You havn't register AndroidWebView at AndroidManifest");
					sendInterstitialRequestResult(false);
				}
			}else {
				if (webView != null && custom!=null) {
					if (rmMode) {
						// A rich-media ad can ask for its own close control. If reading that flag
						// throws, the close button is shown.
						boolean showCloseButton = true;
						// rm ads may use their own close control, then no close button is added
						try {
							showCloseButton = !((AndroidRMWebView)webView).getUseCustomClose();
						} catch (Exception e) {
						}
						if (custom.ach!=0) {
							autoCloseDelay = custom.ach*1000;
						}
						overlay = new InterstitialDialog(activity);
						overlay.setAdapter(this);
						overlay.showWithCloseButton(webView, showCloseButton);	
						overlay.showDialog();
						sendInterstitialShowSucceed();
					}else {
						int[] widthAndHeight = AndroidScreenCalc.getWidthAndHeight(activity);
						if (widthAndHeight == null || widthAndHeight.length < 2) {
							sendInterstitialRequestResult(false);
							return;
						}
						boolean isShowCross = true;
						// An ad_size of "6" shows no close cross and uses a box fitted inside the
						// screen. Every other size covers the screen.
						if (custom.ad_size.equals("6")) {
							isShowCross = false;
						}
						fullScreenDialog = new ShowFullScreenDialog(activity, isShowCross, autoCloseDelay, interval,
								configCenter3.isShowMask());
						fullScreenDialog.setAndroidAdapter(this);
						if (!isShowCross) {
							if (horizontalScreen){
								// Fit scaling takes the smaller scale, so the box fits in both
								// directions. For a 1920x1080 screen, xscale = 1920/400*0.9 = 4.32
								// and yscale = 1080/780*0.9 ≈ 1.246. The smaller, 1.246, gives a
								// box of about 785x538.
								double xscale = widthAndHeight[0] / 400f * 0.9f;
								double yscale = widthAndHeight[1] / 780f * 0.9f;
								double scale = xscale > yscale ? yscale : xscale;
								int image_width = (int) (700 * scale * 0.9f);
								int image_height = (int) (480 * scale * 0.9f);
								
								fullScreenDialog.showFullAdDialog(
										webView, true,
										image_width, image_height);
								if (autoCloseDelay != 0) {
									fullScreenDialog.startThread();
								}
							}else {
								// For a 1080x1920 portrait screen, xscale = 1080/480*0.9 = 2.025
								// and yscale = 1920/700*0.9 ≈ 2.469. Using 2.025 gives a box of
								// 874x1275.
								double xscale = widthAndHeight[0] / 480f * 0.9f;
								double yscale = widthAndHeight[1] / 700f * 0.9f;
								double scale = xscale > yscale ? yscale : xscale;
								int image_width = (int) (480 * scale * 0.9f);
								int image_height = (int) (700 * scale * 0.9f);
								

								fullScreenDialog.showFullAdDialog(
										webView, true,
										image_width, image_height);
								if (autoCloseDelay != 0) {
									fullScreenDialog.startThread();
								}
							}
						}else {
							if (horizontalScreen) {
								// Cover scaling takes the larger scale, and half the larger
								// overflow becomes the padding. For 1920x1080, the scale is 3.0
								// and the image is 1920x3408. The overflow is 0 horizontally and
								// 2328 vertically, so paddingTop is 1164. This branch passes
								// height before width and top before left, the reverse order of
								// the portrait branch.
								double xscale = widthAndHeight[0] / 640f;
								double yscale = widthAndHeight[1] / 1136f;
								double scale = xscale > yscale ? xscale : yscale;
								int image_width = (int) (640 * scale);
								int image_height = (int) (1136 * scale);
								int image_padding_left = image_width - widthAndHeight[0];
								int image_padding_top = image_height - widthAndHeight[1];
								int paddingTop = 0;
								int paddingLeft = 0;
								if (image_padding_left > image_padding_top) {
									paddingLeft = image_padding_left / 2;
								}else if (image_padding_left < image_padding_top) {
									paddingTop = image_padding_top / 2;
								}
								if (custom.type == 6) {
									fullScreenDialog.showFullAdDialog(
											webView, true, widthAndHeight[1], widthAndHeight[0], 0, 0);
									if (autoCloseDelay != 0) {
										fullScreenDialog.startThread();
									}
								}else {
									fullScreenDialog.showFullAdDialog(
											webView, true, image_height, image_width, paddingTop, paddingLeft);
									if (autoCloseDelay != 0) {
										fullScreenDialog.startThread();
									}
								}
							}else {
								// For a 1080x1800 portrait screen, xscale = 1.6875 beats yscale ≈
								// 1.585, so the image is 1080x1917. The overflow is 117
								// vertically, so paddingTop is 58 by integer division. When both
								// overflows are equal, both paddings stay 0.
								double xscale = widthAndHeight[0] / 640f;
								double yscale = widthAndHeight[1] / 1136f;
								double scale = xscale > yscale ? xscale : yscale;
								int image_width = (int) (640 * scale);
								int image_height = (int) (1136 * scale);
								int image_padding_left = image_width - widthAndHeight[0];
								int image_padding_top = image_height - widthAndHeight[1];
								int paddingTop = 0;
								int paddingLeft = 0;
								if (image_padding_left > image_padding_top) {
									paddingLeft = image_padding_left / 2;
								}else if (image_padding_left < image_padding_top) {
									paddingTop = image_padding_top / 2;
								}
								
								// A text ad of type 6 fills the screen exactly with no padding
								// instead of using the scaled image size.
								if (custom.type == 6) {
									fullScreenDialog.showFullAdDialog(
											webView, true, widthAndHeight[0], widthAndHeight[1], 0, 0);
									if (autoCloseDelay != 0) {
										fullScreenDialog.startThread();
									}
								}else {
									fullScreenDialog.showFullAdDialog(
											webView, true, image_width, image_height, paddingLeft, paddingTop);
									if (autoCloseDelay != 0) {
										fullScreenDialog.startThread();
									}
								}
							}
						}
						// The show is reported after the dialog is set up, as on the rich-media
						// path above.
						sendInterstitialShowSucceed();	
					}
				}
			}
		}
		
	}
	
	
	/**
	 * The superclass runs first. The body runs once, and only after playVideo created both views.
	 * It starts the progress thread, starts playback, reports the show and reveals the tip view.
	 */
	@Override
	public void startVideo() {
		super.startVideo();
		if (videoView != null && tipView != null && !videoStarted) {
			videoStarted = true;
			new ProgressUpdateThread(this).start();
			videoView.start();
			sendInterstitialShowSucceed();
			tipView.setVisibility(View.VISIBLE);
		}
	}

}
