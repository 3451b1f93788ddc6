/*
 * Fetches one LmMob ad on a worker thread and posts its HTML for display. run() fills adUrlFormat
 * with the ration key, the package name, an LmMob user id, a zero price, the adapter's format and
 * size, and the string from buildUserAgent, then issues a blocking GET. The reply counts only when
 * both the HTTP status and the JSON statuscode are 200. parseResponse stores the ad in
 * adapter.adResponse, and HTML built from its type is posted as an LmMobHtmlTask on the adapter's
 * Handler. HTTP, status and exception failures call notifyResult(false, null).
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LmMobRequestTask implements Runnable{
	
	private LXmXMXoXbAPIAdapter adapter;
	private Ration ration;
	
	public LmMobRequestTask(LXmXMXoXbAPIAdapter adapter, LXmXMXoXbAPIAdapter activityRequireAdapter,Ration ration){
		this.adapter = adapter;
		this.ration = ration;
	}
	
	@Override
	public final void run() {
		
		// Without an activity no user id or package name can be read, so the task ends here
		// without notifying the adapter.
		if (adapter.activity == null) {
			L.e("Worker SDK",
					"Request LmMob activity=null");
			return;
		}
		String requestUrl = null;
		try {
			
			String secret = LXmXMXoXbAPIAdapter.buildUserAgent();
			String publisherId = GetUserInfo.getLmMobUID(adapter.activity);
			String appPackage = GetUserInfo
					.getPackageName(adapter.activity);
			Double price = 0.0;
			// The arguments are positional and must stay in the order of the placeholders in
			// adUrlFormat.
			requestUrl = String.format(LXmXMXoXbAPIAdapter.adUrlFormat, "partner@ads.example", 
					ration.key,
					appPackage,
					publisherId,
					price,
					adapter.adFormat,
					secret,
					adapter.adHeight,
					adapter.adWidth);
		} catch (Exception e) {
			// After a format failure requestUrl stays null, so the HTTP block below sends no
			// request.
			L.e("Worker SDK",
					"LmMob parse JSON or Stringformat err :" + e);
			adapter.notifyResult(false, null);
		}

		HttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			// The same timeout limits both connecting and each socket read.
			HttpConnectionParams.setConnectionTimeout(params, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			client = new DefaultHttpClient(params);
			HttpGet get = null;
			if (!TextUtils.isEmpty(requestUrl)) {
				get = new HttpGet(requestUrl);
				HttpResponse response = client
						.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseString = EntityUtils.toString(response
							.getEntity());
					JSONObject jsonObject = new JSONObject(responseString);
					int statusCode = jsonObject.getInt("statuscode");
					if (statusCode==200) {
						LXmXMXoXbAPIAdapter.parseResponse(adapter, responseString);
						Handler handler = adapter.configInterface.getHandler();
						if (handler != null && adapter.adResponse != null) {
							String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
							// Type 2 is a 320x50 image banner, type 3 a centred line of text of
							// the same size, and type 8 an image that fills the view. Any other
							// type gets only the header.
							switch (adapter.adResponse.getType()) {
							case 2:
								html += String.format(
										"<a href='%s'><img width='320' height='50' src='%s'></img></a>",
										adapter.adResponse.getClickurl(),
										adapter.adResponse.getImgurl());
								break;
							case 3:
								html += String.format(
										"<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",
										adapter.adResponse.getClickurl(),
										adapter.adResponse.getTxt());
								break;
							case 8:
								html += String.format(
										"<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",
										adapter.adResponse.getClickurl(),
										"100%",
										"100%",
										adapter.adResponse.getImgurl());
								break;
							default:
								break;
							}
							handler.post(new LmMobHtmlTask(adapter, html));
						}
					} else {
						L.e("Worker SDK",
								"LmMob request statuscode:" + statusCode);
						adapter.notifyResult(false, null);
					}
				} else {
					L.e(
							"Worker SDK",
							"LmMob request StatusCode:"
									+ response.getStatusLine()
											.getStatusCode());
					adapter.notifyResult(false, null);
				}
			}
		} catch (Exception e) {
			adapter.notifyResult(false, null);
			L.e("Worker SDK", "LmMob request err:" + e);
		} finally {
			if (client != null) {
				// Shutting down the connection manager releases the client's connections whether
				// the request succeeded or failed.
				client.getConnectionManager().shutdown();
			}
		}
	
	}
}
