package com.rentatro.android.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum;
import com.rentatro.android.natives.adapters.AndroidNativeCustomEventPlatformAdapter;
import com.rentatro.android.natives.audience.AudienceSender;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.listener.AndroidNativeListener;
import com.rentatro.android.natives.service.ActService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.NativeRoutes;

/** Native ads as an app loads them: config and ads from the stand-in server, then the counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeFlowTest {

    private static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServer.get();
        ConfigRoutes.install(server);
        NativeRoutes.install(server);
    }

    /** What the SDK hands the app: the ad list or the failure code. */
    static final class Listener implements AndroidNativeListener {
        final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

        @Override
        public Class<? extends AndroidNativeCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                AndroidCustomEventPlatformEnum e) {
            return null;
        }

        @Override
        public void onRequestNativeAdFail(int errorCode) {
            results.add(errorCode);
        }

        @Override
        public void onRequestNativeAdSuccess(List<AndroidNativeAdInfo> infos) {
            results.add(infos);
        }

        /** Runs the main looper until the SDK answers. */
        Object await() throws InterruptedException {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Object r = results.poll(100, TimeUnit.MILLISECONDS);
                if (r != null) return r;
            }
            throw new AssertionError("no answer from the SDK");
        }
    }

    private static Object load(String appId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        new AndroidNative(activity, appId, listener).loadAd();
        return listener.await();
    }

    private static List<AdServer.Hit> awaitHits(String prefix, int n) throws InterruptedException {
        for (int i = 0; i < 100 && server.hits(prefix).size() < n; i++) Thread.sleep(50);
        return server.hits(prefix);
    }

    @Test
    public void loadsAdsAndCountsShowAndClickOnce() throws Exception {
        server.clear();
        @SuppressWarnings("unchecked")
        List<AndroidNativeAdInfo> ads = (List<AndroidNativeAdInfo>) load("natives-9");

        AdServer.Hit request = server.hits("/native/").get(0);
        assertEquals("cus.adsmogo.com", request.host);
        int adn = Integer.parseInt(request.param("ad_num"));
        assertEquals(adn, ads.size());
        AndroidNativeAdInfo ad = ads.get(0);
        assertEquals("Ad 1 for natives-9", ad.getContent().get(AndroidNativeKey.TITLE));
        assertEquals(80, ad.getContent().get(AndroidNativeKey.ICON_WIDTH));

        // One request report: the ration asked for adn ads and got them all.
        JSONObject report = new JSONArray(awaitHits("/nat/req/", 1).get(0).body).getJSONObject(0);
        assertEquals(9, report.getInt("type"));
        assertEquals(adn, report.getInt("adr"));
        assertEquals("9|natives-9-n9-1", report.getJSONArray("ads").getString(0));

        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        ad.attachAdView(view);
        ad.attachAdView(view);
        ad.clickAd();
        ad.clickAd();
        assertEquals(1, awaitHits("/tp/clk/", 1).size());
        assertEquals(1, awaitHits("/tp/imp/", 1).size());
        List<AdServer.Hit> shows = server.hits("/nat/imp/337/natives-9/");
        List<AdServer.Hit> clicks = server.hits("/nat/clk/337/natives-9/");
        assertEquals(1, shows.size());
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0).path.endsWith("/n9/9/9/80"));
        assertEquals("natives-9-n9-1", clicks.get(0).param("adid"));
    }

    @Test
    public void aDownloadAdsClickStartsActServiceWhichReportsInstallAndRun() throws Exception {
        @SuppressWarnings("unchecked")
        AndroidNativeAdInfo ad = ((List<AndroidNativeAdInfo>) load("natives-la2-9")).get(0);
        assertEquals(2, ad.getContent().get(AndroidNativeKey.LATYPE));
        assertEquals("http://localhost/apk/app.n9.ad1.apk", ad.getContent().get(AndroidNativeKey.LINK));
        // the manifest's GET_TASKS, granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.GET_TASKS");
        ad.clickAd();
        Intent act = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActService.class.getName(), act.getComponent().getClassName());
        // the system's part: the user installed the APK and the app is on top; the system runs the service
        PackageInfo app = new PackageInfo();
        app.packageName = "app.n9.ad1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("app.n9.ad1", "app.n9.ad1.Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        Robolectric.buildService(ActService.class, act).create().startCommand(0, 1);
        assertEquals(1, awaitHits("/act/install/app.n9.ad1", 1).size());
        assertEquals(1, awaitHits("/act/run/app.n9.ad1", 1).size());
    }

    @Test
    public void audienceIsReportedOncePerHour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudienceSender sender = new AudienceSender(new AndroidNativeConfigData(), activity);
        sender.sendAudience("audience");
        sender.sendAudience("audience");
        int sent = 0;
        for (AdServer.Hit hit : server.hits("/Audiance.ashx")) if ("audience".equals(hit.param("aid"))) sent++;
        assertEquals(1, sent);
    }

    @Test
    public void rationWithoutAdsEndsInNoAdFailure() throws Exception {
        // The only ration (type 107, the GDT adapter) has empty ids, so it brings no ad and the request ends as "no ad".
        assertEquals(0, load("-107"));
    }

    @Test
    public void configWithoutRationsEndsInNoAdFailureEachTime() throws Exception {
        // An appid without types gets a config with no rations: every load answers "no ad".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        AndroidNative nativeAd = new AndroidNative(activity, "natives", listener);
        nativeAd.loadAd();
        assertEquals(0, listener.await());
        nativeAd.loadAd();
        assertEquals(0, listener.await());
    }
}
