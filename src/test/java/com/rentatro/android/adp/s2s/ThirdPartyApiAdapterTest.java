package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;

/**
 * Third-party API adapters from the app's start: the stand-in config names the network, the
 * rotation builds its adapter, the adapter asks the network's host and the listener hears the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdPartyApiAdapterTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;

    @After
    public void tearDown() {
        caller.close();
    }

    /** The engine's part: the ad page has loaded. */
    private static void pageLoaded(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
    }

    @Test
    public void renrenBannerComesBackFromTheDesEncryptedExchange() {
        AndroidLayout layout = caller.banner("rr-110");
        RenrenApiAdapter adapter = AdCaller.awaitAdapter(layout, RenrenApiAdapter.class, a -> a.webView != null);
        assertTrue(shadowOf(adapter.webView).getLastLoadDataWithBaseURL().data.contains("zone=rr"));
        pageLoaded(adapter.webView);
        caller.await("receive net110");
        assertEquals(layout, adapter.webView.getParent());
    }

    @Test
    public void leadboltAsksWithOneMacAndTheOsVersion() {
        caller.banner("lb-89");
        AdCaller.waitFor(() -> !server.hits("/api/ad_feed").isEmpty());
        AdServer.Hit hit = server.hits("/api/ad_feed").get(0);
        assertEquals(hit.toString(), 1, hit.query.split("&mac=", -1).length - 1);
        assertEquals(Build.VERSION.RELEASE, hit.param("dev_os"));
    }

    /** The three adapters of networks 60, 39 and 169, whose endpoints the first commit does not name. */
    @Test
    public void aXdXuXuPostsItsKeyShowsTheHtmlAndReportsTheShow() {
        AXdXuXuAdapter adapter = AdCaller.awaitAdapter(caller.banner("ax-60"), AXdXuXuAdapter.class, a -> a.webView != null);
        assertTrue(server.hits("/axdxuxu/ad").get(0).body.contains("appsecret=ax"));
        pageLoaded(adapter.webView);
        caller.await("receive net60");
        AdCaller.waitFor(() -> !server.hits("/axdxuxu/event").isEmpty());
        String event = server.hits("/axdxuxu/event").get(0).body;
        assertTrue(event, event.contains("reqid=r-ax") && event.contains("evttype=1"));
    }

    @Test
    public void anMobShowsItsImageAndCountsTheClick() {
        AnMobAPIAdapter adapter = AdCaller.awaitAdapter(caller.banner("am-39"), AnMobAPIAdapter.class, a -> a.webView != null);
        assertTrue(shadowOf(adapter.webView).getLastLoadDataWithBaseURL().data.contains("/img/320x50.png"));
        pageLoaded(adapter.webView);
        caller.await("receive net39");
        shadowOf(adapter.webView).getWebViewClient().shouldOverrideUrlLoading(adapter.webView, "http://adserver.example/landing");
        AdCaller.waitFor(() -> server.hits("/anmob/click").size() == 1);
    }

    @Test
    public void appcoachInterstitialShowsOnceItsPageLoads() {
        AndroidInterstitial interstitial = caller.interstitial("ac-169");
        AppcoachSInterstitalAdapter adapter = AdCaller.awaitAdapter(interstitial, AppcoachSInterstitalAdapter.class,
                a -> a.webView != null);
        assertEquals("k169", server.hits("/appcoach/ad").get(0).param("slot"));
        pageLoaded(adapter.webView);
        interstitial.interstitialShow(true);
        caller.await("show net169");
    }
}
