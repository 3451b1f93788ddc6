/*
 * Posts one event report for AXdXuXuAdapter to its eventUrl. The form fields come from
 * buildEventParams(eventType), are UTF-8 encoded, and are sent with the adapter's timeout for
 * connecting and reading. AppKeyWebClient queues this task with "1" on page load and with "2" on
 * each click. The reply is only logged: a 200 whose JSON "result" is "0" counts as success, and
 * other cases log a failure. Nothing is returned to the adapter.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;

import com.rentatro.android.util.L;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class EventReportTask implements Runnable {
	private AXdXuXuAdapter adapter;
	private String eventType;

	public EventReportTask(AXdXuXuAdapter adapter, String eventType) {
		this.adapter = adapter;
		this.eventType = eventType;
	}

	@Override
	public final void run() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params,
				AXdXuXuAdapter.TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params,
				AXdXuXuAdapter.TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(params);
		// The client is built before this check, but with an empty URL no request is sent.
		if (TextUtils.isEmpty(adapter.eventUrl)) {
			L.w("AdsMOGO SDK", " request Fail at URl err:"
					+ adapter.eventUrl);
		}else{
			HttpPost post = new HttpPost(adapter.eventUrl);
			ArrayList formParams = adapter.buildEventParams(eventType);
			try {
				// Building the form entity can throw, so it sits inside the same try as the
				// request.
				post.setEntity(new UrlEncodedFormEntity(formParams,
						"UTF-8"));
				HttpResponse response = client
						.execute(post);
				if (response.getStatusLine().getStatusCode() == 200){
					L.v("AdsMOGO SDK", "aXdXuXu send evttype：" + eventType
							+ " ,StatusCode: 200");
					String body = EntityUtils.toString(response
							.getEntity());
					if (TextUtils.isEmpty(body)) {
						L.e("AdsMOGO SDK",
								"aXdXuXu send  evttype："+eventType+",return null");
					}else{
						// A body that is not JSON throws a JSONException, which the catch below
						// logs.
						JSONObject json = new JSONObject(body);
						// A missing or JSON-null "result" logs nothing further; for example the
						// body "{}" ends silently.
						if (!json.isNull("result")) {
							if (json.getString("result")
									.equals("0")){
								L.v("AdsMOGO SDK",
										"aXdXuXu send  evttype："+eventType+", return ok");
							}else{
								L.e("AdsMOGO SDK",
										"aXdXuXu send  evttype："+eventType+", return no");
							}
						}
						
					}
				}else{
					L.e("AdsMOGO SDK",
							"aXdXuXu send  evttype："+eventType+", not 200");
				}
			} catch (Exception e) {
				String err = "aXdXuXu send  evttype："+eventType+", err:"+e;
				L.e("AdsMOGO SDK", err);
			}
		}
	}
}
