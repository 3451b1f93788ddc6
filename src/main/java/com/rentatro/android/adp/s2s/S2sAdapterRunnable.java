/*
 * Asks the owning AndroidS2sAdapter to request its next network. S2sAdapterCore posts this after a
 * failed request.
 */
package com.rentatro.android.adp.s2s;

final class S2sAdapterRunnable implements Runnable{

    
    private AndroidS2sAdapter adapter;
    
    S2sAdapterRunnable(AndroidS2sAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.requestNextNetwork();
    }
    
}
