/*
 * Fetches, renders and tracks one BeiJingMobile interstitial ad. handle checks that the config,
 * activity, scheduler and config center exist, then schedules a BeiJingRequestTask. parseAd turns
 * the server JSON into a BeiJingMobileAd, and showAdWebView loads HTML into a WebView whose script
 * callbacks report load success or failure. showInterstitialAd puts that WebView in a full-screen
 * dialog and fires display tracking. handleClick fires click tracking once per request and routes
 * the click by its type. configInterface and configCenter are set only in handle, so it must run
 * before the other methods use them.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.model.obj.BeiJingMobileAd;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiJingMobileInterstitialApiAdapter extends AndroidAdapter {

	/**
	 * Set by handle from the weak config reference; showAdWebView, handleClick and
	 * showInterstitialAd dereference it without a null check.
	 */
	AndroidConfigInterface configInterface;
	AndroidConfigCenter configCenter;
	WebView webView;
	private int adWidth = 480;
	private int adHeight = 700;
	/**
	 * Parsed ad read by the show and click paths; no method here assigns it, so it is null unless
	 * other package code sets it.
	 */
	BeiJingMobileAd adData = null;

	/**
	 * Its seventeen %s slots stand, in order, for key, plat, appid, packagename, uuid, client,
	 * operator, adspacetype, ip, os_version, aw, ah, timestamp, sign, density, pw and ph.
	 */
	public String dispatchUrlTemplate = "http://app.4mp.cn/dispatch?key=%s&"
			+ "plat=%s" + "&appid=%s&packagename=%s&"
			+ "uuid=%s&client=%s&operator=%s&" + "adspacetype=%s&ip=%s&"
			+ "os_version=%s&aw=%s&ah=%s&" + "timestamp=%s&sign=%s" + "&density=%s&pw=%s&ph=%s"; 
	private ShowFullScreenDialog fullScreenDialog;
	
	/**
	 * True while this request's click tracking URLs are still unsent; handle sets it and
	 * handleClick clears it after firing them, so repeated clicks on one ad are tracked once.
	 */
	private boolean clickCountPending = true;

	public BeiJingMobileInterstitialApiAdapter(AndroidConfigInterface androidConfigInterface,
			Ration ration) {
		super(androidConfigInterface, ration);
	}

	/**
	 * Each nested guard just falls through when a piece is missing, so a cleared weak reference or
	 * a missing scheduler ends the request with no result sent.
	 */
	@Override
    public void handle() {
		L.d("Worker SDK", "BeiJingMobile API");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface != null) {
			WeakReference<Activity> activityReference = configInterface.getActivityReference();
			if (activityReference != null) {
				if (activityReference.get() != null) {
					TaskScheduler scheduler = configInterface.getScheduler();
					if (scheduler != null) {
						configCenter = configInterface.getAndroidConfigCenter();
						if (configCenter != null) {
							clickCountPending = true;
							if (configCenter.getAdType() == 128) {
								// Only ad type 128 arms the request timer, with 15 000 ms added to
								// TIMEOUT_TIME.
								startTimer(TIMEOUT_TIME + 15 * 1000);
							}
							if (scheduler.schedule(new BeiJingRequestTask(this), 0, TimeUnit.SECONDS)){
								sendInterstitialRequestResult(false);
							}
						}
					}
				}
			}
		}
	}

    /**
     * Reads data.ad[0].creative three times, for displayinfo, trackers and clkinfos[0]. A missing
     * key, a wrong-typed value read by a getX call or an empty array throws JSONException and
     * yields null, so callers must treat null as no ad. Unknown display or click types leave their
     * fields unset.
     */
    static BeiJingMobileAd parseAd(String response) {
		try {
			BeiJingMobileAd beiJingMobileAd = new BeiJingMobileAd(); 
			JSONObject json = new JSONObject(response).getJSONObject("data");
            JSONArray adArray = json.getJSONArray("ad");
            json = (JSONObject) adArray.get(0);
            json = json.getJSONObject("creative");
            
            json = json.getJSONObject("displayinfo");
			int type = json.getInt("type");
			beiJingMobileAd.setAd_type(type);
			String adtext; // 广告文字
			String iconurl; // 图标
			
			// Display types 1 and 4 carry an image URL, type 2 carries text with an icon and a
			// background color, and type 3 carries a body string.
			switch (type) {
			case 1: // 图片
				beiJingMobileAd.setImg(json.getString("img"));
				break;
			case 2: // 图文组合
				adtext = json.getJSONObject("text").getString("adtext");
				iconurl = json.getJSONObject("icon").getString("iconurl");
				beiJingMobileAd.setBackgroundcolor(json.getString("backgroundcolor"));
				beiJingMobileAd.setAdtext(adtext);
				beiJingMobileAd.setIconurl(iconurl);
				break;
			case 3:
				beiJingMobileAd.setBody(json.getString("body"));
				break;
			case 4:
				beiJingMobileAd.setImg(json.getString("img"));
				break;
			}
			
			json = (JSONObject) adArray.get(0);
			json = json.getJSONObject("creative");
			json = json.getJSONObject("trackers");

			// 点击计数地址：所有 clicks 中 urls 数组的元素
			JSONArray clicks = json.getJSONArray("clicks");
			for (int m = 0; m < clicks.length(); m++) {
				JSONObject click = (JSONObject) clicks.get(m);
				JSONArray urls = click.getJSONArray("urls");
				int length = urls.length();
				for (int n = 0; n < length; n++) {
					beiJingMobileAd.getClick_count().add(urls.getString(n));
				}
			}
			// 展示计数地址
			JSONArray display_count = json.getJSONObject("display").getJSONArray("urls");
			for (int i = 0; i < display_count.length(); i++) {
				beiJingMobileAd.getDisplay_count().add(display_count.getString(i));
			}

			// 点击参数
			json = (JSONObject) adArray.get(0);
			json = json.getJSONObject("creative");
			JSONArray clkinfos = json.getJSONArray("clkinfos");
			json = (JSONObject) clkinfos.get(0);
			int clickType = json.getInt("type");
			beiJingMobileAd.setClick_type(clickType);
			// Only the first clkinfos entry is used. Type 3 becomes a tel: URI, e.g. tel "123"
			// gives "tel:123", and type 5 keeps the number and the text apart for the SMS intent
			// in handleClick.
			switch (clickType) {
			case 1:
				beiJingMobileAd.setUrl(json.getString("url"));
				break;
			case 2:
				beiJingMobileAd.setAppname(json.getString("appname"));
				beiJingMobileAd.setUrl(json.getString("url"));
				break;
			case 3:// 拨打电话
				beiJingMobileAd.setUrl("tel:" + json.getString("tel"));
				break;
			case 4:// 调系统视频播放器直接播放视频
				beiJingMobileAd.setUrl(json.getString("url"));
				break;
			case 5:// 短信发送
				beiJingMobileAd.setSms_tel(json.getString("tel"));
				beiJingMobileAd.setSms_text(json.getString("text"));
				break;
			case 6:// 调系统音乐播放器直接播放audio
				beiJingMobileAd.setUrl(json.getString("url"));
				break;
			case 7:
				beiJingMobileAd.setUrl(json.getString("url"));
				break;
			}

			return beiJingMobileAd;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sorts the params by key, joins them as key=value with no separators, appends the seed and
	 * returns the lowercase hex MD5 of the UTF-8 bytes. For example, {b=2, a=1} with seed "s"
	 * hashes "a=1b=2s".
	 */
	public static String sign(HashMap<String, String> params, String seed){
		Set<Map.Entry<String, String>> entries  = new TreeMap<String, String>(params).entrySet();
    	StringBuilder  builder = new StringBuilder();
    	for (Map.Entry<String, String> entry :entries ) {
              builder.append(entry.getKey()).append("=").append(entry.getValue());
    	}
    	builder.append(seed);
    	MessageDigest md = null;
    	byte encoder[] = null;
    	try {
			md = MessageDigest.getInstance("MD5");
			encoder = md.digest(builder.toString().getBytes("UTF-8"));
		} catch (GeneralSecurityException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	StringBuilder tohex = new StringBuilder();
    	for (int i = 0; i < encoder.length; i++) {
    		// Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff". A
    		// single digit such as "a" for 0x0A is padded to "0a", which keeps the result at 32
    		// characters.
    		String temp = Integer.toHexString(0xFF & encoder[i]);
    		if (temp.length() == 1) tohex.append("0");
    		tohex.append(temp);
    	}
    	return tohex.toString();
	}

	// 创建并加载广告 WebView
	void showAdWebView(String html) {
		// The WebView needs a live activity as its context, so a missing one is reported as a
		// failed request.
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			sendInterstitialRequestResult(false);
		} else {
			Activity activity = activityReference.get();
			if (activity == null) {
				sendInterstitialRequestResult(false);
			} else {
				webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setVerticalScrollBarEnabled(false);
				// Registered before the HTML loads so that script in the page can call
				// adsmogoImageOnload or adsmogoImageOnError as soon as it runs.
				webView.addJavascriptInterface(new BeiJingMobileInterstitialApiAdapter$MyJavaScriptInterface(this),
						"javaScriptInterface");
				webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setWebViewClient(new BeiJingWebViewClient(this, (byte) 0));
				// Only display type 3, whose content is a raw body string, gets
				// BeiJingTouchListener.
				if (adData != null && adData.getAd_type() == 3) {
					webView.setOnTouchListener(new BeiJingTouchListener(this));
				}
			}
		}
	}
	
	@Override
	public Ration click() {
		return null;
	}
	
	/**
	 * Does nothing if the activity is gone. For ad type 128 the dialog closes first. Click
	 * tracking then fires at most once per request, and the click is dispatched on adData's click
	 * type.
	 */
	public final void handleClick() {
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference != null) {
			Activity activity = activityReference.get();
			if (activity != null) {
				if (configCenter.getAdType() == 128) {
					closeInterstitialAD();
				}
				if (activity != null) {
					if (adData != null && adData.getClick_count().size() > 0 && clickCountPending) {
						new BeiJingCountTask(this, adData.getClick_count()).start();	
						clickCountPending = false;
					}
					
					// SMS (5), video (4) and audio (6) clicks are counted before the intent
					// launches, so a launch that fails still counts.
					if (adData != null && adData.getClick_type() == 5) {
						reportClick();
						try {
							// smsto: with the sms_body extra opens a message composer addressed to
							// that number with the text filled in.
							Uri uri = Uri.parse("smsto:" + adData.getSms_tel());
							Intent it = new Intent(Intent.ACTION_SENDTO, uri);
							it.putExtra("sms_body", adData.getSms_text());
							activity.startActivity(it);
						} catch (Exception e) {
							L.w("Worker SDK", "beiJingMoblie API send sms error ", e);
						}
					} else if (adData != null && adData.getClick_type() == 4){
						reportClick();
						try {
							Intent intent = new Intent();
					        intent.setAction(android.content.Intent.ACTION_VIEW);
					        Uri uri = Uri.parse(adData.getUrl());
					        String type = "video/*";
					        intent.setDataAndType(uri, type);
					        activity.startActivity(intent);
						} catch (Exception e) {
							L.w("Worker SDK", "beiJingMoblie API video error ", e);
						}
					} else if (adData != null && adData.getClick_type() == 6){
						reportClick();
						try {
							Intent intent = new Intent();
					        intent.setAction(android.content.Intent.ACTION_VIEW);
					        Uri uri = Uri.parse(adData.getUrl());
					        String type = "audio/*";
					        intent.setDataAndType(uri, type);
					        activity.startActivity(intent);
						} catch (Exception e) {
							L.w("Worker SDK", "BeiJingMobile API audio error ", e);
						}
					} else {
						// All other click types open the URL in AndroidWebView. The adapter is
						// stored in SendClickSingleton's map under this.toString(), and the key
						// travels in the intent so that activity can find it. This path does not
						// call reportClick itself; onPageComplete does.
						SendClickSingleton.getInstance();
						String key = this.toString();
						try {
							Intent intent = new Intent(activity, AndroidWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", adData.getUrl());
							SendClickSingleton.getAdapterMap().put(key, this);
							bundle.putString("sendClickSingleton", key);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						} catch (Exception e) {
							// If the in-app view can't start, the map entry is removed so the
							// adapter is not left registered. The URL then goes to any ACTION_VIEW
							// handler, and the click counts only after startActivity returns.
							SendClickSingleton.getAdapterMap().remove(key);
							try {
							Intent intent = new Intent();
					        intent.setAction(android.content.Intent.ACTION_VIEW);
					        Uri uri = Uri.parse(adData.getUrl());
					        intent.setData(uri);
					        activity.startActivity(intent);
					        reportClick();
							} catch (Exception e2) {
								L.w("Worker SDK", "BeiJingMobile API open url err:" + e2);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void finish() {}


	/**
	 * Destroys the WebView and drops the reference; showAdWebView must run again before there is a
	 * view to show.
	 */
	@Override
	public void clearCache() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}


	/**
	 * Besides the base close, this dismisses the dialog created by showInterstitialAd; the null
	 * check covers a close that comes before any show.
	 */
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("Worker SDK", "BeiJingMobile closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}
	
	/**
	 * Delegates to the interstitial core and returns false once that core has been collected.
	 */
	@Override
	public boolean onClickCloseButton() {
		AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference.get();
		if (interstitialCore != null) {
			return interstitialCore.handleCloseClick();
		}
		return false;
	}
	
	/**
	 * Counts the click through reportClick; the AndroidWebView branch of handleClick relies on
	 * this instead of counting itself.
	 */
	@Override
	public void onPageComplete() {
		reportClick();
	}

	/**
	 * Counts against the core that matches the ad type: 2 goes to AndroidCore and 128 to the
	 * interstitial core. Any other type, or a cleared reference, counts nothing.
	 */
	private void reportClick() {
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				AndroidCore core = adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference.get();
				if (interstitialCore != null) {
					interstitialCore.countClick(getRation());
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		sendInterstitialRequestResult(false);
		L.e("Worker SDK", "BeiJingMobile API time out");
	}

	/**
	 * Shows the ad only when the activity is alive and not finishing; otherwise nothing is shown
	 * or reported. Display tracking fires on every show, while click tracking is gated by
	 * clickCountPending.
	 */
	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference != null) {
			Activity activity = activityReference.get();
			if (activity != null && !activity.isFinishing()) {
				super.showInterstitialAd();
				// The WebView is shown at adWidth by adHeight, which nothing here changes, so it
				// is always 480 by 700.
				fullScreenDialog = new ShowFullScreenDialog(activity, false, 0, 1, configCenter.isShowMask());
				fullScreenDialog.setAndroidAdapter(this);
				fullScreenDialog.showFullAdDialog(webView, true, adWidth, adHeight, true);
				if (adData != null && adData.getDisplay_count().size() > 0) {
					new BeiJingCountTask(this, adData.getDisplay_count()).start();	
				}
				sendInterstitialShowSucceed();
			}
		}
	}
}
