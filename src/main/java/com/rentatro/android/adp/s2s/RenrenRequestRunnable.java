/*
 * Requests a banner for a RenrenApiAdapter using the appId and secret given at construction. It
 * builds the request data through the adapter, posts it with a sid as form pairs, and parses the
 * JSON reply. A reply with result 1 stores its data string in adapter.adData, which is posted to
 * the configured Handler as a RenrenDisplayRunnable; every other outcome reports failure.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.rentatro.android.util.L;

final class RenrenRequestRunnable implements Runnable {

    private RenrenApiAdapter adapter = null;

    private String appId;

    private String secret;

    public RenrenRequestRunnable(final RenrenApiAdapter adapter, String appId, String secret) {

        this.adapter = adapter;
        this.appId = appId;
        this.secret = secret;
    }

    /**
     * Returns true only when result equals 1. For any other result or for malformed JSON it
     * reports failure itself and returns false, so the caller must not report again.
     */
    private boolean parseAdJson(String content) {
        boolean load = false;
        // A null string only logs and returns false without reporting; run checks for null before
        // calling, so this branch is not reached from there.
        if (null == content) {
            L.e("Example SDK", "renren API parseAdJson json is null");
        } else {
            try {
                JSONObject obj = new JSONObject(content);
                if(obj.getInt("result")==1) {
                    this.adapter.adData = obj.getString("data");
                    load = true;
                } else {
                    L.i("Example SDK", "renren API ad is 0");
                    this.adapter.notifyResult(false, this.adapter.webView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                this.adapter.notifyResult(false, this.adapter.webView);
            }
        }
        return load;
    }

    @Override
    public final void run() {
        L.i("Example SDK", "renren API request Ad");
        String mData = this.adapter.buildRequestParams(this.appId, this.secret);
        L.d("Example SDK", "data:" + mData);
        // Missing request data stops the request before any network call.
        if(null == mData) {
            L.e("Example SDK", "renren API params data is null");
            this.adapter.notifyResult(false, this.adapter.webView);
        } else {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", mData));
            params.add(new BasicNameValuePair("sid", "YOUR_SID"));
            String content = this.adapter.postRequest("http://mob.jebe.renren.com/prime/getBanner", params);
            L.d("Example SDK", "content:" + content);
            // A null reply reports failure with null, while the other failure paths pass the
            // current webView field.
            if (null == content) {
                this.adapter.notifyResult(false, null);
            } else {
                // When parsing fails, failure has already been reported inside parseAdJson.
                if (parseAdJson(content)) {

                    Handler handler = this.adapter.configInterface.getHandler();
                    if (null != handler) {
                        handler.post(new RenrenDisplayRunnable(
                                this.adapter, this.adapter.adData));
                    } else {
                        this.adapter.notifyResult(false, this.adapter.webView);
                    }
                }
            }
        }
    }

}
