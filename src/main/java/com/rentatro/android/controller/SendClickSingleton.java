/*
 * Keeps a lazily created static instance and a lazily created static map from String keys to
 * AndroidAdapter objects, each created on the first getter call and reused afterwards.
 */
package com.rentatro.android.controller;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.util.L;

import java.util.HashMap;

/**
 * 点击上报代理 Adapter 单例对象
 */
public final class SendClickSingleton {

    private static SendClickSingleton instance = null;
    private static HashMap<String, AndroidAdapter> adapterMap = null;
    public static SendClickSingleton getInstance() {
        if(instance == null){
            instance = new SendClickSingleton();
        }
        L.d("AdsMOGO SDK", "AdsmogoSendClickSingleton : "+instance);
        return instance;
    }

    /**
     * This map is separate from the one in JsSingleton, so an adapter stored in one is not found
     * in the other.
     */
    public static HashMap<String, AndroidAdapter> getAdapterMap(){
        if(adapterMap == null){
            adapterMap = new HashMap<String, AndroidAdapter>();
        }
        return adapterMap;
    }
}
