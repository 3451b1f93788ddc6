package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.video.VideoPlayer;
import com.rentatro.android.itl.video.model.VideoModel;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.model.obj.S2sAdInfo;
import com.rentatro.android.util.AndroidContent;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AndroidS2sVideoAdapter extends AndroidAdapter {
	S2sAdInfo ad;
	private AndroidConfigInterface configInterface;
	VideoModel videoModel;
	Activity activity;
	private String appId;
	private String requestUrlFormat = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	private String nid = "";
	private int type = 0;
	private String userAgent = "";
	private boolean isHorizontal = false;
	private boolean impressionSent = false;

	public AndroidS2sVideoAdapter(AndroidConfigInterface config,
			Ration ration) {
		super(config, ration);
		nid = ration.nid;
		type = ration.type;

		L.d("AdKit SDK", "start AndroidS2sVideoAdapter");
	}

	final String buildRequestUrl() {

		String imei = GetUserInfo.getImei(activity);
		String anid = GetUserInfo.getAndroidId(activity);
		String mac = GetUserInfo.getIDByMAC(activity);
		String mac_tmp = mac.replace(":", "");
		String uuid = GetUserInfo.getDeviceID(activity);
		appId = adsMogoConfigInterfaceReference.get().getAndroidConfigCenter()
				.getAppid();
		int adNetType = getRation().type;
		String url;
		try {
			url = String.format(requestUrlFormat,
					AndroidRequestDomain.getSecondDomain(), getThirdDomain(),
					"337", appId, adNetType + "", imei, anid, mac_tmp, uuid);
		} catch (Exception e) {
			url = null;
			L.e("AdKit SDK", "getRequestUtl err:" + e);
		}
		return url;
	}

	// Opens the clicked link according to the ad's landing type (la_type)
	static void handleAdClick(AndroidS2sVideoAdapter adapter, String link) {
		Activity act = null;
		try {
			act = adapter.adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (act == null || adapter.ad == null || TextUtils.isEmpty(link)) {
			return;
		}
		Uri uri = Uri.parse(link);
		List<String> urlList = adapter.adsMogoConfigInterfaceReference.get()
				.getAndroidConfigCenter().adsMogoConfigDataList
				.getCurConfigData().getUrlList();
		int laType = adapter.ad.getLa_type();
		if (laType == 1) {// 邮件
			try {
				act.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (Exception e) {
				L.e("AdKit SDK", "s2s Can't mailto:" + e);
			}
			adapter.sendInterstitialClickCount();
		} else if (laType == 2) {// 下载
			if (adapter.ad.getLat().trim().equals("0")) {
				AndroidUtilTool.startUpdateService(adapter.ad.getPromptInstall(),
						link, adapter.ad.getTitle(), act, adapter.ad.getPkg(),
						adapter.ad.getIurl(), adapter.ad.getRurl(),
						adapter.ad.getDurl(), urlList);
				adapter.sendInterstitialClickCount();
			} else {
				act.getResources().getConfiguration();
				AndroidInterstitialCore core = adapter.adsMogoInterstitialCoreReference
						.get();
				new ShowInfoDialog(act, adapter.ad.getAppIcon(),
						adapter.ad.getTitle(), adapter.ad.getApp_desc(),
						adapter.ad.getAppImage(), link,
						adapter.ad.getPromptInstall(), adapter.ad.getPkg(),
						adapter.ad.getIurl(), adapter.ad.getRurl(),
						adapter.ad.getDurl(), true,
						adapter.adsMogoConfigInterfaceReference.get()
								.getAndroidConfigCenter().getPngSize(),
						new S2sInterstitialListener(adapter, core), urlList)
						.show();
			}
		} else if (laType == 3) {// 内置浏览器
			L.d("AdKit SDK", "s2s La_type : 3");
			SendClickSingleton.getInstance();
			JsSingleton.getInstance();
			String key = adapter.toString();
			try {
				JsSingleton.getAdapterMap().put(key, adapter);
				SendClickSingleton.getAdapterMap().put(key, adapter);
				Intent intent = new Intent(act, AndroidWebView.class);
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(adapter.ad.getDurl())
						|| !TextUtils.isEmpty(adapter.ad.getIurl())
						|| !TextUtils.isEmpty(adapter.ad.getRurl())
						|| !TextUtils.isEmpty(adapter.ad.getPkg())) {
					bundle.putString("durl", adapter.ad.getDurl());
					bundle.putString("iurl", adapter.ad.getIurl());
					bundle.putString("rurl", adapter.ad.getRurl());
					bundle.putString("pkg", adapter.ad.getPkg());
				}
				bundle.putString("mogo_title", adapter.ad.getTitle());
				bundle.putInt("promptInstall", adapter.ad.getPromptInstall());
				bundle.putString("link", link);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle);
				act.startActivity(intent);
				adapter.sendInterstitialClickCount();
			} catch (Exception e) {
				try {
					SendClickSingleton.getAdapterMap().remove(key);
					AdsHelper.openUrl(act, urlList, link);
					adapter.sendInterstitialClickCount();
				} catch (Exception e1) {
					L.e("AdKit SDK", "s2s startActivity err:" + e1);
				}
			}
		} else if (laType == 4) {// 短信
			try {
				act.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (Exception e) {
				L.e("AdKit SDK", "s2s Can't sms:" + e);
			}
			adapter.sendInterstitialClickCount();
		} else if (laType == 5) {// 电话
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				act.startActivity(intent);
			} catch (Exception e) {
				L.e("AdKit SDK", "s2s Can't call:" + e);
			}
			adapter.sendInterstitialClickCount();
		} else if (laType == 7) {
			try {
				AdsHelper.openUrl(act, urlList, link);
			} catch (Exception e) {
				L.e("AdKit SDK", "s2s startActivity err:" + e);
			}
			adapter.sendInterstitialClickCount();
		} else if (laType == 10) {// 音频、视频
			if (link.toLowerCase().endsWith(".mp3")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "audio/*");
					act.startActivity(intent);
				} catch (Exception e) {
					L.e("AdKit SDK", "s2s startActivity err(mp3):" + e);
				}
			} else if (link.toLowerCase().endsWith(".mp4")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					act.startActivity(intent);
				} catch (Exception e) {
					L.e("AdKit SDK", "s2s startActivity err(mp4):" + e);
				}
			} else {
				AdsHelper.openUrl(act, urlList, link);
			}
			adapter.sendInterstitialClickCount();
		} else if (laType == 11) {// 打开应用
			adapter.sendInterstitialClickCount();
			try {
				if (link.contains("://")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					act.startActivity(intent);
				} else {
					act.startActivity(act.getPackageManager()
							.getLaunchIntentForPackage(adapter.ad.getPkg()));
				}
			} catch (Exception e) {
				L.w("AdKit SDK", "onclick open activity err:" + e);
				Toast.makeText(act, "\u6253\u5f00\u5e94\u7528\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				act.startActivity(intent);
				adapter.sendInterstitialClickCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String getThirdDomain() {
		String thirdDomain = "";
		try {
			if (getRation().thirdDomain != null
					&& !getRation().thirdDomain.equals("")) {
				thirdDomain = getRation().thirdDomain;
			} else {
				Random rand = new Random();
				ArrayList<String> domainList = AndroidRequestDomain
						.getThirdDomains();
				int index;
				index = rand.nextInt(domainList.size());
				getRation().thirdDomain = domainList.get(index);
				thirdDomain = getRation().thirdDomain;
			}
		} catch (Exception e) {
			getRation().thirdDomain = "com";
			thirdDomain = "com";
		}
		return thirdDomain;
	}

	final String httpPostHtml(String url) {
		String html = null;
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("AuthKey", "YOUR_AUTH_KEY");
		ArrayList<NameValuePair> formParams = buildPostParams();
		String sig = "337" + appId + getRation().type + adKey + macId;
		String Signature = MD5.MD5Encode(sig);
		httpPost.setHeader("Signature", Signature);
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formParams,
					"UTF-8");
			httpPost.setEntity(formEntity);
			HttpResponse getResponse = httpclient.execute(httpPost);
			if (getResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				html = EntityUtils.toString(getResponse.getEntity());
			} else {
				L.e("AdKit SDK","S2S StatusCode :"+ getResponse.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("AdKit SDK", "httpRequesGetHtml err:" + e);
		}
		return html;
	}

	private static String urlEncode(String src) {
		try {
			src = URLEncoder.encode(src, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return src;
	}

	private String adKey;
	private String macId;
	private double density;

	private ArrayList<NameValuePair> buildPostParams() {
		Activity act = null;
		ArrayList<NameValuePair> params = null;

		try {
			act = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}

		if (act != null) {

			adKey = getRation().key;
			String appName = GetUserInfo.getApplicationName(act);
			String UA = userAgent;
			macId = GetUserInfo.getIDByMAC(act);
			String ime = GetUserInfo.getImei(act);
			String imsi = GetUserInfo.getImsi(act);
			String nettype = GetUserInfo.getS2sNetworkType(act);
			String carrier = GetUserInfo.getImsi(act).substring(0, 5);
			String model = urlEncode(android.os.Build.MODEL);
			String osver = "Android_" + android.os.Build.VERSION.RELEASE;
			int[] windthAndHeight = AndroidScreenCalc.getWidthAndHeight(act);
			String height = "";
			String width = "";

			if (windthAndHeight.length > 1) {

				height = windthAndHeight[1] + "";
				width = windthAndHeight[0] + "";
			}
			String localInformationString = adsMogoConfigInterfaceReference
					.get().getAndroidConfigCenter()
					.getLatitudeAndlongitude();
			String location = "";
			if (!TextUtils.isEmpty(localInformationString)) {
				String[] localInformation = localInformationString.split(",");
				if (localInformation.length > 1) {

					location = localInformation[1] + ","// 经度
							+ localInformation[0];// 纬度
				}

			}

			String istest = getRation().testmodel ? "0" : "1";

			String lang = GetUserInfo.getLanguage();
			String adid = GetUserInfo.getAndroidId(act);
			String manufacturer = urlEncode(android.os.Build.MANUFACTURER);
			String isSdCard = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
			String lac = "";
			String cellid = "";
			lac = GetUserInfo.getLac(act);
			cellid = GetUserInfo.getCell(act);
			String screenDensity = density + "";
			String packagename = GetUserInfo.getPackageName(act);
			isHorizontal = AndroidScreenCalc.getScreenIsHorizontal(act);
			String orientation = isHorizontal ? "2" : "1";
			String displayformat = "8";
			String inter = AndroidUtil.cpaServiceState;
			String androidEnvironment = GetUserInfo.isTabletDevice(act) ? "2"
					: "1";
			String s2spara39 = GetUserInfo.getConnectWifis(act);
			L.d("AdKit SDK", "s2s video P39: " + s2spara39);
			String s2spara40 = AndroidContent.title;
			String s2spara41 = AndroidContent.cat;
			String s2spara42 = AndroidContent.url;
			String s2spara43 = AndroidContent.keywords;
			L.d("AdKit SDK", "s2s video P40: " + s2spara40);
			L.d("AdKit SDK", "s2s video P41: " + s2spara41);
			L.d("AdKit SDK", "s2s video P42: " + s2spara42);
			L.d("AdKit SDK", "s2s video P43: " + s2spara43);

			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("P01", adKey));// key
			params.add(new BasicNameValuePair("P02", 0 + ""));
			params.add(new BasicNameValuePair("P03", 0 + ""));
			params.add(new BasicNameValuePair("P04", 2 + ""));
			params.add(new BasicNameValuePair("P05", appName));// 应用名称
			params.add(new BasicNameValuePair("P11", UA));// UserAgent
			params.add(new BasicNameValuePair("P12", macId));// MAC
			params.add(new BasicNameValuePair("P13", ime));// IMEI
			params.add(new BasicNameValuePair("P14", imsi));// IMSI
			params.add(new BasicNameValuePair("P16", nettype));// 网络类型
			params.add(new BasicNameValuePair("P17", carrier));// 运营商代码
			params.add(new BasicNameValuePair("P18", model));// 手机型号
			if (!TextUtils.isEmpty(osver)) {
				params.add(new BasicNameValuePair("P19", osver));// 系统版本
			}
			if (!TextUtils.isEmpty(osver)) {
				params.add(new BasicNameValuePair("P20", height));// 终端竖向分辨率
			}
			if (!TextUtils.isEmpty(osver)) {
				params.add(new BasicNameValuePair("P21", width));// 终端横向分辨率
			}
			params.add(new BasicNameValuePair("P22", location));// 终端经纬度
			params.add(new BasicNameValuePair("P23", istest));// 是否测试广告
			params.add(new BasicNameValuePair("P24", lang));// 语言
			params.add(new BasicNameValuePair("P25", adid));// ANDROID_ID
			params.add(new BasicNameValuePair("P26", manufacturer));// 设备厂商代码
			params.add(new BasicNameValuePair("P27", isSdCard));// 是否有SD卡
			params.add(new BasicNameValuePair("P28", lac));// 位置区域码
			params.add(new BasicNameValuePair("P29", cellid));// 基站编号
			params.add(new BasicNameValuePair("P30", screenDensity));// 像素密度
			params.add(new BasicNameValuePair("P31", packagename));// 应用包名
			params.add(new BasicNameValuePair("P32", orientation));// 应用横竖屏信息
			params.add(new BasicNameValuePair("P33", displayformat));// 广告展示形式
			params.add(new BasicNameValuePair("P35", inter));// cpa下载状态
			params.add(new BasicNameValuePair("P37", androidEnvironment));// 安卓环境
			params.add(new BasicNameValuePair("P39", s2spara39));// wifi列表
			params.add(new BasicNameValuePair("P40", s2spara40));// 页面标题
			params.add(new BasicNameValuePair("P41", s2spara41));// 频道名称
			params.add(new BasicNameValuePair("P42", s2spara42));// 网页地址
			params.add(new BasicNameValuePair("P43", s2spara43));// 页面关键字

			
			params.add(new BasicNameValuePair("adsize", "11"));
			
			params.add(new BasicNameValuePair("utdid", GetUserInfo.getUtdid(act)));
		}
		return params;
	}

	public final S2sAdInfo parseS2sXml(String xml) throws IOException,
			XmlPullParserException {
		L.v("AdKit SDK", "s2s parseS2sXml:" + xml);
		S2sAdInfo s2sEntity = null;
		XmlPullParserFactory pullParserFactory;
		pullParserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullParserFactory.newPullParser();
		parser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		L.i("AdKit SDK", "PullParseXML start");
		// 开始解析
		int eventType = parser.getEventType();
		int kindOfString = -1;// 0为imp，1为clk，4为images
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = parser.getName();
			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:

				break;

			case XmlPullParser.START_TAG:
				if ("MogoADJson".equals(nodeName)) {
					s2sEntity = new S2sAdInfo();
				} else if ("status".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setStatus(Integer.parseInt(parser.nextText()));
				} else if ("title".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setTitle(parser.nextText());
				} else if ("lat".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setLat(parser.nextText());
				} else if ("package".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setPn(parser.nextText());
				} else if ("icon".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setAppIcon(parser.nextText());
				} else if ("des".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setApp_desc(parser.nextText());
				} else if ("images".equals(nodeName) && s2sEntity != null) {
					kindOfString = 4;
					s2sEntity.setAppImage(new ArrayList<String>());
				} else if ("pit".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setPromptInstall(Integer.parseInt(parser
							.nextText()));
				} else if ("durl".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setDurl(parser.nextText());
				} else if ("iurl".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setIurl(parser.nextText());
				} else if ("rurl".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setRurl(parser.nextText());
				} else if ("pkg".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setPkg(parser.nextText());
				} else if ("type".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setType(Integer.parseInt(parser.nextText()));
					getRation().type = s2sEntity.getType();
				} else if ("adsize".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setAdSize(Integer.parseInt(parser.nextText()));
				} else if ("reward".equals(nodeName) && s2sEntity != null) {
					try {
						s2sEntity.setReward(Double.parseDouble(parser
								.nextText()));
					} catch (Exception e) {

					}
				} else if ("la_type".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setLa_type(Integer.parseInt(parser.nextText()));
				} else if ("imp_url".equals(nodeName) && s2sEntity != null) {
					kindOfString = 0;
				} else if ("clk_url".equals(nodeName) && s2sEntity != null) {
					kindOfString = 1;
				} else if ("boot_html_url".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setBootHtmlUrl(parser.nextText());
				} else if ("ad_boot_html".equals(nodeName) && s2sEntity != null) {
					s2sEntity.setAdBootHtml(parser.nextText());
				} else if ("url".equals(nodeName) && s2sEntity != null) {
					switch (kindOfString) {
					case 0:
						if (s2sEntity.getImp_url() == null) {
							ArrayList<String> impList = new ArrayList<String>();
							impList.add(parser.nextText());
							s2sEntity.setImp_url(impList);
						} else {
							s2sEntity.getImp_url().add(parser.nextText());
						}
						break;
					case 1:
						if (s2sEntity.getClk_url() == null) {
							ArrayList<String> clickList = new ArrayList<String>();
							clickList.add(parser.nextText());
							s2sEntity.setClk_url(clickList);
						} else {
							s2sEntity.getClk_url().add(parser.nextText());
						}
						break;
					case 4:
						if (s2sEntity.getAppImage() == null) {
							ArrayList<String> imags = new ArrayList<String>();
							imags.add(parser.nextText());
							s2sEntity.setAppImage(imags);
						} else {
							s2sEntity.getAppImage().add(parser.nextText());
						}
						break;
					default:
					}

				}
				break;

			case XmlPullParser.END_TAG:

				break;
			}

			eventType = parser.next();
		}
		L.i("AdKit SDK", "PullParseXML end");

		try {
			if (s2sEntity != null) {
				if (s2sEntity.getClk_url() != null) {
					RIBInterstitialCount.setClickList(s2sEntity.getClk_url());
				}
				if (s2sEntity.getImp_url() != null) {
					RIBInterstitialCount.setImpList(s2sEntity.getImp_url());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdKit SDK", "s2sEntity adid e:" + e);
		}

		return s2sEntity;

	}

	protected final void reportImpression(String percent, String videoplaytime) {
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);

		if (!impressionSent) {
			impressionSent = true;
			List<String> impUrllist = RIBInterstitialCount.getImpList();
			if (impUrllist != null && impUrllist.size() > 0) {
				
				List<String> newUrlList = new ArrayList<String>();
				for (int i = 0; i < impUrllist.size(); i++) {
					String url = impUrllist.get(i);
					boolean isContainAid = url.contains("[mogo_ve]");
					boolean isContainPercent = url.contains("[mogo_vt]");
					if (isContainAid) {
						url = url.replace("[mogo_ve]", percent);
					}
					if (isContainPercent) {
						url = url.replace("[mogo_vt]", videoplaytime);
					}
					newUrlList.add(url);
				}
				RIBInterstitialCount.setImpList(newUrlList);
			}

			AndroidInterstitialCore interface1 = adsMogoInterstitialCoreReference
					.get();
			if (interface1 != null) {
				Ration ration=getRation();
				ration.isS2sVideo=true;
				ration.ve=TextUtils.isEmpty(percent) ? 0 : Integer.parseInt(percent); // a play to its end or an error passes ""
				ration.videoplaytime=videoplaytime;
				interface1.showSucceed(getRation());
			}
		}
	}

	@Override
	public void clearCache() {
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {

	}

	@Override
	public void handle() {
		L.d("AdKit SDK", "S2S Video handle");

		try {
			configInterface = adsMogoConfigInterfaceReference.get();
			if (configInterface == null) {
				sendInterstitialRequestResult(false);
				return;
			}
		} catch (Exception e) {
			L.e("AdKit SDK", " s2sVideo extra is null:" + e);
		}
		WeakReference<Activity> weakActivity = adsMogoConfigInterfaceReference
				.get().getActivityReference();
		if (weakActivity == null) {
			return;
		}
		activity = weakActivity.get();
		if (activity == null) {
			return;
		}
		density = AndroidScreenCalc.getDensity(adsMogoConfigInterfaceReference
				.get().getActivityReference().get());
		this.startTimer(TIMEOUT_TIME+15000);
		try {
			Context context = adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
			WebView webView = new WebView(context);
			WebSettings webSettings = webView.getSettings();
			userAgent = webSettings.getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			S2sVideoRequestTask request = new S2sVideoRequestTask(this);
			new Thread(request).start();
		} catch (Exception e) {
			e.printStackTrace();
			sendInterstitialRequestResult(false);
			return;
		}

	}

	@Override
	public void requestTimeOut() {
		L.e("AdKit SDK", "s2s time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void sendInterstitialRequestResult(boolean isSuccess) {
		setRequestSucceed(isSuccess);
		shoutdownTimer();

		if (!isSuccess) {
			getRation().nid = nid;
			getRation().type = type;
		}
		if (RIBInterstitialCount == null) {
			L.e("AdKit SDK", "RIBInterstitialCount is null");
			return;
		}

		RIBInterstitialCount.getNidAndType().put(
				getRation().nid + "_" + getRation().type,
				getRation().nid + "_" + getRation().type);

		if (adsMogoCoreListener != null) {
			if (!isSuccess) {
				if (null != RIBInterstitialCount) {
					RIBInterstitialCount.setImpList(null);
					RIBInterstitialCount.setClickList(null);
				}
				adsMogoCoreListener.requestAdFail(null);
			} else {
				adsMogoCoreListener.requestAdSuccess(null, getRation().type);
				startStaleDatedTimer();
			}
			adsMogoCoreListener = null;
		} else {
			if (!isSuccess) {
				if (null != RIBInterstitialCount) {
					RIBInterstitialCount.setImpList(null);
					RIBInterstitialCount.setClickList(null);
				}
				coreSendInterstitialEnd();
			}
		}
	}

	@Override
	public void startVideo() {
		L.d("AdKit SDK", "S2S Video startVideo");
		WeakReference<Activity> weakActivity = configInterface
				.getActivityReference();
		if (weakActivity == null) {
			return;
		}
		Activity activity = weakActivity.get();
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		super.startVideo();
		if (!activity.isFinishing()) {
			VideoPlayer vp = VideoPlayer.getInstance();
			vp.setVideoModel(videoModel);
			vp.setCallback(new S2sVideoRequestListener(this));
			vp.setListener(new S2sVideoPlayListener(this));
			vp.setVideoInfo(new S2sVideoClickListener(this));
			if (ad.getAdBootHtml() == null
					|| ad.getAdBootHtml().trim().equals("")) {// 直接跳网络地址的url处理
				vp.play(activity, videoModel.getVideoUrl(),
						ad.getBootHtmlUrl(), true);
			} else {// html处理
				vp.play(activity, videoModel.getVideoUrl(), ad.getAdBootHtml(),false);
			}
		}

	}
}
