package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;

/** What the ad layout hands an adapter (activity, handler, scheduler, config), for the parse-rule tests. */
final class ThirdPartyHost implements AndroidConfigInterface {
    private final AndroidConfigCenter center = new AndroidConfigCenter();
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskScheduler scheduler = new TaskScheduler();

    ThirdPartyHost(Activity activity, int adType) {
        this.activity = activity;
        center.setAdType(adType);
        center.adsMogoConfigDataList.addConfigData(new AndroidConfigData());
    }

    public Handler getHandler() { return handler; }
    public TaskScheduler getScheduler() { return scheduler; }
    public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
    public AndroidConfigCenter getAndroidConfigCenter() { return center; }
    public void setCloseButtonVisibility(int visibility) { }
    public void addMogoView(ViewGroup layout, RelativeLayout.LayoutParams params) { }
    public boolean getDownloadIsShowDialog() { return false; }
    public boolean getIsOtherSizes() { return true; }
    public boolean isGetinfoRefresh() { return false; }
    public void isReadyLoadAd() { }
    public void isSplashNotGetInfo() { }
}
