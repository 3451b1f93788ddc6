/*
 * Removes one ad view from the core's layout. S2sAdapterCore.requestAdFail posts it to the
 * layout's handler, so the view change runs on that handler's thread. Nothing happens when the
 * layout or the view is null.
 */
package com.rentatro.android.adp.s2s;

import android.view.ViewGroup;

import com.rentatro.android.util.L;

final class RemoveAdViewTask implements Runnable{

    
    private S2sAdapterCore adapter;
    private ViewGroup adView;
    
    public RemoveAdViewTask(S2sAdapterCore adapter,ViewGroup adView){
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public void run() {       
        if(this.adapter.layout != null && this.adapter.layout != null && adView != null){
            L.i("AdsMOGO SDK", "RemoveAdView>" + adView);
            adapter.layout.removeView(adView);
	}

    }
    
}
