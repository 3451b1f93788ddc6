/*
 * Runs a fallback chain of SDK interstitial adapters for a server-side interstitial and reports
 * impressions and clicks to the tracking URLs in the server reply. removeCurrentAdapter takes the
 * next ration, normalizes its type, records which normalized type maps to which original type, and
 * starts a new adapter with this core as every listener. A failure repeats this with the next
 * ration, and an empty list falls back to the outer adapter's own API ad. On success the outer
 * ration's type is set to the winning original type, and onInterstitialEnd restores it.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialCore;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class S2sInterstitialCore extends AndroidInterstitialCore
{
    /**
     * True after a child adapter reports success; false after any failure or when the chain runs
     * out.
     */
    public boolean adSucceeded;
    /**
     * Never reassigned in this class, so every tracking URL gets "0" as its ad id.
     */
    private String adId;
    final AndroidItlAdapter adapter;
    private boolean clickReported;
    public boolean interstitialEnded;
    private boolean impressionReported;
    /**
     * The outer ration type, saved so that onInterstitialEnd can undo the rewrite done on success.
     */
    private int originalType;
    private ArrayList<Ration> rations;
    
    public S2sInterstitialCore(final AndroidItlAdapter adapter, final AndroidInterstitial androidInterstitial, final ArrayList<Ration> list) {
        super(androidInterstitial);
        this.adId = "0";
        this.adapter = adapter;
        // clone copies only the list. remove(0) therefore leaves the caller's list intact, but the
        // type changes below alter Ration objects the caller still shares.
        this.rations = (ArrayList<Ration>)list.clone();
        this.originalType = adapter.getRation().type;
    }
    
    /**
     * Joins every recorded original type with underscores: 2005 and 1215 give 2005_1215, in
     * HashMap order, which is unspecified. The length test strips the trailing underscore, so a
     * single 5 gives 5. Returns null when there is no count object, no server reply or nothing
     * recorded, and on an exception.
     */
    private String joinNetworkIds() {
        try {
            if (this.interstitialCount != null) {
                final HashMap<String, String> nidAndType = this.interstitialCount.getNidAndType();
                final StringBuffer text = new StringBuffer();
                if (nidAndType != null) {
                    final Iterator<String> iterator = nidAndType.keySet().iterator();
                    while (iterator.hasNext()) {
                        text.append(nidAndType.get(iterator.next()) + "_");
                    }
                }
                if (this.adapter.adResponse != null && text.length() > 1) {
                    return text.substring(0, text.length() - 1);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public final void ErrorPlayEnd() {
    }
    
    /**
     * Retires the current child adapter and starts the adapter for the next ration. The old
     * adapter's map entry is dropped, and its cache is cleared on the handler thread.
     */
    public final void removeCurrentAdapter() {
        if (this.rations != null && this.rations.size() > 0) {
            if (this.adapter.configInterface != null) {
                final WeakReference<AndroidAdapter> weakReference = this.adapterMap.remove(this.currentRequestKey);
                final Handler handler = this.adapter.configInterface.getHandler();
                if (handler != null) {
                    handler.post(new CacheClearTask(this, weakReference));
                }
            }
            final Ration ration = this.rations.remove(0);
            L.i("Sample SDK", "S2sSDKAdapterCore bulidAndRequestAdapter");
            final int type = ration.type;
            // Types above 2000 lose 2000 and types between 1200 and 2000 lose 1200, so 2005
            // becomes 5 and 1215 becomes 15; exactly 2000 or 1200 stays unchanged. The local type
            // keeps the original value for the map.
            if (type > 2000) {
                ration.type -= 2000;
            }
            else if (type > 1200 && ration.type < 2000) {
                ration.type -= 1200;
            }
            final AndroidAdapter adapter = AdsHelper.createAdapter(this.adapter.configInterface, ration, false);
            if (adapter != null) {
                L.i("Sample SDK", String.format("s2s request interstitial sdkad info: \nkey: %s\ntype: %s", ration.key, ration.type));
                // The key is the normalized type, which the child adapter reports back; the value
                // is the original type, used in tracking URLs and on success.
                this.interstitialCount.getNidAndType().put(ration.type + "", type + "");
                // Lookups go through currentRequestKey, so only the latest adapter is reachable
                // through the map.
                this.currentRequestKey = adapter.toString();
                this.adapterMap.put(this.currentRequestKey, new WeakReference<AndroidAdapter>(adapter));
                // This core is registered as every listener, so results, clicks, closes and
                // rewards all come back here.
                adapter.setAndroidCoreListener(this);
                adapter.setAndroidInterstitialShowListener(this);
                adapter.setAndroidCorePlayEndListener(this);
                adapter.setAndroidInterstitialCloseedListener(this);
                adapter.setAndroidVideoReward(this);
                adapter.setAndroidInterstitialCore(this);
                adapter.handle();
            }
            else {
                // No adapter for this ration: failing at once recurses into the next ration, with
                // depth bounded by the list size.
                this.requestAdFail(null);
            }
        }
        else {
            // The chain is exhausted, so the outer adapter's API ad is shown.
            this.adSucceeded = false;
            this.adapter.showS2sApiAd();
        }
    }
    
    @Override
    public final void showSucceed(final Ration ration) {
        if (ration != null) {
            // The show impression, with succeed value 2, uses the original type recorded for this
            // ration.
            this.reportImpression(false, (String)this.interstitialCount.getNidAndType().get(ration.type + ""), this.adId);
        }
        this.adapter.sendInterstitialShowSucceed();
    }
    
    @Override
    public final void onVideoReward(final String s, final double n) {
        this.adapter.sendVideoReward(n);
    }
    
    public final void reportClick(String adId, final String s) {
        if (adId == null) {
            adId = "0";
        }
        // Sent once per core, since the guard is set after all URLs are dispatched. The network id
        // must be non-null, because String.replace throws NullPointerException on a null
        // replacement. Example: network 2005 replaces [m_nwid] with 2005.
        if (this.adapter.adResponse != null && this.adapter.adResponse.getSdk_clk_url() != null && !this.clickReported) {
            for (int i = 0; i < this.adapter.adResponse.getSdk_clk_url().size(); ++i) {
                final String url = ((String)this.adapter.adResponse.getSdk_clk_url().get(i)).replace("[m_sdkver]", "337")
                        .replace("[m_adid]", adId).replace("[m_nwid]", s);
                new Thread(new S2sClickTask(this, url)).start();
            }
            this.clickReported = true;
        }
    }
    
    @Override
    public final void showInterstitial(final boolean b) {
        try {
            final WeakReference<AndroidAdapter> weakReference = this.adapterMap.get(this.currentRequestKey);
            if (weakReference != null) {
                L.d("Sample SDK", "showInterstitialAD curReqWeak not is null");
                final AndroidAdapter adapter = weakReference.get();
                if (adapter != null) {
                    // Adapters without load support get their load impression here, and
                    // showCurrentAdapter covers the rest, so each case is reported from one place.
                    if (!adapter.isSupportLoad()) {
                        final String networkIds = this.joinNetworkIds();
                        if (networkIds != null) {
                            this.reportImpression(true, networkIds, this.adId);
                        }
                    }
                    // The show itself runs on the interstitial's handler.
                    this.interstitial.handler.post(new ShowAdTask(this, adapter));
                }
                else {
                    L.i("Sample SDK", "showInterstitialAD curReqAdapter is null");
                    // A collected or missing adapter ends the interstitial, which restores the
                    // type and falls back to the API ad.
                    this.onInterstitialEnd();
                }
            }
            else {
                L.i("Sample SDK", "showInterstitialAD curReqWeak is null");
                this.onInterstitialEnd();
            }
        }
        catch (Exception e) {
            L.e("Sample SDK", "showInterstitialAD e:" + e.getMessage());
            this.onInterstitialEnd();
        }
    }

    /**
     * A true b marks a load report with succeed value 0; false marks a show report with 2. Only a
     * show report sets the guard, so load reports may repeat, but nothing is sent after a show
     * report.
     */
    public final void reportImpression(final boolean b, final String s, String adId) {
        if (adId == null) {
            adId = "0";
        }
        if (this.adapter.adResponse != null && this.adapter.adResponse.getSdk_imp_url() != null && !this.impressionReported) {
            for (int i = 0; i < this.adapter.adResponse.getSdk_imp_url().size(); ++i) {
                final String url = ((String)this.adapter.adResponse.getSdk_imp_url().get(i)).replace("[m_sdkver]", "337")
                        .replace("[m_adid]", adId).replace("[m_nwid]", s).replace("[m_succeed]", b ? "0" : "2");
                new Thread(new S2sRequestTask2(this, url)).start();
            }
            if (!b) {
                this.impressionReported = true;
            }
        }
    }
    
    // Reports the impression here only when the current adapter does not report loading by itself.
    public final void showCurrentAdapter() {
        try {
            final WeakReference<AndroidAdapter> weakReference = this.adapterMap.get(this.currentRequestKey);
            if (weakReference != null) {
                L.d("Sample SDK", "requestAdSuccess curReqWeak not is null");
                final AndroidAdapter adapter = weakReference.get();
                // Returns early for a live adapter whose isSupportLoad is false, since
                // showInterstitial reports that case. A collected or missing adapter still gets
                // reported here.
                if (adapter != null && !adapter.isSupportLoad()) {
                    return;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        final String networkIds = this.joinNetworkIds();
        if (networkIds != null) {
            this.reportImpression(true, networkIds, this.adId);
        }
    }
    
    @Override
    public final void countClick(final Ration ration) {
        if (ration != null) {
            this.reportClick(this.adId, (String)this.interstitialCount.getNidAndType().get(ration.type + ""));
        }
        this.adapter.sendInterstitialClickCount();
    }
    
    @Override
    public final void onInterstitialAutomaticClosingCloseed() {
        this.adapter.sendInterstitialCloseed(true);
    }
    
    @Override
    public final void onInterstitialCloseed() {
        this.adapter.sendInterstitialCloseed(false);
    }
    
    @Override
    public final void onInterstitialEnd() {
        this.interstitialEnded = true;
        // Undoes the type set in requestAdSuccess before the fallback ad is shown.
        this.adapter.getRation().type = this.originalType;
        this.adapter.showS2sApiAd();
    }
    
    @Override
    public final void onInterstitialShowed() {
    }
    
    @Override
    public final void playEnd() {
    }
    
    @Override
    public final void requestAdFail(final ViewGroup viewGroup) {
        this.adSucceeded = false;
        // Any child failure moves the chain on to the next ration.
        this.removeCurrentAdapter();
    }
    
    @Override
    public final void requestAdSuccess(final ViewGroup viewGroup, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void requestAdSuccess(final ViewGroup viewGroup, final int type) {
        L.i("Sample SDK", "s2s Interstitial sdk requestAdSuccess type:" + type);
        this.adSucceeded = true;
        // type must be a normalized type recorded in removeCurrentAdapter. An unknown key makes
        // parseInt receive null and throw NumberFormatException.
        this.adapter.getRation().type = Integer.parseInt((String) this.interstitialCount.getNidAndType().get(type + ""));
        this.adapter.sendInterstitialRequestResult(true);
    }
}
