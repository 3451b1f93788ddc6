package com.rentatro.android.natives.adapters;

import android.view.ViewGroup;

/**
 * Listener for showing a native AD and for clicks on it.
 */
public interface AndroidNativeAdapterListener {

    
    /**
     * show native AD UI
     * 
     */
    public void onAttachAdView(final ViewGroup adWhirlLayout);
    

    /**
     * monitor user's click
     * 
     */
    public void onClickAd();

}
