package com.rentatro.android.natives.adapters;

import android.view.ViewGroup;

import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.L;

final class CountingListener extends AndroidNativeAdapterCountListeneParent implements AndroidNativeAdapterListener{
    private AndroidNativeAdapterListener delegate;
    private AdsCount ad;
    private AndroidNativeCustomEventPlatformAdapter customPlatformAdapter;
    public CountingListener(AndroidNativeCustomEventPlatformAdapter adapter, AdsCount ad, AndroidNativeAdapterListener delegate) {
        this.customPlatformAdapter  = adapter;
        this.ad = ad;
        this.delegate = delegate;
    }
    @Override
    public final void onAttachAdView(ViewGroup adWhirlLayout) {
        if(null != delegate){
            delegate.onAttachAdView(adWhirlLayout);
        }
        if(isSendShow){
            customPlatformAdapter.sendOnAttachAdView(ad);
            isSendShow = false;
        }else{
            L.d("Lumen Core", "Do not send OnAttachAdView");
        }
    }
    @Override
    public final void onClickAd() {
        if(null != delegate){
            delegate.onClickAd();
        }
        if(isSendClick){
            customPlatformAdapter.sendonClickAd(ad);
            isSendClick = false;
        }else{
            L.d("Lumen Core", "Do not send onClickAd");
        }
    }
}
