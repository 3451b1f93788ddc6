/*
 * Sends HTTP requests for the SDK through Apache HttpClient and, in one method, HttpURLConnection.
 * The execute methods build a client with connect and socket timeouts, store it in the shared
 * httpClient field and return the raw response. The getContent and getStatusCode methods wrap
 * them, read the body or status, then shut that client down and clear the field. Every method that
 * touches the field is synchronized on the instance, so a wrapper's execute, read and shutdown
 * happen as one step for this helper. executeJsPostType and requestUrlByGet use their own local
 * connections and leave the field alone.
 */
package com.rentatro.android.controller;

import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求代表组件，负责网络各种形式的请求工作
 */
public class AndroidNetWorkHelper {
    /**
     * Timeout in milliseconds, used for both connect and socket read by the execute methods and as
     * the connect timeout in requestUrlByGet; defaults to 30000, that is 30 seconds.
     */
    private int timeout = 30000;
    /**
     * Client of the latest executeGetType or executePostType call; it stays open until a
     * getContent or getStatusCode method shuts it down and sets it to null, or the next execute
     * call replaces it.
     */
    private HttpClient httpClient;

    /**
     * 构造
     */
    public AndroidNetWorkHelper() {

    }

    /**
     * 构造
     *
     * @param timeout HttpClient 请求超时时间
     */
    public AndroidNetWorkHelper(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 处理 Http get 请求
     *
     * @param httpGet
     * @return
     */
    public synchronized HttpResponse executeGetType(HttpGet httpGet) {
        // Returns null rather than throwing when the request fails, for example on a timeout or an
        // unreachable host; the failure is only logged.
        HttpResponse httpResponse = null;
        try {
            L.i("AdsMOGO SDK", "HttpResponse time out:" + timeout);
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
            httpClient = new DefaultHttpClient(httpParams);
            httpResponse = httpClient.execute(httpGet);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Exception in ExecuteGetType", e);
        }
        return httpResponse;
    }

    /**
     * JS 脚本上报方式
     * @param url
     * @param jsonHeader
     * @param jsonPostEntity
     */
    public synchronized void executeJsPostType(String url, JSONArray jsonHeader, JSONArray jsonPostEntity) {

        List<BasicNameValuePair> postList = null;
        try {

            postList = new ArrayList<BasicNameValuePair>();
            HttpParams httpParams = new BasicHttpParams();
            // Uses fixed 15000 ms timeouts and a local client instead of the timeout field and
            // httpClient, and the finally block below shuts that client down whether or not
            // execute succeeds.
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            HttpClient tempHttpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = null;
            JSONObject singleJson = null;
            httpPost = new HttpPost(url);
            // Each header entry is a JSON object with keys name, vlaue and encrypt; when encrypt
            // is 1 the value, with a fixed suffix appended, goes through
            // AndroidUtilTool.convertToHex before being set, otherwise it is set unchanged.
            if (jsonHeader != null && jsonHeader.length() > 0) {
                for (int i = 0; i < jsonHeader.length(); i++) {
                    // A non-object element or a missing key throws here, which ends the whole
                    // method in the catch below with no log and no request sent.
                    singleJson = (JSONObject) jsonHeader.get(i);
                    String name = singleJson.getString("name");
                    String value = singleJson.getString("vlaue");
                    int encrypt = singleJson.getInt("encrypt");
                    httpPost.setHeader(name, encrypt == 1 ? AndroidUtilTool.convertToHex(value + "HEADER_KEY_PLACEHOLDER") : value);
                }
            }
            // Body entries use keys name and value and are sent as a UTF-8 form-encoded body; with
            // no entries the post is sent without a body.
            if (jsonPostEntity != null && jsonPostEntity.length() > 0) {
                for (int i = 0; i < jsonPostEntity.length(); i++) {
                    singleJson = (JSONObject) jsonPostEntity.get(i);
                    BasicNameValuePair nameValuePair = new BasicNameValuePair(singleJson.getString("name"), singleJson.getString("value"));
                    postList.add(nameValuePair);
                }
                UrlEncodedFormEntity registActivateFormEntity = new UrlEncodedFormEntity(postList, "UTF-8");
                httpPost.setEntity(registActivateFormEntity);
            }
            try {
                HttpResponse tempHttpResponse = tempHttpClient.execute(httpPost);
                L.i("AdsMOGO SDK", "JS post发送统计  " + tempHttpResponse.getStatusLine().getStatusCode());
            } finally {
                tempHttpClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 处理 post 请求
     *
     * @param httpPost
     * @return
     */
    public synchronized HttpResponse executePostType(HttpPost httpPost) {
        /** 设置网络请求超时时间 */
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        httpClient = new DefaultHttpClient(httpParams);
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Exception in ExecuteGetType", e);
        }
        return httpResponse;
    }

    /**
     * @param url
     * @return 以 get 请求方式获取结果, 返回为UTF-8
     */
    public String getContentByGetType(String url) {
        // HttpGet parses the url in its constructor, so a malformed url throws here, outside any
        // catch in this class.
        return getContentByGetType(new HttpGet(url));
    }

    public String getContentByGetType(String url,
                                      HashMap<String, String> requestHeaders) {
        HttpGet httpGet = new HttpGet(url);
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String key : requestHeaders.keySet()) {
                httpGet.addHeader(key, requestHeaders.get(key));
            }
        }
        return getContentByGetType(httpGet);
    }

    /**
     * @param httpGet
     * @return 以 get 请求方式获取，返回为UTF-8
     */
    public synchronized String getContentByGetType(HttpGet httpGet) {
        String response = null;
        HttpResponse httpResponse;
        try {
            httpResponse = executeGetType(httpGet);
            // Only status 200 yields a body; any other status, a null response or a read failure
            // leaves response null. The body is read into a string before the shutdown below,
            // because shutting down the connection manager closes the connection the entity
            // streams from.
            if (httpResponse != null
                    && httpResponse.getStatusLine().getStatusCode() == 200) {
                L.i("AdsMOGO SDK", "HttpGet StatusCode is  200 ");
                response = EntityUtils
                        .toString(httpResponse.getEntity(), "UTF-8");
            } else {
                L.i("AdsMOGO SDK", "HttpGet StatusCode is not 200 ");
            }

        } catch (Exception e) {
            L.i("AdsMOGO SDK", "Exception in getContentByGetType " + e);
        }
        // Shutdown runs on every path, including failures, so the client does not outlive the
        // call; its own try keeps a shutdown error from changing the result.
        try {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "httpClient shutdown :" + e);
        }

        return response;
    }

