/*
 * Runs a server-to-server interstitial ad on top of AndroidAdapter. handle() reads the config,
 * starts a timeout timer, captures the WebView user agent and starts S2sRequestTask on a new
 * thread. buildRequestUrl, buildPostParams and httpRequestGetHtml form the POSTed request, and
 * parseS2sXml turns the XML reply into an S2sAdInfo. The parsed ad, kept in adResponse, takes one
 * of several display paths: network lists go to S2sInterstitialCore, video goes to the
 * AndroidWebView activity, pop ads use ConfirmDialog, rich media uses AndroidRMWebView in an
 * InterstitialDialog, and the rest use AndroidWebView2 in a ShowFullScreenDialog. prepareAdView
 * must create webView before showInterstitialAd, and loadAdJs must fill jsList before
 * loadJsAndReport.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.itl.ClickCountHolder;
import com.rentatro.android.itl.ConfirmDialog;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.model.obj.S2sAdInfo;
import com.rentatro.android.mriad.view.AndroidRMWebView;
import com.rentatro.android.util.AndroidContent;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;
import com.rentatro.android.util.RepeatCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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
 * Fields used here but not declared, such as adsMogoConfigInterfaceReference,
 * RIBInterstitialCount, adsMogoCoreListener and TIMEOUT_TIME, come from AndroidAdapter. The
 * adapter keeps all per-request state in instance fields, so one instance serves one ad at a time.
 */
public class AndroidItlAdapter extends AndroidAdapter {

	/**
	 * Screen density, set in handle() before the request thread starts and again in showS2sApiAd.
	 * buildPostParams sends it as P30, and showInterstitialAd uses it to size the 30-unit loading
	 * spinner.
	 */
	private double density;
	/**
	 * Set to true when the parser meets an ad_pop tag. It then routes prepareAdView and
	 * showInterstitialAd to the ConfirmDialog path and suppresses the bridge show notice. Nothing
	 * in this class resets it to false.
	 */
	boolean isPopAd = false;
	
	/**
	 * Starts as extra.ach from the config in handle(). When the response carries a non-zero ach,
	 * showInterstitialAd replaces it with ach * 1000, so ach 5 gives 5000. A value of 0 keeps the
	 * full-screen dialog from starting its close thread.
	 */
	private int autoCloseTime = 0;
	/**
	 * Read from extra.ib in handle() and passed unchanged to ShowFullScreenDialog.
	 */
	private int showInterval = 1;

	/**
	 * Takes nine %s values in this order: second domain, third domain, the fixed "337", appId,
	 * ration type, imei, android id, mac and device id. The two domain parts are joined with no
	 * separator between them.
	 */
	private String requestUrlFormat = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	/**
	 * Takes three %s values: scheme, first host label and second host label. prepareAdView passes
	 * a scheme that begins with a quote character, so the result can stand in for a quoted
	 * "mraid.js" attribute value.
	 */
	String domainFormat = "%s://%s.%s.example";

	/**
	 * Scripts that loadJsAndReport injects one by one. It stays null until loadAdJs picks scripts,
	 * either from the ad's js urls or from the config center.
	 */
	private List<String> jsList = null;

	/**
	 * An AndroidRMWebView for rich-media ads (rm == 1) whose html references mraid.js, otherwise
	 * an AndroidWebView2. Only the AndroidWebView2 form gets bridge notifications, which is why
	 * each notification checks instanceof first.
	 */
	WebView webView;
	/**
	 * Created lazily by showS2sSdkAd when the response lists networks. While its adSucceeded flag
	 * is set, sendInterstitialRequestResult and showInterstitialAd hand the display to it instead
	 * of this adapter's own views.
	 */
	S2sInterstitialCore networkRequester;
	/**
	 * Activity used by handleClick, buildRequestUrl and the loading views in showInterstitialAd.
	 * It is set in handle() and refreshed in handleClick. The other methods use a local variable
	 * of the same name that shadows this field.
	 */
	Activity activity;

	/**
	 * Handler bound to this adapter through AdHandler. showS2sApiAd sends it message what = 1 for
	 * video responses.
	 */
	private Handler timeoutHandler = new AdHandler(AndroidItlAdapter.this);
	/**
	 * Set when a standard ad is shown. handleClick and closeInterstitialAD close it after telling
	 * the bridge, and while it is null those close steps are skipped.
	 */
	ShowFullScreenDialog fullScreenDialog;
	/**
	 * Dialog for rich-media ads. closeInterstitialAD calls onCloseFull on the rich-media view
	 * before closing it.
	 */
	InterstitialDialog rmDialog;
	/**
	 * Shared ConfirmDialog instance used for pop ads. prepareAdView sets it only when the ad has a
	 * non-blank title, and showInterstitialAd shows it with the title, logos, description and
	 * button texts.
	 */
	ConfirmDialog popupDialog;

	/**
	 * Computed in buildPostParams, so it reflects the orientation at request time. It is sent as
	 * P32 ("2" horizontal, "1" otherwise) and decides which screen dimension counts as width when
	 * the ad is sized.
	 */
	private boolean isHorizontal = false;
	/**
	 * appId is filled by buildRequestUrl, and rationKey and macAddress by buildPostParams.
	 * httpRequestGetHtml folds all three into the Signature header, so both builders must run
	 * before that header is computed.
	 */
	private String appId;
	private String rationKey;
	private String macAddress;
	/**
	 * Ration nid and type as they were at construction. parseS2sXml may overwrite the ration's
	 * type (from the type tag) and its nid (from adid), and sendInterstitialRequestResult puts
	 * these values back when a request fails.
	 */
	private String originalNid = "";
	private int originalType = 0;

	// 1 when the ad html contains the load action marker, else 0
	int loadActionFlag = -1;
	int adState = 0;
	
	/**
	 * Set in handle(), or left null if reading it throws. Its isJsCount flag, chosen by loadAdJs,
	 * decides whether click paths call sendInterstitialClickCount themselves.
	 */
	AndroidConfigCenter configCenter;
	AndroidConfigInterface configInterface;
	/**
	 * Spinner overlay built in showInterstitialAd and laid over the web view. hideLoading makes it
	 * GONE, and it stays null until an ad has been shown.
	 */
	RelativeLayout loadingLayout;
	
	/**
	 * Captured from a throwaway WebView in handle() and sent as P11. It stays empty if creating
	 * that WebView fails.
	 */
	private String userAgent = "";

	/**
	 * Saves the ration's nid and type before any parsing can change them, so a failed request can
	 * restore them.
	 */
	public AndroidItlAdapter(AndroidConfigInterface aci,Ration r) {
		super(aci,r);
		originalNid = r.nid;
		originalType = r.type;
		Logger.d("Nimbus SDK", "start AndroidItlAdapter");
	}

