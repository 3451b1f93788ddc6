package com.rentatro.android.ads;

import static com.rentatro.android.adp.AdCaller.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.util.AndroidType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AdServer;
import standin.server.YcmRoutes;

/** The banner as the app adds it: new AndroidLayout(activity, appid) in a container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidLayoutTest {
    private final AdCaller caller = new AdCaller();
    private final List<String> events = caller.events;
    private final AdServer server = caller.server;
    private AndroidLayout layout;

    @After
    public void tearDown() {
        caller.close();
    }

    /** The loaded, not yet shown ad web view of an adapter (the engine's side of the page load). */
    private WebView pendingAdView() throws Exception {
        if (layout.androidCore == null) return null;
        Field map = AndroidCore.class.getDeclaredField("adapterMap");
        map.setAccessible(true);
        for (Object ref : ((Map<?, ?>) map.get(layout.androidCore)).values()) {
            Object adapter = ((WeakReference<?>) ref).get();
            Field web = adapter.getClass().getDeclaredField("webView");
            web.setAccessible(true);
            WebView view = (WebView) web.get(adapter);
            if (view != null && view.getParent() == null) return view;
        }
        return null;
    }

    private int mojivaHits() {
        int n = 0;
        for (AdServer.Hit h : server.hits()) if (h.path.equals("/ad") && h.host.equals("ads.mojiva.com")) n++;
        return n;
    }

    private AdServer.Hit mojiva() {
        for (AdServer.Hit h : server.hits()) if (h.path.equals("/ad") && h.host.equals("ads.mojiva.com")) return h;
        return null;
    }

    @Test
    public void bannerShowsCountsAndOpensTheLandingPage() throws Exception {
        layout = caller.banner("banner-91");
        waitFor(() -> !server.hits("/cf/337/banner-91/").isEmpty());
        AdServer.Hit config = server.hits("/cf/337/banner-91/").get(0);
        assertTrue(config.host, config.host.startsWith("cfg."));
        assertEquals("2", config.segments()[4]);

        // config -> ration type 91 -> its adapter asks the network for the ad
        waitFor(() -> pendingAdView() != null);
        assertEquals("k91", mojiva().param("zone"));
        WebView ad = pendingAdView();
        WebViewClient client = shadowOf(ad).getWebViewClient();
        client.onPageFinished(ad, "about:blank");

        caller.await("receive net91");
        assertEquals(layout, ad.getParent());
        assertEquals("[init, request net91, receive net91]", events.toString());
        waitFor(() -> !server.hits("/stat/337/banner-91/").isEmpty());
        assertTrue(server.hits("/stat/337/banner-91/").get(0).path.contains("/n91_91/"));

        // a tap on the ad's link opens the landing page in the SDK's browser
        client.shouldOverrideUrlLoading(ad, "http://ads.mojiva.com/landing");
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidWebView.class.getName(), landing.getComponent().getClassName());
        AndroidWebView browser = Robolectric.buildActivity(AndroidWebView.class, landing).setup().get();
        assertEquals("http://ads.mojiva.com/landing", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void customSizeBannerAsksForType16AndRequestsItsRation() throws Exception {
        layout = caller.banner("custom-9", AndroidType.Custom);
        caller.await("request net9");
        assertEquals("16", server.hits("/cf/337/custom-9/").get(0).segments()[4]);
        // the offline image cache is asked for the custom request type (10) at the given size
        waitFor(() -> !server.hits("/addownload").isEmpty());
        AdServer.Hit cache = server.hits("/addownload").get(0);
        assertEquals("16", cache.param("adtype"));
        assertEquals("10", cache.param("adtypeReq"));
        assertEquals("300", cache.param("w"));
    }

    @Test
    public void bannerRotatesAfterTheConfiguredCycle() throws Exception {
        // a config already in memory, with a 1 s cycle and transition 6
        AndroidConfigCenter.configCache.put("rotate-91" + 2 + CountryCodeHelper.getCountryCode(RuntimeEnvironment.getApplication()),
                AdsHelper.parseConfig("{\"extra\":{\"c\":1,\"t\":6,\"cl\":0},\"rts\":[{\"id\":\"n91\",\"ty\":91,"
                        + "\"n\":\"net91\",\"w\":100,\"p\":1,\"k\":\"k91\"}]}", "us"));
        layout = caller.banner("rotate-91");
        for (int shown = 1; shown <= 2; shown++) {
            final int n = shown;
            waitFor(() -> pendingAdView() != null && mojivaHits() == n);
            WebView ad = pendingAdView();
            shadowOf(ad).getWebViewClient().onPageFinished(ad, "about:blank");
            waitFor(() -> events.stream().filter(e -> e.equals("receive net91")).count() == n);
            assertEquals(layout, ad.getParent());
        }
        // once the transition has run, the old ad is removed
        waitFor(() -> layout.getChildCount() == 1);
        assertTrue(server.hits("/cf/337/rotate-91/").isEmpty());
    }

    private void tap() {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void tapOnTheAdIsCountedOncePerCycle() throws Exception {
        YcmRoutes.install(server);
        layout = caller.banner("tap-21");
        caller.await("receive net21");
        tap();
        waitFor(() -> !server.hits("/clk/337/tap-21/").isEmpty());
        AdServer.Hit click = server.hits("/clk/337/tap-21/").get(0);
        assertTrue(click.host, click.host.startsWith("imp."));
        assertTrue(click.path, click.path.contains("/n21/21/"));
        tap();
        Thread.sleep(300);
        assertEquals(1, server.hits("/clk/337/tap-21/").size());
        assertEquals("[init, request net21, receive net21, click net21]", events.toString());
    }

    @Test
    public void closeButtonHidesTheBannerUnlessTheAppKeepsIt() throws Exception {
        AndroidConfigCenter.configCache.put("close-91" + 2 + CountryCodeHelper.getCountryCode(RuntimeEnvironment.getApplication()),
                AdsHelper.parseConfig("{\"extra\":{\"c\":30,\"t\":0,\"clo\":1,\"cl\":0},\"rts\":[{\"id\":\"n91\",\"ty\":91,"
                        + "\"n\":\"net91\",\"w\":100,\"p\":1,\"k\":\"k91\"}]}", "us"));
        layout = caller.banner("close-91");
        waitFor(() -> pendingAdView() != null);
        WebView ad = pendingAdView();
        shadowOf(ad).getWebViewClient().onPageFinished(ad, "about:blank");
        caller.await("receive net91");
        // clo 1: the close button sits on the ad; a tap on it is no ad click
        assertEquals(View.VISIBLE, layout.closeButton.getVisibility());
        // the window is not laid out under Robolectric: the test lays it out, as the system would
        View root = layout.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Rect button = new Rect();
        layout.closeButton.getGlobalVisibleRect(button);
        Rect banner = new Rect();
        layout.getGlobalVisibleRect(banner);
        MotionEvent onButton = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                button.centerX() - banner.left, button.centerY() - banner.top, 0);
        caller.keepOnClose = true;
        layout.dispatchTouchEvent(onButton);
        assertEquals(View.VISIBLE, layout.getVisibility());
        caller.keepOnClose = false;
        layout.dispatchTouchEvent(onButton);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("[init, request net91, receive net91, close, close]", events.toString());
    }
}
