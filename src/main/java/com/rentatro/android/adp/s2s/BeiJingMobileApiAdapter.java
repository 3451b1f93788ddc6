/*
 * Serves ads in a WebView for banner slots (ad type 2) or interstitial slots (ad type 128).
 * handle() checks that the config, activity, scheduler and config center are still reachable, sets
 * up banner sizing and a timeout, then schedules TimeoutTask2 to run at once. parseAd turns a JSON
 * response into a BeiJingMobileAd, loadHtml builds the WebView, and the page reports image load or
 * failure through MyJavaScriptInterface, which leads to notifyResult. A click runs
 * openClickTarget, which fires click trackers once per request, opens an SMS, media or web target,
 * and counts the click through reportClick.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.model.obj.BeiJingMobileAd;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiJingMobileApiAdapter extends AndroidAdapter {
	
	
	Activity activity;
	
	AndroidConfigInterface configInterface;
	
	WebView webView;
	
	AndroidConfigCenter configCenter;
	
	/**
	 * Has seventeen %s placeholders, so String.format needs seventeen arguments in the order of
	 * the query keys, with the signature in the fourteenth slot.
	 */
	public String dispatchUrlFormat = "http://app.4mp.cn/dispatch?key=%s&plat=%s&appid=%s&packagename=%s&uuid=%s&client=%s&operator=%s&adspacetype=%s&ip=%s&os_version=%s&aw=%s&ah=%s&timestamp=%s&sign=%s&density=%s&pw=%s&ph=%s";//请求的url
	
	BeiJingMobileAd ad = null;
	
	private double density;
	private double buttonHeight;
	private double bannerWidth;
	
	/**
	 * Reset to true by each handle() call and cleared after the first click-tracker batch, so
	 * repeated clicks on one ad fire the trackers only once.
	 */
	private boolean clickCountPending = true;
	
	public BeiJingMobileApiAdapter(
			AndroidConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "BeiJingMobile API");

		// Each guard below returns without notifying the listener, so a request stopped here
		// reports neither success nor failure.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) 
			return;
		
		activity = activityReference.get();
		if (activity == null)  
			return;
		
		TaskScheduler taskScheduler = configInterface.getScheduler();
		if (taskScheduler == null) {
			return;
		}
		
		configCenter = configInterface.getAndroidConfigCenter();
		if (configCenter == null)
			return;
		
		clickCountPending = true;

		// Only banners get the extra-long timer and the size fields; for interstitials,
		// bannerWidth and buttonHeight keep their old values and are not read by notifyResult.
		if (configCenter.getAdType() == 2) {

			startTimer(TIMEOUT_TIME + 8000);

			density = AndroidScreenCalc.getDensity(activity);
			// Converts a 50-unit height and a 320-unit width with the screen density; notifyResult
			// passes them, truncated to int, as the banner size.
			buttonHeight = AndroidScreenCalc.convertToScreenPixels(
					50,
					density);
			bannerWidth = AndroidScreenCalc.convertToScreenPixels(
					320, density);
			
		}

		// A true result from schedule is treated as failure and reported with no view.
		if (taskScheduler.schedule(new TimeoutTask2(this), 0,
				TimeUnit.SECONDS)) {
			notifyResult(false, null);
		}
	}
	
	/**
	 * MD5 over the key-sorted "key=value" pairs followed by the secret key, as lowercase hex.
	 */
	public static String sign(HashMap<String,String> map, String secretKey) {
		// The TreeMap sorts the pairs by key, so the signature does not depend on HashMap order;
		// for example {b=2, a=1} with secret s is hashed as "a=1b=2s".
		Set<Map.Entry<String,String>> set = new TreeMap<String,String>(map).entrySet();
		Iterator<Map.Entry<String,String>> iter = set.iterator();
		StringBuilder sb = new StringBuilder();
		String key;
		while(iter.hasNext()) {
			Map.Entry<String,String> e = iter.next();
			key = e.getKey();
			sb.append(key).append("=").append(e.getValue());
		}
		sb.append(secretKey);
		byte[] mds = null;
		try {
			mds = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		} catch(GeneralSecurityException e) {
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int i;
		StringBuilder builder = new StringBuilder();
		// Each digest byte becomes two lowercase hex digits, so a 16-byte MD5 gives a 32-character
		// string.
		for( int offset = 0; offset < mds.length; offset++){
			i = mds[offset];
			// Java bytes are signed, so -1 becomes 255 and prints as "ff"; a value such as 10
			// prints as "a" and gets a leading zero to make "0a".
			if(i < 0)
				i += 256;
			String str = Integer.toHexString(i);
			if (str.length() == 1) {
				builder.append("0");
			}
			builder.append(str);
		}
		return builder.toString();
	}
	
	
	/**
	 * Returns null when any required key is missing or has the wrong JSON type. Only the first
	 * entry of data.ad and the first entry of clkinfos are used.
	 */
	static BeiJingMobileAd parseAd(String jsonString) {
		BeiJingMobileAd ad = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			ad = new BeiJingMobileAd();
			JSONObject data = json.getJSONObject("data");
			JSONArray jsonArray = data.getJSONArray("ad");
			JSONObject adObject = (JSONObject) jsonArray.get(0);
			JSONObject creativeObject = adObject.getJSONObject("creative");
			
			int ad_type = creativeObject.getJSONObject("displayinfo").getInt("type");
			ad.setAd_type(ad_type);
			JSONObject displayinfoObject = creativeObject.getJSONObject("displayinfo");
			
			// Display type 1 or 4 keeps an image URL, 2 keeps text, an icon and a background
			// colour, and 3 keeps an HTML body; any other type leaves these fields unset.
			switch (ad_type) {
			case 1:
				ad.setImg(displayinfoObject.getString("img")); break;
			case 2: {
				String adtext = displayinfoObject.getJSONObject("text").getString("adtext");
				String iconurl = displayinfoObject.getJSONObject("icon").getString("iconurl");
				String backgroundcolor = displayinfoObject.getString("backgroundcolor");
				ad.setBackgroundcolor(backgroundcolor);
				ad.setAdtext(adtext);
				ad.setIconurl(iconurl);
			}
				break;
			case 3:
				ad.setBody(displayinfoObject.getString("body")); break;
			case 4:
				ad.setImg(displayinfoObject.getString("img")); break;
			default: break;
			}
			
			
			// Flattens the urls arrays of every click tracker into one list, in order, so two
			// trackers with two URLs each give four entries.
			JSONArray click_count = creativeObject.getJSONObject("trackers").getJSONArray("clicks");
			int click_count_size = click_count.length();
			for (int i = 0; i < click_count_size; i++) {
				JSONArray jsonContent = ((JSONObject) click_count.get(i)).getJSONArray("urls");
				for (int j = 0; j < jsonContent.length(); j++) {
					ad.getClick_count().add(jsonContent.getString(j));
				}
			}
			
			JSONArray display_count = creativeObject.getJSONObject("trackers").getJSONObject("display").getJSONArray("urls");
			int display_count_size = display_count.length();
			for (int k = 0; k < display_count_size; k++) {
				ad.getDisplay_count().add(display_count.getString(k));
			}
			
			JSONObject clkinfosObject = (JSONObject) creativeObject.getJSONArray("clkinfos").get(0);
			int click_type = clkinfosObject.getInt("type");
			ad.setClick_type(click_type);
			
			// Click type 3 is turned into a tel: URI; type 5 keeps the SMS number and text instead
			// of a URL; unknown types set nothing.
			switch (click_type) {
			case 1:
				ad.setUrl(clkinfosObject.getString("url")); break;
			case 2:
				ad.setAppname(clkinfosObject.getString("appname"));
				ad.setUrl(clkinfosObject.getString("url")); break;
			case 3:
				ad.setUrl("tel:" + clkinfosObject.getString("tel")); break;
			case 4:
				ad.setUrl(clkinfosObject.getString("url")); break;
			case 5:
				ad.setSms_tel(clkinfosObject.getString("tel"));
				ad.setSms_text(clkinfosObject.getString("text")); break;
			case 6:
				ad.setUrl(clkinfosObject.getString("url")); break;
			case 7:
				ad.setUrl(clkinfosObject.getString("url")); break;
			default : break;
			}
			
		} catch (JSONException e) { 
			e.printStackTrace(); 
			ad = null;
		}
		return ad;
	}

	/**
	 * Builds the ad WebView and loads the given HTML into it.
	 */
	void loadHtml(String html) {
		if (activity != null) {
			webView = new WebView(activity);
			// The page script needs JavaScript to call back through the interface name registered
			// below.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.addJavascriptInterface(
					new MyJavaScriptInterface(this),
					"javaScriptInterface");
			// A null base URL means relative links in the HTML have no base to resolve against.
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(new MyWebViewClient2(this));
			// Only display type 3, the HTML-body kind, gets the touch listener.
			if (ad != null && ad.getAd_type() == 3) {
				webView.setOnTouchListener(new BeiJingTouchListener(this));
			}
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
	}
	
	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView = null;
		}
	}

	private void reportClick() {
		// Banners are counted on the banner core and interstitials on the interstitial core; any
		// other ad type counts nothing. Either core may already be gone, as both are held by weak
		// references.
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				AndroidCore adsMogoCore = adsMogoCoreReference.get();
				if (adsMogoCore != null) {
					adsMogoCore.countClick(getRation());
				}
			}
		}
		else if (configCenter.getAdType() == 128) {
			
			if (adsMogoInterstitialCoreReference != null){
				AndroidInterstitialCore adsMogoInterstitialCore = adsMogoInterstitialCoreReference.get();
				if (adsMogoInterstitialCore != null) {
					adsMogoInterstitialCore.countClick(getRation());
				}
			}
		}
	}
	
	public final void openClickTarget() {

		// The interstitial is closed before anything else, even when the method then returns
		// because the activity is gone.
		if (configCenter.getAdType() == 128) {
			closeInterstitialAD();
		}
		
		if (activity == null) 
			return;
		
		if (ad != null && ad.getClick_count().size() > 0 && clickCountPending) {
			new BeiJingCountTask(BeiJingMobileApiAdapter.this,ad.getClick_count()).start();
			clickCountPending = false;
		}

		

		// SMS, video and audio clicks are counted here right away, before the target is opened.
		if (ad != null && ad.getClick_type() == 5) {
			
			reportClick();
			
			try {
				
				Uri smsToUri;
				smsToUri = Uri.parse("smsto:" + ad.getSms_tel());
				Intent intent;
				intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", ad.getSms_text());
				activity.startActivity(intent);
			}
			catch (Exception e) {
				L.w("AdsMOGO SDK", "beiJingMoblie API send sms error ", e);
			}
		}
		else if (ad != null && ad.getClick_type() == 4) {
			
			reportClick();
			
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(ad.getUrl());
				intent.setDataAndType(uri, "video/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "beiJingMoblie API video error ", e);
			}
		}
		else if (ad != null && ad.getClick_type() == 6) {
			
			reportClick();
			
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(ad.getUrl());
				intent.setDataAndType(uri, "audio/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "BeiJingMobile API audio error ", e);
			}
		}
		else {
			
			// The adapter is stored in the shared map under its own toString() key so the in-app
			// browser can find it; this branch does not count the click, which onPageComplete
			// does.
			SendClickSingleton sendClickSingleton = SendClickSingleton.getInstance();
			String key =  BeiJingMobileApiAdapter.this.toString();
			try {
				Intent intent = new Intent(activity, AndroidWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", ad.getUrl());
				sendClickSingleton.getAdapterMap().put(key, this);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle); 
				activity.startActivity(intent);
			} catch (Exception e) {
				// If the in-app browser cannot start, the map entry is removed and the URL is
				// handed to any app that can view it; the click is counted only if that start
				// succeeds.
				sendClickSingleton.getAdapterMap().remove(key);
				try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(ad.getUrl());
				intent.setData(uri);
				activity.startActivity(intent);
				
				reportClick();
				} catch (Exception e2) {
					L.w("AdsMOGO SDK", "BeiJingMobile API open url err:" + e2);
				}
			}
		}
	}
	
	public static final class MyJavaScriptInterface {

		final BeiJingMobileApiAdapter outer;
		
		public MyJavaScriptInterface(BeiJingMobileApiAdapter out) {
			outer = out;
		}

		/**
		 * WebView --------> AdsMOGO SDK
		 */
		@JavascriptInterface 
		public final void adsmogoImageOnload() {

			// JavaScript bridge calls run on a WebView background thread, so the load work is
			// posted to the config's handler rather than run here.
			android.os.Handler handler = outer.configInterface.getHandler();
			if (handler != null) {
				handler.post(new ImageLoadTask2(outer));
			}
		}
		
		/**
		 * WebView -------->  AdsMOGO SDK
		 */
		@JavascriptInterface 
		public final void adsmogoImageOnError() {
			L.e("AdsMOGO SDK", "image err");
			outer.notifyResult(false, outer.webView);
		}
	}
	
	void notifyResult(boolean result, ViewGroup adView) {
		
		// The timer is stopped first so a late timeout cannot report a second result for this
		// request.
		shoutdownTimer();
		
		if (activity == null || activity.isFinishing())
			return;
		
		if (adsMogoCoreListener == null) {
			return;
		}
		
		if (result == false) {
			
			// On failure, the WebView (or null) is passed to the listener as it is.
			adsMogoCoreListener.requestAdFail(adView);
		}
		else {
			if (configCenter.getAdType() == 2) {
				adsMogoCoreListener.requestAdSuccess(adView, 
					115,
					(int) bannerWidth, (int) buttonHeight);
			}
			else if (configCenter.getAdType() == 128) {
				adsMogoCoreListener.requestAdSuccess(adView, 
					115);
			}
			
		}
		
		// Clearing the listener makes any later call return at the null check, so each request
		// notifies its listener once.
		adsMogoCoreListener = null;
	}
	
}
