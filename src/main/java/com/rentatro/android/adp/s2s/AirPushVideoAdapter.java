/*
 * Drives a third-party video ad SDK entirely through reflection, with the SDK package name taken
 * from the ration key. handle() checks the config chain and ad type 0x08, then loads the SDK's
 * listener interface and Prm class. It builds a proxy listener that routes SDK callbacks to
 * AdListenerHandler, creates the Prm instance and enables it. startVideo() later calls runVideoAd
 * on that same instance, so it depends on handle() having succeeded first. requestTimeOut()
 * disables the SDK and clears the instance, and finish() drops the listener and the instance.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Context;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AirPushVideoAdapter extends AndroidAdapter{

    private AndroidConfigInterface configInterface;
    private AndroidConfigCenter configCenter;
    private Activity activity;
    public AirPushVideoAdapter(AndroidConfigInterface configInterfaceReference, Ration ration) {
        super(configInterfaceReference, ration);
    }

    @Override
    public Ration click() {
        return null;
    }

    /**
     * Set only by a successful handle() and cleared by finish() or requestTimeOut(). While null,
     * the reflective calls throw and their catch blocks report failure.
     */
    private Object sdkInstance;
    private Class<?> prmClass;
    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "airpush finish");
        // Dropping the listener stops any further results from this adapter reaching the core.
        adsMogoCoreListener = null;
        prmClass = null;
        sdkInstance = null;
    }

    @Override
    public void handle() {
        configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null) {
            return;
        }
        WeakReference<Activity> acr = configInterface.getActivityReference();
        if(acr == null){
            return;
        }
        activity = acr.get();
        if(activity == null){
            return;
        }
        configCenter = configInterface.getAndroidConfigCenter();
        if(configCenter == null){
            return;
        }
        try {
            // Falls back to the plain timer if the full-screen timer throws, so a timeout is
            // always armed.
            startFullTimer();
        } catch (Exception e) {
            startTimer();
        }
        // Any type other than 0x08 is reported as a failed interstitial request.
        if(configCenter.getAdType() != 0x08){
            L.e("AdsMOGO SDK", "nonsupport type");
            sendInterstitialRequestResult(false);
            return;
        }
        try {
            String packageName = getRation().key;
            // The key is a Java package name. For example, "com.example.sdk" loads
            // "com.example.sdk.AdListener" and "com.example.sdk.Prm". A blank key fails at once.
            if(packageName != null && !"".equals(packageName.trim())){
                Class<?> listenerClass = Class.forName(packageName +".AdListener");
                // A dynamic proxy implements the SDK's listener interface, so SDK callbacks reach
                // AdListenerHandler without linking against the SDK.
                Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[] {listenerClass}, new AdListenerHandler(this));
                prmClass = Class.forName(packageName +".Prm");
                Constructor<?> constructor = prmClass.getConstructor(Activity.class,listenerClass, boolean.class);
                sdkInstance =  constructor.newInstance(activity, listener, false);
                Method method = prmClass.getMethod("enableSDK", Context.class, boolean.class);
                method.invoke(sdkInstance, activity, true);
                // Success is reported as soon as the SDK is enabled, without waiting for any SDK
                // callback.
                sendInterstitialRequestResult(true);
            }else{
                sendInterstitialRequestResult(false);
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "airpush 包名配置错误");
            e.printStackTrace();
            sendInterstitialRequestResult(false);
        }
    }

    @Override
    public void requestTimeOut() {
        L.e("AdsMOGO SDK", "airpush timeOut");
        try {
            // Disables the SDK before the references are dropped. If handle() never set prmClass,
            // the call throws and the exception is only printed.
            Method method = prmClass.getMethod("enableSDK", Context.class, boolean.class);
            method.invoke(sdkInstance, activity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        prmClass = null;
        sdkInstance = null;
        sendInterstitialRequestResult(false);
    }


    @Override
    public void startVideo() {
        L.d("AdsMOGO SDK", "airpush Video startVideo");
        // Gets the activity again, because the one cached by handle() may have finished since.
        WeakReference<Activity> acr = configInterface.getActivityReference();
        if(acr == null){
            return;
        }
        activity = acr.get();
        if(activity == null || activity.isFinishing()){
            return;
        }
        try {
            startFullTimer();
        } catch (Exception e) {
            startTimer();
        }
        try {
            // runVideoAd is called on the instance made in handle(). Any reflective failure,
            // including a missing instance, is reported as a failed request.
            Method method = prmClass.getMethod("runVideoAd");
            method.invoke(sdkInstance);
        } catch (Exception e) {
            e.printStackTrace();
            sendInterstitialRequestResult(false);
        }
    }
}
