/*
 * Gathers device, network, screen and location details into JSON, DES-encrypts the text and
 * Base64-encodes it for a request. It also decrypts the Base64 body of a POST response.
 * buildRequestParams reads activity, configCenter, screenScale and userAgent, so these fields must
 * be set before it is called. postRequest sends form pairs built by the caller and returns the
 * decrypted reply. encryptDes and decryptDes share the fixed iv field and the same key bytes, so
 * requests and responses use one CBC setup. finish and handle are empty here, and click returns
 * null.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.encryption.RenrenBase64;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RenrenSuperAdapter extends AndroidAdapter {
	

	/**
	 * Filled by buildRequestParams and swapped in landscape, so width and height follow the
	 * current orientation.
	 */
	private int screenWidth;
	private int screenHeight;

	
	/**
	 * activity and configCenter must be non-null before buildRequestParams runs, and nothing in
	 * this class assigns them.
	 */
	protected Activity activity;
	protected AndroidConfigInterface configInterface;
	protected String extra;
	protected double screenScale;
	/**
	 * Copied unchanged into the ua JSON field; getUserAgent produces a URL-encoded value.
	 */
	protected String userAgent;
	protected AndroidConfigCenter configCenter;
	/**
	 * Fixed 8-byte initialization vector shared by encryptDes and decryptDes; CBC mode with DES
	 * needs exactly one 8-byte block here.
	 */
	private byte[] iv = { (byte) 0xb9, (byte) 0xab, (byte) 0xd8, (byte) 0x42,
			(byte) 0x66, (byte) 0x45, (byte) 0xf3, (byte) 0x13 };
	public RenrenSuperAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	
	/** 获取序列号 */
	private static String getSerialNumber() {
		String serial = "";
		try {
			// Reads the ro.serialno system property through reflection because SystemProperties is
			// not public API, with "unknown" as the default when the property is missing.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception ignored) {
		}
		// Any reflection failure leaves the empty string as the result.
		return serial;
	}
	
	/**
	 * URL-encodes as UTF-8; if the checked encoding exception occurs, the raw input is returned
	 * unchanged.
	 */
	private static String encodeUrl(String userAgent) {
		String encodeUrl = userAgent;
		try {
			encodeUrl = URLEncoder.encode(userAgent, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
		}
		return encodeUrl;
		
	}
	
	
	/** DES加密 */
	private byte[] encryptDes(byte[] data, byte[] key) {
		// Returns null for a null data or key and for any cipher failure. Otherwise it returns
		// PKCS5-padded CBC ciphertext whose length is rounded up to the next multiple of 8: 20
		// bytes become 24, and 16 bytes also become 24 because a full padding block is added.
		byte[] value = null;
		if (data == null || key == null) {
			return value;
		}
		try {
			// DESKeySpec uses only the first 8 bytes of the key and throws if fewer than 8 are
			// supplied.
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKey secretKey = SecretKeyFactory.getInstance("DES")
					.generateSecret(desKeySpec);

			AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);

			value = cipher.doFinal(data);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	
	
	
	/** 获取网络类型 */
	private static String getNetworkType(Context context) {
		// Returns 1 for wifi, 2 for 2G subtypes, 3 for 3G and LTE subtypes, and 4 for no active
		// network, an unknown mobile subtype or any exception. Any other type name, such as a
		// non-mobile, non-wifi network, is returned as its raw name.
		String strNetworkType = "4";

		try {
			// 获取网络类型
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				strNetworkType = networkInfo.getTypeName();
				if (strNetworkType.equalsIgnoreCase("mobile")) {
					switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:// 2G
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						strNetworkType = "2";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						strNetworkType = "3";
						break;
					// LTE gets the same code as 3G, so this field has no separate value for it.
					case TelephonyManager.NETWORK_TYPE_LTE:
						strNetworkType = "3";
						break;
					default:
						strNetworkType = "4";

					}
				} else if (strNetworkType.equalsIgnoreCase("wifi")) {
					strNetworkType = "1";
				}
			} else {
				strNetworkType = "4";
			}
		} catch (Exception ignored) {
		}
		return strNetworkType;
	}
	
	
	/** DES解密 */
	private byte[] decryptDes(byte[] data, byte[] key) {
		// Mirrors encryptDes with the same iv. Returns null on null input or when decryption
		// fails, for example on bad padding from a wrong key.
		byte[] value = null;
		if (data == null || key == null) {
			return value;
		}
		try {
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKey secretKey = SecretKeyFactory.getInstance("DES")
					.generateSecret(desKeySpec);

			AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);

			value = cipher.doFinal(data);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	


	
	/** 获取运营商 */
	private static int getOperatorType(Context context) {
		// Maps the leading digits of the IMSI to 1, 2 or 3. Any other prefix leaves 4, and so does
		// a null IMSI, since the resulting exception is caught, or any other failure.
		int operatorType = 4;
		try {
			String imsi = GetUserInfo.getImsi(context);

			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				operatorType = 1;
			} else if (imsi.startsWith("46001")) {
				operatorType = 2;
			} else if (imsi.startsWith("46003")) {
				operatorType = 3;
			}
		} catch (Exception ignored) {
		}
		return operatorType;
	}
	
	

	/** 发送请求 */
	protected final String postRequest(String url,
			ArrayList<NameValuePair> params) {
		// The connect and read timeouts both use TIMEOUT_TIME from the base adapter.
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters,TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
		// A fresh client is built on every call, and its connection manager is shut down in the
		// finally block, so connections are released even when the request fails.
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpPost post = new HttpPost(url);
		String res = null;
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			// Only status 200 with a non-empty body produces a result; other statuses, empty
			// bodies and exceptions all return null.
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				if (!TextUtils.isEmpty(result)) {
					// If decryptDes returns null, new String throws, and the catch turns that into
					// a null result; the decrypted bytes are decoded with the platform default
					// charset.
					res = new String(decryptDes(RenrenBase64.decode(result),
							"YOUR_DES_KEY".getBytes()));
				}
			} else {
				Logger.e("Acme SDK", "renren api StatusCode :"
						+ response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("Acme SDK", "renren api  err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return res;
	}

	

	/** 获取请求参数 封装请求参数 */
	protected final String buildRequestParams(String appKey,String nid) {
		// Returns null if building the JSON or encrypting it throws.
		String requestParams = null;

		JSONObject jsonObject = null;
		String landscape = (AndroidScreenCalc.getScreenIsHorizontal(activity) ? "1"
				: "0");

		// 经度
		String longitude = "0";
		String latitude = "0";
		// The value is stored as "lat,lng". For example, "39.9,116.4" gives latitude 39.9 and
		// longitude 116.4, while a value with fewer than two parts keeps both at "0".
		String lngAndLat = configCenter.getLatitudeAndlongitude();
		if (!TextUtils.isEmpty(lngAndLat)) {
			String[] lng =  lngAndLat.split(",");
			if(lng.length > 1){
				longitude = lng[1];
				latitude = lng[0];
				
			}
		}
		// In landscape the two values are swapped: [720, 1280] gives width 1280 and height 720.
		// With fewer than two entries, the fields keep whatever they held before.
		int[] screenSize = AndroidScreenCalc.getWidthAndHeight(activity);
		if(screenSize.length > 1){
			if (landscape.equals("1")) {
				screenWidth = screenSize[1];
				screenHeight = screenSize[0];
			}else{
				screenWidth = screenSize[0];
				screenHeight = screenSize[1];
			}
		}
		try {
			jsonObject = new JSONObject();

			// MAC 地址
			jsonObject.put("mac", GetUserInfo.getIDByMAC(activity));

			// IMEI
			jsonObject.put("uniqid", GetUserInfo.getImei(activity));

			// 序列号
			jsonObject.put("sn", getSerialNumber());
			
			// IMEI
			jsonObject.put("deviceid", GetUserInfo.getImei(activity));

			// ANDROID_ID
			jsonObject.put("androidid", GetUserInfo.getAndroidId(activity));

			// 设备类型
			jsonObject.put("model", android.os.Build.MODEL);

			// 设备品牌
			jsonObject.put("brand", android.os.Build.BRAND);

			// 当前系统版本
			jsonObject.put("osVersion", "Android " + Build.VERSION.RELEASE);

			// 分辨率 width
			jsonObject.put("width", screenWidth);

			// 分辨率 height
			jsonObject.put("height", screenHeight);

			// 屏幕像素密度的缩放因子
			Logger.d("Acme SDK", "density:" + screenScale);
			jsonObject.put("screen_scale", screenScale);

			// 横竖屏 横屏：传1，竖屏：传0
			jsonObject.put("landscape", landscape);

			// 网络类型 2G = 2, 3G = 3, 4=其他, 1=WIFI
			jsonObject.put("access_type", getNetworkType(activity));

			// 运营商： 移动=1,联通=2,电信=3,unknown=4
			jsonObject.put("mobile_operator", getOperatorType(activity));

			// 应用版本
			jsonObject.put("appVersion", "acme1.5.0");

			// 设备所在位置的经度
			jsonObject.put("longtitude", longitude);

			// 设备所在位置的纬度
			jsonObject.put("latitude", latitude);

			// 当前时间戳
			jsonObject.put("t", System.currentTimeMillis());

			// 交换id
			jsonObject.put("publisherid", appKey);
			
			// 广告位id
			jsonObject.put("adzoneid", nid);
			
			jsonObject.put("ua", userAgent);
			// The JSON text is turned into bytes with the platform default charset before
			// encryption, and the ciphertext is then Base64-encoded.
			requestParams = RenrenBase64.encode(encryptDes(jsonObject
					.toString().getBytes(), ("YOUR_DES_KEY".getBytes())));

		} catch (Exception e) {
			e.printStackTrace();
			Logger.d("Acme SDK","renren api getRequestParams e:"+e.getMessage());
		}

		return requestParams;
	}
	
	/**
	 * Creates a temporary WebView only to read its default user agent string, then URL-encodes it.
	 */
	protected final String getUserAgent(Context context) {
		String agent  = "";
		agent = new WebView(context).getSettings().getUserAgentString();
		agent = encodeUrl(agent);
		return agent;
	}




	@Override
	public void finish() {

	}

	@Override
	public void handle() {

	}

	@Override
	public Ration click() {
		return null;
	}



}
