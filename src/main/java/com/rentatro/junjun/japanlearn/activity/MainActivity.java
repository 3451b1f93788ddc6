/*
 * Hosts the home screen: three stacked panels (home, find, more) switched by a bottom tab bar,
 * plus an options menu and an exit dialog. onCreate starts the update check and feedback sync and
 * reads three remote config strings. It then sets isNeedLoadAd either from the channel's release
 * date or, failing that, from the appconfig JSON through getAppConfig, and saves the result in
 * shared preferences under "ISNEED_SHOW_ADD". isNeedLoadAd and app_recommend later decide which
 * menu items are visible and whether the exit dialog offers a rating button. The back key opens
 * the exit dialog instead of leaving directly.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.rentatro.junjun.japanlearn.AppManager;
import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.activity.main.MainFindView;
import com.rentatro.junjun.japanlearn.activity.main.MainHomeView;
import com.rentatro.junjun.japanlearn.activity.main.MainMoreView;
import com.rentatro.junjun.japanlearn.config.GlobalConstant;
import com.rentatro.junjun.japanlearn.util.CommonUtil;
import com.rentatro.junjun.japanlearn.util.SharePreferenceUtil;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    MainHomeView mainHomeView;
    MainFindView mainFindView;
    MainMoreView mainMoreView;
    ImageView imgHome;
    ImageView imgFind;
    ImageView imgMore;
    TextView tvHome;
    TextView tvFind;
    TextView tvMore;
    View lyHome;
    View lyFind;
    View lyMore;

    /**
     * These start empty and are overwritten in onCreate; later checks use TextUtils.isEmpty, so a
     * null or empty value both count as "not configured".
     */
    String appconfig = "";//APP总开关 后台App个性化配置
    String jypushad_mark_config = "";
    String app_recommend = "";
    /**
     * Read by onCreateOptionsMenu and showExitDialog; only onCreate and getAppConfig assign it.
     */
    boolean isNeedLoadAd = false;
    boolean is_need_insertpopup = false;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();

        appconfig = OnlineConfigAgent.getInstance().getConfigParams(this,"appconfig");
        jypushad_mark_config = OnlineConfigAgent.getInstance().getConfigParams(this,"jypushad_mark_config");
        app_recommend = OnlineConfigAgent.getInstance().getConfigParams(this,"app_recommend");
        String lastEndData = GlobalConstant.getLastPubDateByChannel(this);//获取当下渠道对应的发布时间
        // When the channel's stored date passes isAfterTargetDate, ads are enabled directly and
        // the remote appconfig is never parsed.
        if(CommonUtil.isAfterTargetDate(lastEndData)){
            isNeedLoadAd = true;
            //写入判断广告的字段
            SharePreferenceUtil.saveBooleanDataToSharePreference(this, "ISNEED_SHOW_ADD", true);
        }else{
            // In this branch isNeedLoadAd stays at its initial false unless getAppConfig finds a
            // qualifying date for this channel.
            getAppConfig();
        }

        // initViews must come before setListener, which attaches listeners to the ly* views found
        // there, and before the mainMoreView check below.
        initViews();
        setListener();
        showStarAppDialog();

        if (!TextUtils.isEmpty(app_recommend) && mainMoreView != null) {
            mainMoreView.showAuthRecommond();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hiding is cumulative. With ads off, both the author-app and feedback items are hidden.
        // With ads on but app_recommend empty, feedback stays visible while the author-app item is
        // still hidden by the next check.
        if (!isNeedLoadAd) {
            menu.findItem(R.id.action_authorapp).setVisible(false);
            menu.findItem(R.id.action_feedback).setVisible(false);
        }
        
        if (TextUtils.isEmpty(app_recommend)) {
            menu.findItem(R.id.action_authorapp).setVisible(false);
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_feedback:
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            // Auto popup is turned off so that the listener below chooses the dialog or toast for
            // each returned status.
            case R.id.action_update://检测更新
                UmengUpdateAgent.forceUpdate(this);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
                                break;
                            case 1: // has no update
                                Toast.makeText(MainActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
                                break;
                            case 2: // none wifi
                                Toast.makeText(MainActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                                break;
                            case 3: // time out
                                Toast.makeText(MainActivity.this, "超时", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                break;
            case R.id.action_authorapp:
                startActivity(new Intent(this, ApprecomondActivity.class));
                break;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.action_logout:
                showExitDialog();
                break;
        }

        // Every branch falls through to super, so the return value comes from the superclass, not
        // from this switch.
        return super.onOptionsItemSelected(item);
    }

                    /**
                     * The casts assume activity_main declares these ids with these view types; a
                     * mismatch fails with ClassCastException at startup.
                     */
                    private void initViews() {
        mainHomeView = (MainHomeView) findViewById(R.id.mainHomeView);
        mainFindView = (MainFindView) findViewById(R.id.mainFindView);
        mainMoreView = (MainMoreView) findViewById(R.id.mainMoreView);
        imgHome = (ImageView) findViewById(R.id.imgHome);
        imgFind = (ImageView) findViewById(R.id.imgFind);
        imgMore = (ImageView) findViewById(R.id.imgMore);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvFind = (TextView) findViewById(R.id.tvFind);
        tvMore = (TextView) findViewById(R.id.tvMore);
        lyHome = findViewById(R.id.lyHome);
        lyFind = findViewById(R.id.lyFind);
        lyMore = findViewById(R.id.lyMore);
    }

    private void setListener() {
        lyHome.setOnClickListener(this);
        lyFind.setOnClickListener(this);
        lyMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyHome:
                lyHome.setBackgroundColor(getResources().getColor(R.color.white));
                lyFind.setBackgroundColor(getResources().getColor(R.color.transparent));
                lyMore.setBackgroundColor(getResources().getColor(R.color.transparent));
                mainHomeView.setVisibility(View.VISIBLE);
                mainFindView.setVisibility(View.GONE);
                mainMoreView.setVisibility(View.GONE);
                imgHome.setImageResource(R.drawable.ic_tab_home_sel);
                imgFind.setImageResource(R.drawable.ic_tab_find_nor);
                imgMore.setImageResource(R.drawable.ic_tab_more_nor);
                tvHome.setTextColor(getResources().getColor(R.color.actionbarBg));
                tvFind.setTextColor(getResources().getColor(R.color.white));
                tvMore.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.lyFind:
                lyHome.setBackgroundColor(getResources().getColor(R.color.transparent));
                lyFind.setBackgroundColor(getResources().getColor(R.color.white));
                lyMore.setBackgroundColor(getResources().getColor(R.color.transparent));
                mainHomeView.setVisibility(View.GONE);
                mainFindView.setVisibility(View.VISIBLE);
                mainMoreView.setVisibility(View.GONE);
                imgHome.setImageResource(R.drawable.ic_tab_home_nor);
                imgFind.setImageResource(R.drawable.ic_tab_find_sel);
                imgMore.setImageResource(R.drawable.ic_tab_more_nor);
                tvHome.setTextColor(getResources().getColor(R.color.white));
                tvFind.setTextColor(getResources().getColor(R.color.actionbarBg));
                tvMore.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.lyMore:
                lyHome.setBackgroundColor(getResources().getColor(R.color.transparent));
                lyFind.setBackgroundColor(getResources().getColor(R.color.transparent));
                lyMore.setBackgroundColor(getResources().getColor(R.color.white));
                mainHomeView.setVisibility(View.GONE);
                mainFindView.setVisibility(View.GONE);
                mainMoreView.setVisibility(View.VISIBLE);
                imgHome.setImageResource(R.drawable.ic_tab_home_nor);
                imgFind.setImageResource(R.drawable.ic_tab_find_nor);
                imgMore.setImageResource(R.drawable.ic_tab_more_sel);
                tvHome.setTextColor(getResources().getColor(R.color.white));
                tvFind.setTextColor(getResources().getColor(R.color.white));
                tvMore.setTextColor(getResources().getColor(R.color.actionbarBg));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * The rating button appears only when ads are enabled and the user has not pressed it before.
     * Pressing it saves ISONBACKGOTO_STARAPP as true, so every later dialog shows only confirm and
     * cancel.
     */
    private void showExitDialog() {
        boolean isOnBackGotoStarApp = SharePreferenceUtil.getBooleanDataByKey(this, "ISONBACKGOTO_STARAPP", false);
        String msg = "确定要退出本应用";
        boolean isNeedShowThridBtn = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        if (isNeedLoadAd && !isOnBackGotoStarApp) {
            msg = "确定要退出本应用？如果觉得本应用还不错就去市场给个好评吧。";
            isNeedShowThridBtn = true;
        }

        builder.setTitle("系统提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exiting is handed to AppManager together with this activity; the dialog
                        // itself does not call finish.
                        AppManager.getAppManager().exitApp(MainActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Left empty on purpose: an AlertDialog button dismisses the dialog by itself,
                    // so cancel needs no action.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        if (isNeedShowThridBtn) {
            builder.setNeutralButton("给个好评", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is saved before gotoStarApp is called, so the button is hidden from
                    // then on whatever happens afterwards.
                    SharePreferenceUtil.saveBooleanDataToSharePreference(MainActivity.this, "ISONBACKGOTO_STARAPP", true);
                    gotoStarApp();
                }
            });
        }

        builder.create().show();
    }

    //获取总开关
    private void getAppConfig()   {
        // appconfig is expected to be a JSON object keyed by channel name, with a date string as
        // each value. If appconfig is empty, nothing is parsed, isNeedLoadAd keeps its value and
        // the preference is left untouched. A parse error is caught silently with the same effect.
        LogUtil.e("jife", "===getAppConfig===");
        try {
            if (!TextUtils.isEmpty(appconfig)) {
                JSONObject jsonObject = new JSONObject(appconfig);
                LogUtil.e("jife", "==onSuccess=appConfig===" + appconfig);
                // optString returns "" for a missing key, so a channel absent from appconfig takes
                // the empty branch below and ads are disabled.
                String pubDate = jsonObject.optString(CommonUtil.getChannel(this));

                if (!TextUtils.isEmpty(pubDate)) {
                    if (CommonUtil.isAfterTargetDate(pubDate)) {//如果符合条件
                        isNeedLoadAd = true;
                    } else {
                        isNeedLoadAd = false;
                    }
                } else {
                    isNeedLoadAd = false;
                }

                LogUtil.e("jife", "==getAppConfig=isNeedLoadAd===" + isNeedLoadAd);
                //写入判断广告的字段
                SharePreferenceUtil.saveBooleanDataToSharePreference(this, "ISNEED_SHOW_ADD", isNeedLoadAd);
            }
        } catch (Exception e) {
        }
    }
}
