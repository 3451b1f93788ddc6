package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.model.obj.Ration;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;
import standin.server.ThirdPartyRoutes;

/** A third-party API adapter, built by the factory from its ration, asks its host and shows the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdPartyApiAdapterTest {
    private ThirdPartyHost host;

    @Before
    public void setUp() throws Exception {
        ThirdPartyRoutes.install(AdServer.get());
        AdServer.get().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new ThirdPartyHost(activity, 2);
    }

    private static Ration ration(int type, String key) {
        Ration ration = new Ration();
        ration.type = type;
        ration.key = key;
        return ration;
    }

    private AndroidAdapter build(int type, String key) {
        AndroidAdapter adapter = AdsHelper.createAdapter(host, ration(type, key), true);
        adapter.setAndroidCoreListener(host);
        return adapter;
    }

    @Test
    public void mojivaShowsTheHtmlOfItsZoneAsBanner() throws Exception {
        MojivaAdapter adapter = (MojivaAdapter) build(91, "zone7");
        adapter.handle();
        ThirdPartyHost.idleUntil(() -> adapter.webView != null);
        WebView view = adapter.webView;
        assertNotNull("no WebView built from the answer", view);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("/img/320x50.png"));
        // The engine reports the page loaded; the adapter then hands its view to the core.
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertEquals("success 91", host.results.get(0));
        assertSame(view, host.views.get(0));
        List<AdServer.Hit> hits = AdServer.get().hits("/ad");
        assertEquals("zone7", hits.get(0).param("zone"));
        assertEquals("ads.mojiva.com", hits.get(0).host);
    }

    @Test
    public void renrenBannerComesBackFromTheDesEncryptedExchange() throws Exception {
        RenrenApiAdapter adapter = (RenrenApiAdapter) build(110, "{\"publisher ID\":\"p1\",\"adzoneid\":\"z9\"}");
        adapter.handle();
        ThirdPartyHost.idleUntil(() -> adapter.webView != null);
        assertTrue(shadowOf(adapter.webView).getLastLoadDataWithBaseURL().data.contains("zone=z9"));
        shadowOf(adapter.webView).getWebViewClient().onPageFinished(adapter.webView, "about:blank");
        assertEquals("success 110", host.results.get(0));
    }

    @Test
    public void mojivaInvalidParamsAnswerIsNoAd() throws Exception {
        build(91, "").handle();
        assertEquals("fail", host.awaitResult());
    }

    /** The three adapters of networks 60, 39 and 169, whose endpoints the first commit does not name. */
    @Test
    public void aXdXuXuPostsItsKeyShowsTheHtmlAndReportsTheShow() throws Exception {
        AXdXuXuAdapter adapter = (AXdXuXuAdapter) build(60, "{\"appid\":\"a1\",\"appsecret\":\"s1\"}");
        adapter.handle();
        ThirdPartyHost.idleUntil(() -> adapter.webView != null);
        assertTrue(AdServer.get().hits("/axdxuxu/ad").get(0).body.contains("appsecret=s1"));
        shadowOf(adapter.webView).getWebViewClient().onPageFinished(adapter.webView, "about:blank");
        assertEquals("success 60", host.results.get(0));
        AdServer server = AdServer.get();
        ThirdPartyHost.idleUntil(() -> !server.hits("/axdxuxu/event").isEmpty());
        String event = server.hits("/axdxuxu/event").get(0).body;
        assertTrue(event, event.contains("reqid=r-a1") && event.contains("evttype=1"));
    }

    @Test
    public void anMobShowsItsImageAndCountsTheClick() throws Exception {
        AnMobAPIAdapter adapter = (AnMobAPIAdapter) build(39, "slot3");
        adapter.handle();
        ThirdPartyHost.idleUntil(() -> adapter.webView != null);
        assertTrue(shadowOf(adapter.webView).getLastLoadDataWithBaseURL().data.contains("/img/320x50.png"));
        shadowOf(adapter.webView).getWebViewClient().onPageFinished(adapter.webView, "about:blank");
        assertEquals("success 39", host.results.get(0));
        shadowOf(adapter.webView).getWebViewClient().shouldOverrideUrlLoading(adapter.webView, "http://adserver.example/landing");
        AdServer server = AdServer.get();
        ThirdPartyHost.idleUntil(() -> !server.hits("/anmob/click").isEmpty());
        assertEquals(1, server.hits("/anmob/click").size());
    }

    @Test
    public void appcoachInterstitialIsReadyOnceItsPageLoads() throws Exception {
        host.center.setAdType(128);
        AppcoachSInterstitalAdapter adapter = (AppcoachSInterstitalAdapter) AdsHelper.createAdapter(host, ration(169, "slot5"), false);
        adapter.setAndroidCoreListener(host);
        adapter.handle();
        ThirdPartyHost.idleUntil(() -> adapter.webView != null);
        assertEquals("slot5", AdServer.get().hits("/appcoach/ad").get(0).param("slot"));
        shadowOf(adapter.webView).getWebViewClient().onPageFinished(adapter.webView, "about:blank");
        assertEquals("success 169", host.results.get(0));
    }
}
