/*
 * Shared SDK helpers plus process-wide mutable flags and a list that other classes read and write.
 * buildInitScript collects device, app, network, screen and location details into one JSON object.
 * It wraps that object in a javascript: URL that calls adsMogoViewJs.init when loaded into a
 * WebView. sendEventToWeb does the same for adsMogoViewJs.eventReceiver, and both pass the JSON
 * through escapeForJsString. getImpUrl and getClickUrl build hosts from AndroidRequestDomain, and
 * requestLocationUpdates posts a LocationRequestTask to the caller's handler.
 */
package com.rentatro.android.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtil 
{
	//SDK版本号
	public static final String VER = "1.6.3";
	
	public static final String ADMOGO = "Worker SDK";
	public static List<String> pendingList=new ArrayList<String>();
	public static boolean locationEnabled=true;
	public static boolean romConfigLoaded = false;
	public static boolean splashWaitingForService = false;
	public static boolean requestingLocation = false;
	public static boolean isAdwoSplashSD = false;
	
	public static boolean enabled = true;
	
	/**
	 * Kept as a string but parsed with Integer.parseInt in buildInitScript, so it must hold an
	 * integer literal.
	 */
	public static String cpaServiceState="0";
	
	/** Whether the app may read the location (fine or coarse permission). */
	public static boolean canGetLocation(Activity activity) {
		return GetUserInfo.isPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
				|| GetUserInfo.isPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
	}

	public static String getImpUrl() 
	{
		String domain="http://imp."+AndroidRequestDomain.getSecondDomain()+AndroidRequestDomain.getThirdDomain() + AndroidRequestDomain.js_urlStat;
		return domain;
		
	}
	
	public static String getClickUrl() {
		// Built the same way as getImpUrl, with the click template appended.
		String domain="http://imp."+AndroidRequestDomain.getSecondDomain()+ AndroidRequestDomain.getThirdDomain()+AndroidRequestDomain.js_urlClick;
		return domain;
	}
	
	public static String buildInitScript(Context context, String supportEvents,
			int adType,
			String requestUrl, String implementUrl, String clickUrl,String s2sClickUrl,
			String nidAndType, String adMaterialType, String adMaterialNid,
			String appId,String countryCode,JSONArray thridImpSrc,JSONArray thridClickSrc,String adWidth,String adHeight,String cType) 
	{
		JSONObject initScript = new JSONObject();
		try {
			// The brackets are added as text, so this field is a string that looks like an array,
			// not a JSONArray.
			initScript.put("supportEvents", "[" + supportEvents + "]");//JS支持的事件监听类型
			initScript.put("version", "1.0");//JS sdk版本号
			initScript.put("os", 2);//广告位支持的os，2：android
			initScript.put("adType", adType);//广告类型
			initScript.put("cType", cType);
			initScript.put("requestUrl", requestUrl);//第三方广告请求URL
			initScript.put("implementUrl", implementUrl);//第三方广告实现URL
			initScript.put("clickUrl", clickUrl);//广告点击URL
			initScript.put("s2sClickUrl", s2sClickUrl);//s2s点击URL
			initScript.put("nidAndType", nidAndType);
			initScript.put("adMaterialType", adMaterialType);//素材规则
			initScript.put("adMaterialNid", adMaterialNid);//素材第三方Nid
			initScript.put("sdkVersion", 337);
			initScript.put("appId", appId);//应用程序ID
			initScript.put("uuid", GetUserInfo.getDeviceID(context));//设备的UUID
			initScript.put("countryCode", countryCode);
			initScript.put("opportunityUrl", AndroidRequestDomain.fourthFullChncUrl + AndroidRequestDomain.fifthFullUrl);
			initScript.put("thirdImpUrl", thridImpSrc);//第三方曝光监测url
			initScript.put("thirdClickUrl", thridClickSrc);//第三方点击监测url
			initScript.put("imei", GetUserInfo.getImei(context));//设备的imei号
			initScript.put("mac", GetUserInfo.getIDByMAC(context));//设备mac地址号
			initScript.put("networkType", GetUserInfo.getS2sNetworkType(context));//网络类型
			initScript.put("language", GetUserInfo.getLanguage());//系统语言
			initScript.put("appName", GetUserInfo.getApplicationName(context));//应用名字
			initScript.put("appPackageName", GetUserInfo.getPackageName(context));//应用包名
			initScript.put("adWidth", adWidth);//广告宽度
			initScript.put("adHeight", adHeight);//广告高度
			initScript.put("imsi", GetUserInfo.getImsi(context));//SIM卡的imsi
			// context is cast to Activity here and again below, so a non-Activity context throws
			// ClassCastException, which escapes because only JSONException is caught. The location
			// text is split on one space: "12.5 34.25" gives latitude "12.5" and longitude
			// "34.25", while fewer parts give empty strings.
			String str=GetUserInfo.getLocationFromGPSOrNET((Activity) context);
			String[] lub = str.split(" ");
			if (lub.length > 1) {
				initScript.put("latitude", lub[0]);//经纬度
				initScript.put("longitude", lub[1]);//经纬度
			}else {
				initScript.put("latitude", "");//经纬度
				initScript.put("longitude", "");//经纬度
			}
			initScript.put("androidId", GetUserInfo.getAndroidId(context));//andriod id
			initScript.put("sdCardState", GetUserInfo.IsCanUseSdCard()?1:2);//sd卡状态1：正常，2：不正常
			initScript.put("lac", GetUserInfo.getLac(context));//lac信息
			initScript.put("cell", GetUserInfo.getCell(context));//cell信息
			DisplayMetrics dm = new DisplayMetrics();
	        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	        initScript.put("density", String.valueOf(dm.density));//屏幕密度
			// Inverts the code: a value of 1 from getScreenOrientation becomes 2, and anything
			// else becomes 1.
			initScript.put("screenOrientation", GetUserInfo.getScreenOrientation(context)==1?2:1);//屏幕方向
			// A non-numeric cpaServiceState throws NumberFormatException, which is not a
			// JSONException and so leaves the method.
			initScript.put("cpaServiceState ", Integer.parseInt(AndroidUtil.cpaServiceState));//cpa服务状态
			initScript.put("deviceSizeState", GetUserInfo.isTabletDevice(context)?2:1);//设备大小状态  1：正常(手机)，2：特殊(平板)
			String imsi=GetUserInfo.getImsi(context);
			String operators =""; 
			// Prefixes 46000 and 46002 both report 46000, and any unmatched prefix leaves an empty
			// string. For example, "460021234" gives "46000".
			if(imsi.startsWith("46000")||imsi.startsWith("46002")){operators = "46000";}
			else if(imsi.startsWith("46001")){operators = "46001";}
			else if(imsi.startsWith("46003")){operators = "46003";}
			initScript.put("operators", operators);//运营商类型 46000：中国移动，46001：中国联通，46003：中国电信
			String model1 = AndroidUtil.ADMOGO;
			try {
				// UTF-8 is always supported, so the catch branch exists only to satisfy the
				// checked exception.
				model1 = URLEncoder.encode(Build.MODEL, "utf-8");
				initScript.put("model", model1);//设备型号
			} catch (UnsupportedEncodingException e) {
				initScript.put("model", Build.MODEL);
			}
			initScript.put("oSVersion", "Android_"+Build.VERSION.RELEASE);//操作系统和版本号
			//获取屏幕高度和宽度
	        DisplayMetrics dm1 = new DisplayMetrics();
	        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm1);
	        initScript.put("screenHeight", String.valueOf(dm1.heightPixels));//屏幕高度
	        initScript.put("screenWidth", String.valueOf(dm1.widthPixels));//屏幕宽度
	        String model2 = AndroidUtil.ADMOGO;
	        try 
	        {
	        	model2 = URLEncoder.encode(Build.MANUFACTURER,"utf-8");
				initScript.put("manufacturers",model2);//设备生产商
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				initScript.put("manufacturers",Build.MANUFACTURER);//设备生产商
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If a JSONException interrupts filling, the partly filled object is still sent. The
		// escaped JSON goes inside single quotes, so init receives it as a string argument.
		return "javascript:"+"adsMogoViewJs.init('"+escapeForJsString(initScript.toString())+"');";
	}

	/** The text escaped to sit inside a single-quoted JavaScript string. */
	private static String escapeForJsString(String text) {
		// Backslashes are doubled first, so the backslashes added later for quotes and separators
		// are not doubled again. For example, it's becomes it\'s. U+2028 and U+2029 are escaped
		// because JavaScript before ES2019 treats them as line terminators inside string literals.
		return text.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	public static String joinNonEmpty(HashMap<String, String> map) 
	{
		StringBuffer sb = new StringBuffer();
		int index = 0;
		// HashMap order is unspecified, so the output order can differ from insertion order. Empty
		// and null values are skipped, and commas go only between kept values. Every "|" then
		// becomes "_", so the values "a|b", "" and "c" give "a_b,c" in some order.
		for (Object key : map.keySet()) 
		{
			String s = map.get(key);
			if (TextUtils.isEmpty(s)) 
			{
				continue;
			}
			if (index == 0) 
			{
				sb.append(s);
			} else 
			{
				sb.append("," + s);
			}
			index++;
		}
		return sb.toString().replaceAll("\\|", "_");
	}
	
	
	public static void requestLocationUpdates(Context context,Handler handler,AndroidConfigCenter clientDialog) 
    {
    	Logger.i(AndroidUtil.ADMOGO,"requestLocationUpdates isRequestLon:"+AndroidUtil.requestingLocation);
    	// This method never sets requestingLocation; it only reads it to refuse a request while
    	// the flag is true.
    	if (context == null || requestingLocation || clientDialog == null)
    	{
			Logger.e(AndroidUtil.ADMOGO,"context is null or isRequestLon is ture");
			return;
		}
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A null handler or a missing location service returns without logging, unlike the check
		// above.
		if (handler == null || locationManager==null)
			return;
		
    	LocationRequestTask locationRequestTask = new LocationRequestTask(locationManager,clientDialog);
    	// The task runs on the thread of the handler's looper, not on the caller's thread.
    	handler.post(locationRequestTask);
	}
	
	/**
	 * 用于SDK向WEB 发送事件下的方法
	 */
	public static void sendEventToWeb(WebView mWebView, JSONObject jsonObject,boolean isOpenReceiver){
		// When isOpenReceiver is false the event is dropped, not queued.
		if(isOpenReceiver){
			String url = "javascript:"+"adsMogoViewJs.eventReceiver('"+escapeForJsString(jsonObject.toString())+"');";
			Logger.e(AndroidUtil.ADMOGO,"事件触发时SDK发送  "+url);
			mWebView.loadUrl(url);
		}
	}
	
	/**
	 * hasAccelerometer boolean true or false
	 * 判断手机是否有重力感应器 
	 * @param activity
	 * @return 是返回true, 否则false
	 */
	public static boolean hasAccelerometer(Activity activity){
		SensorManager sMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// A missing SensorManager is reported as no accelerometer rather than as an error.
		if(sMgr == null){
			return false;
		}else{
			return (sMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);
		}
	}
}
