package com.rentatro.android.controller.adsmogoconfigsource;

import static com.rentatro.android.adp.AdCaller.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.itl.AndroidInterstitial;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AdServer;

/** The config chain (RAM, ROM, service, offline) as the interstitial starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidConfigSourceTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;

    @After
    public void tearDown() {
        caller.close();
    }

    /** A new interstitial of the app, once its config is in. */
    private AndroidConfigCenter load(String appId) {
        AndroidInterstitial interstitial = caller.interstitial(appId);
        caller.await("init");
        return interstitial.getAndroidConfigCenter();
    }

    @Test
    public void serviceConfigReachesTheAdIsCachedAndItsTimestampSentOnRefresh() throws Exception {
        AndroidConfigData data = load("chain-9-27").adsMogoConfigDataList.getCurConfigData();
        List<AdServer.Hit> hits = server.hits("/cf/337/chain-9-27/");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).host, hits.get(0).host.startsWith("cfg.adworker."));
        assertEquals("128/0", hits.get(0).segments()[4] + "/" + hits.get(0).segments()[5]);
        assertEquals(2, data.getRations().size());
        assertEquals(9, data.getRations().get(0).type);
        assertEquals("k27", data.getRations().get(1).key);
        assertEquals(30, data.getExtra().cycleTime);

        // a second interstitial of the app takes the config from memory
        assertEquals(2, load("chain-9-27").adsMogoConfigDataList.getCurConfigData().getRations().size());
        assertEquals(1, server.hits("/cf/337/chain-9-27/").size());

        // without it in memory, the stored config's timestamp goes with the request
        AndroidConfigCenter.configCache.clear();
        load("chain-9-27");
        assertEquals(2, server.hits("/cf/337/chain-9-27/").size());
        assertEquals("1", server.hits("/cf/337/chain-9-27/").get(1).segments()[5]);
    }

    @Test
    public void theConfigsLocationSwitchStartsLocationUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AndroidConfigCenter center = load("geo-loc-9");
        waitFor(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.5);
        fix.setLongitude(2.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.5,2.5", center.getLatitudeAndlongitude());
    }
}
