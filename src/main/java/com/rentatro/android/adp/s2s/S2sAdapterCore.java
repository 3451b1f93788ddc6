/*
 * Drives SDK-backed S2S ads for one AndroidS2sAdapter: it turns a ration into an SDK adapter,
 * starts it, and reports success or failure back to the owning adapter. Created adapters live in
 * adapterMap as weak references keyed by their toString. requestAdapterKey names the adapter in
 * flight and showingAdapterKey the one last reported as shown. On failure, the request's adapter
 * is removed and finished, and S2sAdapterRunnable is posted so the owner moves to its next
 * network. Impression and click tracking URLs are filled in and fired, each on a new thread.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class S2sAdapterCore extends AndroidCore{

    private AndroidS2sAdapter adapter;

	public S2sAdapterCore(AndroidS2sAdapter adapter,AndroidLayout superView) {
	    super(superView);
	    this.adapter = adapter;
    }

	/**
	 * The listener is not stored here, and getListener returns null.
	 */
	@Override
	public void setListener(AndroidListener listener) {

	}

	@Override
	protected void buildAndRequestAdapter(Ration ration) {
		L.i("AdsMOGO SDK", "s2s bulidAndRequestAdapter");
		if (adsCount == null) {
			adsCount = new AdsCount(layout.activityReference.get());
		}
		// The incoming type carries an offset that is stripped to get the network type, while the
		// original is kept as weight. For example, 2037 becomes 37 and 1250 becomes 50. Values of
		// 1200 or below stay unchanged.
		int weight = ration.type;
		if (weight > 2000) {
			ration.type = weight - 2000;
		}else if (weight > 1200 && ration.type < 2000) {
			ration.type = weight - 1200;
		}

		AndroidAdapter adapter = AdsHelper.createAdapter(layout, ration, true);

		if(adapter != null){
			L.i("AdsMOGO SDK", String.format("s2s request sdkad info: \nkey: %s\ntype: %s" ,ration.key, ration.type));
			// The stored mapping from network type to original weight lets requestAdSuccess
			// restore the ration type from the nid the SDK reports. For example, "37" maps to
			// "2037".
			adsCount.getNidAndType().put(ration.type+"", weight+"");
			// Looping to the end leaves preAdapterKey as the last key in the map's iteration
			// order. That adapter is finished before the new one is stored and started.
			if(adapterMap != null && adapterMap.size() > 0){
				String preAdapterKey = null;
				Iterator<String> it = adapterMap.keySet().iterator();
				while(it.hasNext()){
					preAdapterKey = it.next();
				}
				if(!TextUtils.isEmpty(preAdapterKey)){
					AndroidAdapter preAdapter = adapterMap.get(preAdapterKey).get();
					if(preAdapter != null){
						preAdapter.finish();
					}
				}
			}
			// The adapter's toString serves as its map key, and the same key later becomes
			// showingAdapterKey on success.
			requestAdapterKey = adapter.toString();
			WeakReference<AndroidAdapter> weakReference = new WeakReference<AndroidAdapter>(adapter);
			if(adapterMap != null){
				adapterMap.put(requestAdapterKey, weakReference);
			}


			// The core is registered as both listener and core before handle() starts the request,
			// so the SDK adapter's callbacks come back to this object.
			adapter.setAndroidCoreListener(this);
			adapter.setAndroidCore(this);
			adapter.handle();
		}else{
			// Passing null means there is no view to remove, but the failure path still finishes
			// any stored adapter and moves to the next network.
			requestAdFail(null);
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup adView,int nid) {
	    this.adapter.setClickNotProcessed(false);
		showingAdapterKey = requestAdapterKey;
		// The nid must be a type recorded in buildAndRequestAdapter; otherwise get returns null
		// and parseInt throws NumberFormatException. The restored weight replaces the owning
		// adapter's ration type before the result is reported.
		int weight = Integer.parseInt((String)adsCount.getNidAndType().get(nid+""));
		this.adapter.getRation().type = weight;
		this.adapter.notifyResultOrFlag(true,(ViewGroup)adView,true);
	}

	@Override
    public void requestAdSuccess(ViewGroup adView, int nid,int width, int height) {
	    this.adapter.setClickNotProcessed(false);
		showingAdapterKey = requestAdapterKey;
		int weight = Integer.parseInt((String)adsCount.getNidAndType().get(nid+""));
		this.adapter.getRation().type = weight;
		this.adapter.notifyResultSize(true,(ViewGroup)adView,width,height);
    }

	@Override
	public void requestAdFail(ViewGroup view) {
		L.i("AdsMOGO SDK", "S2sAdapterCore (requestAdFail)");
		// All three tasks go to the same handler in this order: remove the view, finish the
		// adapter, request the next network.
		if (view != null && layout != null) {
			layout.handler.post(new RemoveAdViewTask(this, view));
		}
        // Removing the in-flight key before the finish task runs means later lookups by that key
        // find nothing. The weak reference goes to FinishAdapterTask, and a missing entry gives it
        // null.
        WeakReference<AndroidAdapter> adapterNeedRemove = adapterMap.remove(requestAdapterKey);
        if(layout != null){
            FinishAdapterTask finishTask = new FinishAdapterTask(this, adapterNeedRemove);
            layout.handler.post(finishTask);
            S2sAdapterRunnable adapterRunnable = new S2sAdapterRunnable(this.adapter);
            layout.handler.post(adapterRunnable);
        }
	}

	/**
	 * The rotation, counting and click hooks below are empty for this core.
	 */
	@Override
	public void pauseRotate() {

	}

	@Override
	public void startRotate(boolean bool) {

	}

	@Override
	public void adwoPuseRotate() {

	}

	@Override
	public void reportAdCount() {

	}

	@Override
	public void handleAdClick() {

	}

	@Override
	public void countClick(Ration ration) {
		L.i("AdsMOGO SDK", "s2s SDK countClick");
		if (ration != null) {
			sendClickUrls("0", ration.type + "");
		}
	}

	@Override
	public AndroidListener getListener() {
	    return null;
	}

	/**
	 * Returns the shared AdsCount, which is still null until the first buildAndRequestAdapter
	 * call.
	 */
	public AdsCount initRefreshTimer() {

	    return this.adsCount;
	}

	/**
	 * Returns the adapter being shown without removing it from the map, or null when nothing has
	 * been shown.
	 */
	public AndroidAdapter initRefreshTimerTask() {
		if(!TextUtils.isEmpty(showingAdapterKey) && adapterMap != null){
    		AndroidAdapter adapter = adapterMap.get(showingAdapterKey).get();
    		return adapter;
    	}
    	return null;
	}

	/**
	 * Unlike initRefreshTimerTask, this removes the shown adapter's entry from the map before
	 * returning it.
	 */
	public AndroidAdapter startRefreshTimer() {
		if(!TextUtils.isEmpty(showingAdapterKey) && adapterMap != null){
    		AndroidAdapter adapter = adapterMap.remove(showingAdapterKey).get();
    		return adapter;
    	}
    	return null;
	}

	/**
	 * Each configured impression URL has its placeholders replaced: [m_sdkver] with "337",
	 * [m_adid] with the ad id (a null becomes "0"), [m_nwid] with nid, and [m_succeed] with "1" or
	 * "0". For example, "...v=[m_sdkver]&n=[m_nwid]" with nid "37" becomes "...v=337&n=37". Each
	 * URL is sent on its own thread.
	 */
	public void sendImpUrls(String adId, String nid,boolean isSuccess) {
		String url = null;
		if (adId == null) {
			adId = "0";
		}
		if (adapter.adInfo != null && adapter.adInfo.getSdk_imp_url() != null) {
			for (int i = 0; i < adapter.adInfo.getSdk_imp_url().size(); i++) {
				url = ((String) adapter.adInfo.getSdk_imp_url().get(i)).replace("[m_sdkver]", "337")
						.replace("[m_adid]", adId).replace("[m_nwid]", nid).replace("[m_succeed]", isSuccess ? "1" : "0");
				Thread sendTrackUrl = new Thread(new ImpUrlRequestTask(S2sAdapterCore.this, url));
				sendTrackUrl.start();
			}
		}

	}
	public void sendClickUrls(String adId, String nid) {
		String url = null;
		if (adId == null) {
			adId = "0";
		}
		// The clickReported flag makes click URLs go out at most once per core instance. After the
		// first report, later calls do nothing, and nothing in this class resets the flag.
		if (adapter.adInfo != null && adapter.adInfo.getSdk_clk_url() != null && !clickReported) {
			for (int i = 0; i < adapter.adInfo.getSdk_clk_url().size(); i++) {
				url = ((String) adapter.adInfo.getSdk_clk_url().get(i)).replace("[m_sdkver]", "337")
						.replace("[m_adid]", adId).replace("[m_nwid]", nid);
				Thread sendTrackUrl = new Thread(new ClickUrlRequestTask(S2sAdapterCore.this, url));
				sendTrackUrl.start();
			}
			clickReported = true;
		}

	}
	

    private boolean clickReported;
	
	
}
