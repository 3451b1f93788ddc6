package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rentatro.android.adp.AdCaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.server.AdServer;

/** The S2S banner as the app adds it: config ration 2000, the factory's AndroidS2sAdapter, the exchange's XML ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S2sBannerTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;

    @After
    public void tearDown() {
        caller.close();
    }

    @Test
    public void postsTheRationAndShowsTheExchangesAd() throws Exception {
        WebView view = AdCaller.awaitAdapter(caller.banner("s2s-2000"), AndroidS2sAdapter.class, a -> a.webView != null).webView;
        AdServer.Hit post = server.hits("/ad/337/s2s-2000/2000").get(0);
        assertEquals("POST", post.method);
        assertTrue(post.host, post.host.startsWith("api2."));
        assertTrue(post.body, post.body.startsWith("=k2000&=320&"));
        // the page has loaded (Robolectric runs no browser)
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        caller.await("receive net2000");
        assertEquals("AndroidWebView2", caller.received.getClass().getSimpleName());
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("/house/img/320x50.png"));
    }

    @Test
    public void noAdFromTheExchangeFails() throws Exception {
        caller.banner("noad-2000");
        caller.await("failed");
    }

    @Test
    public void houseBannerFailsAtItsBlankedHost() throws Exception {
        // PublicCustomAdapter's request url lacks its blanked "http://cus." start, so no request leaves
        caller.banner("house-9");
        caller.await("failed");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("start public custom Api Adapter")));
        assertTrue(server.hits("/ad/9/337/house-9/").isEmpty());
    }
}
