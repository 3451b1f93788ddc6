/*
 * Checks a remote server for a newer app version. checkUpdate and manualCheckUpdate set the
 * manualCheck flag and then start an UpdateCheckTask on a new thread. The helpers build the server
 * URL on a random third-level domain and fetch the JSON body. They parse it into an UXpXdXaXtXe
 * that also gets this app's label, and they read or store the last check time in
 * SharedPreferences. The package-visible fields are what the task can reach from this instance.
 */
package com.rentatro.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rentatro.android.controller.listener.AndroidUpdateListener;
import com.rentatro.android.model.obj.UXpXdXaXtXe;

import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AndroidAppUpdateRemind {
	boolean manualCheck;
	AndroidUpdateListener listener;
	Activity activity;
	String prefName;
	String updateUrl;

	Handler handler = new UpdateRemindHandler(this);

	public AndroidAppUpdateRemind(Activity activity, String prefName) {
		super();
		this.activity = activity;
		this.prefName = prefName;
	}

	public AndroidAppUpdateRemind(Activity activity, String prefName,
			AndroidUpdateListener listener) {
		this(activity, prefName);
		this.listener = listener;
	}

	/**
	 * Builds a device key from the IMEI (padded to 15 characters) followed by
	 * the MAC address.
	 */
	static String buildDeviceKey(Context context) {
		// Without READ_PHONE_STATE the IMEI part is skipped, and the zero padding alone fills the
		// first 15 characters.
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer uuid = new StringBuffer();

		try {
			// For Android Phones: IMEI
			if (GetUserInfo.isPermission(context,
					"android.permission.READ_PHONE_STATE")) {
				uuid.append(manager.getDeviceId());
			}
			// Pads to at least 15 characters. For example, a null device ID appends "null"; eleven
			// zeros make it 15 long, and the final replace turns it into 15 zeros.
			while (uuid.length() < 15)
				uuid.append("0");

			// For the Android Pad: MAC

			String mac = GetUserInfo.getIDByMAC(context);
			// A null or empty MAC becomes twelve zeros, so the key keeps a fixed-width tail.
			if (!TextUtils.isEmpty(mac)) {
				uuid.append(mac.replace(":", ""));
			} else {

				uuid.append("000000000000");
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.w("AdsMOGO SDK",
					"Failed to take mac as IMEI");
		}
		// If an exception is thrown partway through, the key is whatever had been appended up to
		// that point.
		return uuid.toString().replace("null", "0000");

	}

	/**
	 * Network type: "1" mobile, "2" WiFi, otherwise "0".
	 */
	String getNetworkType(Context context) {
		// getActiveNetworkInfo is null when no network is up, which gives "0". Types other than
		// mobile and WiFi also give "0".
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (null != networkInfo) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				return "1";
			}
			if (type == ConnectivityManager.TYPE_WIFI) {
				return "2";
			}
		}
		return "0";
	}

	static String fetchUpdateJson(String url) {
		// Stays null on any failure: no entity, a non-200 status, an exception, or a body equal to
		// ["empty"] once newlines are removed.
		String jsonS = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {

			L.i("AdsMOGO SDK", "update get url:" + url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			L.d("AdsMOGO SDK", response.getStatusLine()
					.toString());

			HttpEntity entity = response.getEntity();
			if (null != entity) {
				// Read the content stream
				if (response.getStatusLine().getStatusCode() == 200) {
					L.v("AdsMOGO SDK", "updata StatusCode 200");
					jsonS = EntityUtils.toString(entity);
					L.i("AdsMOGO SDK", "update Json:" + jsonS);
					String str = jsonS.replace("\n", "");
					// A body of exactly ["empty"] is treated as no result, so parseUpdateJson then
					// logs and returns null.
					if (str.equals("[\"empty\"]")) {
						jsonS = null;
						L.e("AdsMOGO SDK",
								"updata return null");
					}
				} else
					L.e("AdsMOGO SDK", "updata StatusCode not 200");
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "httpGet Exception msg is "
					+ e.getMessage());
		} finally {
			// Runs in finally, so the connection manager is shut down on both the success and
			// error paths.
			httpclient.getConnectionManager().shutdown();
		}
		return jsonS;
	}

	final UXpXdXaXtXe parseUpdateJson(String jsonString) {
		UXpXdXaXtXe updateResponse = null;
		if (jsonString == null) {
			L.e("AdsMOGO SDK",
					"AndroidAppUpdateRemind jsonString is null");
		} else
			try {
				// The keys pk, vnu, des, url, vna and dt are required. Any missing or mistyped one
				// throws, and the method returns null.
				JSONObject jObject = new JSONObject(jsonString);
				L.v("AdsMOGO SDK", "parseUpdateJsonString");
				UXpXdXaXtXe parsed = new UXpXdXaXtXe();
				parsed.packageName = jObject.getString("pk");
				parsed.versionCode = jObject.getInt("vnu");
				parsed.description = jObject.getString("des");
				parsed.download_url = jObject.getString("url");
				parsed.version = jObject.getString("vna");
				parsed.date = jObject.getString("dt");
				// ut is optional. If it is absent or not an integer, the field keeps its default
				// and parsing continues.
				try {
					parsed.ut = jObject.getInt("ut");
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "update err>" + e);
				}
				// appName comes from this app's own label, not from the JSON. A failed lookup
				// leaves appName unset and keeps the rest of the result.
				try {
					ApplicationInfo appInfo = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).applicationInfo;
					parsed.appName = appInfo.loadLabel(
							activity.getPackageManager()).toString();
				} catch (PackageManager.NameNotFoundException e1) {
					L.e("AdsMOGO SDK", "update err>" + e1);
				}
				updateResponse = parsed;
			} catch (Exception e) {
				L.e("AdsMOGO SDK",
						"Caught JSONException in parseUpdateJsonString()", e);
			}
		return updateResponse;
	}

	/**
	 * Update server address on a randomly chosen third-level domain.
	 */
	String getUpdateServerUrl() {
		// nextDouble is in [0,1), so the index runs from 0 to size-1. With three domains, 0.7
		// gives index 2. An empty list gives index 0, and get throws.
		int index = (int) (new Random().nextDouble() * AndroidRequestDomain
				.getThirdDomains().size());
		return "http://cfg." + AndroidRequestDomain.getSecondDomain()
				+ AndroidRequestDomain.getThirdDomains().get(index)
				+ AndroidRequestDomain.urlUpdate;
	}

	long getLastUpdateTime() {
		// Returns 0 when activity or prefName is null or nothing has been saved yet.
		return activity != null && prefName != null
				? activity.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(
						"mogo_update_time", 0L) : 0L;
	}

	void saveUpdateTime() {
		if (activity != null && prefName != null) {
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					prefName, Context.MODE_PRIVATE).edit();
			editor.putLong("mogo_update_time", System.currentTimeMillis());
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
	}

	public void checkUpdate() {
		manualCheck = false;
		UpdateCheckTask task;
		// manualCheck is set before the thread starts. It is one field on this instance, shared by
		// every task the instance starts.
		task = new UpdateCheckTask(this, (byte) 0);
		new Thread(task).start();
	}

	public void manualCheckUpdate() {
		manualCheck = true;
		UpdateCheckTask task;
		task = new UpdateCheckTask(this, (byte) 0);
		new Thread(task).start();
	}

	public void setUpdateListener(AndroidUpdateListener updatelistener) {
		listener = updatelistener;
	}
}
