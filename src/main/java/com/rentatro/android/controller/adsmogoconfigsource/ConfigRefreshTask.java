/*
 * Performs one configuration refresh on the scheduler. It builds a four-link chain of config
 * sources ending in the offline source, starts it, then acts on the result. Splash ads with
 * romConfigLoaded set hand the result check to SplashConfigTask one second later. Other cases load
 * the current config's scripts for some ad types, then either announce readiness or arm a
 * 60-second retry. All state lives on the AndroidConfigSource passed in, whose activity
 * refreshConfig sets before leading here.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.adsmogoconfigsource.fast.RamConfigSourceFast;
import com.rentatro.android.controller.adsmogoconfigsource.fast.RomConfigSourceFast;
import com.rentatro.android.controller.adsmogoconfigsource.fast.ServiceConfigSourceFast;
import com.rentatro.android.controller.adsmogoconfigsource.normal.RamConfigSourceNormal;
import com.rentatro.android.controller.adsmogoconfigsource.normal.RomConfigSourceNormal;
import com.rentatro.android.controller.adsmogoconfigsource.normal.ServiceConfigSourceNormal;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.CrashHandler;
import com.rentatro.android.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 负责刷新配置,然后廋刷新完成后,初始化输送配置的active节点及配置的输送顺序
 *
 */
final class ConfigRefreshTask implements Runnable {
    /**
     * The source whose fields this task fills and reads. It is also passed to GetInfoTimerTask for
     * retries.
     */
    final AndroidConfigSource source;

    ConfigRefreshTask (AndroidConfigSource sourse) {
        this.source = sourse;
    };

