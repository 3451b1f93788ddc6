/*
 * Collects per-network request results and turns them into tracking requests sent on background
 * threads. Success and failure callbacks both append the ad data to one lazily created list.
 * sendRequestCompleteCount builds a URL from the first entry, serializes and clears the whole
 * list, and hands the body to a posting thread. Display and click callbacks each build a URL at
 * once and start a thread that requests it plus the ad's third-party URLs.
 */
package com.rentatro.android.natives.statistics;

import android.content.Context;

import com.rentatro.android.natives.util.AndroidRequestDomain;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计类
 */
public final class CountReporter extends AdsResultListener {

	/**
	 * Null until the first success or failure callback; emptied by getPostBody on each send.
	 */
	private List<AdsCount> list;
	private Context context;

	public CountReporter(Context context) {
		this.context = context;
	}

	/**
	 * @return 请求统计接口的post数据
	 * @throws UnsupportedEncodingException
	 */
	private byte[] getPostBody()
			throws UnsupportedEncodingException {
		// Each entry becomes one object with nid, type, adn and adr, plus ads when present; if a
		// put throws, the partly filled object is still added.
		JSONArray list_array = new JSONArray();
		for (AdsCount ads_count : list) {
			JSONObject json = new JSONObject();
			try {
				
				json.put("nid", ads_count.getNid());
				json.put("type", ads_count.getType());
				json.put("adn", ads_count.getAdn());
				json.put("adr", ads_count.getAdr());
				if (ads_count.getAds() != null && !ads_count.getAds().isEmpty())
					json.put("ads", new JSONArray(ads_count.getAds()));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			list_array.put(json);
		}
		// After this, a later send with no new callbacks logs the empty-list message and sends
		// nothing.
		list.clear();
		L.d("AdsMOGO SDK", "请求统计post数据" + list_array.toString());
		// The UTF-8 charset is always present in Java, so the declared exception does not occur in
		// practice.
		return list_array.toString().getBytes("utf-8");
	}

	/**
	 * 发送请求统计数
	 */
	public final void sendRequestCompleteCount() {
		try {
			if (list == null || list.size() == 0) {
				L.d("AdsMOGO SDK", "发送请求统计失败,平台数据列表为空!");
				return;
			}
			AdsCount count;

			// Only the first entry's app id, ad size and third domain go into the URL, while the
			// body covers every entry.
			count = list.get(0);
			String head = AndroidRequestDomain.getHostPrefix();

			Random random = new Random(); // 随机选取一个域名
			// Picks a random domain. An empty domain list throws in nextInt, the exception is
			// caught, and nothing is sent.
			String index = AndroidRequestDomain.getDomains().get(
					random.nextInt(AndroidRequestDomain.getDomains().size()));
			// A non-null third domain replaces the random pick. The URL below joins the host
			// prefix, the chosen domain and a format string, then lower-cases the whole result,
			// query values included.
			if (count.getThirdDomain() != null)
				index = count.getThirdDomain();
			
			// ============请求统计url
			String url = String.format(
					"http://imp." + head + index
							+ AndroidRequestDomain.requestUrlFormat,
					count.getAppid(), CountryCodeHelper.getCountryCode(context),
					count.getAdsize(),
					GetUserInfo.getDeviceID(context),
					GetUserInfo.getIDByMAC(context).replace(":", ""),
					GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), "",
					GetUserInfo.getUtdid(context)
					).toLowerCase();
			
			// The body is built after the URL, so if building the URL throws, the list is kept for
			// a later send.
			byte[] post = getPostBody();

			// The post runs on the new thread, so its failures never reach this catch.
			new CompleteCountThread(this, url, post).start();

		} catch (Exception e1) {
			e1.printStackTrace();
			L.e("AdsMOGO SDK", "sendRequestCompleteCount e:"
					+ e1.getMessage());
		}

	}

	@Override
	public final void onRequestSuccess(AdsCount count) {
		if (count == null) {
			return;
		}
		try {
			L.d("AdsMOGO SDK", " 单一平台请求成功!" + count.getName() + count.getType() + "");

			if (list == null) {
				list = new ArrayList<AdsCount>();
			}
			// Successes and failures are stored the same way in the same list.
			list.add(count);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}

	}

	@Override
	public final void onRequestFailure(AdsCount count) {
		if (count == null) {
			return;
		}
		try {
			L.d("AdsMOGO SDK", " 单一平台请求失败!" + count.getName() + count.getType() + "");

			if (list == null) {
				list = new ArrayList<AdsCount>();
			}
			list.add(count);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}

	}

	@Override
	public final void onShowSuccess(AdsCount count) {
		if (count == null) {
			return;
		}
		try {
			// Same domain choice as the summary send; the impression format also carries nid,
			// type, nwid and ad id for this one ad.
			String head = AndroidRequestDomain.getHostPrefix();

			Random random = new Random(); // 随机选取一个域名
			String index = AndroidRequestDomain.getDomains().get(
					random.nextInt(AndroidRequestDomain.getDomains().size()));
			if (count.getThirdDomain() != null)
				index = count.getThirdDomain();
			
			// ============展示url
			String url = String.format(
					"http://imp." + head + index
							+ AndroidRequestDomain.impressionUrlFormat,
					count.getAppid(), CountryCodeHelper.getCountryCode(context),
					count.getNid(), count.getType(), count.getNwid(),
					count.getAdsize(),
					GetUserInfo.getDeviceID(context),
					count.getAdid(),
					GetUserInfo.getIDByMAC(context).replace(":", ""),
					GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), "",
					GetUserInfo.getUtdid(context)
					).toLowerCase();

			// The thread gets the ad as well, so it can also request the ad's impression URLs.
			new ShowSuccessThread(this, url, count).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendShowSuccessCount e:"
					+ e.getMessage());
		}

	}

	@Override
	public final void onClick(AdsCount count) {
		if (count == null) {
			return;
		}
		try {

			// Built like the impression URL but with the click format on a "clk." host.
			String head = AndroidRequestDomain.getHostPrefix();

			Random random = new Random(); // 随机选取一个域名
			String index = AndroidRequestDomain.getDomains().get(
					random.nextInt(AndroidRequestDomain.getDomains().size()));
			if (count.getThirdDomain() != null)
				index = count.getThirdDomain();
			
			// ============点击url
			String url = String.format(
					"http://clk." + head + index
							+ AndroidRequestDomain.clickUrlFormat,
					count.getAppid(), CountryCodeHelper.getCountryCode(context),
					count.getNid(), count.getType(), count.getNwid(),
					count.getAdsize(),
					GetUserInfo.getDeviceID(context),
					count.getAdid(),
					GetUserInfo.getIDByMAC(context).replace(":", ""),
					GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), "",
					GetUserInfo.getUtdid(context)
					).toLowerCase();
			
			// The thread gets the ad so it can also request the ad's third-party click URLs.
			new ClickCountThread(this, url, count).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendShowSuccessCount e:"
					+ e.getMessage());
		}

	}
}
