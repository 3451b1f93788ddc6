package com.rentatro.junjun.japanlearn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rentatro.junjun.japanlearn.util.IntentUtil;
import com.rentatro.junjun.japanlearn.util.SharePreferenceUtil;

/**
 * Base of the app's screens: registers each one with AppManager so that exitApp can end them all,
 * and holds the rate prompt.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * On every third launch (APP_LAUCHER_COUNT), while ads are on and the user has not yet gone to
     * rate (ISGOTO_STARAPP, or ISONBACKGOTO_STARAPP from the exit dialog), asks for a rating.
     */
    protected void showStarAppDialog() {
        int launchCount = SharePreferenceUtil.getIntDataByKey(this, "APP_LAUCHER_COUNT", 0);
        boolean isNeedShowAdd = SharePreferenceUtil.getBooleanDataByKey(this, "ISNEED_SHOW_ADD", false);
        boolean isGotoStarApp = SharePreferenceUtil.getBooleanDataByKey(this, "ISGOTO_STARAPP", false)
                || SharePreferenceUtil.getBooleanDataByKey(this, "ISONBACKGOTO_STARAPP", false);
        if (!isNeedShowAdd || isGotoStarApp || launchCount % 3 != 0) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("给个好评")
                .setMessage("如果觉得本应用还不错，就去市场给个好评吧。")
                .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceUtil.saveBooleanDataToSharePreference(BaseActivity.this, "ISGOTO_STARAPP", true);
                        gotoStarApp();
                    }
                })
                .setNegativeButton("以后再说", null)
                .create().show();
    }

    /**
     * Opens this app's page in the market.
     */
    protected void gotoStarApp() {
        IntentUtil.gotoMarketAppDetail(this, getPackageName());
    }
}
