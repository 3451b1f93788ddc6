/*
 * Turns server ad configuration into working objects and offers small device, encoding and UI
 * helpers. createAdapter and createNativeAdapter pick an adapter class name from platform info by
 * ration type and ad type and build it by reflection; a null result means the ration cannot be
 * served. parseConfig feeds JSON through parseExtra and parseRations into an AndroidConfigData.
 * parseRations keeps a 1000 offset in S2S ration types, which createAdapter removes and sometimes
 * restores on the same ration object. launchWithPackages and openUrl share the static
 * launchPackage, and createAnimation is the only method that needs an instance, keeping its result
 * in the animation field.
 */
package com.rentatro.android.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.flip.FlipAnimation;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialListener;
import com.rentatro.android.model.RationTypeInfo;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.natives.adapters.AndroidNativeAdapter;
import com.rentatro.android.natives.adapters.AndroidNativeCustomEventPlatformAdapter;
import com.rentatro.android.natives.listener.AndroidNativeListener;
import com.rentatro.android.natives.model.PlatformInfo;
import com.rentatro.android.support.codec.binary.text.encoding.ByteEncoder;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsHelper {
	
	/**
	 * Written and returned by every createAnimation call on this instance; only the most recent
	 * animation is kept.
	 */
	private Animation animation;
	/**
	 * Package that last opened a URL through launchWithPackages; openUrl tries it first on later
	 * calls. It is static, so it holds for every caller for the life of the process, and nothing
	 * here clears it.
	 */
	public static String launchPackage;

	/** 创建处理平台广告的实例. */
	public static AndroidAdapter createAdapter(AndroidConfigInterface configInterface, Ration ration, boolean isS2sOrItlPriority) {
		/** 服务器传下来的广告类型在1000~1500之间加上1000, 认为是s2s接口 */
		if (ration.type >= 1000 && ration.type < 1500) {
			// Strip the offset so the platform lookup sees the base type, e.g. 1031 becomes 31.
			// Branches that choose an S2S adapter add the 1000 back, and the change is made on the
			// caller's ration object.
			ration.type -= 1000;
		}
		//先根据平台号码取出平台信息
		RationTypeInfo platformInfo = AndroidUtilTool.getPlatformInfo(ration.type);
		
		// Assigned on every path; null means no adapter, either from unsupportedAdapter or because
		// reflection failed inside instantiateAdapter.
		AndroidAdapter adapter;
		if (platformInfo == null) { //未知平台
			// Unknown platform: only S2S rations can still get an adapter, and their type is
			// restored before construction, e.g. 31 back to 1031.
			if (ration.isS2s) { //如果是s2s接口 ,需要确认是哪种类型的广告,根据广告类型加载不同的处理类
				ration.type += 1000;
				// With the priority flag the generic S2S adapter is used; otherwise only ad type
				// 128 gets one, and any other ad type ends with null and no log line.
				if (isS2sOrItlPriority) {
					adapter = instantiateAdapter("com.rentatro.android.adp.s2s.AndroidS2sAdapter", configInterface, ration);
				} else if (configInterface.getAndroidConfigCenter().getAdType() == 128) {
					adapter = instantiateAdapter("com.rentatro.android.adp.s2s.AndroidItlAdapter", configInterface, ration);
				} else {
					adapter = null;
				}
				if (adapter != null) {
					adapter.setS2s(true);
				}
			} else {
				adapter = unsupportedAdapter(ration);
			}
		} else {
			// A set priority flag selects the banner columns of the platform info; the else-if
			// chain below reads the ad type to choose splash (32), video (8), interstitial (128),
			// or the interstitial columns without S2S for anything else.
			if (isS2sOrItlPriority){ //通过平台号创建不同的广告adapter
				// bannerType picks the strategy: 0 uses the SDK adapter with an S2S fallback, 2
				// the SDK adapter then the API adapter, 1 the S2S or API adapter with no class
				// probe, 3 a custom event class from the layout's listener; any other value is
				// unsupported.
				switch (platformInfo.bannerType) {
					case 0 :
					{
						try {
							// Class.forName throws when the SDK adapter class is not on the
							// classpath, so a missing SDK is handled in the catch block, not by
							// the null test.
							Class<?> adViewClass = Class.forName(platformInfo.bannerSdkAdapter);
							if (adViewClass != null) {
								L.i("Example SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(platformInfo.bannerSdkAdapter, configInterface, ration);
							} else {
								//判断类不存在时返回null
								L.i("Example SDK","getNetworkAdapter classes == null");
								adapter = unsupportedAdapter(ration);
							}
						} catch(Exception e){
							// Fallback for an absent SDK: an S2S ration gets its offset back (31
							// to 1031) and the S2S adapter, marked with setS2s(true); a plain
							// ration gets null.
							if (ration.isS2s) { //如果是s2s接口.则判断下是否可以用s2s
								ration.type += 1000;
								adapter = instantiateAdapter(platformInfo.bannerS2sAdapter, configInterface, ration);
								if (adapter != null) {
									adapter.setS2s(true);
								}
							} else {
								adapter = unsupportedAdapter(ration);
							}
						}
						
					} break;
					case 2 :
					{
						// Same probe as strategy 0, but when the SDK class is missing a non-S2S
						// ration may still use the API adapter if isSupportedForAdType allows its
						// type for the current ad type.
						try {
							Class<?> adViewClass = Class.forName(platformInfo.bannerSdkAdapter);
							if (adViewClass != null) {
								adapter = instantiateAdapter(platformInfo.bannerSdkAdapter, configInterface, ration);
							} else {
								adapter = instantiateAdapter(platformInfo.bannerApiAdapter, configInterface, ration);
							}
						} catch(Exception e){
							if (ration.isS2s) {
								ration.type += 1000;
								adapter = instantiateAdapter(platformInfo.bannerS2sAdapter, configInterface, ration);
								if (adapter != null) {
									adapter.setS2s(true);
								}
							} else if (isSupportedForAdType(configInterface, ration)) {
								adapter = instantiateAdapter(platformInfo.bannerApiAdapter, configInterface, ration);
							} else {
								adapter = unsupportedAdapter(ration);
							}
						}
					}break;
					case 1 :
					{
						// API-only platform: S2S rations use the S2S adapter with the restored
						// type, all others the API adapter.
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(platformInfo.bannerS2sAdapter, configInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
							}
						} else {
							adapter = instantiateAdapter(platformInfo.bannerApiAdapter, configInterface, ration);
						}
					}break;
					case 3 :
					{
						// Precondition: configInterface must be an AndroidLayout here, or this
						// cast throws ClassCastException, which nothing in this method catches.
						AndroidListener listener = ((AndroidLayout)configInterface).getListener();
						if( listener == null )
							adapter = unsupportedAdapter(ration);
						else
						{
							AndroidCustomEventPlatformEnum platformEnum = null;
							// Only types 81, 82 and 83 map to a custom event slot; any other type
							// leaves the enum null and the ration unsupported.
							switch (ration.type) {
							case 81:
								platformEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_1;
							break;
							case 82:
								platformEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_2;
							break;
							case 83:
								platformEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_3;
							break;
							}
							if( platformEnum == null )
								adapter = unsupportedAdapter(ration);
							else
							{
								// The listener supplies the class for the slot; if it returns
								// null, getName throws inside the try and the ration is reported
								// unsupported instead of the exception escaping.
								Class<? extends AndroidBannerCustomEventPlatformAdapter> customEventPlatformClass = listener.getCustomEvemtPlatformAdapterClass(platformEnum);
								try {
									adapter = instantiateAdapter(customEventPlatformClass.getName(), configInterface, ration);
								} catch (Exception e) {
									L.w("Example SDK","CustomEvemtPlatformClass newInstance,error= "+e.getMessage());
									adapter = unsupportedAdapter(ration);
								}
							}
						}
					}break;
					default: 
					{
						adapter = unsupportedAdapter(ration);
					}
				}
			} else if (configInterface.getAndroidConfigCenter().getAdType() == 32) {
				// Splash follows the banner strategies without any S2S path: 0 SDK only, 2 SDK
				// then API when supported, 1 API only.
				switch (platformInfo.splashType) { //根据平台类型选择adapter
					case 0 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.splashSdkAdapter);
							if (adViewClass != null) {
								L.i("Example SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(platformInfo.splashSdkAdapter, configInterface, ration);
							} else {
								//判断类不存在时返回null
								L.i("Example SDK","getNetworkAdapter classes == null");
								adapter = unsupportedAdapter(ration);
							}
						} catch(Exception e){
							//判断类不存在时返回null
							adapter = unsupportedAdapter(ration);
						}
						
					} break;
					case 2 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.splashSdkAdapter);
							if (adViewClass != null) {
								adapter = instantiateAdapter(platformInfo.splashSdkAdapter, configInterface, ration);
							} else {
								adapter = instantiateAdapter(platformInfo.splashApiAdapter, configInterface, ration);
							}
						} catch(Exception e){
							if (isSupportedForAdType(configInterface, ration)) {
								adapter = instantiateAdapter(platformInfo.splashApiAdapter, configInterface, ration);
							} else {
								adapter = unsupportedAdapter(ration);
							}
						}
					}break;
					case 1 :
					{
						adapter = instantiateAdapter(platformInfo.splashApiAdapter, configInterface, ration);
					}break;
					default: 
					{
						adapter = unsupportedAdapter(ration);
					}
				}
			} else if (configInterface.getAndroidConfigCenter().getAdType() == 8) {
				// Video follows the splash strategies; in addition, whenever an adapter is built
				// and videoFlag is 0, setSupportLoad(false) is called on it.
				switch (platformInfo.videoType) { //根据平台类型选择adapter
					case 0 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.videoSdkAdapter);
							if (adViewClass != null) {
								L.i("Example SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(platformInfo.videoSdkAdapter, configInterface, ration);
								if (adapter != null && platformInfo.videoFlag == 0) {
									adapter.setSupportLoad(false);
								}
							} else {
								//判断类不存在时返回null
								L.i("Example SDK","getNetworkAdapter classes == null");
								adapter = unsupportedAdapter(ration);
							}
						} catch(Exception e){
							//判断类不存在时返回null
							adapter = unsupportedAdapter(ration);
						}
						
					} break;
					case 2 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.videoSdkAdapter);
							if (adViewClass != null) {
								adapter = instantiateAdapter(platformInfo.videoSdkAdapter, configInterface, ration);
								if (adapter != null && platformInfo.videoFlag == 0) {
									adapter.setSupportLoad(false);
								}
							} else {
								adapter = instantiateAdapter(platformInfo.videoApiAdapter, configInterface, ration);
								if (adapter != null && platformInfo.videoFlag == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} catch(Exception e){
							if (isSupportedForAdType(configInterface, ration)) {
								adapter = instantiateAdapter(platformInfo.videoApiAdapter, configInterface, ration);
								if (adapter != null && platformInfo.videoFlag == 0) {
									adapter.setSupportLoad(false);
								}
							} else {
								adapter = unsupportedAdapter(ration);
							}
						}
					}break;
					case 1 :
					{
						adapter = instantiateAdapter(platformInfo.videoApiAdapter, configInterface, ration);
						if (adapter != null && platformInfo.videoFlag == 0) {
							adapter.setSupportLoad(false);
						}
					}break;
					default: 
					{
						adapter = unsupportedAdapter(ration);
					}
				}
			} else if (configInterface.getAndroidConfigCenter().getAdType() == 128) {
				// Interstitials for ad type 128 mirror the banner strategies, including the S2S
				// fallback and the custom event case, and also turn off load support when
				// interstitialFlag is 0.
				switch (platformInfo.interstitialType) { //根据平台类型选择adapter
				case 0 :
					try {
						Class<?> adViewClass = Class.forName(platformInfo.interstitialSdkAdapter);
						if (adViewClass != null) {
							L.i("Example SDK","getNetworkAdapter classes != null");
							adapter = instantiateAdapter(platformInfo.interstitialSdkAdapter, configInterface, ration);
							if (adapter != null && platformInfo.interstitialFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							//判断类不存在时返回null
							L.i("Example SDK","getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch(Exception e){
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(platformInfo.interstitialS2sAdapter, configInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
								if (platformInfo.interstitialFlag == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
					break;
				case 2 :
					try {
						Class<?> adViewClass = Class.forName(platformInfo.interstitialSdkAdapter);
						if (adViewClass != null) {
							adapter = instantiateAdapter(platformInfo.interstitialSdkAdapter, configInterface, ration);
							if (adapter != null && platformInfo.interstitialFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
							if (adapter != null && platformInfo.interstitialFlag == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} catch(Exception e){
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(platformInfo.interstitialS2sAdapter, configInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
								if (platformInfo.interstitialFlag == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} else if (isSupportedForAdType(configInterface, ration)) {
							adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
							if (adapter != null && platformInfo.interstitialFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
					break;
				case 1 :
					if (ration.isS2s) {
						ration.type += 1000;
						adapter = instantiateAdapter(platformInfo.interstitialS2sAdapter, configInterface, ration);
						if (adapter != null) {
							adapter.setS2s(true);
							if (platformInfo.interstitialFlag == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} else {
						adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
						if (adapter != null && platformInfo.interstitialFlag == 0) {
							adapter.setSupportLoad(false);
						}
					}
					break;
				case 3 :
					// Precondition: configInterface must be an AndroidInterstitial in this branch;
					// the cast is not guarded.
					AndroidInterstitialListener interstitialListener = ((AndroidInterstitial)configInterface).getInterstitialListener();
					if( interstitialListener == null )
						adapter = unsupportedAdapter(ration);
					else
					{
						AndroidCustomEventPlatformEnum interstitialEnum = null;
						switch (ration.type) {
						case 81:
							interstitialEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_1;
						break;
						case 82:
							interstitialEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_2;
						break;
						case 83:
							interstitialEnum = AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_3;
						break;
						}
						if( interstitialEnum == null )
							adapter = unsupportedAdapter(ration);
						else
						{
							Class<? extends AndroidInterstitialCustomEventPlatformAdapter> customEventPlatformClass = interstitialListener.getCustomEvemtPlatformAdapterClass(interstitialEnum);
							try {
								adapter = instantiateAdapter(customEventPlatformClass.getName(), configInterface, ration);
							} catch (Exception e) {
								L.w("Example SDK","CustomEvemtPlatformClass newInstance,error= "+e.getMessage());
								adapter = unsupportedAdapter(ration);
							}
						}
					}
					break;
				default: 
					adapter = unsupportedAdapter(ration);
					break;
				}
			} else {
				// Any other ad type uses the interstitial class names without S2S fallback, load
				// flag or custom events, so strategy 3 falls to the default and is unsupported.
				switch (platformInfo.interstitialType) { //根据平台类型选择adapter
					case 0 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.interstitialSdkAdapter);
							if (adViewClass != null) {
								L.i("Example SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(platformInfo.interstitialSdkAdapter, configInterface, ration);
							} else {
								//判断类不存在时返回null
								L.i("Example SDK","getNetworkAdapter classes == null");
								adapter = unsupportedAdapter(ration);
							}
						} catch(Exception e){
							//判断类不存在时返回null
							adapter = unsupportedAdapter(ration);
						}
						
					} break;
					case 2 :
					{
						try {
							Class<?> adViewClass = Class.forName(platformInfo.interstitialSdkAdapter);
							if (adViewClass != null) {
								adapter = instantiateAdapter(platformInfo.interstitialSdkAdapter, configInterface, ration);
							} else {
								adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
							}
						} catch(Exception e){
							if (isSupportedForAdType(configInterface, ration)) {
								adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
							} else {
								adapter = unsupportedAdapter(ration);
							}
						}
					}break;
					case 1 :
					{
						adapter = instantiateAdapter(platformInfo.interstitialApiAdapter, configInterface, ration);
					}break;
					default: 
					{
						adapter = unsupportedAdapter(ration);
					}
				}
			}

		}
		// Callers must handle null, and ration.type may again carry the 1000 offset if an S2S
		// adapter was chosen.
		return adapter;
	}

	private static AndroidAdapter unsupportedAdapter(Ration ration) {
		// Logs the type and returns null, so every unsupported path in createAdapter yields null.
		L.w("Example SDK", "Unsupported ration type: " + ration.type);
		return null;
	}
	
	
    // Create an instance of the specified adapter class
    private static AndroidAdapter instantiateAdapter(String adapterClassName,
    		AndroidConfigInterface configInterface, Ration ration) {
        AndroidAdapter adapter = null;
        try {
            Class<?> adapterClass = Class.forName(adapterClassName);
            // The adapter class needs a public constructor taking exactly (AndroidConfigInterface,
            // Ration); getConstructor finds no other signature.
            Constructor<?> adapterConstructor = adapterClass.getConstructor(new Class[] {
            		AndroidConfigInterface.class,
                    Ration.class });
            adapter = (AndroidAdapter) adapterConstructor.newInstance(new Object[] {
                configInterface, ration
            });
        } catch (ClassNotFoundException | SecurityException | NoSuchMethodException
                | InvocationTargetException | IllegalAccessException | InstantiationException e) {
            // Any of these reflection failures, including an exception thrown inside the
            // constructor, is logged and leaves adapter null, which createAdapter passes on as
            // unsupported.
            L.e("Example SDK", "instantiateAdapter failed: " + adapterClassName, e);
        }
        return adapter;
    }

	
	
	
	/**
	 * 解析JSON数据.1.解析配置.
	 */
	public static AndroidConfigData parseConfig(String jsonStr, String countryCodeStr) {
		//返回的对象
		AndroidConfigData configData = new AndroidConfigData();
    	
        ArrayList<Ration> rationsList = null;
    	Extra extra = null;
		// Both strings must be non-empty; otherwise nothing is parsed and null is returned.
		if ((!TextUtils.isEmpty(jsonStr)) && (!TextUtils.isEmpty(countryCodeStr))) {

			try {
				L.d_developer("Example SDK",
						"parseJson is :" + jsonStr + " \n countryCode is :"
								+ countryCodeStr);
				// A malformed document throws JSONException here, caught below; extra and
				// rationsList then stay null and the method returns null.
				JSONObject json = new JSONObject(jsonStr);
				try {
					// The settings node may be named "app" or "extra"; "extra" is read only when
					// "app" is missing, and if both fail the JSONException reaches the outer
					// catch.
					extra = parseExtra(json.getJSONObject("app"));
				} catch (Exception e) {
					extra = parseExtra(json.getJSONObject("extra"));
				}
				try {
					// The same two-name lookup for the ration list, "rts" first and "rations"
					// second.
					rationsList = parseRations(json.getJSONArray("rts"));

				} catch (Exception e) {
					rationsList = parseRations(json.getJSONArray("rations"));

				}

			} catch (JSONException e) {
				L.e("Example SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			} catch (NullPointerException e) {
				L.e("Example SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			}

			// 当所有设置对象非空时,设置属性
			if ((extra != null) && (rationsList != null) && (countryCodeStr != null)) {
				// Reached only when both nodes parsed; a partial parse gives null rather than a
				// half-filled object. The country code is stored as the config string.
				configData.setExtra(extra);
				configData.setRations(rationsList);
				configData.setConfigString(countryCodeStr);
			} else {
				// 否则置空配置对象
				configData = null;
			}
		} else {
			L.i("Example SDK", "parseConfigurationString json or countryCode is null");
			configData = null;
		}
		return configData;
	}

	/**
	 * 解析JSON数据.2.解析额外参数节点.
	 * 并转换为额外参数对象.
	 */
	public static Extra parseExtra(JSONObject extraJson) {
		// Each field is read in its own try with a fallback key and a default, so a missing or
		// mistyped key only affects that field; even a null extraJson yields an object with every
		// default.
		Extra e = new Extra();
		try {
			try {
				// insc reads "insc", then "c", then defaults to 30; "c" also feeds cycleTime
				// below, so a config holding only "c": 45 sets both to 45.
				e.insc = extraJson.getInt("insc");
			} catch (Exception e2) {
				try {
					e.insc = extraJson.getInt("c");
				} catch (Exception err) {
					e.insc = 30;
				}
			}
			
			
			try {
				e.transitionResult = extraJson.getInt("tr");
			} catch (Exception err) {
				e.transitionResult = 0;
			}
			
			try {
				e.ib = extraJson.getInt("ib");
			} catch (Exception err) {
				e.ib = 1;
			}
			
			try {
				// The value is scaled by 1000, e.g. "ach": 5 becomes 5000; a missing key gives 0.
				e.ach = extraJson.getInt("ach") * 1000;
			} catch (Exception err) {
				L.w("Example SDK","No ach node");
				e.ach = 0;
			}
			
			
			try {
				e.cn = extraJson.getInt("cn");
			} catch (Exception err) {
				e.cn = 1;
			}
			
			try {
				e.ias = extraJson.getInt("ias");
			} catch (Exception err) {
				e.ias = 1;
			}
			
			try {
				e.addownload = extraJson.getInt("addl");
			} catch (Exception err) {
				e.addownload = 0;
			}
			
			
			try {
				
				// Elements are cast to String one by one; the first non-string element throws, is
				// caught, and keeps the URLs added before it.
				JSONArray jsurl = extraJson.getJSONArray("jsurl");
				for(int i = 0 ; i < jsurl.length() ; i++){
					e.js_url.add((String) jsurl.get(i));
				}
			} catch (Exception err) {
				L.w("Example SDK", "jsurl");
			}
			
			
			try {
				// The short key "c" is read before "cycle_time", with 30 as the default, the same
				// default insc uses.
				e.cycleTime = extraJson.getInt("c");
			} catch (Exception e2) {
				try {
					e.cycleTime = extraJson.getInt("cycle_time");
				} catch (Exception err) {
					e.cycleTime = 30;
				}
			}
			
			try {
				e.bai = extraJson.getInt("bai");
			} catch (Exception err) {
				e.bai = 1;
			}
			
			try {
				e.locationOn = extraJson.getInt("l");
			} catch (Exception e2) {
				try {
					e.locationOn = extraJson.getInt("location_on");
				} catch (Exception err) {
					e.locationOn = 1;
				}
			}
			
			try {
				e.transition = extraJson.getInt("t");
			} catch (Exception e2) {
				try {
					e.transition = extraJson.getInt("transition");
				} catch (Exception err) {
					e.transition = 6;
				}
			}
			
			try {
				e.improveClick = extraJson.getInt("clk");
			} catch (Exception e2) {
				try {
					e.improveClick = extraJson.getInt("improve_click");
				} catch (Exception err) {
					e.improveClick = 1;
				}
			}
			
			try {
				e.closeAdOn = extraJson.getInt("clo");
			} catch (Exception e2) {
				try {
					e.closeAdOn = extraJson.getInt("closead_on");
				} catch (Exception err) {
					e.closeAdOn = 0;
				}
			}
			
			try {
				e.adFirst = extraJson.getInt("adf");
			} catch (Exception err) {
				e.adFirst = 0;
			}
			
			try {
				e.timestamp = extraJson.getString("ts");
			} catch (Exception e2) {
				try {
					e.timestamp = extraJson.getString("timestamp");
				} catch (Exception err) {
					e.timestamp = "";
				}
			}
			
			try {
				// An empty "ver" gives -1 and "12" gives 12; a non-numeric value throws
				// NumberFormatException and moves on to "version", with -1 as the last default.
				if (TextUtils.isEmpty(extraJson.getString("ver"))) {
					e.version = -1;
				} else {
					e.version = Integer.valueOf(extraJson.getString("ver"));
				}
			} catch (Exception e2) {
				try {
					if (TextUtils.isEmpty(extraJson.getString("version"))) {
						e.version = -1;
					} else {
						e.version = Integer.valueOf(extraJson.getString("version"));
					}
				} catch (Exception err) {
					e.version = -1;
				}
			}
			
			try {
				// Same scheme for the SDK version, with 0 for an empty value and as the last
				// default.
				if (TextUtils.isEmpty(extraJson.getString("sdk"))) {
					e.SDKversion = 0;
				} else {
					e.SDKversion = Integer.valueOf(extraJson.getString("sdk"));
				}
			} catch (Exception e2) {
				try {
					if (TextUtils.isEmpty(extraJson.getString("sdkver"))) {
						e.SDKversion = 0;
					} else {
						e.SDKversion = Integer.valueOf(extraJson.getString("sdkver"));
					}
				} catch (Exception err) {
					e.SDKversion = 0;
				}
			}
			
			try {
				e.packageName = extraJson.getString("pk");
			} catch (Exception e2) {
				try {
					e.packageName = extraJson.getString("package");
				} catch (Exception err) {
					e.packageName = "";
				}
			}
			

			try {
				// A "bc" string is used as given; otherwise "background_color_rgb" must be a JSON
				// object string with red, green and blue, e.g. 255, 0, 128 giving "FF0080"; any
				// failure gives "000000".
				e.bgColor = extraJson.getString("bc");
			} catch (Exception e2) {
				try {
					String bgcRGB = extraJson.getString("background_color_rgb");
					JSONObject JSONbgcRGB = new JSONObject(bgcRGB);
					e.bgColor   = rgbToHex(JSONbgcRGB.getInt("red"), JSONbgcRGB.getInt("green"), JSONbgcRGB.getInt("blue"));
					L.i("Example SDK", "background_color is :" + e.bgColor);
				} catch (Exception err) {
					e.bgColor = "000000";
				}
			}
			
			try {
				// Same two-step lookup for the text color, defaulting to "FFFFFF".
				e.textColor = extraJson.getString("tc");
			} catch (Exception e2) {
				try {
					String textcRGB = extraJson.getString("text_color_rgb");
					JSONObject JSONtextcRGB = new JSONObject(textcRGB);
					e.textColor = rgbToHex(JSONtextcRGB.getInt("red"), JSONtextcRGB.getInt("green"), JSONtextcRGB.getInt("blue"));
					L.i("Example SDK", "text_color is :" + e.textColor);
				} catch (Exception err) {
					e.textColor = "FFFFFF";
				}
			}
			

			
			try {
				// "cl" of 0 gives false, any other integer gives true, and a missing or
				// non-integer value also gives true.
				if (extraJson.getInt("cl") == 0) {
					e.cl = false;
				} else {
					e.cl = true;
				}
			} catch (Exception e2) {
				try {
					e.cl = true;
				} catch (Exception err) {
				}
			}
	
			try {
				e.br = extraJson.getString("br");
			} catch (Exception err) {
				e.br = "";
			}
		} catch (Exception e1) {
			// Reached only by an exception the per-field catches miss; fields set so far are kept
			// and the object is still returned.
			L.e("Example SDK",
					"Exception in parsing config.extra JSON. This may or may not be fatal.",
					e1);
		}

		return e;
	}
	
	
//Native 
	
	private static AndroidNativeAdapter unsupportedNativeAdapter(com.rentatro.android.natives.model.Ration ration) {
		// Native counterpart of unsupportedAdapter: logs the type and returns null.
		com.rentatro.android.natives.util.L.w("Example SDK", "Unsupported ration type: " + ration.type);
		return null;
	}

	/** 创建处理平台广告的实例. */
	public static AndroidNativeAdapter createNativeAdapter(com.rentatro.android.natives.model.Ration ration, Activity paramActivity, AndroidNativeListener listener) {
		/** 服务器传下来的广告类型在1000~1500之间加上1000, 认为是s2s接口 */
		if (ration.type >= 1000 && ration.type < 1500) {
			// Same offset removal as createAdapter, but this method never adds the 1000 back, so
			// an S2S native ration keeps its base type.
			ration.type -= 1000;
		}
		// Uses the native module's own lookup; info is dereferenced at once, so the type must map
		// to native platform info.
		PlatformInfo info = com.rentatro.android.natives.util.AndroidUtilTool.getPlatformInfo(ration.type);
		AndroidNativeAdapter adapter = null;
		/** 根据平台信息中的platformType，确定处理该广告的adapter */
		if (info.nativePlatformType == 0) {
			try {
				Class<?> nativeSdkAdapterClass = Class.forName(info.nativeSdkAdapterClass);
				if (nativeSdkAdapterClass != null) {
					com.rentatro.android.natives.util.L.i("Example SDK","getNetworkAdapter classes != null");
					adapter = instantiateNativeAdapter(info.nativeSdkAdapterClass, ration, paramActivity);
				} else {
					// 判断类不存在时返回null
					com.rentatro.android.natives.util.L.i("Example SDK","getNetworkAdapter classes == null");
					adapter = unsupportedNativeAdapter(ration);
				}
			} catch (Exception e) {
				// 判断类不存在时返回null
				adapter = unsupportedNativeAdapter(ration);
			}
		} else if (info.nativePlatformType == 2) {
			try {
				Class<?> nativeSdkAdapterClass = Class.forName(info.nativeSdkAdapterClass);
				if (nativeSdkAdapterClass != null) {
					adapter = instantiateNativeAdapter(info.nativeSdkAdapterClass, ration, paramActivity);
				} else {
					adapter = instantiateNativeAdapter(info.nativeApiAdapterClass, ration, paramActivity);
				}
			} catch (Exception e) {
				adapter = unsupportedNativeAdapter(ration);
			}
		} else if (info.nativePlatformType == 1) {
			adapter = instantiateNativeAdapter(info.nativeApiAdapterClass, ration, paramActivity);
		} else if (info.nativePlatformType == 3) {
			// Custom events need the caller's listener; a null listener or a type other than 81 to
			// 83 gives null.
			if (listener == null) {
				adapter = unsupportedNativeAdapter(ration);
			} else {
				com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum platformEnum = null;
				switch (ration.type) {
				case 81:
					platformEnum = com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_1;
					break;
				case 82:
					platformEnum = com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_2;
					break;
				case 83:
					platformEnum = com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum.AndroidCustomEventPlatform_3;
					break;
				}
				if (platformEnum == null) {
					adapter = unsupportedNativeAdapter(ration);
				} else {
					Class<? extends AndroidNativeCustomEventPlatformAdapter> customEventPlatformClass = listener.getCustomEvemtPlatformAdapterClass(platformEnum);
					try {
						adapter = instantiateNativeAdapter(customEventPlatformClass.getName(), ration, paramActivity);
					} catch (Exception e) {
						com.rentatro.android.natives.util.L.w("Example SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
						adapter = unsupportedNativeAdapter(ration);
					}
				}
			}
		} else {
			adapter =

			unsupportedNativeAdapter(ration);
		}
		return adapter;
	}

	/** 实例化一个平台adapter. */
	private static AndroidNativeAdapter instantiateNativeAdapter(String adapterClassName, com.rentatro.android.natives.model.Ration paramRation, Activity paramActivity) {
		// Native adapters need a public constructor taking the native Ration and an Activity, in
		// that order.
		AndroidNativeAdapter adapter = null;
		try {
			Class<?> adapterClass = Class.forName(adapterClassName);
			/**
			 * 构造函数的参数为Ration和Activity
			 */
			Constructor<?> adapterConstructor = adapterClass.getConstructor(new Class[] { com.rentatro.android.natives.model.Ration.class, Activity.class });
			/** 用构造函数，来新建声明的这个类 */
			adapter = (AndroidNativeAdapter) adapterConstructor.newInstance(new Object[] { paramRation, paramActivity });
		} catch (ClassNotFoundException e) {
			 // Each reflection failure only prints its stack trace and leaves adapter null for
			 // createNativeAdapter to return.
			 e.printStackTrace();
		} catch (SecurityException e) {
			 e.printStackTrace();
		} catch (NoSuchMethodException e) {
			 e.printStackTrace();
		} catch (InvocationTargetException e) {
			 e.printStackTrace();
		} catch (IllegalAccessException e) {
			 e.printStackTrace();
		} catch (InstantiationException e) {
			 e.printStackTrace();
		}
		return adapter;
	}
	

	/**
	 * 随机产生一个ID
	 * @return  生成的产生的随机字符串
	 */
	public static String generateRandomId() {
		// Builds 16 bytes from four ints, each written big-endian by intToBytes: seconds since the
		// epoch truncated to int, the low 32 bits of nanoTime, then two random ints.
		int t = (int) (System.currentTimeMillis() / 1000L); // 4(1-4)
		int t2 = (int) System.nanoTime(); // 4(5-8)
		int x0 = new java.util.Random().nextInt(); // 4(9-12)
		int x1 = new java.util.Random().nextInt(); // 4(13-16)
		byte tb[] = intToBytes(t);
		byte t2b[] = intToBytes(t2);
		byte x0b[] = intToBytes(x0);
		byte x1b[] = intToBytes(x1);
		byte output[] = new byte[16];
		System.arraycopy(tb, 0, output, 0, 4);
		System.arraycopy(t2b, 0, output, 4, 4);
		System.arraycopy(x0b, 0, output, 8, 4);
		System.arraycopy(x1b, 0, output, 12, 4);
		// The bytes are handed to ByteEncoder with mode 2, and the returned text is the ID.
		return ByteEncoder.encode(output, 2);
	}
	
	/**
	 * 将10进制颜色值换成16进制.
	 */
	private static String rgbToHex(int r, int g, int b) {
		// Each channel becomes two uppercase hex digits, e.g. (255, 0, 128) gives "FF" + "00" +
		// "80" = "FF0080"; a value above 255 keeps only its low byte.
		return toHexByte(r) + toHexByte(g) + toHexByte(b);
	}
	
	/**
	 * 获取DeviceId
	 * @param  context 需要获取DeviceId的Context
	 * @return 拿到context的DeviceId
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			if (context != null) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					deviceId = tm.getDeviceId();
				}
			}
		} catch (Exception e) {
		}
		// Any exception from the telephony service, such as a missing permission, is swallowed,
		// and a null or empty ID is replaced by a generated one; it is not stored, so each such
		// call produces a new ID.
		if (isEmpty(deviceId)) {
			deviceId = generateRandomId();
		}
		return deviceId;
	}
	
	/**
	 *  轉換字節數組為16進製字串
	 *  @param  b byte[] 需要轉換的字節數組
	 *  @return  16進制字串
	 */
	public static String bytesToHex(byte b[]) {
		if (b == null) {
			return "";
		}
		// Two uppercase hex digits per byte, high nibble first; masking with 0xf drops sign
		// extension, so {0x0A, (byte) 0xF3} gives "0AF3". Null input gives "".
		StringBuffer buf = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			buf.append("0123456789ABCDEF".charAt((b[i] >> 4) & 0xf))
					.append("0123456789ABCDEF".charAt(b[i] & 0xf));
		}
		return buf.toString();
	}
	
	/**
	 * 解析rations节点.
	 */
	public static ArrayList<Ration> parseRations(JSONArray rationsJson) {
    	ArrayList<Ration> arr = new ArrayList<Ration>();
		try {
			Ration r;
			int type;
			// The inner try drops only a ration missing a required key; getJSONObject sits outside
			// it, so a non-object element ends the loop through the outer catch while keeping
			// rations already added.
			for (int i = 0; i < rationsJson.length(); i++) {
				// 获取json对象中的ration数组
				JSONObject rationJson = rationsJson.getJSONObject(i);
				try {
				// 若当前数组不为空
				if (rationJson != null) {
					r = new Ration();

					try {
						// "ate" is optional and defaults to -1.
						r.ate = rationJson.getInt("ate");
					} catch (Exception e) {
						r.ate = -1;
					}
					
					try {
						// Required keys each have a short and a long name tried in that order:
						// id/nid, ty/type, n/nname, w/weight, p/priority, k/key; if both are
						// missing, the JSONException skips this ration.
						r.nid = rationJson.getString("id");
					} catch (Exception e) {
						r.nid = rationJson.getString("nid");
					}
					try {
						type = rationJson.getInt("ty");
					} catch (Exception e2) {
						type = rationJson.getInt("type");
					}
					// 若服务器传下来的广告类型在1000~1500之间,设置为S2S
					if (type >= 1000 && type < 1500) {
						// Types 1000 to 1499 mark S2S, and the offset stays in r.type here: 1031
						// is stored as 1031 with isS2s true, and createAdapter removes it later.
						r.isS2s = true;
					}
					
					r.type = type;
					
					try {
						r.name = rationJson.getString("n");
					} catch (Exception e) {
						r.name = rationJson.getString("nname");
					}
					
					try {
						r.weight = rationJson.getInt("w");
					} catch (Exception e) {
						r.weight = rationJson.getInt("weight");
					}
					
					try {
						r.priority = rationJson.getInt("p");
					} catch (Exception e) {
						r.priority = rationJson.getInt("priority");
					}
					
					try {
						// Any non-zero "t" or "testmodel" turns test mode on; if both are missing
						// it is off.
						r.testmodel = rationJson.getInt("t") != 0;
					} catch (Exception e) {
						try {
							r.testmodel = rationJson.getInt("testmodel") != 0;
						} catch (Exception e2) {
							r.testmodel = false;
						}
						
					}
					
					
					try {
						r.key = rationJson.getString("k");
					} catch (Exception e) {
						r.key = rationJson.getString("key");
					}
					
					try {
						// "to" is scaled by 1000, e.g. 8 becomes 8000; when absent, timeOut keeps
						// the value the new Ration started with.
						r.timeOut = rationJson.getInt("to") * 1000;
					} catch (Exception e) {
					}
					
					arr.add(r);
				}
				} catch (JSONException e) {
					L.e("Example SDK",
							"JSONException in parsing a ration, skipping it.",
							e);
				}
			}
		} catch (JSONException e) {
			L.e("Example SDK",
					"JSONException in parsing config.rations JSON. This may or may not be fatal.",
					e);
		}

		// Sorted by Ration's natural ordering; an empty or failed parse returns an empty list, and
		// only a null argument makes the method throw.
		Collections.sort(arr);
    	return arr;
    }
	
	/**
	 * stringhash
	 * @param text
	 */
	public static int stringHash(String text) {
		// Same polynomial as String.hashCode with int overflow: "ab" gives 31 × 97 + 98 = 3105. An
		// empty string gives 0 and null throws NullPointerException.
		int h = 0;
		int off = 0;
		if (text.length() > 0) {
			char val[] = text.toCharArray();
			for (int i = 0; i < val.length; i++) {
				h = 31 * h + val[off++];
			}
		}
		return h;
	}
	
	@TargetApi(5)
	public static Map<String, String> cellLocationToMap(CellLocation cellLocation) {  
	    Map<String, String> map = null; // 轉換後的map  
	  
	    try {  
	        // The probe throws where the CDMA class is absent, the cast throws for any other
	        // CellLocation type, and a null location fails at the first getter; each case is
	        // caught and null is returned instead of a five-entry map.
	        Class.forName("android.telephony.cdma.CdmaCellLocation");  
	        // if exception were thrown then there is no cdma facility in the device  
	        CdmaCellLocation cdmaCellLocation;  
	        cdmaCellLocation = (CdmaCellLocation) cellLocation;  
	        int baseStationId = cdmaCellLocation.getBaseStationId();  
	        int baseStationLatitude = cdmaCellLocation.getBaseStationLatitude();  
	        int baseStationLongitude = cdmaCellLocation.getBaseStationLongitude();  
	        int networkId = cdmaCellLocation.getNetworkId();  
	        int systemId = cdmaCellLocation.getSystemId();  
	  
	        map = new HashMap<String, String>();  
	        map.put("baseStationId", String.valueOf(baseStationId));  
	        map.put("baseStationLatitude", String.valueOf(baseStationLatitude));  
	        map.put("baseStationLongitude", String.valueOf(baseStationLongitude));  
	        map.put("networkId", String.valueOf(networkId));  
	        map.put("systemId", String.valueOf(systemId));  
	    } catch (Exception e) {  
	    }  
	    return map;  
	}  
    
    /**
     * 通过packages中的包名打开对应APP
     * @param context   打开comtext
     * @param intent    打开Activity的intent
     * @param packages  要打开的平台包名列表
     */
	public static void launchWithPackages(Context context,Intent intent,List<String> packages) {
		boolean launch = false;
		// Tries packages in list order, trimming each; only installed apps are tried, and the
		// first that starts is remembered in launchPackage for openUrl.
		for(int i=0;i<packages.size();i++){
			String packageName = packages.get(i).trim();
			if(isAppInstalled(context,packageName)){
				try{
					intent.setPackage(packageName);
					context.startActivity(intent);
					launchPackage = packageName;
					launch = true;
					break;
				}catch(Exception e){
					L.e("Example SDK", e.getMessage());
					// A failed start clears the package so the final start below does not target
					// the app that just failed.
					intent.setPackage("");
				}
			}
		}
		// With no successful candidate the intent starts with the package it arrived with, or the
		// empty one set after a failure; an exception here goes to the caller.
		if(!launch){
			context.startActivity(intent);
		}
	}
	
    /**
     * 打开URL
     * @param context           
     * @param openWithPackages
     * @param clickUrl
     */
    public static void openUrl(Context context,List<String> openWithPackages, String clickUrl) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(clickUrl));
			// Without a package list the intent goes straight to the platform browser package; if
			// that start throws, the outer catch retries with no package set.
			if(openWithPackages==null||openWithPackages.size()==0){
				intent.setPackage("com.android.browser");
				context.startActivity(intent);
			}else if (launchPackage!=null && !launchPackage.trim().equals("")) {
				try {
					intent.setPackage(launchPackage);
					context.startActivity(intent);
				} catch (Exception e) {
					L.e("Example SDK", e.getMessage());
					launchWithPackages(context, intent, openWithPackages);
				}
			}else{
				// With a list but no remembered package, the browser package is tried before the
				// list.
				try {
					intent.setPackage("com.android.browser");
					context.startActivity(intent);
				} catch (Exception e) {
					launchWithPackages(context, intent, openWithPackages);
				}
			}
			
		} catch (Exception e) {
			// Last resort for any failure above, including one from launchWithPackages: a fresh
			// ACTION_VIEW intent with no package, so the system chooses the handler; an exception
			// here is not caught.
			L.e("Example SDK", e.getMessage());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(clickUrl));
			context.startActivity(intent);
		}

	}
    
	 public  static boolean isPackageInstalled(Context context,String packageName) { 
	        try { 
	        	// Every exception is caught, so a null context or package name reports false as
	        	// well.
	        	PackageManager packageManager = context.getPackageManager();
	            packageManager.getApplicationInfo(packageName, 0x00002000); 
	            return true; 
	        } catch (Exception ex) { 
	            return false; 
	        } 
	    } 
	 
	/**
	 * 判断平台的API是否支持当前广告类型.
	 * @param  configInterface
	 * @param  ration
	 */
		 
	private static boolean isSupportedForAdType(
			AndroidConfigInterface configInterface, Ration ration) {
		// Only types 18 and 33 can be refused. 18 is refused when the ad type is 128; 33 is
		// refused whenever ration.name is non-empty, and with an empty name also when the ad type
		// is 128. Any other type returns true.
		switch (ration.type) {
		case 18: {
			if (configInterface.getAndroidConfigCenter().getAdType() == 128) {
				L.w("Example SDK", ration.type
						+ " api not support full screen AD");
				return false;
			}
		}
			break;
		case 33: {
			if (TextUtils.isEmpty(ration.name)) {
				if (configInterface.getAndroidConfigCenter().getAdType() == 128) {
					L.w("Example SDK", ration.type
							+ " api not support full screen AD");
					return false;
				}
			} else {
				return false;
			}
		}
			break;
		}
		return true;
	}
	 
	 /**
		 * 判断一个字符串是否为空.
		 */
		public static boolean isEmpty(String param) {
			return (null == param || param.length() <= 0);
		}
		
		/**
		 * 把一个整型转换为字节数组;
		 */
		public static byte[] intToBytes(int i) {
			byte ret[] = new byte[4];
			// Big-endian, most significant byte at index 0: 258 gives {0, 0, 1, 2}. Remainder and
			// arithmetic shift keep the low byte right for negatives too, so -1 gives four 0xFF
			// bytes.
			ret[3] = (byte) (i % 256);
			i = i >> 8;
			ret[2] = (byte) (i % 256);
			i = i >> 8;
			ret[1] = (byte) (i % 256);
			i = i >> 8;
			ret[0] = (byte) (i % 256);
			return ret;
		}
		
		/**
		 * 将颜色值转化成两位的十六进制字符串.
		 * 
		 * @param color
		 *            存放颜色的10进制整型数据
		 * @return 两位十六进制串
		 */
		private static String toHexByte(int color) {
			String retHex = "00";
			try {
				// Keeps the low byte and left-pads to two digits: 10 gives "a", padded to "0A";
				// 300 keeps 44 and gives "2C".
				StringBuilder hex = new StringBuilder(Integer.toHexString(color & 0xff));
				while (hex.length() < 2) {
					hex.insert(0, "0");
				}
				retHex = hex.toString().toUpperCase();
			} catch (Exception e) {
			}
			return retHex;
		}
		
		/**
		 * 获取SubscriberId
		 */
		public static String getSubscriberId(Context context) {
			// Same fallback as getDeviceId; the local named deviceId holds the subscriber ID.
			String deviceId = null;
			try {
				if (context != null) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if (tm != null) {
						deviceId = tm.getSubscriberId();
					}
				}
			} catch (Exception e) {
			}
			if (isEmpty(deviceId)) {
				deviceId = generateRandomId();
			}
			return deviceId;
		}
		
		/**
		 * 对原字符串进行加密.
		 */
		public static String encryptAes(String salt, String originalData) {
			byte[] result = null;
			byte[] kraw = null;
			byte[] data = null;
			try {
				// Salt and data become bytes in the platform default charset, which decryptAes
				// must share; the key is derived from the salt by deriveAesKey.
				kraw = deriveAesKey(salt.getBytes());
				data = originalData.getBytes();
				SecretKeySpec skeySpec = new SecretKeySpec(kraw, "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// a fresh IV for each message, sent in front of the ciphertext
				byte[] iv = new byte[cipher.getBlockSize()];
				// A fresh random IV of one block per call, so the same input encrypts differently
				// each time.
				new SecureRandom().nextBytes(iv);
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
				byte[] sealed = cipher.doFinal(data);
				// Output is IV followed by ciphertext, then hex: 5 data bytes pad to one 16-byte
				// block, giving 32 bytes and 64 hex characters. Any failure, such as a null
				// argument, prints the trace and returns null.
				result = Arrays.copyOf(iv, iv.length + sealed.length);
				System.arraycopy(sealed, 0, result, iv.length, sealed.length);
			} catch (Exception e0) {
				e0.printStackTrace();
			}
			String retStr = null;
			if (result != null) {
				retStr = bytesToHex(result);
			}
			return retStr;
		}
		
		/**
		 * 判断 packageName 对应的应用是否安装
		 * @param packageName
		 * @return
		 */
		public static boolean isAppInstalled(Context context, String packageName) {
			// Null or empty names return false before the package manager is asked; unlike
			// isPackageInstalled, only NameNotFoundException is caught, so a null context throws.
			if(packageName==null||"".equals(packageName))
				return false;
			try {
				context.getPackageManager().getApplicationInfo(packageName, 0x00002000);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		
		private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException {
			// the first 128 bits of the seed's SHA-256
			byte[] kraw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
			return kraw;
		}

		// AES算法解密
		public static String decryptAes(String SecretKeyData, String data) {
			byte[] result = null, keyraw = null, mydata = null;
			String datastr = null;
			try {
				keyraw = deriveAesKey(SecretKeyData.getBytes());
				// Reads data.length() / 2 hex pairs; "0AF3" gives {0x0A, (byte) 0xF3} because
				// byteValue keeps the low 8 bits of 243.
				byte[] dataarry = new byte[data.length() / 2];
				for (int i = 0; i < dataarry.length; i++) {
					dataarry[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16).byteValue();
				}
				mydata = dataarry;// 注意，密文是Byte数组哦...
				SecretKeySpec skeySpec = new SecretKeySpec(keyraw, "AES");
				// 创建密码器
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// 初始化
				// the IV is the first block
				IvParameterSpec ivSpec = new IvParameterSpec(mydata, 0, cipher.getBlockSize());
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
				// The first block is the IV written by encryptAes and the rest is decrypted; input
				// not produced by encryptAes with the same salt can fail here, which is caught and
				// returns null.
				result = cipher.doFinal(mydata, cipher.getBlockSize(), mydata.length - cipher.getBlockSize());
				// Bytes become text in the default charset, matching getBytes in encryptAes.
				datastr = new String(result);// 这里要注意，因变结果为一个byte数组，所以在new String的时候需要将其转换成字符数组....
			} catch (Exception e) {
				e.printStackTrace();
			}
			return datastr;
		}
		
		/**
		 *  Create Animation for view
		 *  
		 *   @param animationId 动画ID
		 *   @param adsLayout 广告容器
		 *   @param context 上下文
		 *   @param isIn 进入还是退出
		 *   @return  动画
		 */
		 public Animation createAnimation(int animationId, ViewGroup adsLayout,
		    		Activity context, boolean isIn) {
			 // Sizes under 10 pixels, as getWidth and getHeight report before layout, are replaced
			 // by values AndroidScreenCalc derives from 320 and 50 and the screen density.
			 int containerWidth = adsLayout.getWidth();// 获取广告容器的宽
			 int containerHeight = adsLayout.getHeight();// 获取广告容器的高
			 double density = AndroidScreenCalc.getDensity(context);
			 if (containerWidth < 10) {// 若广告容器宽小于10
			 	containerWidth = AndroidScreenCalc.convertToScreenPixels(320, density);
			 }
			 if (containerHeight < 10) {// 若广告容器高小于10
			 	containerHeight = AndroidScreenCalc.convertToScreenPixels(50, density);
			 }
			
			 // Ids 1, 2, 9 and 10 give a FlipAnimation pivoting on the container centre whatever
			 // isIn says: a 640 by 100 container gives (320, 50). The four ids differ only in the
			 // two boolean arguments.
			 if (animationId == 1) {// 若animId=1
				// 创建翻转动画
				animation = new FlipAnimation(containerWidth / 2,
																	containerHeight / 2, true, true);
				return animation;
			}
			 
			if (animationId == 2) {// 若animId=2
				animation = new FlipAnimation(containerWidth / 2,
																	containerHeight / 2, false, true);
				return animation;
			}
			if (animationId == 9) {// 若animId=9
				animation = new FlipAnimation(containerWidth / 2,
																	containerHeight / 2, true, false);
				return animation;
			}
			if (animationId == 10) {// 若animId=10
				animation = new FlipAnimation(containerWidth / 2,
																	containerHeight / 2, false, false);
				return animation;
			}
	
			// Entering animations move from an offset to 0: id 3 with height 100 starts at y =
			// -100 and slides down into place, id 4 comes up from 100, ids 5 and 6 use the width
			// on x, and 7 fades from 0.1 to 1.0, all over 800 ms.
			if (isIn) {// 若传进来的boolean是true
				switch (animationId) {
				case 3:// 若animId=3
					// 从上面移到下边的动画
					animation = new TranslateAnimation(0, 0, -containerHeight, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 4:// 若animId=4
					// 从下面移到上边的动画
					animation = new TranslateAnimation(0, 0, containerHeight, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 5:// 若animId=5
					// 从左边移到右边的动画
					animation = new TranslateAnimation(-containerWidth, 0, 0, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 6:// 若animId=6
					// 从右边移到左边的动画
					animation = new TranslateAnimation(containerWidth, 0, 0, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 7:// 若animId=7
					// 透明的动画
					animation = new AlphaAnimation(0.1f, 1.0f);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				default:
					// Unknown ids get an alpha animation with zero duration, so opacity changes at
					// once instead of fading.
					animation = new AlphaAnimation(0.1f, 1.0f);
					animation.setDuration(0);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;

				}
			} else {
				// Leaving animations mirror the entering ones, moving from 0 to the offset: id 3
				// with height 100 slides down to y = 100, id 4 up to -100, and id 7 fades from 1.0
				// to 0.1.
				switch (animationId) {
				case 3:// 若animId=3
					// 上至下变化的动画
					animation = new TranslateAnimation(0, 0, 0, containerHeight);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					
					break;
				case 4:// 若animId=4
					// 下到上的动画
					animation = new TranslateAnimation(0, 0, 0, -containerHeight);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 5:// 若animId=5
					// 左至右的动画
					animation = new TranslateAnimation(0, containerWidth, 0, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 6:// 若animId=6
					// 右至左的动画
					animation = new TranslateAnimation(0, -containerWidth, 0, 0);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 7:// 若animId=7
					// 产生透明变化的动画
					animation = new AlphaAnimation(1.0f, 0.1f);
					animation.setDuration(800);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				default:
					animation = new AlphaAnimation(1.0f, 0.1f);
					animation.setDuration(0);
					animation
									.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				}
			}
			// The same object stays in the animation field until the next call replaces it.
			return animation;
		}
}
