package com.rentatro.android.natives;

import android.view.ViewGroup;

import com.rentatro.android.natives.adapters.AndroidNativeAdapterListener;
import com.rentatro.android.natives.util.L;

import java.util.HashMap;

public class AndroidNativeAdInfo {
	
    private AndroidNativeAdapterListener adapterListener;
    private HashMap<String, Object> content;//native广告信息

    public void attachAdView(ViewGroup adWhirlLayout)
    {
    	if(adWhirlLayout != null)
        {
	    	L.d("Lumen Core", "AndroidNativeAdInfo attachAdView");
	    	adapterListener.onAttachAdView(adWhirlLayout);
	        return;
	
        	
        }else
        {
        	L.e("Lumen Core", "AndroidNativeAdInfo attachAdView is null");
        }
    }
    
    public void clickAd(){
    	adapterListener.onClickAd();
    }

    public HashMap<String, Object> getContent() {
        return content;
    }
    
    public void setAndroidNativeAdapterListener(AndroidNativeAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

 
    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }
}
