/*
 * Turns a server JSON ad description into a PXuXbXlXiXcXCustom object. Keys id, img, img1, type,
 * size and lnt are required, and most other keys fall back to defaults when missing. For ad types
 * 2, 128 and 16 it also fetches ad script content through a preferences cache. When the advertised
 * package is already installed, it parses substitute material instead. After a successful parse it
 * writes the ad id and a tag into the ration and passes the impression and click URL lists to
 * whichever counter object exists. The lifecycle overrides are empty hooks.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.PXuXbXlXiXcXCustom;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;
import com.rentatro.android.util.RepeatCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicCustomSuperAdapter extends AndroidAdapter {
	
	private AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	
	protected String packageName;
	
	public int loadState;
	public int loadCount;
	
	/**
	 * Collects each array element as a string. On a JSONException the partly built list is dropped
	 * and null is returned, so callers must accept a null list.
	 */
	private static List<String> parseStringArray(JSONArray array) {
		List<String> result = new ArrayList<String>();
		try {
			for (int i = 0; i < array.length(); i++) {
				String value = array.getString(i);
				if (value != null) {
					result.add(value);
				}
			}
		} catch (JSONException e) {
			L.e("Worker SDK",
					"JSONException in parsing image JSON. This may or may not be fatal.", e);
			result = null;
		}
		return result;
	}

	/**
	 * Returns null when a required key is missing or malformed (the JSONException reaches the
	 * outer catch) or when the config interface or config center is no longer reachable. It also
	 * reads configInterface and configCenter into fields that the later size step depends on.
	 */
	protected final PXuXbXlXiXcXCustom parseCustomJson(String jsonString) {
		L.i("Worker SDK", "jsonString:"  + jsonString);
		PXuXbXlXiXcXCustom publicCustomAd = new PXuXbXlXiXcXCustom();
		JSONObject rootJsonObject;
		try {
			rootJsonObject = new JSONObject(jsonString);
			publicCustomAd.cid = rootJsonObject.getString("id");
			publicCustomAd.imageLink = rootJsonObject.getString("img");
			publicCustomAd.imageLink1 = rootJsonObject.getString("img1");
			configInterface = adsMogoConfigInterfaceReference.get();
			if(configInterface==null){
				return null;
			}
			configCenter = configInterface.getAndroidConfigCenter();
			if(configCenter==null){
				return null;
			}
			if (configCenter.getAdType() == 2
					|| configCenter.getAdType() == 128
					|| configCenter.getAdType() == 16) {
				try {
					JSONArray jsJSONArray = rootJsonObject.getJSONArray("jsurl");
					// If the activity has been collected, this call throws. The inner catch
					// absorbs it, so the ad is still parsed, just without scripts.
					SharedPreferences jsSharedPreferences = ((Activity) adsMogoConfigInterfaceReference
							.get().getActivityReference().get())
							.getSharedPreferences("adomogojs",
									Context.MODE_PRIVATE);
					if (jsJSONArray != null && jsJSONArray.length() > 0) {
						String getJSUrl = "";
						for (int i = 0; i < jsJSONArray.length(); i++) {
							getJSUrl = jsJSONArray.getString(i);
							L.e("Worker SDK","ad js url ==  " + getJSUrl);
							String getJSContent = "";
							// scripts are fetched once and then served from the preferences cache
							if (TextUtils.isEmpty(jsSharedPreferences.getString(getJSUrl, ""))) {
								L.e("Worker SDK","ad js 从网络获取并缓存");
								AndroidNetWorkHelper h = new AndroidNetWorkHelper(5000);
								getJSContent = h.getContentByGetType(getJSUrl);
								// An empty download is stored too, but because an empty value
								// counts as uncached, the next parse tries the network again.
								jsSharedPreferences.edit().putString(getJSUrl, getJSContent).commit();
							}else{
								L.e("Worker SDK","ad js 缓存中读取");
								getJSContent = jsSharedPreferences.getString(getJSUrl, "");
							}
							// One failed script throws away all scripts gathered so far and stops
							// the loop: for URLs [a, b] with b empty, ad_js_list ends up as an
							// empty list, not [a].
							if(TextUtils.isEmpty(getJSContent)){
								L.e("Worker SDK","ad js 存在异常");
								publicCustomAd.ad_js_list = new ArrayList<String>();
	                            break;
							}else{
								publicCustomAd.ad_js_list.add(getJSContent);
							}
							
						}
					}
				} catch (Exception e) {
					L.e("Worker SDK", "ad js load error", e);
				}
			}
			// Each optional key is read in its own try, so a missing or wrongly typed key only
			// resets that one field to its default (0, an empty string, or "1" for dr).
			try {
				publicCustomAd.promptInstall = rootJsonObject.getInt("pit");
			} catch (Exception e) {
				publicCustomAd.promptInstall = 0;
			}
			try {
				publicCustomAd.cpapkg = rootJsonObject.getString("cpapkg");
			} catch (Exception e) {
				publicCustomAd.cpapkg = "";
			}
			try {
				publicCustomAd.cparurl = rootJsonObject.getString("cparurl");
			} catch (Exception e) {
				publicCustomAd.cparurl = "";
			}
			try {
				publicCustomAd.cpadurl = rootJsonObject.getString("cpadurl");
			} catch (Exception e) {
				publicCustomAd.cpadurl = "";
			}
			try {
				publicCustomAd.cpaiurl = rootJsonObject.getString("cpaiurl");
			} catch (Exception e) {
				publicCustomAd.cpaiurl = "";
			}
			try {
				publicCustomAd.cW = rootJsonObject.getInt("cw");
			} catch (Exception e) {
				publicCustomAd.cW = 0;
			}
			try {
				publicCustomAd.cH = rootJsonObject.getInt("ch");
			} catch (Exception e) {
				publicCustomAd.cH = 0;
			}
			try {
				publicCustomAd.dR = rootJsonObject.getString("dr");
			} catch (Exception e) {
				publicCustomAd.dR = "1";
			}
			
			// isDialog becomes true only if all eight popup keys are read. If one is missing, the
			// fields read before it keep their values, but isDialog is false.
			try {
				JSONObject pop = rootJsonObject.getJSONObject("ad_pop");
				publicCustomAd.title = pop.getString("title");
				publicCustomAd.desc = pop.getString("desc");
				publicCustomAd.logo_h = pop.getString("logo_H");
				publicCustomAd.logo_l = pop.getString("logo_L");
				publicCustomAd.confirm = pop.getString("confirm");
				publicCustomAd.cancel = pop.getString("cancel");
				publicCustomAd.clk = pop.getString("clk");
				publicCustomAd.clktype = pop.getInt("clktype");
				publicCustomAd.isDialog = true;
			} catch (Exception e) {
				publicCustomAd.isDialog = false;
			}
			
			// Without a complete ad_res object, ad_res_type is reset to 0. clkUrl is optional
			// inside it and defaults to an empty string.
			try {
					JSONObject ad_res = rootJsonObject.getJSONObject("ad_res");
					publicCustomAd.ad_res_type = ad_res.getInt("type");
					publicCustomAd.ad_res_url = ad_res.getString("url");
					publicCustomAd.ad_res_closable = ad_res.getInt("closable");
				    publicCustomAd.ad_res_ext = ad_res.getString("ext");
				    try {
				    	publicCustomAd.ad_res_clkUrl = ad_res.getString("clkUrl");
				    } catch (Exception e) {
				    	publicCustomAd.ad_res_clkUrl = "";
				    }
			} catch (Exception e) {
				L.w("Worker SDK", "parsePublicCustomJsonString is ad_res error" + e);
				publicCustomAd.ad_res_type = 0;
			}
			
			try {
				publicCustomAd.ach = rootJsonObject.getInt("ach");
			} catch (Exception e) {
				publicCustomAd.ach = 0;
			}
			
			try {
				publicCustomAd.link = rootJsonObject.getString("lnk");
			} catch (Exception e) {
				publicCustomAd.link = "";
			}
			
			// These three keys have no fallback, so a missing one makes the whole parse return
			// null.
			publicCustomAd.type = rootJsonObject.getInt("type");
			publicCustomAd.ad_size = rootJsonObject.getString("size");
			publicCustomAd.linkType = rootJsonObject.getInt("lnt");
			
			try {
				publicCustomAd.pw = rootJsonObject.getInt("pw");
			} catch (Exception e) {
				publicCustomAd.pw=0;
			}
			
			try {
				publicCustomAd.ph = rootJsonObject.getInt("ph");
			} catch (Exception e) {
				publicCustomAd.ph=0;
			}
			
			// text and lat have no fallback, so the fields keep whatever value the new object
			// started with.
			try {
				publicCustomAd.adText = rootJsonObject.getString("text");
			} catch (Exception e) {
			}

			
			try {
				publicCustomAd.launchType = rootJsonObject.getInt("lat");
			}
			catch(Exception ex){}
			
			
			// adt falls back to the DisplayTime key, and to an empty string if neither is present.
			try {
				publicCustomAd.adt = rootJsonObject.getString("adt");
			}
			catch(Exception ex){
				try {
					publicCustomAd.adt = rootJsonObject.getString("DisplayTime");
				} catch (Exception e) {
					publicCustomAd.adt = "";
				}
			}
			
			try {
				publicCustomAd.ade = rootJsonObject.getString("ade");
			}
			catch(Exception ex){
				publicCustomAd.ade = "";
			}
			
			try {


				// apk holds nested JSON stored as a string, so it is parsed a second time. A
				// failure partway leaves the fields read before it set, including pn, which the
				// install check below relies on.
				String apkString = rootJsonObject.getString("apk");

				if (!TextUtils.isEmpty(apkString)) {
					JSONObject apk = new JSONObject(apkString);
					publicCustomAd.al = apk.getInt("cpa");
					publicCustomAd.pn = apk.getString("pn");
					publicCustomAd.appName = apk.getString("name");
					publicCustomAd.iconLink = apk.getString("icon");
					publicCustomAd.appDes = apk.getString("des");
					publicCustomAd.imageUrlList = parseStringArray(apk.getJSONArray("img"));
				}
			}
			catch (Exception e) {
			}
			
			try {
				// iurl is also a JSON array stored as a string. The raw text is always kept, but
				// impUrls is replaced only when the array has elements: "[]" sets impUrlStrings
				// and leaves impUrls unchanged.
				String getImpUrlStrings = rootJsonObject.getString("iurl");
				if (!TextUtils.isEmpty(getImpUrlStrings)) {
					publicCustomAd.impUrlStrings = getImpUrlStrings;
					JSONArray jsonArray = new JSONArray(getImpUrlStrings);  
					int length = jsonArray.length();
					ArrayList<String> imp_urls = new ArrayList<String>(); 
					for (int i = 0; i < length; i++) {
						String impUrl = jsonArray.getString(i);
						imp_urls.add(impUrl);
					}
					
					if (imp_urls.size()>0) {
						publicCustomAd.impUrls = imp_urls;
					}
				}
			} catch (Exception e) {
			}
			
			try {
				String getClickUrlStrings = rootJsonObject.getString("curl");
				if (!TextUtils.isEmpty(getClickUrlStrings)) {
					publicCustomAd.clickUrlStrings = getClickUrlStrings;
					JSONArray clickJsonArray = new JSONArray(getClickUrlStrings);  
					int clickLength = clickJsonArray.length();
					ArrayList<String> click_urls = new ArrayList<String>(); 
					for (int i = 0; i < clickLength; i++) {
						String clickUrl = clickJsonArray.getString(i);
						click_urls.add(clickUrl);
					}
					
					if (click_urls.size()>0) {
						publicCustomAd.clickUrls = click_urls;
					}
				}
			} catch (Exception e) {
			}
			
			try {

				publicCustomAd.cc = rootJsonObject.getString("cc");
				// isCc records whether the cc key was present at all, not whether its value is
				// non-empty.
				publicCustomAd.isCc = true;
			}
			catch (Exception e) {
				publicCustomAd.isCc = false;
				publicCustomAd.cc = "";
			}
			
			try {

				publicCustomAd.isRm = rootJsonObject.getBoolean("rm");
			}
			catch (Exception e) {
				publicCustomAd.isRm = false;
			}
			
			// when the advertised app is already installed, switch to the spare or alternative material
			try{
				// The check runs only for link type 2 with a known package. opt 0 reparses the
				// spare object. opt 1 reparses adc after copying id, size, ade and ach into it.
				// Any other opt keeps the current ad. The nested call runs this whole method
				// again, including this check and the ration update.
				if(!TextUtils.isEmpty(publicCustomAd.pn) && publicCustomAd.linkType==2){
					Activity activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
					if(activity!=null){
						// If opt is missing, the throw lands in the catch below: isExtend becomes
						// false and the current ad is kept.
						int option = rootJsonObject.getInt("opt");
						publicCustomAd.isExtend = true;
						if(RepeatCheck.isAppInstalled(activity, publicCustomAd.pn)){
							L.d("Worker SDK", "this app is installed,opt:" + option);
							if(option==0){
								String spareData = rootJsonObject.getString("spare");
								L.d("Worker SDK", "排重:" + spareData);
								return parseCustomJson(spareData);
							}
							else if(option==1){
								JSONObject adc = new JSONObject(rootJsonObject.getString("adc"));
								adc.put("id", publicCustomAd.cid);
								adc.put("size", publicCustomAd.ad_size);
								adc.put("ade", publicCustomAd.ade);
								adc.put("ach", publicCustomAd.ach);
								String data = adc.toString();
								packageName = publicCustomAd.pn;
								L.d("Worker SDK", "使用另一个物料:" + data);
								return parseCustomJson(data);
							}
						}
					}
				}
			}
			catch (Exception e) {
				publicCustomAd.isExtend = false;
			}
			


				// Rewrites image sizes inside the URLs according to the png size setting, except
				// for ad type 128. For example, an icon path ending in _76x76.png becomes
				// _38x38.png for settings 1 and 2, or _60x60.png for setting 3. Setting 3 also
				// swaps in img1 when it is non-empty and enlarges each screenshot from 104x156 to
				// 208x312.
				if (configCenter.getAdType() != 128) {
					switch (configCenter.getPngSize()) {
					case 1:
						if (publicCustomAd.iconLink != null) {
							publicCustomAd.iconLink = publicCustomAd.iconLink
									.replace("76x76", "38x38");
						}
						break;
					case 2:
						if (publicCustomAd.iconLink != null) {
							publicCustomAd.iconLink = publicCustomAd.iconLink
									.replace("76x76", "38x38");
						}
						break;
					case 3:
						if (!publicCustomAd.imageLink1.equals("")) {
							publicCustomAd.imageLink = publicCustomAd.imageLink1;
						}
						if (publicCustomAd.iconLink != null) {
							publicCustomAd.iconLink = publicCustomAd.iconLink
									.replace("76x76", "60x60");
						}
						if (publicCustomAd.imageUrlList != null) {
							int imageUrlListsize = publicCustomAd.imageUrlList
									.size();
							for (int i = 0; i < imageUrlListsize; i++) {
								publicCustomAd.imageUrlList
										.set(i,
												publicCustomAd.imageUrlList
														.get(i).replace(
																"104x156",
																"208x312"));
							}
						}

						break;
					default:
						break;
					}
			}
		} catch (JSONException e) {
			L.w("Worker SDK", "parsePublicCustomJson Exception or not have ads " + e);
			e.printStackTrace();
			return null;
		}
		// The ration takes the ad id as nid and gets tag "3" for link type 2, "0" otherwise. With
		// an empty id the ration is left unchanged.
		if (!TextUtils.isEmpty(publicCustomAd.cid)) {
			this.getRation().nid = publicCustomAd.cid;
			String tag = publicCustomAd.linkType == 2 ? "3" : "0";
			this.getRation().tag = tag;
		}
		try {
			// Only one counter receives the URL lists: RIBAdcount wins when both are set. Either
			// list may still be null if the server sent none.
			if(RIBAdcount!=null){
				RIBAdcount.setImpList(publicCustomAd.impUrls);
				RIBAdcount.setClickList(publicCustomAd.clickUrls);
			}else if(RIBInterstitialCount!=null){
				RIBInterstitialCount.setImpList(publicCustomAd.impUrls);
				RIBInterstitialCount.setClickList(publicCustomAd.clickUrls);
			}
			
		} catch (Exception e) {
			L.e("Worker SDK", "e:" + e.getMessage());
		}
		return publicCustomAd;
	}
	
	public PublicCustomSuperAdapter(AndroidConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void handle(){
		
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		
	}
	
	public void stop(){
		
	}
	
	public void release(){
		
	}
}
