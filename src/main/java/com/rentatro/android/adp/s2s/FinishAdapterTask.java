/*
 * Finishes an adapter that is held only weakly, clears its cache, then clears the reference.
 * S2sAdapterCore posts this after a failed request. A null reference, or one whose adapter was
 * already collected, leaves no adapter to finish.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.adapter.AndroidAdapter;

import java.lang.ref.WeakReference;

final class FinishAdapterTask implements Runnable{

    private WeakReference adapterRef;
    
    FinishAdapterTask(S2sAdapterCore adapterCore,WeakReference adapter){
        this.adapterRef = adapter;
    }

    @Override
    public void run() {
        if(adapterRef != null){
            AndroidAdapter preAdapter = (AndroidAdapter)adapterRef.get();
            if(preAdapter != null){
                preAdapter.finish();
                preAdapter.clearCache();
            }
            adapterRef.clear();
        }
    }
    
}
