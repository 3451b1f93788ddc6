package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AdServer;

/** The S2S interstitial from the app's start: ration 2000, the factory's AndroidItlAdapter, loaded, then shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S2sInterstitialTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;

    @After
    public void tearDown() {
        caller.close();
    }

    @Test
    public void embedsTheImageOfTheExchangesAdShowsItAndClosesIt() throws Exception {
        AndroidInterstitial interstitial = caller.interstitial("s2s-2000");
        AdCaller.waitFor(() -> adapter() != null && adapter().isRequestSucceed());
        assertFalse(server.hits("/house/img/320x480.png").isEmpty());
        assertTrue(adapter().adResponse.getAd_html().contains("src='data:image/jpeg;base64,"));
        interstitial.interstitialShow(false);
        caller.await("show net2000");
        WebView view = adapter().webView;
        // the shown page has loaded (Robolectric runs no browser); the user presses Back
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        caller.await("close false");
        AdCaller.waitFor(() -> server.hits("/ad/337/s2s-2000/2000").size() == 2);
    }

    @Test
    public void runsTheNetworkTheExchangeNamesAndShowsItsAd() throws Exception {
        AndroidInterstitial interstitial = caller.interstitial("nw9-html-2000");
        AdCaller.waitFor(() -> HouseInterstitialTest.webView() != null);
        assertTrue(server.hits("/ad/9/337/nw9-html-2000/us/k9/6/").size() == 1);
        WebView view = HouseInterstitialTest.webView();
        // the page has loaded (Robolectric runs no browser)
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        AdCaller.waitFor(() -> adapter().isRequestSucceed());
        interstitial.interstitialShow(false);
        caller.await("show net2000");
        AdCaller.waitFor(() -> !server.hits("/house/sdkimp/0/9/").isEmpty());
    }

    /** The ad's image does not load: the request ends in a failure alone. */
    @Test
    public void anImageThatDoesNotLoadEndsTheRequestAsFailed() throws Exception {
        server.route("/house/img/", hit -> new AdServer.Answer(404, "text/plain", new byte[0]));
        caller.interstitial("s2s-2000");
        AdCaller.waitFor(() -> adapter() != null && !server.hits("/house/img/320x480.png").isEmpty());
        AndroidItlAdapter adapter = adapter();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isRequestSucceed());
    }

    static AndroidItlAdapter adapter() {
        return AdCaller.newest(AndroidItlAdapter.class);
    }
}
