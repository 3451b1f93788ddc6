package com.rentatro.android.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The config chain (RAM, ROM, service, offline) as an ad host starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidConfigSourceTest {
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.get();
        ConfigRoutes.install(server);
        server.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The part of an ad host (AndroidLayout, AndroidSplash, AndroidInterstitial) the chain calls. */
    public static final class Host implements AndroidConfigInterface {
        public final AndroidConfigCenter center = new AndroidConfigCenter();
        final CountDownLatch ready = new CountDownLatch(1);
        final TaskScheduler scheduler = new TaskScheduler();
        final WeakReference<Activity> activity;

        public Host(Activity activity, String appid, int adType) {
            this.activity = new WeakReference<Activity>(activity);
            center.setAppid(appid);
            center.setAdType(adType);
            center.setCountryCode("cn");
        }

        public void load() throws InterruptedException {
            new AndroidConfigSource(this).refreshConfig();
            assertTrue("isReadyLoadAd not called", ready.await(30, TimeUnit.SECONDS));
        }

        public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
        public TaskScheduler getScheduler() { return scheduler; }
        public WeakReference<Activity> getActivityReference() { return activity; }
        public AndroidConfigCenter getAndroidConfigCenter() { return center; }
        public void setCloseButtonVisibility(int visibility) { }
        public void addMogoView(ViewGroup layout, RelativeLayout.LayoutParams params) { }
        public boolean getDownloadIsShowDialog() { return false; }
        public boolean getIsOtherSizes() { return false; }
        public boolean isGetinfoRefresh() { return false; }
        public void isReadyLoadAd() { ready.countDown(); }
        public void isSplashNotGetInfo() { }
    }

    @Test
    public void serviceConfigReachesTheHostIsCachedAndItsTimestampSentOnRefresh() throws Exception {
        Host host = new Host(activity, "chain-9-27", 128);
        host.load();
        List<AdServer.Hit> hits = server.hits("/cf/337/chain-9-27/");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).host, hits.get(0).host.startsWith("cfg.adworker."));
        assertEquals("/cf/337/chain-9-27/cn/128/0", hits.get(0).path);
        AndroidConfigData data = host.center.adsMogoConfigDataList.getCurConfigData();
        assertEquals(2, data.getRations().size());
        assertEquals(9, data.getRations().get(0).type);
        assertEquals("k27", data.getRations().get(1).key);
        assertEquals(30, data.getExtra().cycleTime);

        Host second = new Host(activity, "chain-9-27", 128);
        second.load();
        assertEquals(1, server.hits("/cf/337/chain-9-27/").size());
        assertEquals(2, second.center.adsMogoConfigDataList.getCurConfigData().getRations().size());

        AndroidConfigCenter.configCache.clear();
        Host third = new Host(activity, "chain-9-27", 128);
        third.load();
        assertEquals(2, server.hits("/cf/337/chain-9-27/").size());
        assertEquals("/cf/337/chain-9-27/cn/128/1", server.hits("/cf/337/chain-9-27/").get(1).path);
    }

    @Test
    public void theConfigsLocationSwitchStartsLocationUpdatesForTheHost() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host host = new Host(activity, "geo-loc-9", 128);
        host.load();
        for (int i = 0; i < 100 && shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.5);
        fix.setLongitude(2.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.5,2.5", host.center.getLatitudeAndlongitude());
    }
}
