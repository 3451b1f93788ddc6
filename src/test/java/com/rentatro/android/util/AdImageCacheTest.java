package com.rentatro.android.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.adp.s2s.HouseInterstitialTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The offline image cache: the stand-in's list stored as the interstitial's start stores it, then read by the house ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdImageCacheTest {
    private final AdCaller caller = new AdCaller();

    @After
    public void tearDown() {
        caller.close();
    }

    // the house ad (type 48) the stand-in serves for off-48: its image and creative id
    private static final String IMG = "http://localhost/house/img/320x480.png", ID = "c-off-48-48";

    /** Stores the stand-in's offline list for off-48 as the interstitial's start does; the cached image. */
    private String cacheTheImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new AdImageCache().refreshOfflineCache("off-48", caller.activity, 128, 0, 0, 6);
        AdCaller.waitFor(() -> AdImageCache.readImageAsDataUri(128, "off-48", IMG, ID) != null);
        return AdImageCache.readImageAsDataUri(128, "off-48", IMG, ID);
    }

    @Test
    public void theHouseInterstitialShowsTheCachedImage() throws Exception {
        String cached = cacheTheImage();
        caller.interstitial("off-48");
        AdCaller.waitFor(() -> HouseInterstitialTest.webView() != null);
        String html = shadowOf(HouseInterstitialTest.webView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src='" + cached + "'"));
    }

    @Test
    public void aFailedListRequestKeepsTheCachedImages() throws Exception {
        cacheTheImage();
        // the next list request fails with a server error
        caller.server.route("/addownload", hit -> new AdServer.Answer(500, "text/plain", new byte[0]));
        try {
            new AdImageCache().refreshOfflineCache("off-48", caller.activity, 128, 0, 0, 6);
        } finally {
            ConfigRoutes.install(caller.server);
        }
        assertNotNull(AdImageCache.readImageAsDataUri(128, "off-48", IMG, ID));
    }
}
