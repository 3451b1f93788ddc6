/*
 * Sends HTTP requests with the Apache HttpClient, using one timeout for both connecting and
 * reading (30 seconds unless given). For GET, executeGet builds a new client and keeps it in the
 * httpClient field, so the calling method can shut its connection manager down after reading the
 * response. requestContent returns the body only for status 200 and null otherwise,
 * requestStatusCode returns the status or -1, and postData sends bytes as application/octet-stream
 * and only logs the outcome.
 */
package com.rentatro.android.natives.config;

import com.rentatro.android.natives.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * @ClassName: HttpRequester
 * @Description: 网络请求器：GET 获取状态码或内容，POST 提交数据。
 */
public final class HttpRequester {

	private int timeoutMillis = 30000;

	public HttpRequester() {
	}

	public HttpRequester(int timeoutmillis) {
		this.timeoutMillis = timeoutmillis;
	}

	/**
	 * Set by executeGet and cleared by the GET method that called it; those methods are
	 * synchronized on this instance, so one thread's client is not replaced while another thread
	 * is still reading or shutting it down.
	 */
	private HttpClient httpClient;

	/**
	 * A new client is built on each call with the configured timeout; for example, 12000 gives 12
	 * seconds for both the connection and socket reads.
	 */
	private synchronized HttpResponse executeGet(HttpGet httpRequest) {
		HttpResponse httpResponse = null;
		try {
			L.i("NativeKit", "HttpResponse time out:" + timeoutMillis);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams
					.setConnectionTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);

			httpClient = new DefaultHttpClient(httpParameters);
			httpResponse = httpClient.execute(httpRequest);
		} catch (Exception e) {
			L.e("NativeKit", "Exception in ExecuteGetType", e);
			// Returning null makes a network failure look like a missing response; the caller
			// still shuts down any client already stored in the field.
			return null;
		}
		return httpResponse;
	}

	private synchronized int getStatusCodeByGet(HttpGet request) {
		// -1 is returned when there is no response or reading the status fails.
		int statusCode = -1;
		try {
			HttpResponse httpResponse = executeGet(request);
			if (httpResponse != null) {
				statusCode = httpResponse.getStatusLine().getStatusCode();
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		} catch (Exception e) {
			L.e("NativeKit", "getStatusCodeByGetType error", e);
		}
		return statusCode;
	}


	private synchronized String getContentByGet(HttpGet request) {
		String content = null;
		try {
			HttpResponse httpResponse = executeGet(request);
			// Any status other than 200 leaves content null, so the body of an error response is
			// discarded.
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {
				L.i("NativeKit", "HttpGet StatusCode is  200 ");// 200
				// UTF-8 is used when the response declares no charset of its own.
				content = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			} else {
				L.i("NativeKit", "HttpGet StatusCode is not 200 ");
			}
		} catch (Exception e) {
			L.i("NativeKit", "Exception in getContentByGetType " + e);
		}
		// Shutdown has its own try, so a failure while reading the body still releases the
		// connection.
		try {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		} catch (Exception e) {
			L.e("NativeKit", "httpClient shutdown :" + e);
		}
		return content;
	}

	public final int requestStatusCode(String requestUrl){
		HttpGet httpGet = new HttpGet(requestUrl);
		int requestCode = getStatusCodeByGet(httpGet);
		return requestCode;
	}
	
	
	public final void postData(String userTagdata , byte[]dataArray){
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
		// postData uses a local client rather than the shared field, so it does not touch GET
		// state; the finally block shuts that client down on every path.
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPostRequest = new HttpPost(userTagdata);
		try {
		    ByteArrayEntity reqEntity = new ByteArrayEntity(dataArray);
		    reqEntity.setContentType("application/octet-stream");
			httpPostRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(httpPostRequest);
			// The status is only logged; the caller gets no sign of success or failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				// 请求和响应都成功了
				L.d("NativeKit", 
						"executePostType success ! StatusCode :"
								+ response.getStatusLine().getStatusCode());
			} else {
				L.e("NativeKit",
						" executePostType failure StatusCode :"
								+ response.getStatusLine().getStatusCode());
			}
		} 
		catch (Exception e) {
			L.e("NativeKit", "executePostType  err:" + e);
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	public final String requestContent(String requestUrl) {
		HttpGet httpGet = new HttpGet(requestUrl);
		String requestContext = getContentByGet(httpGet);
		return requestContext;
	}

}
