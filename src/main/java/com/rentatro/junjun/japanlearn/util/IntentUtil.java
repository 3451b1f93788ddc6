/*
 * Static wrappers for two jobs: launching external apps by implicit Intent (store page, web URL,
 * dialer, SMS) and reading typed extras with a fallback when the Intent is null or lacks the key.
 * Launchers that catch exceptions fail silently or with a toast, while gotoWebUrl and the
 * three-argument sms let errors reach the caller. The getters check hasExtra first, so a present
 * key decides the result even when its stored value is null.
 */
package com.rentatro.junjun.japanlearn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentUtil {
    /**
     * 跳转到应用商店指定App详情界面
     */
    public static void gotoMarketAppDetail(Context context, String appPackageName) {
        try {
            // The market: scheme needs an installed store app; without one startActivity throws
            // and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "手机上可能没有安装应用市场，无法跳转到相应的应用详情页面。", 1000).show();
        }
    }

    /**
     * 使用隐式Intent，传递一个URI字符串，以调用外部的应用程序
     *
     * @param _this
     * @param webUrl
     */
    public static void gotoWebUrl(Context _this, String webUrl) {
        Uri uri = Uri.parse(webUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // No try here: if no app can open the URI, startActivity throws to the caller.
        _this.startActivity(it);
    }

    public static void callPhone(Context context, String targetPhoneNumber) {
        try {
            Uri uri = Uri.parse("tel:" + targetPhoneNumber);
            // ACTION_CALL dials at once and needs the call permission; a SecurityException or a
            // missing dialer is swallowed, so the call simply does not happen.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 打开系统自带的短信界面，收信人为 targetPhoneNumber。
     *
     * @param context
     */
    public static void sms(Context context, String targetPhoneNumber) {
        try {
            Uri uri = Uri.parse("smsto:" + targetPhoneNumber);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(it);
        } catch (Exception e) {

        }
    }

    public static void sms(Context context, String targetPhoneNumber, String content) {
        /*
         * Context context 上下文（当前发送短信的Activity）
         * content  短信的内容
         */
        Uri uri = Uri.parse("smsto:" + targetPhoneNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // Prefills the message text under the "sms_body" extra; unlike the two-argument sms,
        // failures are not caught.
        it.putExtra("sms_body", content);
        context.startActivity(it);

    }

    /**
     * 根据传入的key值从intent中取相应的对象数据，如果取到则返回，否则返回0值。
     *
     * @param intent
     * @param key
     * @return
     */
    public static int getIntentIntByKey(Intent intent, String key) {
        return getIntentIntByKey(intent, key, 0);
    }

    /**
     * Example: with no extra "n", getIntentIntByKey(intent, "n", 5) returns 5; with a null intent
     * it also returns 5.
     */
    public static int getIntentIntByKey(Intent intent, String key, int defalutInt) {
        int value = defalutInt;
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getIntExtra(key, defalutInt);
        }
        return value;
    }

    /**
     * 根据传入的key值从intent中取相应的对象数据，如果取到则返回，否则返回 false。
     *
     * @param intent
     * @param key
     * @return
     */
    public static boolean getIntentBooleanByKey(Intent intent, String key) {
        return getIntentBooleanByKey(intent, key, false);
    }

    public static boolean getIntentBooleanByKey(Intent intent, String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getBooleanExtra(key, defaultValue);
        }
        return value;
    }

    /**
     * 根据传入的key值从intent中取相应的对象数据，如果取到则返回，否则返回"" 值。
     *
     * @param intent
     * @param key
     * @return
     */
    public static String getIntentStringByKey(Intent intent, String key) {
        String value = "";
        if (intent != null && intent.hasExtra(key)) {
            // Can still return null when the key is present but holds null or a non-String value.
            value = intent.getStringExtra(key);
        }
        return value;
    }

    /**
     * 根据传入的key值从intent中取相应的对象数据，如果取到则返回，否则返回0.0 值。
     *
     * @param intent
     * @param key
     * @return
     */
    public static double getIntentDoubleByKey(Intent intent, String key) {
        double value = 0;
        if (intent != null && intent.hasExtra(key)) {
            // Same pattern with a fixed 0 fallback; there is no overload taking a default.
            value = intent.getDoubleExtra(key, 0d);
        }
        return value;
    }

    /**
     * 根据传入的key值从intent中取相应的对象数据，如果取到则返回，否则返回 null。
     *
     * @param intent
     * @param key
     * @return
     */
    public static Serializable getIntentObjectByKey(Intent intent, String key) {
        Serializable value = null;
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getSerializableExtra(key);
        }
        return value;
    }

    public static ArrayList<String> getIntentStringArrayList(Intent intent, String key) {
        // Empty list when the key is absent, but null when the key is present with a null or
        // mismatched value.
        ArrayList<String> value = new ArrayList<String>();
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getStringArrayListExtra(key);
        }
        return value;
    }

    public static ArrayList<Integer> getIntentIntegerArrayList(Intent intent, String key) {
        ArrayList<Integer> value = new ArrayList<Integer>();
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getIntegerArrayListExtra(key);
        }
        return value;
    }

    public static boolean[] getIntentBooleanArrays(Intent intent, String key) {
        // A zero-length array is the fallback, so callers can skip the null check only for an
        // absent key.
        boolean[] value = new boolean[0];
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getBooleanArrayExtra(key);
        }
        return value;
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key) {
        // Unlike the list getters above, the fallback here is null, and the raw list is returned
        // unchecked as ArrayList<T>, so a wrong element type fails only when an element is used.
        ArrayList value = null;
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getParcelableArrayListExtra(key);
        }
        return value;
    }

    public static Object getParcelableExtra(Intent intent, String key) {
        Object value = null;
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getParcelableExtra(key);
        }
        return value;
    }


}
