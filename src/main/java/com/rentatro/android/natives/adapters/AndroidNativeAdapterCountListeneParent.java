package com.rentatro.android.natives.adapters;

public class AndroidNativeAdapterCountListeneParent {
    
    /**是否发送展示成功*/
    public boolean isSendShow = true;
    
    /**是否发送点击请求*/
    public boolean isSendClick = true;
}
