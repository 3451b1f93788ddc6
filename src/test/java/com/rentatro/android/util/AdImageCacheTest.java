package com.rentatro.android.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.rentatro.android.adp.s2s.HouseInterstitialTest;
import com.rentatro.android.adp.s2s.S2sBannerTest;
import com.rentatro.android.adp.s2s.S2sInterstitialTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.HouseAdRoutes;

/** The offline image cache: the stand-in's list stored as the interstitial's start stores it, then read by the house ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdImageCacheTest {

    @After
    public void tearDown() {
        if (S2sInterstitialTest.interstitial != null) new S2sInterstitialTest().tearDown();
        S2sInterstitialTest.interstitial = null;
    }

    @Test
    public void theHouseInterstitialShowsTheCachedImage() throws Exception {
        ConfigRoutes.install(AdServer.get());
        HouseAdRoutes.install(AdServer.get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdImageCache().refreshOfflineCache("off-48", activity, 128, 0, 0, 6);
        // the house ad (type 48) the stand-in serves for off-48: its image and creative id
        String img = "http://localhost/house/img/320x480.png", id = "c-off-48-48";
        assertTrue(S2sBannerTest.waitFor(() -> AdImageCache.readImageAsDataUri(128, "off-48", img, id) != null));
        String cached = AdImageCache.readImageAsDataUri(128, "off-48", img, id);
        S2sInterstitialTest.start("off-48", false);
        assertTrue(S2sBannerTest.waitFor(() -> HouseInterstitialTest.webView() != null));
        String html = shadowOf(HouseInterstitialTest.webView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src='" + cached + "'"));
    }
}
