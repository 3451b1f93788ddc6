/*
 * Shows a splash ad from settings and an image file that are both keyed by the cache key plus the
 * ad type. show2 reads the settings, checks screen orientation and expiry, loads the cached bitmap
 * and posts numbered messages to SplashHandler. SplashHandler counts the impression, attaches the
 * image and reports success, failure or the end to the listener. A timer from scheduleTimeout ends
 * the splash through JumpTask after delayMillis. SplashClickListener reads the link fields,
 * cancels that timer on a tap, and calls recordClick and scheduleJump.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.splash.AndroidSplashCore;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public final class SplashAd2 {
    String pkgName;
    String linkUrl;
    int laType,promptInstall,linkType;
    private String cacheKey,appId,expireDate,adTypeStr,nid,displayMode;
    Ration ration ;
    private ArrayList<String> clickUrls,impUrls;
    /**
     * Set by scheduleTimeout. SplashHandler and SplashClickListener cancel it to stop the
     * automatic end. scheduleJump also overwrites timerTask, but its own timer is held only by its
     * TimeoutTask.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * clicked limits recordClick to one counted click per instance. expired is set by show2 from
     * the stored expiry value.
     */
    private boolean expired = false,clicked;
    private long delayMillis;
    private AdsCount adsCount;
    ViewGroup parentGroup,altGroup;
    Activity activity;
    AndroidCoreListener listener;
    ImageView splashImage;
    /**
     * Set by SplashHandler when the first message 5 arrives, so playEnd reaches the listener at
     * most once.
     */
    boolean jumped;
    AndroidSplashCore splashCore;
    int adType;
    String appName ="";
    public Handler handler = new SplashHandler(this);
    AndroidConfigInterface configInterface;

    public SplashAd2(ViewGroup parentGroup,ViewGroup altGroup,String cacheKey,int adType,Activity activity,AndroidCoreListener listener,AndroidSplashCore splashCore, AdsCount adsCount, AndroidConfigInterface configInterface){
        this.parentGroup = parentGroup;
        this.altGroup = altGroup;
        this.activity = activity;
        this.adType = adType;
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.splashCore = splashCore;
        this.adsCount = adsCount;
        ration = new Ration();
        this.configInterface = configInterface;
    }

    /**
     * Reads /data/data/<package>/<md5Hex of the key>. A missing or unreadable file is printed and
     * yields null, and the stream is closed on every path.
     */
    private Bitmap loadCachedBitmap(final String cacheKey2) {
        final String localPath = 
            "/data/data/" + 
            GetUserInfo.getPackageName(activity) + 
            "/" + AndroidUtilTool.md5Hex(cacheKey2);
        FileInputStream in = null;
        try {
            in = new FileInputStream(localPath);
            return BitmapFactory.decodeStream(in);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
    /**
     * Turns a JSON array string into a list of its entries as strings. An empty or null string, or
     * malformed JSON, gives null, not an empty list.
     */
    private static ArrayList<String> parseUrlList(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray arr = new JSONArray(json);
                int len = arr.length();
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < len; i++) {
                    list.add(arr.getString(i));
                }
                return list;
            }
        } catch (Exception ignored) {}
        return null;
    }  
    /**
     * One-shot timer kept in the fields so that a tap or a failure message can cancel it. After
     * delayMillis, JumpTask ends the splash.
     */
    private void scheduleTimeout(){
        timer = new Timer();
        timerTask = new JumpTask(this);
        timer.schedule(timerTask, delayMillis);
    }
    /**
     * Ends the splash three seconds after a click action. It uses a separate Timer that
     * TimeoutTask cancels itself, so the cancel calls on the timer field do not reach it.
     */
    final void scheduleJump(){
        Timer timer2 = new Timer();
        timerTask = new TimeoutTask(this,timer2);
        timer2.schedule(timerTask, 3*1000);
    }
    /**
     * Counts the click through the splash core on the first call only.
     */
    final void recordClick(){
        if(!clicked){
            clicked = true;
            splashCore.countClick(ration);
        }
    }
    public final void show2(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(cacheKey+adType, Context.MODE_PRIVATE);
        expireDate = sharedPreferences.getString("ade", "000000");
        displayMode = sharedPreferences.getString("dr", "1");
        // The orientation is compared as a string, 2 for a horizontal screen and 1 otherwise,
        // against the stored "dr" value, which defaults to "1". A mismatch reports failure with
        // message 2 and returns.
        int showSplash = AndroidScreenCalc.getScreenIsHorizontal(activity) ? 2 : 1;
        if(!displayMode.equals(showSplash+"")){
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            L.e("Zephyr SDK", new StringBuilder().append(
                    "ShowSplash show failure ad is ").append(
                            displayMode).append(" Screen is ").append(
                                    showSplash).toString());
            return;
        }
        int imgState = sharedPreferences.getInt("imgstate", 1);
        L.d("Zephyr SDK", "splash imageState:  "+imgState);
        // This branch runs only when the stored image state is not 1 and a real expiry value
        // exists. The state is written back to 1 first, so a later show2 call takes the failure
        // branch unless the state is changed again.
        if(imgState != 1 && !expireDate.equals("") && !expireDate.equals("000000")){
            sharedPreferences.edit().putInt("imgstate",1).commit();
            linkUrl = sharedPreferences.getString("link", "");
            // These five ad types read their id from "cid". The others read "nid" and the app id,
            // and the app id is also passed to the counter.
            if(9 == adType || 27 == adType || 45 == adType || 48 == adType || 54 == adType ){
                nid = sharedPreferences.getString("cid", "");
            }else{
                nid = sharedPreferences.getString("nid", "");
                sharedPreferences.getString("sid", "");
                appId = sharedPreferences.getString("appid", "");
                sharedPreferences.getString("key", "");
                try {
                    if(adsCount!=null){
                        adsCount.setAid(appId);
                    }
                } catch (Exception e) {

                }
            }
            pkgName = sharedPreferences.getString("pkg", "");
            promptInstall = sharedPreferences.getInt("promptInstall", 0);
            appName = sharedPreferences.getString("appName", "");
            linkType = sharedPreferences.getInt("linkType", 0);
            laType = sharedPreferences.getInt("laType", 0);
            adTypeStr = sharedPreferences.getInt("type", 0)+"";
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
            String today = formatter.format(new Date());
            // Both sides are yyMMdd numbers, so the ad is live only while today's number is
            // strictly below the stored one. On the expiry day itself the ad counts as expired.
            if(Integer.parseInt(today) < Integer.parseInt(expireDate)){
                expired = false;
                L.i("Zephyr SDK", "splash is not Expire");
            }else{
                L.i("Zephyr SDK", "splash is Expire");
                expired = true;
            }
            String clisTemp = sharedPreferences.getString("iurl", "");
            String imgsTemp = sharedPreferences.getString("curl", "");
            // impUrls come from the "iurl" key and clickUrls come from "curl". Either one is null
            // when its value is empty or is not a JSON array.
            impUrls = parseUrlList(clisTemp);
            clickUrls = parseUrlList(imgsTemp);
            ration.type = Integer.parseInt(adTypeStr);
            ration.nid = nid;
            try {
                if(adsCount!=null){
                    adsCount.setClickList(clickUrls);
                    adsCount.setImpList(impUrls);
                }
            } catch (Exception e) {
            }
            if(expired){
                // The delay appends "000" to the stored seconds string, so an "adt" of "5" gives
                // 5000 ms. The default "2" gives 2000, the same fixed value used for an expired
                // ad.
                delayMillis = Long.parseLong("2000");
            }else{
                delayMillis = Long.parseLong(sharedPreferences.getString("adt", "2")+"000");
            }

            if(!expired){
                splashImage = new ImageView(activity);
                if(!TextUtils.isEmpty(linkUrl)){
                    splashImage.setOnClickListener(new SplashClickListener(this));	
                }
                final Bitmap bitmap2 = loadCachedBitmap(cacheKey+adType);
                // Message 1 counts the impression and reports success, and message 3 adds the
                // image to a group; both are sent before the timeout starts. Without a bitmap
                // nothing is shown or reported, and only the timeout ends the splash.
                if(bitmap2 != null){
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    splashImage.setImageBitmap(bitmap2);
                    // Fades from fully transparent to fully opaque over 500 ms.
                    Animation animation = new AlphaAnimation(0, (float) 1.0);
                    animation.setDuration(500);
                    splashImage.startAnimation(animation);
                    Message msg2 = new Message();
                    msg2.what = 3;
                    handler.sendMessage(msg2);
                    scheduleTimeout();
                }else{
                    L.i("Zephyr SDK", "getBitmapFromFile is null");
                    scheduleTimeout();
                }
            }else{
                final Bitmap bitmap2 = loadCachedBitmap(cacheKey+adType);
                // An expired ad is never shown. If a cached image exists it reports failure with a
                // reason text, and the timeout is scheduled either way.
                if(bitmap2 != null){
                    L.e("Zephyr SDK", "Zephyr Splash ad expired.");
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "Zephyr Splash ad expired.";
                    handler.sendMessage(msg);
                    scheduleTimeout();
                }
                else{
                    L.i("Zephyr SDK", " getBitmapFromFile is null");
                    scheduleTimeout();
                }
            }
        }else{
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
    /**
     * Deletes the cached image file and clears the settings stored under the same cache key plus
     * ad type that show2 reads. Both happen only when the file exists.
     */
    public final boolean clearCache(){
        final String localPath = 
            "/data/data/" + 
            GetUserInfo.getPackageName(activity) + 
            "/" + AndroidUtilTool.md5Hex(cacheKey+adType);
        File localFile=new File(localPath);
        if(localFile.exists())
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(cacheKey+adType, Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            L.d("Zephyr SDK", "delete splash cache"+localFile.delete());
        }
        return false;
    }



}
