package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the ad layout hands an adapter (activity, handler, scheduler, config), and the results it got. */
public final class ThirdPartyHost implements AndroidConfigInterface, AndroidCoreListener {
    public final AndroidConfigCenter center = new AndroidConfigCenter();
    public final List<String> results = new ArrayList<String>();
    public final List<ViewGroup> views = new ArrayList<ViewGroup>();
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskScheduler scheduler = new TaskScheduler();

    public ThirdPartyHost(Activity activity, int adType) {
        this.activity = activity;
        center.setAdType(adType);
        center.adsMogoConfigDataList.addConfigData(new AndroidConfigData());
    }

    /** Runs the main looper until done holds or ten seconds pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first result, once it arrives. */
    public String awaitResult() throws InterruptedException {
        idleUntil(() -> !results.isEmpty());
        return results.isEmpty() ? null : results.get(0);
    }

    public Handler getHandler() { return handler; }
    public TaskScheduler getScheduler() { return scheduler; }
    public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
    public AndroidConfigCenter getAndroidConfigCenter() { return center; }
    public void setCloseButtonVisibility(int visibility) { }
    public void addMogoView(ViewGroup layout, RelativeLayout.LayoutParams params) { views.add(layout); }
    public boolean getDownloadIsShowDialog() { return false; }
    public boolean getIsOtherSizes() { return true; }
    public boolean isGetinfoRefresh() { return false; }
    public void isReadyLoadAd() { }
    public void isSplashNotGetInfo() { }

    public void requestAdSuccess(ViewGroup view, int type) { results.add("success " + type); views.add(view); }
    public void requestAdSuccess(ViewGroup view, int type, int w, int h) { results.add("success " + type); views.add(view); }
    public void requestAdFail(ViewGroup view) { results.add("fail"); }
    public void playEnd() { }
    public void ErrorPlayEnd() { }
}