    /**
     * @param url
     * @return 用post的方法请求URL返回请求内容
     */
    public String getContentByPostType(String url) {
        // Sends a POST with no extra headers and an empty body, since null content writes nothing.
        return getContentByPostType(url, null, null);
    }

    /**
     * @param url
     * @return 用post的方法请求URL返回请求内容
     */
    public String getContentByPostType(String url, String content,
                                       HashMap<String, String> requestHeaders) {
        HttpPost httpPost = new HttpPost(url);
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String key : requestHeaders.keySet()) {
                httpPost.addHeader(key, requestHeaders.get(key));
            }
        }

        // StringContentProducer writes the content as UTF-8 only when the client sends the
        // request; a null content gives an empty body.
        ContentProducer cp = new StringContentProducer(this, content);
        HttpEntity entity = new EntityTemplate(cp);
        httpPost.setEntity(entity);

        return getContentByPostType(httpPost);
    }

    /**
     * @param httpPost
     * @return 用post的方法请求URL返回请求内容
     */
    public synchronized String getContentByPostType(HttpPost httpPost) {

        HttpResponse httpResponse;
        String response = null;
        try {
            httpResponse = executePostType(httpPost);
            if (httpResponse != null
                    && httpResponse.getStatusLine().getStatusCode() == 200) {
                L.i("AdsMOGO SDK", "HttpPost StatusCode is  200 ");
                response = EntityUtils
                        .toString(httpResponse.getEntity(), "UTF-8");
            } else {
                L.i("AdsMOGO SDK", "HttpPost StatusCode is not 200 ");
            }
        } catch (Exception e) {
            L.i("AdsMOGO SDK",
                    "Exception in getContentByPostType(HttpPost httpPost) " + e);
        }

        // Unlike the GET variant, this shutdown is outside any try, so an exception from it
        // reaches the caller.
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }

        return response;
    }

    /**
     * @param url
     * @return 以 get 请求方式获取请求返回的StatusCode
     */
    public int getStatusCodeByGetType(String url) {
        return getStatusCodeByGetType(new HttpGet(url));
    }

    /**
     * Returns 0 when building the request throws, such as for a url HttpGet cannot parse, while
     * the HttpGet overload returns -1 when no response arrives, so the two cases have different
     * values.
     */
    public int getStatusCodeByGetType(String url, HashMap<String, String> requestHeaders) {
        try {
            HttpGet httpGet = new HttpGet(url);

            if (requestHeaders != null && requestHeaders.size() > 0) {
                for (String key : requestHeaders.keySet()) {
                    final String value = requestHeaders.get(key);
                    httpGet.addHeader(key, value);
                }
            }

            return getStatusCodeByGetType(httpGet);

        } catch (Exception e) {
            e.printStackTrace();
            L.e("AdsMOGO SDK", "getStatusCodeByGetType error", e);
        }
        return 0;
    }

    /**
     * @param httpGet
     * @return 以 get 请求方式获取请求返回的StatusCode
     */
    public synchronized int getStatusCodeByGetType(HttpGet httpGet) {
        // -1 means no response: executeGetType has already caught and logged the failure and
        // returned null.
        int statuCode = -1;
        try {
            HttpResponse httpResponse = executeGetType(httpGet);
            statuCode = (httpResponse != null) ? httpResponse.getStatusLine()
                    .getStatusCode() : -1;
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }

        } catch (Exception e) {
            L.e("AdsMOGO SDK", "getStatusCodeByGetType error", e);
        }
        return statuCode;
    }

    /**
     * 请求指定链接
     *
     * @param url
     * @return
     */
    public int requestUrlByGet(String url) {
        HttpURLConnection httpCon = null;
        int responseCode = -1;
        try {
            // Only the connect timeout is applied on this path; no read timeout is set.
            httpCon = (HttpURLConnection) new URL(url).openConnection();
            httpCon.setConnectTimeout(timeout);
            httpCon.connect();
            // Opening and closing the input stream makes the request complete before the code is
            // read; for a status of 400 or above getInputStream throws, so those statuses come
            // back as -1 instead of their code.
            httpCon.getInputStream().close();
            responseCode = httpCon.getResponseCode();
            httpCon.disconnect();
        } catch (Exception e) {
            /**
             * 捕捉异常
             * 网络访问失败时返回 -1
             */
            L.e("AdsMOGO SDK", e.getMessage());
        } finally {
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }

        return responseCode;
    }


}
