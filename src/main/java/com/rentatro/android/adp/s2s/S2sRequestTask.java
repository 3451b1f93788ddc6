/*
 * Runs the server-side interstitial request: it builds the URL, fetches it, parses the XML into
 * the adapter's adResponse, and then either starts the SDK chain or shows the API ad. Each empty
 * or failed step reports a failed request result and stops.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.util.L;

final class S2sRequestTask implements Runnable
{
    private AndroidItlAdapter adapter;
    
    S2sRequestTask(final AndroidItlAdapter p1) {
        super();
        this.adapter = p1;
    }
    
    S2sRequestTask(final AndroidItlAdapter p1, final byte b) {
        this(p1);
    }
    
    @Override
    public final void run() {
        final String buildRequestUrl = this.adapter.buildRequestUrl();
        L.e("Sample SDK", "自动优化 请求：" + buildRequestUrl);
        if (TextUtils.isEmpty(buildRequestUrl)) {
            this.adapter.sendInterstitialRequestResult(false);
        }
        else {
            final String requestS2s = this.adapter.httpRequestGetHtml(buildRequestUrl);
            if (TextUtils.isEmpty(requestS2s)) {
                L.e("Sample SDK", "S2s httpRequesGetHtml is null");
                this.adapter.sendInterstitialRequestResult(false);
            }
            else {
                try {
                    this.adapter.adResponse = this.adapter.parseS2sXml(requestS2s);
                }
                catch (Exception e) {
                    this.adapter.adResponse = null;
                    L.e("Sample SDK", "parseS2sXml err:" + e);
                    e.printStackTrace();
                }
                // Parse exceptions were turned into a null response above, so they take this same
                // failure path.
                if (this.adapter.adResponse == null) {
                    L.e("Sample SDK", " S2sEntity is null");
                    this.adapter.sendInterstitialRequestResult(false);
                }
                else {
                    // The ad script is loaded for every parsed reply, before choosing which kind
                    // of ad to show.
                    this.adapter.loadAdJs();
                    if (this.adapter.adResponse.getNetworks() != null) {
                        // A non-empty network list hands off to ItlAdapterTask on the handler
                        // thread. If the config interface or handler is missing, nothing more is
                        // reported from here.
                        if (this.adapter.adResponse.getNetworks().size() > 0) {
                            if (this.adapter.configInterface != null) {
                                final Handler handler = this.adapter.configInterface.getHandler();
                                if (handler != null) {
                                    handler.post(new ItlAdapterTask(this.adapter));
                                }
                            }
                            return;
                        }
                        // An empty network list, like a missing one below, means the server's own
                        // API ad is shown directly.
                        this.adapter.showS2sApiAd();
                    }
                    else {
                        this.adapter.showS2sApiAd();
                    }
                }
            }
        }
    }
}