	// Reads the values of two tags from the response root element
	private S2sPair parseResponseXml(InputStream stream, String valueTag, String labelTag) {
		// Stays null unless a MogoADJson start tag is seen first, so value and label tags met
		// before the root are ignored. Any parser or stream error also returns null.
		S2sPair pair;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			pair = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (eventType == XmlPullParser.START_TAG) {
					if ("MogoADJson".equals(name)) {
						pair = new S2sPair(this);
					} else if (valueTag.equals(name) && pair != null) {
						pair.setValue(parser.nextText());
					} else if (labelTag.equals(name) && pair != null) {
						pair.setLabel(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			pair = null;
		}
		return pair;
	}

	// Cuts the content of the given tag out of the xml; wraps it in the tag again except for ad2
	private static String wrapTag(String tag, String xml) {
		// Only the first opening tag and the first closing tag after it count. For tag "networks"
		// and xml "<a><networks>X</networks></a>", parts[1] is "X</networks></a>", inner[0] is
		// "X", and the result is "<networks>X</networks>". For "ad2" the result is the bare "X".
		String content = "";
		try {
			if (xml.indexOf("<" + tag + ">") != -1) {
				String[] parts = xml.split("<" + tag + ">");
				if (parts != null && parts.length > 1) {
					String[] inner = parts[1].split("</" + tag + ">");
					if (inner != null && inner.length > 0) {
						content = inner[0];
					}
				}
			}
		} catch (Exception e) {
			Logger.e("Nimbus SDK", e.getMessage());
		}
		// When the tag is missing or empty, the result is "" for every tag, so callers that
		// concatenate the result add nothing.
		return !content.equals("") && !tag.equals("ad2") ? "<" + tag + ">" + content + "</" + tag + ">" : content;
	}

	
	/**
	 * Parsed ad read by the display, click and reporting methods. When it is null, handleClick
	 * returns at once, and prepareAdView and showS2sSdkAd report a failed request.
	 */
	S2sAdInfo adResponse;

	/**
	 * Works in two phases. First, when pn and opt are present and that package is installed, it
	 * rewrites the raw XML according to opt and then strips any ad2 block. Then a pull parser
	 * fills an S2sAdInfo, which is post-processed for rich-media html, nid override and count
	 * lists. It returns null when opt rules out every usable ad.
	 */
	public final S2sAdInfo parseS2sXml(String adXmlStr)
			throws IOException, XmlPullParserException {
		Logger.v("Nimbus SDK", "s2s parseS2sXml:" + adXmlStr);

		// Holds 0 while ad_url and ad_html are read. When set to 1, the parser reads ad_url2 and
		// ad_html2 into the same fields instead and marks the ad as a download extension.
		String tmpStr = "";
		int keepsOne = 0;
		try {

			// Reads pn and opt from the root element. A null pair leaves both empty, which skips
			// the whole rewrite phase.
			S2sPair pair = parseResponseXml(new ByteArrayInputStream(adXmlStr.getBytes()), "pn", "opt");

			String pn = "";
			String opt = "";

			if(pair != null) {
				pn = pair.getValue();
				opt = pair.getLabel();
			}

			tmpStr = "pn == "+ pn + " opt == " + opt;

			Logger.e("Nimbus SDK", tmpStr);

			if (!TextUtils.isEmpty(pn) && !TextUtils.isEmpty(opt)) {

				// The opt rewrite applies only when package pn is installed on the device.
				// Otherwise only the ad2 removal below runs.
				if(RepeatCheck.isAppInstalled(adsMogoConfigInterfaceReference.get().getActivityReference().get(), pn)) {

					// A non-numeric opt throws here before keepsOne changes. The outer catch then
					// leaves the XML as it was and keepsOne at 0.
					switch (Integer.parseInt(opt)) {
					case 0: // opt 0: rebuild the response from ad2 or from the networks

						// The new document keeps ad2's children unwrapped, so they replace the
						// original top-level fields. For example, a reply with ad_url A plus ad2
						// holding ad_url B is rebuilt as status 1, ad_url B, and any networks,
						// sdkimp_url and sdkclk_url blocks.
						if(adXmlStr.indexOf("<ad2>") != -1) {
							String ad2XmlStr = wrapTag("ad2", adXmlStr);
							String networkXmlStr = wrapTag("networks", adXmlStr);
							String impStr = wrapTag("sdkimp_url", adXmlStr);
							String clkStr = wrapTag("sdkclk_url", adXmlStr);

							adXmlStr = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
									+ "<status>1</status>"
									+ ad2XmlStr
									+ networkXmlStr
									+ impStr
									+ clkStr
									+ "</MogoADJson>";

							Logger.d("Nimbus SDK", "Remove duplicate  : "+ adXmlStr);

						} else {
							if(adXmlStr.indexOf("<networks>") != -1) {  // ad2 does not exist
								String networkXmlStr = wrapTag("networks", adXmlStr);
								String impStr = wrapTag("sdkimp_url", adXmlStr);
								String clkStr = wrapTag("sdkclk_url", adXmlStr);

								// With no ad2, only networks and the sdk tracking urls survive,
								// with status 0 and type set to originalType. The parser's type
								// branch therefore resets the ration's type to the value it had at
								// construction.
								adXmlStr = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
										+ "<status>0</status>"
										+ "<type>" + originalType + "</type>"
										+ networkXmlStr
										+ impStr
										+ clkStr
										+ "</MogoADJson>";

								Logger.d("Nimbus SDK", "Remove duplicate  : "+ adXmlStr);

							} else {
								Logger.e("Nimbus SDK", "Remove duplicate : ad2 does not exist");
								return null;
							}
						}	    	  	
						break;
					case 1: // opt 1: use ad_url2 / ad_html2 instead of ad_url / ad_html
						// Set before the checks so every opt 1 outcome that does not return null
						// reads the second url and html. When only networks exist, ad_url and
						// ad_html are ignored and the networks drive the display.
						keepsOne = 1;
						if(adXmlStr.indexOf("<ad_url2>") != -1 && adXmlStr.indexOf("<ad_html2>") != -1 ) {
							Logger.d("Nimbus SDK", "Download extensions : ad_url2 and ad_html2 is exist ");
						} else {
							if(adXmlStr.indexOf("<ad_url2>") != -1) {
								Logger.d("Nimbus SDK", "Download extensions : ad_url2 is exist ");
							} else {
								if(adXmlStr.indexOf("<ad_html2>") != -1) {
									Logger.d("Nimbus SDK", "Download extensions : ad_html2 is exist ");
								} else {
									if(adXmlStr.indexOf("<networks>") != -1) {
										keepsOne = 1;
									}else {
										Logger.e("Nimbus SDK", "Download extensions : ad_url2 and ad_html2 not exist");
										return null;
									}
								}	    		  	
							}
						}
						break;
					default:
						break;
					}

				} else {
					Logger.e("Nimbus SDK", "未安装");
				}

				// Because wrapTag returns ad2's bare content, the first replace removes only that
				// content and leaves "<ad2></ad2>", which the second replace removes. After an opt
				// 0 rebuild no ad2 tag remains, so nothing is removed there.
				if(adXmlStr.indexOf("<ad2>") != -1) { // remove ad2 from the response
					adXmlStr = adXmlStr.replace(wrapTag("ad2", adXmlStr), "");
					adXmlStr = adXmlStr.replace("<ad2></ad2>", "");
				}

			}	  	 	  	
		} catch (Exception e) {
			Logger.e("Nimbus SDK", e.getMessage());
		}

		// elementType picks the list a later url tag goes to: 0 impression, 1 click, 2 video, 3
		// js, 4 images, 5 sdk impression, 6 sdk click. End tags do not reset it, so it holds until
		// another list tag is met.
		int elementType = -1;
		// Becomes 2 at an ad_res tag, so a following type tag sets the video type rather than the
		// ad type. Each END_TAG event the loop sees resets it.
		int adResType = -1;
		S2sAdInfo adInfo = null;
		Ration ration = null;
		
		HashMap<String, String> networkMap = null;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(new ByteArrayInputStream(adXmlStr.getBytes()),
				"UTF-8");

		Logger.i("Nimbus SDK", "PullParseXML start");
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String curKeyStr = xmlPullParser.getName();

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("MogoADJson".equals(curKeyStr)) {
					adInfo = new S2sAdInfo();
				} else if ("status".equals(curKeyStr) && adInfo != null) {
					adInfo.setStatus(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("pit".equals(curKeyStr) && adInfo != null) {
					adInfo.setPromptInstall(Integer.parseInt(xmlPullParser
							.nextText()));
				} else if ("ad_url".equals(curKeyStr) && adInfo != null && keepsOne == 0) {
					adInfo.setAd_url(xmlPullParser.nextText());
				} else if ("ad_html".equals(curKeyStr) && adInfo != null && keepsOne == 0) {
					adInfo.setAd_html(xmlPullParser.nextText());
				} else if ("ad_pop".equals(curKeyStr) && adInfo != null) {
					isPopAd = true;
				} else if ("title".equals(curKeyStr) && adInfo != null) {
					adInfo.setTitle(xmlPullParser.nextText());
				} else if ("desc".equals(curKeyStr) && adInfo != null) {
					adInfo.setDesc(xmlPullParser.nextText());
				} else if ("logo_H".equals(curKeyStr) && adInfo != null) {
					adInfo.setLogo_h(xmlPullParser.nextText());
				} else if ("logo_L".equals(curKeyStr) && adInfo != null) {
					adInfo.setLogo_l(xmlPullParser.nextText());
				} else if ("confirm".equals(curKeyStr) && adInfo != null) {
					adInfo.setConfirm(xmlPullParser.nextText());
				} else if ("cancel".equals(curKeyStr) && adInfo != null) {
					adInfo.setCancel(xmlPullParser.nextText());
				} else if ("clk".equals(curKeyStr) && adInfo != null) {
					adInfo.setClk(xmlPullParser.nextText());
				} else if ("clktype".equals(curKeyStr) && adInfo != null) {
					adInfo.setClktype(xmlPullParser.nextText());
				} else if ("ad_url2".equals(curKeyStr) && adInfo != null && keepsOne == 1) {
					adInfo.setAd_url(xmlPullParser.nextText());
					adInfo.setDownloadExtension(true);
				} else if ("ad_html2".equals(curKeyStr) && adInfo != null && keepsOne == 1) {
					adInfo.setAd_html(xmlPullParser.nextText());
					adInfo.setDownloadExtension(true);
				} else if ("la_type".equals(curKeyStr) && adInfo != null) {
					adInfo.setLa_type(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("la_type2".equals(curKeyStr) && adInfo != null) {
					adInfo.setLa_type2(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("wh".equals(curKeyStr) && adInfo != null) {
					adInfo.setWh(xmlPullParser.nextText());
				} else if ("rm".equals(curKeyStr) && adInfo != null) {
					adInfo.setRm(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("sid".equals(curKeyStr) && adInfo != null) {
					adInfo.setSid(xmlPullParser.nextText());
				} else if ("adid".equals(curKeyStr) && adInfo != null) {
					adInfo.setAdid(xmlPullParser.nextText());
				} else if ("adsize".equals(curKeyStr) && adInfo != null) {
					adInfo.setAdSize(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("name".equals(curKeyStr) && adInfo != null) {
					adInfo.setTitle(xmlPullParser.nextText());
				} else if ("ach".equals(curKeyStr) && adInfo != null) {
					adInfo.setAch(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("imp_url".equals(curKeyStr) && adInfo != null) {
					elementType = 0;
				} else if ("clk_url".equals(curKeyStr) && adInfo != null) {
					elementType = 1;
				} else if ("jsurl".equals(curKeyStr) && adInfo != null) {
					elementType = 3;
				} else if ("sdkimp_url".equals(curKeyStr) && adInfo != null) {
					elementType = 5;
				} else if ("sdkclk_url".equals(curKeyStr) && adInfo != null) {
					elementType = 6;
				} else if ("durl".equals(curKeyStr) && adInfo != null) {
					adInfo.setDurl(xmlPullParser.nextText());
				} else if ("iurl".equals(curKeyStr) && adInfo != null) {
					adInfo.setIurl(xmlPullParser.nextText());
				} else if ("rurl".equals(curKeyStr) && adInfo != null) {
					adInfo.setRurl(xmlPullParser.nextText());
				} else if ("pkg".equals(curKeyStr) && adInfo != null) {
					adInfo.setPkg(xmlPullParser.nextText());
				} else if ("ad_res".equals(curKeyStr) && adInfo != null) {
					adResType = 2;
					elementType = adResType;
				} else if ("type".equals(curKeyStr) && adInfo != null) {
					switch (adResType) {
					case 2:
						adInfo.setVideoType(Integer.parseInt(xmlPullParser.nextText()));
						break;

					default:
						adInfo.setType(Integer.parseInt(xmlPullParser.nextText()));
						// The ration takes the server's ad type at once, so later reporting and
						// count keys use it. sendInterstitialRequestResult restores the old type
						// on failure.
						getRation().type = adInfo.getType();
						break;
					}
				} else if ("closable".equals(curKeyStr) && adInfo != null) {
					adInfo.setVideoClosable(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("clkUrl".equals(curKeyStr) && adInfo != null) {
					adInfo.setVideoClkUrl(xmlPullParser.nextText());
				} else if ("ext".equals(curKeyStr) && adInfo != null) {
					adInfo.setVideoExt(xmlPullParser.nextText());
				} else if ("url".equals(curKeyStr) && adInfo != null) {
					// nextText leaves the parser on the url's end tag and the loop then moves past
					// it, so leaf end tags read this way never reach the END_TAG case or change
					// elementType.
					switch (elementType) {
					case 0:
						if (adInfo.getImp_url() == null) {
							ArrayList<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setImp_url(tmpList);
						} else {
							adInfo.getImp_url().add(xmlPullParser.nextText());
						}
						break;
					case 1:
						if (adInfo.getClk_url() == null) {
							ArrayList<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setClk_url(tmpList);
						} else {
							adInfo.getClk_url().add(xmlPullParser.nextText());
						}
						break;
					case 2:
						adInfo.setVideoUrl(xmlPullParser.nextText());
						break;
					case 3:
						if (adInfo.getMogo_adjs_url() == null) {
							ArrayList<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setMogo_adjs_url(tmpList);
						} else {
							adInfo.getMogo_adjs_url().add(xmlPullParser.nextText());
						}
						break;
					case 4:
						if (adInfo.getAppImage() == null) {
							List<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setAppImage(tmpList);
						} else {
							adInfo.getAppImage().add(xmlPullParser.nextText());
						}
						break;
					case 5:
						if(adInfo.getSdk_imp_url() == null) {
							ArrayList<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setSdk_imp_url(tmpList);
						} else {
							adInfo.getSdk_imp_url().add(xmlPullParser.nextText());
						}
						break;
					case 6:
						if(adInfo.getSdk_clk_url() == null) {
							ArrayList<String> tmpList = new ArrayList<String>();
							tmpList.add(xmlPullParser.nextText());
							adInfo.setSdk_clk_url(tmpList);
						} else {
							adInfo.getSdk_clk_url().add(xmlPullParser.nextText());
						}
						break;
					default:
						break;
					}
				} else if ("ssid".equals(curKeyStr) && adInfo != null) {
					adInfo.setSsid(xmlPullParser.nextText());
				} else if ("networks".equals(curKeyStr) && adInfo != null) {
					adInfo.setNetworks(new ArrayList<Ration>());
				} else if ("nw".equals(curKeyStr) && adInfo != null) {
					ration = new Ration();
					// The first attribute of nw is read as the ration type. A non-numeric value
					// throws out of this method.
					ration.type = Integer.parseInt(xmlPullParser.getAttributeValue(0));
					networkMap = new HashMap<String, String>();
				} else if ("lat".equals(curKeyStr) && adInfo != null) {
					adInfo.setLat(xmlPullParser.nextText());
				} else if("package".equals(curKeyStr) && adInfo != null){
					adInfo.setPn(xmlPullParser.nextText());
				} else if("icon".equals(curKeyStr) && adInfo != null) {
					adInfo.setAppIcon(xmlPullParser.nextText());
				} else if ("des".equals(curKeyStr) && adInfo != null) {
					adInfo.setApp_desc(xmlPullParser.nextText());
				} else if ("images".equals(curKeyStr) && adInfo != null) {
					adInfo.setAppImage(new ArrayList<String>());
					elementType = 4;
				}else if(networkMap != null && adInfo != null){
					// Inside an nw element, each child tag that matches no earlier branch is
					// stored by tag name. Children named like an earlier branch, such as name or
					// type, go to that branch instead.
					networkMap.put(curKeyStr, xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Because leaf children are read with nextText, the END_TAG that arrives while
				// networkMap is set is normally the closing tag of nw, which completes that
				// ration.
				adResType = -1;
				if(networkMap != null){
					String key = "";

					// With several fields the ration key becomes a JSON object string. With one
					// field it becomes that field's value, so {appid: X} gives key X.
					if(networkMap.size() > 1) {
						key = mapToJson(networkMap);		              	
					} else {
						for (String s_key : networkMap.keySet()) {
							key = networkMap.get(s_key);
							break;
						}
					}

					// A ration with an empty key, or one seen before any networks tag created the
					// list, is dropped.
					if(!TextUtils.isEmpty(key) && ration != null){
						ration.key = key;
						ArrayList<Ration> networks = adInfo.getNetworks();
						if(networks != null){
							networks.add(ration);
						}
					}
					networkMap.clear();
					networkMap = null;
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		Logger.i("Nimbus SDK", "PullParseXML end");

		try {
			// For rich media with an ad_url, the page is fetched here on the calling thread and
			// kept as rmHtml for prepareAdView. A missing root element makes adInfo null, which
			// this catch absorbs.
			if (adInfo.getRm() == 1
					&& !TextUtils.isEmpty(adInfo.getAd_url())) {
				AndroidNetWorkHelper adRequest = new AndroidNetWorkHelper();
				String adrmhtml = adRequest.getContentByGetType(adInfo
						.getAd_url());
				adInfo.setRmHtml(adrmhtml);
				Logger.e("Nimbus SDK", "adurl to rehtml");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("Nimbus SDK", "adurl to rehtml err:"+e);
		}

		try {
			if (adInfo != null) {
				// For types 1027 and 2027 with an adid, that adid becomes the ration's nid, which
				// is later used in count keys and restored on failure.
				if (!TextUtils.isEmpty(adInfo.getAdid())
						&& (adInfo.getType() == 1027||adInfo.getType() == 2027)) {
					getRation().nid = adInfo.getAdid();
				}
				// Hands the parsed impression and click urls to the shared count object.
				// sendInterstitialRequestResult may clear or re-set these lists later.
				if (adInfo.getClk_url() != null) {
					RIBInterstitialCount.setClickList(adInfo.getClk_url());
				}
				if (adInfo.getImp_url() != null) {
					RIBInterstitialCount.setImpList(adInfo.getImp_url());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("Nimbus SDK", "s2sEntity adid e:" +e);
		}

		return adInfo;
	}

	/**
	 * Turns a click on the ad into an action chosen by la_type, or la_type2 for download-extension
	 * ads. Unless configCenter reports JS counting, the branches send the click count here. At the
	 * end an open full-screen dialog is closed, except on the type 2 prompt path, which returns
	 * early.
	 */
	final void handleClick(String link) {

		try {
			activity = adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}

		if (activity == null) {
			return;
		}

		if (adResponse == null) {
			return;
		}

		if (TextUtils.isEmpty(link)) {
			return;
		}

		Uri uri = Uri.parse(link);

		List<String> tmpClickList = adsMogoConfigInterfaceReference.get()
				.getAndroidConfigCenter().adsMogoConfigDataList
				.getCurConfigData().getClickList();

		// Values 1 and 4 send ACTION_SENDTO, 2 starts a download, 3 opens the in-app
		// AndroidWebView, 5 dials, 7 opens through AdsHelper, 10 plays media, 11 opens a link or
		// launches pkg, and anything else sends ACTION_VIEW.
		int type = -1;
		if (adResponse.isDownloadExtension()) {
			type = adResponse.getLa_type2();
		} else {
			type = adResponse.getLa_type();
		}

		if (type == 1) {
			try {
				Intent itlIntent = new Intent(Intent.ACTION_SENDTO, uri);

				activity.startActivity(itlIntent);
			} catch (Exception e) {
				Logger.e("Nimbus SDK", "s2s Can't mailto:" + e);
			}

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (type == 2) {

			// A lat of "0" starts the download here, after a confirmation dialog when the config
			// asks for one. Any other lat shows ShowInfoDialog with the app's icon, description
			// and images instead.
			if (adResponse.getLat().trim().equals("0")) {

				if (configInterface.getDownloadIsShowDialog()) {
					String message1 = "";
					String button1 = "";
					String button2 = "";
					String title = "";

					// Picks Chinese dialog texts when the country code is "cn" in any letter case,
					// and English otherwise. This branch sends no click count and leaves the
					// full-screen dialog open.
					if (configCenter.getCountryCode()
							.equalsIgnoreCase("cn")) {
						title = "提示";
						message1 = "确定要下载吗?";
						button1 = "确认";
						button2 = "取消";
					} else {
						title = "Message";
						message1 = "Are you sure you want to download?";
						button1 = "OK";
						button2 = "Cancel";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(message1)
							.setTitle(title)
							.setPositiveButton(button1,
									new InstallPromptListener(this, link,
											tmpClickList))
											.setNegativeButton(button2,
													new DialogCancelListener(this));

					builder.create();
					builder.show();

					// js interact
					if (webView != null && webView instanceof AndroidWebView2) {

						((AndroidWebView2) webView).bridge
						.notifyDownloadPrompt("",getRation().type+"",adResponse.getTitle(),adResponse.getPromptInstall()+"");
					}
					return;

				} else {
					AndroidUtilTool.startUpdateService(
							adResponse.getPromptInstall(), link, 
							adResponse.getTitle(), activity,
							adResponse.getPkg(), adResponse.getIurl(),
							adResponse.getRurl(), adResponse.getDurl(),
							tmpClickList);

					// js interact
					if (webView != null && webView instanceof AndroidWebView2) {
						((AndroidWebView2) webView).bridge.notifyClick(2);
					}

					if (!configCenter.getIsJsCount()) {
						sendInterstitialClickCount();
					}
				}
			} else {

				boolean hide = false;
				// Orientation 2 is landscape and sets hide to true. Portrait (1) and any other
				// value leave it false.
				int j = activity.getResources().getConfiguration().orientation;
				if (j == 2) {
					hide = true;
				} else if (j == 1) {
					hide = false;
				}

				// js interact
				if (webView != null && webView instanceof AndroidWebView2) {
					((AndroidWebView2) webView).bridge.notifyClick(2);
				}

				// The interstitial core passed to ShowInfoDialog's listener comes from the
				// reference the adapter holds.
				AndroidInterstitialCore itl = adsMogoInterstitialCoreReference
						.get();
								new ShowInfoDialog(
										activity,
										adResponse.getAppIcon(),
										adResponse.getTitle(),
										adResponse.getApp_desc(),
										adResponse.getAppImage(),
										link,
										adResponse.getPromptInstall(),
										adResponse.getPkg(),
										adResponse.getIurl(),
										adResponse.getRurl(),
										adResponse.getDurl(),
										hide,
										configCenter.getPngSize(),
										new InterstitialCoreListener(
												this,
												itl),
												tmpClickList).show();

				// js interact
				if (webView != null && webView instanceof AndroidWebView2) {

					((AndroidWebView2) webView).bridge
					.notifyDownloadPrompt("",getRation().type+"",adResponse.getTitle(),
							adResponse.getPromptInstall()+"");
				}
			}
		} else if (type == 3) {

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(1);

			}

			Logger.d("Nimbus SDK","s2s La_type : 3");
			SendClickSingleton.getInstance();
			JsSingleton.getInstance();
			// The adapter's default toString serves as a registry key. The adapter is put in both
			// singleton maps, and the same key is passed to the activity under
			// "sendClickSingleton".
			String key = this.toString();

			try {
				JsSingleton.getAdapterMap().put(key, this);
				SendClickSingleton.getAdapterMap().put(key, this);

				Intent intent = new Intent(activity, AndroidWebView.class);

				Bundle bundle = new Bundle();
				// The four download urls are added to the bundle only when at least one of them is
				// non-empty.
				if(!TextUtils.isEmpty(adResponse.getDurl())
						|| !TextUtils.isEmpty(adResponse.getIurl())
						|| !TextUtils.isEmpty(adResponse.getRurl())
						|| !TextUtils.isEmpty(adResponse.getPkg()) ){

					bundle.putString("durl", adResponse.getDurl());
					bundle.putString("iurl", adResponse.getIurl());
					bundle.putString("rurl", adResponse.getRurl());
					bundle.putString("pkg", adResponse.getPkg());
				}
				bundle.putString("mogo_title", adResponse.getTitle());
				bundle.putInt("promptInstall", adResponse.getPromptInstall());
				bundle.putString("link", link);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				if (!configCenter.getIsJsCount()) {
					sendInterstitialClickCount();
				}
			} catch (Exception e) {
				try {
					SendClickSingleton.getAdapterMap().remove(key);
					AdsHelper.openUrl(activity, tmpClickList, link);

					// js interact
					if (webView != null && webView instanceof AndroidWebView2) {
						((AndroidWebView2) webView).bridge.notifyClick(2);
					}

					if(!configCenter.getIsJsCount()){
						sendInterstitialClickCount();
					}

				} catch (Exception e2) {
					Logger.e("Nimbus SDK", "s2s startActivity err:" + e2);
				}
			}

		} else if (type == 4) {
			try {
				Intent itlIntent = new Intent(Intent.ACTION_SENDTO, uri);

				activity.startActivity(itlIntent);
			} catch (Exception e) {
				Logger.e("Nimbus SDK", "s2s Can't sms:" + e);
			}

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (type == 5) {

			try {
				Intent itlIntent = new Intent(Intent.ACTION_DIAL, uri);
				itlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(itlIntent);
			} catch (Exception e) {
				Logger.e("Nimbus SDK", "s2s Can't call:" + e);
			}

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (type == 7) {

			try {
				AdsHelper.openUrl(activity,tmpClickList, link);
			} catch (Exception e) {
				Logger.e("Nimbus SDK", "s2s startActivity err:" + e);
			}

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (type == 10) {
			// The extension test is case-insensitive, so "A.MP3" is sent to an audio player and
			// ".mp4" links to a video player. Every other link opens through AdsHelper.
			if (link.toLowerCase().endsWith(".mp3")) {
				try {

					Intent in = new Intent();
					in.setAction(Intent.ACTION_VIEW);
					in.setDataAndType(uri, "audio/*");
					activity.startActivity(in);

				} catch (Exception e) {
					Logger.e("Nimbus SDK", "s2s startActivity err(mp3):" + e);
				}
			} else if (link.toLowerCase().endsWith(".mp4")) {
				try {

					Intent in = new Intent();
					in.setAction(Intent.ACTION_VIEW);
					in.setDataAndType(uri, "video/*");
					activity.startActivity(in);

				} catch (Exception e) {
					Logger.e("Nimbus SDK", "s2s startActivity err(mp4):" + e);
				}
			} else {
				AdsHelper.openUrl(activity, tmpClickList, link);
			}

			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (type == 11) {
			// js interact
			if (webView != null && webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClick(2);
			}

			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}

			try {
				// A link with "://" is opened as a URI. Otherwise the response's pkg is launched.
				// In this branch the click count is sent before the attempt, and a failure shows a
				// short toast.
				if (link.contains("://")) {
					Intent intent1 = new Intent();
					intent1.setAction(Intent.ACTION_VIEW);
					intent1.setData(uri);
					activity.startActivity(intent1);
				} else {
					Intent intent = activity.getPackageManager()
							.getLaunchIntentForPackage(adResponse.getPkg());
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				Logger.w("Nimbus SDK", "onclick open activity err:" + e);
				Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				activity.startActivity(intent);
				if(!configCenter.getIsJsCount()){
					sendInterstitialClickCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// After a click the full-screen ad is dismissed, with a close notice to the bridge first.
		if (fullScreenDialog != null) {

			if (webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClose();
			}

			fullScreenDialog.closeDialog();
		}

	}

	/**
	 * For a video response (video type 8), the networks are dropped, the ration is marked as video
	 * and message 1 goes to timeoutHandler. Other responses post ItlStartRunnable on the config's
	 * handler, and nothing happens when that handler is null.
	 */
	final void showS2sApiAd() {
		Logger.i("Nimbus SDK", "s2sShowApiAd");

		if (adResponse != null && adResponse.getVideoType() == 8) {
			if (adResponse.getNetworks() != null) {
				adResponse.setNetworks(null);
			}

			getRation().isVideo = 1;

			Message msg = new Message();
			msg.what = 1;
			timeoutHandler.sendMessage(msg);

		} else {
			getRation().isVideo = 0;
			int positionW = 320;
			int positionH = 400;

			String wh = "";
			String[] wah;

			if (!TextUtils.isEmpty(adResponse.getWh())) {
				wh = adResponse.getWh();
				wah = wh.split(",");
				if (wah.length > 1) {
					try {
						positionW = Integer.parseInt(wah[0]);
						positionH = Integer.parseInt(wah[1]);
					} catch (Exception e) {
						positionH = 400;
					}

				}
			}

			// Density is read again from the current activity before the dp values are converted.
			density = AndroidScreenCalc.getDensity(adsMogoConfigInterfaceReference
					.get().getActivityReference().get());

			positionW = AndroidScreenCalc.convertToScreenPixels(positionW,
					density);
			positionH = AndroidScreenCalc.convertToScreenPixels(positionH,
					density);

			Handler innerHandler = adsMogoConfigInterfaceReference.get()
					.getHandler();
			if (innerHandler != null) {
				innerHandler.post(new ItlStartRunnable(this));
			}

		}

	}

	/**
	 * Sends the clicked url with the ad's sid and type to the bridge before the click itself is
	 * handled.
	 */
	void onAdClick(String link) {
		// js interact
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyClickUrl(link, adResponse.getSid(), "" + adResponse.getType());
		}
		handleClick(link);
	}

	// Creates the ad web view for the parsed response and reports the request result
	void prepareAdView() {
		// This local activity shadows the field, so this method leaves the field unchanged.
		Activity activity = null;
		try {
			activity = adsMogoConfigInterfaceReference.get().getActivityReference().get();
		} catch (Exception e) {
		}

		if (activity == null) {
			return;
		}

		if (adResponse == null) {
			sendInterstitialRequestResult(false);
			return;
		}

		// A pop ad needs a non-blank title to count as a success. Either way the method returns
		// without creating a web view.
		if (isPopAd) {
			if (adResponse.getTitle() != null && !adResponse.getTitle().trim().equals("")) {
				popupDialog = ConfirmDialog.getInstance();
				popupDialog.setListener(new InterstitialEventListener(this));
				sendInterstitialRequestResult(true);
			} else {
				sendInterstitialRequestResult(false);
			}
			return;
		}

		// For rich media, the quoted "mraid.js" reference is replaced by a bridge script tag
		// followed by an mraid script tag, both on the domainFormat host. The match counts only
		// past index 0. rmHtml loads with ad_url as its base, and ad_html loads with no base.
		if (adResponse.getRm() == 1) {
			webView = new AndroidRMWebView(activity, new RmViewListener(this), false);
			webView.setOnTouchListener(new TouchClickListener(this));
			boolean loaded;
			if (!TextUtils.isEmpty(adResponse.getAd_url())) {
				String rmHtml = adResponse.getRmHtml();
				if (rmHtml != null && rmHtml.indexOf("mraid.js") > 0) {
					rmHtml = rmHtml.replace("\"mraid.js\"",
							String.format(domainFormat, "\"http", "my", "nimbus")
							+ "/SDK/IOS/rm/nimbusRM/android_nimbus_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(domainFormat, "http", "my", "nimbus")
							+ "/SDK/IOS/rm/nimbusRM/android_mraid.js\"");
					loaded = true;
				} else {
					loaded = false;
				}
				Logger.d("Nimbus SDK", ">>rmHtml>>" + rmHtml);
				if (loaded) {
					webView.loadDataWithBaseURL(adResponse.getAd_url(), rmHtml, "text/html", "UTF-8", null);
				}
			} else if (!TextUtils.isEmpty(adResponse.getAd_html())) {
				String adHtml = adResponse.getAd_html();
				if (adHtml.indexOf("mraid.js") > 0) {
					adHtml = adHtml.replace("\"mraid.js\"",
							String.format(domainFormat, "\"http", "my", "nimbus")
							+ "/SDK/IOS/rm/nimbusRM/android_nimbus_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(domainFormat, "http", "my", "nimbus")
							+ "/SDK/IOS/rm/nimbusRM/android_mraid.js\"");
					loaded = true;
				} else {
					loaded = false;
				}
				Logger.d("Nimbus SDK", ">>rmHtml>>" + adHtml);
				if (loaded) {
					webView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
				}
			} else {
				loaded = false;
			}
			// On a successful rich-media load, a 10000 ms timer starts and no request result is
			// sent here. Without an mraid reference or any content, execution falls through and
			// webView is replaced by a standard AndroidWebView2.
			if (loaded) {
				startTimer(10000);
				loadActionFlag = 0;
				return;
			}
		}

		// The standard view counts by JS when configCenter says so, and runs JavaScript with UTF-8
		// as the default encoding.
		webView = new AndroidWebView2(activity, configCenter.getIsJsCount());
		webView.setWebViewClient(new ItlWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// An ad_url counts as success at once, but the url loads only later in showInterstitialAd.
		// For ad_html no result is sent here, and ImageEmbedTask starts on a new thread with the
		// extracted image src, which may be null.
		if (!TextUtils.isEmpty(adResponse.getAd_url())) {
			loadActionFlag = 0;
			sendInterstitialRequestResult(true);
		} else if (!TextUtils.isEmpty(adResponse.getAd_html())) {
			String adHtml = adResponse.getAd_html();
			// The load-action marker is built from domainFormat with "?action=load" appended.
			String loadAction = String.format(domainFormat, "nimbus", "www", "nimbus") + "?action=load";
			loadActionFlag = adHtml.indexOf(loadAction) == -1 || adHtml.indexOf(loadAction) == -1 ? 0 : 1;
			Logger.d("Nimbus SDK", "s2s nimbusJs : " + loadActionFlag);
			String imgUrl = extractImgSrc(adResponse.getAd_html());
			new Thread(new ImageEmbedTask(this, imgUrl)).start();
		} else {
			Logger.e("Nimbus SDK", "s2s Ad_url and Ad_html is null");
			sendInterstitialRequestResult(false);
		}
		webView.setOnTouchListener(new TouchTracker(this));
	}

	void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * With no networks in the response it falls back to showS2sApiAd. Otherwise it reuses one
	 * S2sInterstitialCore across calls and lets it replace the current adapter.
	 */
	void showS2sSdkAd() {
		Logger.i("Nimbus SDK", "s2sShowSdkAd");
		if (adResponse != null) {
			ArrayList<Ration> networks = adResponse.getNetworks();
			if (networks == null) {
				showS2sApiAd();
			} else {
				if (networkRequester == null) {
					networkRequester = new S2sInterstitialCore(this, (AndroidInterstitial) configInterface, networks);
				}
				networkRequester.removeCurrentAdapter();
			}
		} else {
			Logger.e("Nimbus SDK", "s2sShowSdkAd s2s is null");
			sendInterstitialRequestResult(false);
		}
	}

	// Builds the POST parameters of the ad request
	private ArrayList<NameValuePair> buildPostParams() {

		Activity activity = null;
		try {
			activity = adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		// Returns null when the activity is gone. No field is changed in that case.
		if (activity == null) {
			return null;
		}

		// The key and mac are kept in fields because httpRequestGetHtml signs the request with
		// them after this method returns.
		rationKey = getRation().key;
		String p05 = GetUserInfo.getApplicationName(activity);
		macAddress = GetUserInfo.getIDByMAC(activity);
		String p13 = GetUserInfo.getImei(activity);
		String p14 = GetUserInfo.getImsi(activity);

		String p16 = GetUserInfo.getS2sNetworkType(activity);
		Logger.d("Nimbus SDK", "s2s p16:" + p16);

		// P17 is the first five characters of the IMSI.
		String p17 = GetUserInfo.getImsi(activity).substring(0, 5);

		String p18 = urlEncode(android.os.Build.MODEL);
		String p19 = "Android_" + android.os.Build.VERSION.RELEASE;
		int[] wh = AndroidScreenCalc.getWidthAndHeight(activity);
		String p20 = "";
		String p21 = "";
		// P20 takes the second entry of the screen size array and P21 the first.
		if (wh.length > 1) {
			p20 = wh[1] + "";
			p21 = wh[0] + "";
		}

		String p22 = "";
		String ll = adsMogoConfigInterfaceReference.get()
				.getAndroidConfigCenter().getLatitudeAndlongitude();
		if (!TextUtils.isEmpty(ll)) {
			String[] lls = ll.split(",");
			if (lls.length > 1) {
				// The stored "a,b" location string is sent reversed as "b,a", so "31.2,121.5"
				// becomes "121.5,31.2". With fewer than two parts P22 stays empty.
				p22 = lls[1] + "," + lls[0];
			}
		}

		Logger.i("Nimbus SDK", "p22---->ll:"+ll + "p22:" +p22);

		String p36 = "1";
		// Sent as P23: "0" for a ration in test mode, "1" otherwise.
		if (getRation().testmodel){
			p36 = "0";
		} else {
			p36 = "1";
		}

		String p24 = GetUserInfo.getLanguage();
		Logger.d("Nimbus SDK", "s2s p24:" + p24);

		String p25 = GetUserInfo.getAndroidId(activity);
		String p26 = urlEncode(android.os.Build.MANUFACTURER);
		String p27 = GetUserInfo.IsCanUseSdCard() ? "1" : "0";

		String p28 = GetUserInfo.getLac(activity);
		String p29 = GetUserInfo.getCell(activity);
		String p30 = density + "";
		String p31 = GetUserInfo.getPackageName(activity);
		isHorizontal = AndroidScreenCalc.getScreenIsHorizontal(activity);
		String p32 = isHorizontal ? "2" : "1";

		String p33 = "128";

		String p35 = AndroidUtil.cpaServiceState;

		String p37 = GetUserInfo.isTabletDevice(activity) ? "2" : "1";

		String p39 = GetUserInfo.getConnectWifis(activity);
		String p40 = AndroidContent.title;
		String p41 = AndroidContent.cat;
		String p42 = AndroidContent.url;
		String p43 = AndroidContent.keywords;

		Logger.d("Nimbus SDK", "s2s chaping P39: " + p39);
		Logger.d("Nimbus SDK", "s2s P37:" + p37);
		Logger.d("Nimbus SDK", "s2s chaping P40: " + p40);
		Logger.d("Nimbus SDK", "s2s chaping P41: " + p41);
		Logger.d("Nimbus SDK", "s2s chaping P42: " + p42);
		Logger.d("Nimbus SDK", "s2s chaping P43: " + p43);

		String adsize = "6";



		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("P01", rationKey));
		params.add(new BasicNameValuePair("P02", "0"));
		params.add(new BasicNameValuePair("P03", "0"));
		params.add(new BasicNameValuePair("P04", "2"));
		params.add(new BasicNameValuePair("P05", p05));

		params.add(new BasicNameValuePair("P11", userAgent));
		params.add(new BasicNameValuePair("P12", macAddress));
		params.add(new BasicNameValuePair("P13", p13));// 手机imei
		params.add(new BasicNameValuePair("P14", p14));// sim卡的imsi

		params.add(new BasicNameValuePair("P16", p16));

		params.add(new BasicNameValuePair("P17", p17));
		params.add(new BasicNameValuePair("P18", p18));
		// p19 starts with "Android_" and so is never empty, which means P19, P20 and P21 are added
		// every time.
		if (!TextUtils.isEmpty(p19))
			params.add(new BasicNameValuePair("P19", p19));
		if (!TextUtils.isEmpty(p19))
			params.add(new BasicNameValuePair("P20", p20));
		if (!TextUtils.isEmpty(p19))
			params.add(new BasicNameValuePair("P21", p21));
		params.add(new BasicNameValuePair("P22", p22));

		// p23
		params.add(new BasicNameValuePair("P23", p36));
		// p24
		params.add(new BasicNameValuePair("P24", p24));
		// p25
		params.add(new BasicNameValuePair("P25", p25));
		// p26
		params.add(new BasicNameValuePair("P26", p26));
		// p27
		params.add(new BasicNameValuePair("P27", p27));
		// p28
		params.add(new BasicNameValuePair("P28", p28));
		// p29
		params.add(new BasicNameValuePair("P29", p29));
		// p30
		params.add(new BasicNameValuePair("P30", p30));
		// p31
		params.add(new BasicNameValuePair("P31", p31));
		// p32
		params.add(new BasicNameValuePair("P32", p32));
		// p33
		params.add(new BasicNameValuePair("P33", p33));
		// p35
		params.add(new BasicNameValuePair("P35", p35));
		// p37 is pad ,1 :is not pad ,2:is pad
		params.add(new BasicNameValuePair("P37", p37));

		params.add(new BasicNameValuePair("P39", p39));

		params.add(new BasicNameValuePair("P40", p40));
		params.add(new BasicNameValuePair("P41", p41));
		params.add(new BasicNameValuePair("P42", p42));

		params.add(new BasicNameValuePair("P43", p43));
		params.add(new BasicNameValuePair("adsize",  adsize));

		params.add(new BasicNameValuePair("utdid",  GetUserInfo.getUtdid(activity)));

		return params;

	}

	/**
	 * Returns the src of the first img tag that also has a real_ad attribute, whether real_ad
	 * comes before or after src, and null when no such tag exists. For example, <img real_ad='1'
	 * src='a.png'> fills group 1 with a.png, and <img src='b.png' real_ad='1'> fills group 2 with
	 * b.png.
	 */
	static String extractImgSrc(String htmlStr) {
		Pattern p_image;
		Matcher m_image;
		String result = null;

		String regExp_image = "<img[^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>|<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]*>";

		try {
			p_image = Pattern.compile(regExp_image,
					Pattern.CASE_INSENSITIVE);
			m_image = p_image.matcher(htmlStr);
			if (m_image.find()) {
				Logger.i("Nimbus SDK",
						m_image.group() + "," + m_image.groupCount());

				// The pattern has two groups and only one alternative can match, so exactly one of
				// them holds the url.
				if (m_image.groupCount() == 2) {
					String group1 = m_image.group(1);
					if (group1 != null) {
						result = group1;
					} else {
						result = m_image.group(2);
					}

				}
			}
		} catch (Exception e) {
			Logger.e("Nimbus SDK", e.getMessage());
		}

		return result;
	}


	/**
	 * Reads the whole response body into memory in 4096-byte chunks. Any failure returns null, and
	 * the finally block closes the stream and connection on every path.
	 */
	static byte[] downloadBytes(String url) {
		InputStream is = null;
		HttpURLConnection conn = null;
		ByteArrayOutputStream temp = null;
		try {
			URL u = new URL(url);

			conn = (HttpURLConnection) u.openConnection();
			is = conn.getInputStream();
			temp = new ByteArrayOutputStream();

			byte[] buffer = new byte[4096];

			int len;
			while (-1 != (len = is.read(buffer))) {
				temp.write(buffer, 0, len);
			}
			is.close();
			conn.disconnect();

			Logger.i("Nimbus SDK", "load Image success");

			return temp.toByteArray();
		} catch (Exception e) {
			Logger.e("Nimbus SDK", e.getMessage());
		} finally {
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

		return null;
	}


	private String getThirdDomain() {
		try {
			if (getRation().thirdDomain == null || getRation().thirdDomain.equals("")) {
				Random rand = new Random();
				ArrayList<String> thirdDomainlist = AndroidRequestDomain.getThirdDomains();
				// The domain is picked at random once and cached on the ration, so later requests
				// reuse it. An empty list makes the modulo throw, and the catch then uses "com".
				int index = Math.abs(rand.nextInt()) % thirdDomainlist.size();
				getRation().thirdDomain = thirdDomainlist.get(index);
			} 
		} catch (Exception e) {
			getRation().thirdDomain = "com";
		}

		return getRation().thirdDomain;
	}

	/**
	 * Reads the activity field, so handle() must set it first. It also fills appId for the
	 * Signature header and returns null if formatting fails.
	 */
	final String buildRequestUrl() {

		String imei = GetUserInfo.getImei(activity);
		String androidId = GetUserInfo.getAndroidId(activity);
		String mac = GetUserInfo.getIDByMAC(activity).replace(":", "");
		String utdId = GetUserInfo.getDeviceID(activity);
		appId = adsMogoConfigInterfaceReference.get().getAndroidConfigCenter().getAppid();

		String type = "" + getRation().type;

		String finalUrl = null;
		try {
			finalUrl = String.format(requestUrlFormat
					,AndroidRequestDomain.getSecondDomain()
					,getThirdDomain()
					,"337"
					,appId
					,type
					,imei
					,androidId
					,mac
					,utdId
					);
		} catch (Exception e) {
			Logger.e("Nimbus SDK", "getRequestUtl err:" +e);
		}

		return finalUrl;
	}

	// Posts the request parameters to the given url and returns the response body
	final String httpRequestGetHtml(String url) {
		String result = null;
		BasicHttpParams httpParams = new BasicHttpParams();
		// Connect and read each wait up to TIMEOUT_TIME.
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(url);
		post.setHeader("AuthKey", "YOUR_AUTH_KEY");
		ArrayList<NameValuePair> params = buildPostParams();
		// buildPostParams runs first because it fills rationKey and macAddress. The header is the
		// MD5 of "337", appId, type, key and mac joined together, so appId A, type 5, key K and
		// mac M give MD5("337A5KM").
		post.setHeader("Signature", MD5.MD5Encode("337" + appId + getRation().type + rationKey + macAddress));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200, or any exception, leaves the result null.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				Logger.e("Nimbus SDK",
						"S2S StatusCode :" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			Logger.e("Nimbus SDK", "httpRequesGetHtml err:" + e);
		} finally {
			// The client's connection manager is shut down on every path, so each call builds a
			// new client.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Returns the input unchanged if the encoding is rejected.
	 */
	private static String urlEncode(String string) {
		try {
			string = URLEncoder.encode(string, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return string;
	}

	/**
	 * Returns null for a null map or a conversion error, and otherwise the map as a JSON object
	 * string.
	 */
	private static String mapToJson(HashMap<String, String> map)  {              
		try {
			if(map != null){
				JSONObject json = new JSONObject(map);
				return json.toString();
			}else {
				return null;
			}
		} catch (Exception e) {

		}
		return null;
	}


	/**
	 * Chooses the scripts loadJsAndReport will inject and sets configCenter's isJsCount to match.
	 * With JS counting on, the click paths stop sending counts themselves. Scripts from the ad
	 * come first, then the config center's scripts, and with neither the flag is cleared.
	 */
	public final void loadAdJs(){

		Activity activity = null;

		try {
			activity = adsMogoConfigInterfaceReference.get().getActivityReference().get();
		} catch (Exception e) {

		}

		if(activity == null){
			return;
		}

		ArrayList<String> js_urls = adResponse.getMogo_adjs_url();
		ArrayList<String> tempList = new ArrayList<String>();
		String js_content = null;

		// Fetched scripts are cached in private preferences keyed by their url, so later ads with
		// the same url skip the network.
		final SharedPreferences adomogojs = activity.getSharedPreferences("adomogojs", Context.MODE_PRIVATE);

		if(js_urls != null && js_urls.size() > 0){
			for (int i = 0; i < js_urls.size(); i++) {
				String js_url = js_urls.get(i);
				Logger.e("Nimbus SDK","s2s Interstitial ad js url ==  "+js_url);
				// An empty cached value counts as a miss. The fetch result, even an empty one, is
				// then written back under the url.
				if(TextUtils.isEmpty(adomogojs.getString(js_url, ""))){
					Logger.e("Nimbus SDK","s2s Interstitial ad js "+" 从网络获取并缓存");
					AndroidNetWorkHelper http = new AndroidNetWorkHelper(5000);
					js_content = http.getContentByGetType(js_url);
					adomogojs.edit().putString(js_url, js_content).commit();
				} else {
					Logger.e("Nimbus SDK","s2s Interstitial ad js 缓存中读取");
					js_content = adomogojs.getString(js_url, "");
				}

				// One empty script discards every script already collected and stops the loop.
				// With urls u1 and u2, where u2 comes back empty, the config center's scripts are
				// used instead.
				if(TextUtils.isEmpty(js_content)){
					Logger.e("Nimbus SDK","s2s Interstitial ad js 存在异常");
					tempList = new ArrayList<String>();
					break;
				}

				tempList.add(js_content);
			}

		} else {
			Logger.e("Nimbus SDK","s2s Interstitial js url 没有返回");
		}

		if(tempList.size() > 0){
			Logger.e("Nimbus SDK","使用AD中的js");
			jsList = tempList;
			configCenter.setIsJsCount(true);
		} else {
			try {
				if(configCenter.getMogo_js() != null && configCenter.getMogo_js().size() > 0){
					Logger.e("Nimbus SDK","使用getinfo中的js");
					jsList = configCenter.getMogo_js();
					configCenter.setIsJsCount(true);
				} else {
					Logger.e("Nimbus SDK","之前逻辑发送统计");
					configCenter.setIsJsCount(false);
				}
			} catch (Exception e) {
				Logger.e("Nimbus SDK","之前逻辑发送统计");
				configCenter.setIsJsCount(false);
			}
		}

	}

	@Override
	public Ration click() {
		return null;
	}

	/**
	 * Drops the web view reference before the superclass clears its own state.
	 */
	@Override
	public void clearCache() {
		if(webView != null){
			webView = null;
		}

		super.clearCache();
	}

	/**
	 * The superclass runs first. The full-screen path then tells the bridge before closing, and
	 * the rich-media view leaves full screen before its dialog closes.
	 */
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		Logger.d("Nimbus SDK", "AndroidItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			if (webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyClose();
			}
			fullScreenDialog.closeDialog();
		}
		if (rmDialog != null) {
			if (webView != null) {
				try {
					if (webView instanceof AndroidRMWebView) {
						((AndroidRMWebView) webView).onCloseFull();
					}
				} catch (Exception e) {

				}
			}
			rmDialog.close();
		}
	}

	@Override
	public void finish() {

	}

	/**
	 * Entry point for a request. It resolves the config interface, reads ach and ib from the
	 * current config's extra, stores the config center and activity, then starts the timer and the
	 * request thread. A failure reading extra, or a null config interface, reports a failed
	 * request, while a missing activity returns with no report.
	 */
	@Override
	public void handle() {
		try {
			configInterface = adsMogoConfigInterfaceReference
			.get();
			if (configInterface == null) {
				sendInterstitialRequestResult(false);
				return;
			}
		} catch (Exception e) {
			Logger.e("Nimbus SDK", " s2sInterstitial extra is null:" + e);
		}

		try {
			Extra extra = adsMogoConfigInterfaceReference.get()
			.getAndroidConfigCenter().adsMogoConfigDataList
			.getCurConfigData().getExtra();

			if (extra != null) {
				autoCloseTime = extra.ach;
				showInterval = extra.ib;
			} else {
				Logger.e("Nimbus SDK", " s2sInterstitial extra is null");
			}
		} catch (Exception e) {
			Logger.e("Nimbus SDK", " s2sInterstitial extra is null:" + e);

			sendInterstitialRequestResult(false);
			return;
		}

		try {
			configCenter = adsMogoConfigInterfaceReference.get()
			.getAndroidConfigCenter();
		} catch (Exception e) {
			configCenter = null;
		}

		WeakReference<Activity> wAct = adsMogoConfigInterfaceReference.get()
		.getActivityReference();
		if (wAct != null) {
			activity = wAct.get();
			if (activity == null) {
				return;
			}
		} else {
			return;
		}

		density = AndroidScreenCalc.getDensity(adsMogoConfigInterfaceReference
				.get().getActivityReference().get());
		// The overall timeout is TIMEOUT_TIME plus 15000 ms, longer than each HTTP timeout,
		// leaving room for parsing and loading after the reply.
		startTimer(TIMEOUT_TIME + 15000);

		try {
			Context ct = adsMogoConfigInterfaceReference.get().getActivityReference().get();
			// A temporary WebView supplies the device's default user agent, which is sent as P11.
			WebView wvt = new WebView(ct);
			userAgent = wvt.getSettings().getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// If the thread cannot start, the request fails at once instead of waiting for the
			// timer.
			new Thread(new S2sRequestTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void mogoBrowserClose() {
		// js interact
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyBrowserClose();
		}
	}

	@Override
	public void mogoBrowserFinish() {
		// js interact
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyBrowserFinish();
		}
	}

	@Override
	public void mogoBrowserJump() {
		// js interact
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyBrowserJump();
		}
	}

	/**
	 * The play-end listener fires once and is cleared, so a repeated end event does not reach it.
	 */
	@Override
	public void onInterstitialVideoEndSendResult() {
		super.onInterstitialVideoEndSendResult();
		if (adsMogoCorePlayEndListener != null) {
			adsMogoCorePlayEndListener.playEnd();
			adsMogoCorePlayEndListener = null;
		}
	}

	/**
	 * Returns true when the video has its own click url and that url went through handleClick.
	 */
	@Override
	public boolean onInterstitialVideoSendClick() {
		Logger.d("Nimbus SDK","onInterstitialVideoSendClick");
		if (adResponse != null
				&& !TextUtils.isEmpty(adResponse.getVideoClkUrl())) {

			handleClick(adResponse.getVideoClkUrl());
			return true;
		}

		return false;
	}

	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(false);
	}

	/**
	 * On failure the adapter's entry, keyed by toString, is removed from ClickCountHolder's map.
	 * On success the show is reported.
	 */
	@Override
	public void onInterstitialVideoSendResult(boolean arg0) {
		if (!arg0) {
			ClickCountHolder.getInstance();
			String key = this.toString();
			try {
				ClickCountHolder.getAdapterMap().remove(key);
			} catch (Exception e) {

			}
		} else {
			sendInterstitialShowSucceed();
		}
	}

	@Override
	public void openMogoBrowser() {
		// js interact
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyBrowserOpen();
		}
	}

	@Override
	public void requestTimeOut() {
		Logger.e("Nimbus SDK", "s2s time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void sendAdapterCancel() {
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyCancel();
		}
	}

	@Override
	public void sendAdapterIswait(boolean arg0) {
		super.sendAdapterIswait(arg0);
		if (webView != null && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyWait(arg0);
		}
	}

	/**
	 * Reports the click to the network requester when one exists, before the superclass handles
	 * its own count.
	 */
	@Override
	public void sendInterstitialClickCount() {
		if (networkRequester != null && adResponse != null) {
			networkRequester.reportClick(adResponse.getAdid(), ""
					+ adResponse.getType());
		}

		super.sendInterstitialClickCount();
	}

	/**
	 * Settles a request. When the network requester already has a finished, succeeded ad, its flag
	 * is cleared, the count lists are restored from adResponse and the ad is shown at once.
	 * Otherwise the result is recorded and the timer stopped, and a failure restores the original
	 * nid and type.
	 */
	@Override
	public void sendInterstitialRequestResult(boolean isSuccess) {

		if (isSuccess
				&& networkRequester != null
				&& networkRequester.adSucceeded
				&& networkRequester.interstitialEnded) {
			Logger.i("Nimbus SDK",
					"sendInterstitialRequestResult is Succeed and showInterstitialAd");
			networkRequester.adSucceeded = false;

			if(adResponse != null){
				if(RIBInterstitialCount != null){
					RIBInterstitialCount.setImpList(adResponse.getImp_url());
					RIBInterstitialCount.setClickList(adResponse.getClk_url());
				}				
			}

			showInterstitialAd();

		} else {
			// Everything from here runs for failures and for successes that the requester has not
			// already completed.
			setRequestSucceed(isSuccess);
			shoutdownTimer();
			if (!isSuccess) {
				getRation().nid = originalNid;
				getRation().type = originalType;
			}
			if (isSuccess && webView != null
					&& webView instanceof AndroidWebView2) {
				((AndroidWebView2) webView).bridge.notifyLoaded(webView, adResponse
						.getSid(), "" + adResponse.getType());
			}

			if (RIBInterstitialCount == null) {
				Logger.e("Nimbus SDK", "RIBInterstitialCount is null");
			} else {
				// Records a key such as "123_45" for nid 123 and type 45 in the shared count map.
				RIBInterstitialCount.getNidAndType().put(
						getRation().nid+"_"+getRation().type, getRation().nid+"_"+getRation().type);
				// With a core listener, a failure clears the count lists and reports
				// requestAdFail, while a success reports the ration type and starts the stale-data
				// timer.
				if (adsMogoCoreListener != null) {
					if (!isSuccess) {
						if(RIBInterstitialCount != null){
							RIBInterstitialCount.setImpList(null);
							RIBInterstitialCount.setClickList(null);
						}						
						adsMogoCoreListener.requestAdFail(null);
					} else {
						if (networkRequester != null && networkRequester.adSucceeded) {
							if(RIBInterstitialCount != null){
								RIBInterstitialCount.setImpList(null);
								RIBInterstitialCount.setClickList(null);
							}						
						}

						adsMogoCoreListener.requestAdSuccess(null, getRation().type);
						startStaleDatedTimer();
					}
					// The listener is cleared after one use, so a later result on this adapter
					// goes to the branch without a listener.
					adsMogoCoreListener = null;
					if (networkRequester != null) {
						networkRequester.showCurrentAdapter();
					}
				} else {
					// Without a listener, a video response reports the ad as closed, and a failure
					// clears the count lists and ends the interstitial.
					if (adResponse != null&&adResponse.getVideoType() == 8) {
						sendInterstitialCloseed(false);
					} else {
						if (!isSuccess) {
							if(RIBInterstitialCount != null){
								RIBInterstitialCount.setImpList(null);
								RIBInterstitialCount.setClickList(null);
							}						
							coreSendInterstitialEnd();
						}
					}
				}
			}
		}
	}

	/**
	 * Pop ads skip the bridge show notice. The impression is reported through the requester when
	 * one exists, then to the superclass.
	 */
	@Override
	public void sendInterstitialShowSucceed() {

		if (!isPopAd && webView instanceof AndroidWebView2) {
			((AndroidWebView2) webView).bridge.notifyShow();
		}

		if (networkRequester != null && adResponse != null) {
			networkRequester.reportImpression(false, adResponse.getType() + "",
					adResponse.getAdid());
		}

		super.sendInterstitialShowSucceed();
	}

	/**
	 * Needs jsList set by loadAdJs. Each script is injected as a javascript: url, and then an init
	 * script built from the ad's impression and click urls, size, ids and config values is loaded.
	 */
	public final void loadJsAndReport(){
		if (webView != null) {

			for (int i = 0; i < jsList.size(); i++) {
				String javascript = "javascript:" + jsList.get(i);
				webView.loadUrl(javascript);
			}

			int flag = 6;

			boolean isAccSupport = AndroidUtil.hasAccelerometer(adsMogoConfigInterfaceReference
					.get().getActivityReference().get());

			// Passes "24,25" when the device has an accelerometer and "25" otherwise.
			String accelerometer = isAccSupport ? "24,25" : "25";

			JSONArray jsonArray = new JSONArray();
			if(adResponse != null && adResponse.getImp_url() != null) {
				if(adResponse.getImp_url().size() > 0 ){
					ArrayList<String> tempArrayList = adResponse.getImp_url();

					if(tempArrayList != null){
						for (int i = 0; i < tempArrayList.size(); i++) {
							jsonArray.put(tempArrayList.get(i));
						}
					}
				}
			}

			JSONArray jsonArray2 = new JSONArray();
			if(adResponse != null && adResponse.getClk_url() != null) {
				if(adResponse.getClk_url().size() > 0 ){
					ArrayList<String> tempArrayList = adResponse.getClk_url();

					if(tempArrayList != null){
						for (int i = 0; i < tempArrayList.size(); i++) {
							jsonArray2.put(tempArrayList.get(i));
						}
					}
				}
			}

			String p20 = "";
			String p21 = "";

			// Without wh the size defaults to 320 by 400. A wh with only one part leaves both
			// values empty.
			if(adResponse != null) {
				if (!TextUtils.isEmpty(adResponse.getWh())) {
					String[] wah = adResponse.getWh().split(",");
					if (wah.length > 1) {
						p21 = "400";
						try {
							p20 = wah[0];
							p21 = wah[1];
						} catch (Exception e) {
							p20 = "320";
						}
					}
				} else {
					p21 = "400";
					p20 = "320";
				}
			}

			String insreq = "http://ins." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomain()  + "/ins/req/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String insimp = "http://ins." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomain()  + "/ins/imp/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String insclk = "http://ins." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomain()  + "/ins/clk/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";

			// The shared map of nid and type keys from earlier requests, or a new empty map if it
			// is null.
			HashMap<String, String> nidAndTypes = RIBInterstitialCount.getNidAndType();

			if(nidAndTypes == null) {
				nidAndTypes = new HashMap<String, String>();
			}

			// current
			String current = getRation().nid + "|" + getRation().type;
			// The current "nid|type" key is added only while the ids string is joined, then
			// removed, so the shared map ends as it was. A matching key that was already present
			// is removed too.
			nidAndTypes.put(current, getRation().nid + "|" + getRation().type);

			String ids =  AndroidUtil.joinNonEmpty(nidAndTypes);

			nidAndTypes.remove(current);

			String clk = String.format("http://api2.%s%s/clk/{0}/{1}/{2}/{3}", AndroidRequestDomain.getSecondDomain(),
					AndroidRequestDomain.getThirdDomain());
			String javascript = AndroidUtil.buildInitScript(
					adsMogoConfigInterfaceReference
					.get().getActivityReference().get(), 
					accelerometer,
					flag, 
					insreq, 
					insimp, 
					insclk, 
					clk, 
					ids, 
					getRation().type + "", 
					getRation().nid, 
					adsMogoConfigInterfaceReference
					.get().getAndroidConfigCenter().getAppid(),
					adsMogoConfigInterfaceReference
					.get().getAndroidConfigCenter().getCountryCode(), 
					jsonArray, 
					jsonArray2,
					p20,
					p21,
					"0"
					);

			Logger.e("Nimbus SDK","握手JS   " +javascript);
			webView.loadUrl(javascript);

		} else {
			Logger.d("Nimbus SDK","记载JS，握手时webview为null");
		}
	}

	/**
	 * Displays the ad that was prepared. The finishing check runs again after the superclass call,
	 * so an activity that finishes during that call stops here. The order is: requester's ad, pop
	 * dialog, video activity, rich-media dialog, then the standard full-screen dialog.
	 */
	@Override
	public void showInterstitialAd() {
		Activity activity = null;
		try {
			activity = adsMogoConfigInterfaceReference.get()
			.getActivityReference().get();
		} catch (Exception e) {

		}

		if (activity == null) {
			return;
		}

		if (activity.isFinishing()) {
			return;
		}

		super.showInterstitialAd();

		if (activity.isFinishing()) {
			return;
		}

		if (networkRequester != null && networkRequester.adSucceeded) {
			networkRequester.showInterstitial(false);
		} else if (isPopAd) {
			popupDialog.show(activity, adResponse.getTitle(),
					adResponse.getLogo_h(), adResponse.getLogo_l(),
					adResponse.getDesc(), adResponse.getConfirm(),
					adResponse.getCancel());
		} else {
			// Video ads open the AndroidWebView activity with the whole S2sAdInfo as a
			// serializable extra. The adapter is registered under its toString key so
			// onInterstitialVideoSendResult can remove it.
			if (adResponse.getVideoType() == 8) {
				ClickCountHolder.getInstance();
				String key = this.toString();

				Intent tent = null;
				try {
					ClickCountHolder.getAdapterMap().put(key, this);
					tent = new Intent(activity, AndroidWebView.class);

					Bundle bundle = new Bundle();
					bundle.putInt("promptInstall",adResponse.getPromptInstall());
					bundle.putSerializable("s2s", adResponse);
					bundle.putBoolean("isItl", true);
					bundle.putString("adsMogoInterstitialSendCount", key);

					tent.putExtras(bundle);
					activity.startActivity(tent);
				} catch (Exception e) {
					ClickCountHolder.getAdapterMap().remove(key);
					Log.e("Nimbus SDK",
							"You havn't register AndroidWebView at AndroidManifest");
					sendInterstitialRequestResult(false);
				}
			} else {
				if (webView != null && adResponse != null) {
					int[] wh = null;
					boolean isAutoClose = true;
					// The rich-media dialog closes itself unless the view asks for a custom close.
					// An exception while asking leaves auto close on.
					if (adResponse.getRm() == 1) {
						try {
							isAutoClose = !((AndroidRMWebView)webView).getUseCustomClose();
						} catch (Exception e) {

						}

						// js interact
						if (webView != null) {
							try {
								if (webView instanceof AndroidRMWebView) {
									((AndroidRMWebView) webView)
											.onShowFull();
								}
							} catch (Exception e) {

							}
						}

						// ach is in seconds, so ach 5 gives 5000 here.
						if(adResponse.getAch() != 0){
							autoCloseTime = adResponse.getAch() * 1000;
						}

						rmDialog = new InterstitialDialog(activity);
						rmDialog.setAdapter(this);
						rmDialog.showWithCloseButton(webView, isAutoClose);
						rmDialog.show();

						sendInterstitialShowSucceed();
					} else {
						// The content loads only now, so any page or html loading happens while
						// the dialog is being built.
						if (!TextUtils.isEmpty(adResponse.getAd_url())) {
							webView.loadUrl(adResponse.getAd_url());
						} else if (!TextUtils.isEmpty(adResponse.getAd_html())) {
							webView.loadDataWithBaseURL(
									null,
									adResponse.getAd_html(),
									"text/html", "UTF-8", null);
						} else {
							sendInterstitialRequestResult(false);
							Logger.e("Nimbus SDK",
							"ad_url and ad_html is null");
						}

						// A screen size or wh missing either value, or a wh that is not numeric,
						// reports failure and shows nothing.
						wh = AndroidScreenCalc.getWidthAndHeight(activity);
						float imageW = 100;
						float imageH = 100;

						if (wh == null || wh.length < 2) {
							sendInterstitialRequestResult(false);
							return;
						}

						String whStr = adResponse.getWh();
						String[] wah = whStr == null ? null : whStr.split(",");
						if (wah == null || wah.length < 2) {
							sendInterstitialRequestResult(false);
							return;
						}
						try {
							imageW = Integer.parseInt(wah[0]);
							imageH = Integer.parseInt(wah[1]);
						} catch (Exception e) {
							Logger.e("Nimbus SDK", "get imgWAndH err:"+e);
							sendInterstitialRequestResult(false);
							return;
						}

						// The spinner is 30 density-scaled pixels square, centred on a black layer
						// with alpha 100 out of 255.
						ProgressBar pb = new ProgressBar(this.activity);
						RelativeLayout rlLoading = new RelativeLayout(this.activity);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(30*density),(int)(30*density));
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						rlLoading.setBackgroundColor(Color.BLACK);
						rlLoading.getBackground().setAlpha(100);
						rlLoading.addView(pb,params);
						loadingLayout = rlLoading;

						// the ad view with the loading layout on top of it
						WebView adView = webView;
						RelativeLayout loadingView = loadingLayout;
						RelativeLayout container = new RelativeLayout(this.activity);
						RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						if (adView != null) {
							container.addView(adView, containerParams);
						}
						// The loading layer is added after the web view, so it is drawn on top
						// until hideLoading hides it.
						if (loadingView != null) {
							container.addView(loadingView, containerParams);
						}

						// adsize 5 marks a large ad, which is scaled to cover the screen. Other
						// sizes are shown at the wh size.
						boolean isLarge = adResponse.getAdSize() == 5;

						boolean showMask = configCenter.isShowMask();

						if(adResponse.getAch() != 0){
							autoCloseTime = adResponse.getAch() * 1000;
						}

						fullScreenDialog = new ShowFullScreenDialog(activity,
								isLarge, autoCloseTime, showInterval, showMask);
						fullScreenDialog.setAndroidAdapter(this);

						// The larger of the two screen-to-image ratios is used so the ad covers
						// the screen, and half of the bigger overflow becomes the offset.
						// Horizontal mode takes wh[1] as the width. For portrait wh [720,1280] and
						// an image of 320 by 400: wr 2.25, hr 3.2, size 1024 by 1280, wd 304 and
						// hd 0, so wwd is 152.
						if (isLarge) {
							if (isHorizontal) {
								double wr = wh[1] / imageW;
								double hr = wh[0] / imageH;
								double ratio = 1;
								if (wr >= hr) {
									ratio = wr;
								} else {
									ratio = hr;
								}

								int w = (int) (imageW * ratio);
								int h = (int) (imageH * ratio);

								int wd = w - wh[1];
								int hd = h - wh[0];
								int wwd = 0;
								int hhd = 0;
								if (wd > hd) {
									wwd = wd / 2;
								} else if (wd < hd) {
									hhd = hd / 2;
								}

								fullScreenDialog.showFullAdDialog(container,
										true, w, h, wwd, hhd);
								// The close thread starts only when there is an auto-close time.
								if(autoCloseTime != 0){
								fullScreenDialog.startThread();
								}
							} else {
								
								double wr = wh[0] / imageW;
								double hr = wh[1] / imageH;
								double ratio = 1;
								if (wr >= hr) {
									ratio = wr;
								} else {
									ratio = hr;
								}
								int w = (int) (imageW * ratio);
								int h = (int) (imageH * ratio);
								int wd = w - wh[0];
								int hd = h - wh[1];
								int wwd = 0;
								int hhd = 0;
								if (wd > hd) {
									wwd = wd / 2;
								} else if (wd < hd) {
									hhd = hd / 2;
								}
								fullScreenDialog.showFullAdDialog(container,
										true, w, h, wwd, hhd);
								if(autoCloseTime != 0){
								fullScreenDialog.startThread();
								}
							}

						} else {
							// In horizontal mode the wh width and height are passed swapped.
							if (isHorizontal) {

								fullScreenDialog.showFullAdDialog(container,
										true, (int) imageH, (int) imageW,
										true);
								if(autoCloseTime != 0){
								fullScreenDialog.startThread();
								}
							} else {

								fullScreenDialog.showFullAdDialog(container,
										true, (int) imageW, (int) imageH,
										true);
								if(autoCloseTime != 0){
								fullScreenDialog.startThread();
								}
							}
						}
						sendInterstitialShowSucceed();
					}
				} 
			}
		}

	}

}
