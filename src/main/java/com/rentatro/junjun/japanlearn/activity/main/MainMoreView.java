/*
 * Settings-style panel whose rows open favourites, text sharing, the store page, feedback, an
 * update check, the about screen and an app-recommendation screen. onFinishInflate reads the
 * remote config key app_recommend and the stored flag ISNEED_SHOW_ADD to decide which rows are
 * visible. showAuthRecommond can later re-read the config and reveal the recommendation row. Every
 * row click is routed through the single onClick switch on view id.
 */
package com.rentatro.junjun.japanlearn.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.activity.AboutActivity;
import com.rentatro.junjun.japanlearn.activity.ApprecomondActivity;
import com.rentatro.junjun.japanlearn.activity.FavListActivity;
import com.rentatro.junjun.japanlearn.util.CommonUtil;
import com.rentatro.junjun.japanlearn.util.SharePreferenceUtil;

/**
 * Description: 主界面more view
 */
public class MainMoreView extends RelativeLayout implements View.OnClickListener {

    Context context;
    View lyFav;
    View lyShareApp;
    View lyZanApp;
    View lyFeedBack;
    View lyUpdate;
    View lyAbout;
    View lyAuthAppRecommend;
    /**
     * Holds the app_recommend config value, and the recommendation row is only shown while it is
     * non-empty. TextUtils.isEmpty treats null and "" alike.
     */
    String app_recommendStr = "";

    public MainMoreView(Context context) {
        super(context);
        this.context = context;
    }

    public MainMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before any visibility decision because the check after the if/else depends on it.
        app_recommendStr = OnlineConfigAgent.getInstance().getConfigParams(context, "app_recommend");
        lyFav = findViewById(R.id.lyFav);
        lyShareApp = findViewById(R.id.lyShareApp);
        lyZanApp = findViewById(R.id.lyZanApp);
        lyFeedBack = findViewById(R.id.lyFeedBack);
        lyUpdate = findViewById(R.id.lyUpdate);
        lyAbout = findViewById(R.id.lyAbout);
        lyAuthAppRecommend = findViewById(R.id.lyAuthAppRecommend);

        lyFav.setOnClickListener(this);
        lyShareApp.setOnClickListener(this);
        lyZanApp.setOnClickListener(this);
        lyFeedBack.setOnClickListener(this);
        lyUpdate.setOnClickListener(this);
        lyAbout.setOnClickListener(this);
        lyAuthAppRecommend.setOnClickListener(this);

        // When the flag is true, the rate and recommendation rows are shown. When it is false (the
        // default for a missing key), both are hidden, and the feedback row is hidden too if the
        // channel is "samsung".
        boolean isNeedShowAdd = SharePreferenceUtil.getBooleanDataByKey(context, "ISNEED_SHOW_ADD", false);
        if (isNeedShowAdd) {
            lyZanApp.setVisibility(View.VISIBLE);
            lyAuthAppRecommend.setVisibility(View.VISIBLE);
        } else {
            lyZanApp.setVisibility(View.GONE);
            lyAuthAppRecommend.setVisibility(View.GONE);
            if (CommonUtil.getChannel(context).equals("samsung"))
                lyFeedBack.setVisibility(View.GONE);
        }

        // This must come after the if/else because it overrides the VISIBLE set above: flag true
        // with an empty config value still ends with the recommendation row hidden.
        if (isNeedShowAdd && TextUtils.isEmpty(app_recommendStr))
            lyAuthAppRecommend.setVisibility(View.GONE);
    }

    /**
     * 显示授权应用推荐按钮
     */
    public void showAuthRecommond() {
        // Can only reveal the row, never hide it, and it ignores ISNEED_SHOW_ADD, so a non-empty
        // config value shows the row even when the flag is false. The null check on the row covers
        // calls made before inflation finished.
        if (context != null) {
            app_recommendStr = OnlineConfigAgent.getInstance().getConfigParams(context, "app_recommend");
            if (!TextUtils.isEmpty(app_recommendStr))
                if (lyAuthAppRecommend != null)
                    lyAuthAppRecommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyFav:
                Intent intent = new Intent(context, FavListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.lyShareApp:
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app
                // each time.
                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent2.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_str));
                context.startActivity(Intent.createChooser(intent2, "分享应用"));
                break;
            case R.id.lyZanApp:
                try {
                    // The flag is stored before the store is launched. If startActivity then
                    // throws, for example because no app handles the market URI, the exception is
                    // swallowed and the flag stays true.
                    SharePreferenceUtil.saveBooleanDataToSharePreference(context, "ISGOTO_STARAPP", true);
                    Uri uri = Uri.parse("market://details?id=" + "com.rentatro.junjun.japanlearn");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(i);
                } catch (Exception e) {
                }
                break;
            case R.id.lyFeedBack:
                FeedbackAgent agent = new FeedbackAgent(context);
                agent.startFeedbackActivity();
                break;
            case R.id.lyUpdate:
                // Auto-popup is turned off so the listener below decides what the user sees. Only
                // status 0 opens the update dialog, statuses 1 to 3 show a toast, and any other
                // status does nothing.
                UmengUpdateAgent.forceUpdate(context);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                                break;
                            case 1: // has no update
                                Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case 2: // none wifi
                                Toast.makeText(context, "没有wifi连接， 只在wifi下更新",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 3: // time out
                                Toast.makeText(context, "超时", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                });
                break;
            case R.id.lyAbout:
                Intent intent5 = new Intent(context, AboutActivity.class);
                context.startActivity(intent5);
                break;
            case R.id.lyAuthAppRecommend:
                Intent apprecommend = new Intent(context, ApprecomondActivity.class);
                context.startActivity(apprecommend);
                break;
        }
    }

}
