/*
 * Keeps a lazily created static instance and a lazily created static map from String keys to
 * AndroidAdapter objects; each getter creates its object on the first call and returns the same
 * one afterwards.
 */
package com.rentatro.android.controller;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.util.L;

import java.util.HashMap;

/**
 * JS 上报 Adapter 单例对象
 */
public final class JsSingleton {

    private static JsSingleton instance = null;
    private static HashMap<String, AndroidAdapter> adapterMap = null;

    public static JsSingleton getInstance() {
        if(instance == null){
            instance = new JsSingleton();
        }
        L.d("AdsMOGO SDK", "AdsmogoJsSingleton : "+instance);
        return instance;
    }

    /**
     * The map is static and independent of the instance, so getAdapterMap works without calling
     * getInstance first.
     */
    public static HashMap<String, AndroidAdapter> getAdapterMap(){
        if(adapterMap == null){
            adapterMap = new HashMap<String, AndroidAdapter>();
        }
        return adapterMap;
    }
}
