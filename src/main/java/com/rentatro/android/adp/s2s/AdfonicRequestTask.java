/*
 * Fetches one HTML ad on a background thread and hands the markup to the adapter. It builds a GET
 * URL from the ration key, device ID, IP address, user agent and test flag. The request uses the
 * adapter's timeout for both connecting and reading. HTML comments are stripped from a 200
 * response body, and the rest is posted to the adapter's handler as an AdfonicResultPoster. A
 * URL-building error, a non-200 status, an empty body or a request exception reports
 * notifyResult(false, null) instead.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

final class AdfonicRequestTask implements Runnable {
	private AXdXfXoXnXiXcAdapter adapter;

	private AdfonicRequestTask(AXdXfXoXnXiXcAdapter adapter) {
		this.adapter = adapter;
	}

	AdfonicRequestTask(AXdXfXoXnXiXcAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void run() {
		// Without an activity nothing is requested and no result is reported.
		if (this.adapter.activity != null) {
			String str = null;
			try {
				String strId = GetUserInfo.getDeviceID(this.adapter.activity);
				String strIp = GetUserInfo.getIpAddress();
				// The test flag goes into the URL as "1" or "0".
				if (this.adapter.getRation().testmodel)
					str = "1";
				else
					str = "0";
				str = String.format("http://adfonic.net/ad/%s?r.id=%s&r.ip=%s&h.user-agent=%s&s.test=%s&t.format=html",
						adapter.getRation().key, strId,
						strIp, adapter.userAgent, str);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "adfonic err"+e);
				this.adapter.notifyResult(false, null);
				str = null;
			}
			// The client is declared outside the try so the finally block can shut down its
			// connection manager even when execute throws.
			HttpClient client = null;
			try {
				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params,
						AXdXfXoXnXiXcAdapter.TIMEOUT_TIME);
				HttpConnectionParams.setSoTimeout(params,
						AXdXfXoXnXiXcAdapter.TIMEOUT_TIME);
				client = new DefaultHttpClient(params);
				if (!TextUtils.isEmpty(str)) {
					HttpGet get = new HttpGet(str);
					HttpResponse response = client.execute(get);
					if (response.getStatusLine().getStatusCode() == 200) {
						str = EntityUtils.toString(response.getEntity());
						// The pattern is greedy and its dot does not match newlines, so it removes
						// from the first "<!--" to the last "-->" on a line. For example,
						// "<!--a-->X<!--b-->" becomes "", while the same comments on separate
						// lines are removed one by one.
						str = str.replaceAll("<!--.*-->", "");
						if (TextUtils.isEmpty(str)) {
							L.e("AdsMOGO SDK", "adfonic return is null");
							this.adapter.notifyResult(false, null);
						} else {
							// The markup reaches loadHtmlContent only by way of this handler's
							// thread, never from the request thread.
							Handler handler = this.adapter.configInterface.getHandler();
							if (handler != null){
								handler.post(new AdfonicResultPoster(adapter, str));
							}
						}
					} else {
						L.e("AdsMOGO SDK",
								"adfonic StatusCode is"
										+ response.getStatusLine()
												.getStatusCode());
						this.adapter.notifyResult(false, null);
					}
				}
			} catch (Exception e) {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK", "Adfonic request err:"+e);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

		}
	}
}