    @Override
    public final void run() {
        if (source.configInterface == null) {
            L.e("AdsMOGO SDK", "AndroidConfigSource refreshConfig adsMogoConfigInterface is null");
            return;
        }
        // The config center is fetched again rather than reusing the one refreshConfig stored.
        source.configCenter = source.configInterface.getAndroidConfigCenter();
        if (source.configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        // Both modes build the same shape, Ram, Rom, Service then Offline, with each link's
        // nextSource pointing at the following one. Only the first link is started here. The
        // offline source is never given a nextSource, so it ends the chain.
        if(source.configCenter.isExpressMode()){
            L.i("AdsMOGO SDK", "ad is expressModel");
            source.firstExpressSource = new RamConfigSourceFast (source.configInterface);
            source.secondExpressSource= new RomConfigSourceFast (source.configInterface);
            source.thirdExpressSource = new ServiceConfigSourceFast  (source.configInterface);
            source.offlineSource = new OfflineConfigSource (source.configInterface);
            source.firstExpressSource.nextSource = source.secondExpressSource;
            source.secondExpressSource.nextSource = source.thirdExpressSource;
            source.thirdExpressSource.nextSource = source.offlineSource;
            source.firstExpressSource.refreshConfig();
        } else {
            L.i("AdsMOGO SDK", "ad not is expressModel");
            source.firstSource = new RamConfigSourceNormal (source.configInterface);
            source.secondSource = new RomConfigSourceNormal (source.configInterface);
            source.thirdSource = new ServiceConfigSourceNormal (source.configInterface);
            source.offlineSource = new OfflineConfigSource (source.configInterface);
            source.firstSource.nextSource = source.secondSource;
            source.secondSource.nextSource = source.thirdSource;
            source.thirdSource.nextSource = source.offlineSource;
            source.firstSource.refreshConfig();
        }
        // 开屏广告: 延迟1秒后检查配置
        if (source.configCenter.getAdType() == 32 && AndroidUtil.romConfigLoaded) {
            source.splashTask = new SplashConfigTask(this);
            source.splashTimer = new Timer();
            source.splashTimer.schedule(source.splashTask,1000);
        }else {
            // 加载js: 优先读取缓存, 否则从网络下载
            try {
                // Scripts are loaded only for ad types 2, 128 and 16, using the URLs in the
                // current config's Extra. Any exception in this block is printed, and the result
                // handling below still runs.
                if(source.configCenter.getAdType() == 2 || source.configCenter.getAdType() == 128 || source.configCenter.getAdType() == 16 ) {

                    // Script bodies are cached in the private preferences file getinfomogojs,
                    // keyed by their URL. A URL whose cached body is non-empty is not downloaded
                    // again.
                    SharedPreferences preferences = source.activity.getSharedPreferences("getinfomogojs", Context.MODE_PRIVATE);
                    List<String> js_url = source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().js_url;
                    List<String> mogo_js_list=new ArrayList<String>();
                    if (js_url != null && js_url.size()>0) {
                        for (int i = 0; i < js_url.size(); i++) {
                            L.e("AdsMOGO SDK", "getinfo js url ==  " + js_url.get(i));
                            String result = "";
                            if (!TextUtils.isEmpty(preferences.getString(js_url.get(i), ""))) {
                                L.e("AdsMOGO SDK", "getinfo js 从缓存中读取");
                                result = preferences.getString(js_url.get(i), "");
                            } else {
                                // Downloads use a 5000 timeout, and whatever comes back is written
                                // to the cache before it is checked. An empty or missing body
                                // therefore leaves no usable entry, and the next run downloads
                                // that URL again.
                                AndroidNetWorkHelper networkHelper = new AndroidNetWorkHelper(5000);
                                result = networkHelper.getContentByGetType(js_url.get(i));
                                preferences.edit().putString(js_url.get(i), result).commit();
                                L.e("AdsMOGO SDK", "getinfo js 从网络下载并存入缓存");
                            }
                            // Loading is all-or-nothing: one empty body discards the scripts
                            // gathered so far and stops the loop. With three URLs where the second
                            // fails, mogo_js becomes an empty list rather than holding the first
                            // script.
                            if (!TextUtils.isEmpty(result)) {
                                mogo_js_list.add(result);
                            } else {
                                //js没有加载完毕
                                L.e("AdsMOGO SDK", "getinfo js 存在异常");
                                mogo_js_list = new ArrayList<String>();
                                break;
                            }

                        }
                        // Runs whenever js_url had entries, replacing the previous list even with
                        // an empty one. Without URLs, the old list is left unchanged.
                        source.configCenter.setMogo_js(mogo_js_list);
                    }else {
                        L.e("AdsMOGO SDK", "getinfo 没有返回js url");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            L.i("AdsMOGO SDK", "get config ok");
            L.i("AdsMOGO SDK", "configList size:" + source.configCenter.adsMogoConfigDataList.size());
            // A non-empty config list counts as success. The retry timer is stopped and the
            // interface is told it can load ads. The current config's Extra then decides whether
            // the crash handler starts (cl) and whether location updates are requested (locationOn
            // equal to 1).
            if (source.configCenter.adsMogoConfigDataList.size() > 0) {
                source.destroyGetInfoTimer();
                source.configInterface.isReadyLoadAd();
                L.d("AdsMOGO SDK", "crash cl:" + source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
                if (source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
                    CrashHandler.init(source.activity.getApplicationContext(), source.configCenter.getAppid());
                }
                if (source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
                    AndroidUtil.requestLocationUpdates(source.activity, source.configInterface.getHandler(), source.configCenter);
                }
            } else {
                // On failure, non-splash placements arm one 60 * 1000 ms retry through
                // GetInfoTimerTask when isGetinfoRefresh allows it. Any earlier timer is cancelled
                // first, so only one retry is pending. Splash placements report the failure
                // through isSplashNotGetInfo instead.
                if (source.configCenter.getAdType() != 32) {
                    L.d("AdsMOGO SDK", "startGetInfoTimer");
                    if (source.configInterface != null) {
                        if (source.configInterface.isGetinfoRefresh()) {
                            source.destroyGetInfoTimer();
                            source.getInfoTimer = new Timer();
                            source.getInfoTimer.schedule(new GetInfoTimerTask (source), 60 * 1000 );
                        } else {
                            source.destroyGetInfoTimer();
                        }
                    }
                } else {
                    source.configInterface.isSplashNotGetInfo();
                }
            }
        }
    }
}
