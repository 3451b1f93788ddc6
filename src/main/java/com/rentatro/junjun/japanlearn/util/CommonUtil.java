package com.rentatro.junjun.japanlearn.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtil {

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED; a read-only mount or any other state counts as no card.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkHasHttpPrefix(String imageUrl) {
        return imageUrl.contains("http://");
    }

    /**
     * 返回当期时间，是否在目标时间之后
     */
    public static boolean isAfterTargetDate(String targetDate) {
        LogUtil.d("jife", "==isAfterTargetDate=targetDate:=====" + targetDate);
        boolean isAfterTargetDate = true;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        try {
            // If parsing fails, targetCalendar keeps the time from its own getInstance, taken just
            // after currentCalendar, so the result is false.
            targetCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(targetDate));
        } catch (Exception e) {
        }
        isAfterTargetDate = currentCalendar.after(targetCalendar);
        if (isAfterTargetDate) {
            LogUtil.d("jife", "===在这之后=====");
        } else {
            LogUtil.d("jife", "===在这之前=====");

        }
        return isAfterTargetDate;
    }

    /**
     * 从 meta-data 读取 UMENG_CHANNEL 渠道名，取不到时返回 ""
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            // A missing meta-data bundle leaves metaData null; the resulting exception is caught
            // and "" is returned.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            LogUtil.e("jife", " ===getChannel===UMENG_APPKEY == " + info.metaData.getString("UMENG_APPKEY"));
            String umeng_channel = info.metaData.getString("UMENG_CHANNEL");
            LogUtil.e("jife", " ===getChannel===umeng_channel == " + umeng_channel);
            if (!TextUtils.isEmpty(umeng_channel)) {
                channel = umeng_channel;
            }
        } catch (Exception e) {
            LogUtil.e("jife", "==checkIsSamsung=" +  e.getMessage()+e.toString());
        }
        return channel;
    }

}
