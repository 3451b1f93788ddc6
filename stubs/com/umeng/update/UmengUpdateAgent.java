// Stand-in for Umeng update (UmengUpdateAgent), which no registry serves. There is no update
// server: the latest release is read from the local store "umeng_update" (SharedPreferences keys
// versionCode, version, path, log), which a tester or operator sets, and compared with the
// installed versionCode. The answer is posted to the main thread, as the real check answers later.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final String STORE = "umeng_update";
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Silent check at start: honours the Wi-Fi-only setting. */
    public static void update(Context context) {
        check(context, updateOnlyWifi);
    }

    /** Check asked for by the user: runs on any network. */
    public static void forceUpdate(Context context) {
        check(context, false);
    }

    private static void check(final Context context, boolean onlyWifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        int status;
        UpdateResponse response = null;
        if (network == null || !network.isConnected()) {
            status = 3;
        } else if (onlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
            status = 2;
        } else {
            SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            int installed = 0;
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
            }
            if (store.getInt("versionCode", 0) > installed) {
                status = 0;
                response = new UpdateResponse(store.getString("version", ""), store.getString("path", ""), store.getString("log", ""));
            } else {
                status = 1;
            }
        }
        final int result = status;
        final UpdateResponse info = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == 0 && updateAutoPopup) {
                    showUpdateDialog(context, info);
                }
                if (updateListener != null) {
                    updateListener.onUpdateReturned(result, info);
                }
            }
        });
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse info) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + info.version).setMessage(info.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.path)));
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
