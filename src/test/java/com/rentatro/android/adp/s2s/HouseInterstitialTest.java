package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.ads.ShowInfoDialog;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AdServer;

/** The house interstitial (ration type 9) from the app's start: PublicCustomInterstitialAdapter, its JSON ad, shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HouseInterstitialTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;

    @After
    public void tearDown() {
        caller.close();
    }

    static PublicCustomInterstitialAdapter adapter() {
        return AdCaller.newest(PublicCustomInterstitialAdapter.class);
    }

    /** The newest house interstitial's web view, once built. */
    public static WebView webView() {
        return adapter() == null ? null : adapter().webView;
    }

    @Test
    public void loadsTheHtmlAdAndShowsIt() throws Exception {
        AndroidInterstitial interstitial = caller.interstitial("html-9");
        AdCaller.waitFor(() -> webView() != null);
        AdServer.Hit get = server.hits("/ad/9/337/html-9/").get(0);
        assertTrue(get.host, get.host.startsWith("cus."));
        assertEquals("k9/6/0/0/0", get.path.substring(get.path.indexOf("k9")));
        assertEquals("c-html-9-9", adapter().custom.cid);
        WebView view = webView();
        // the page has loaded (Robolectric runs no browser)
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        AdCaller.waitFor(() -> !server.hits("/ins/req/html-9/").isEmpty());
        assertTrue(server.hits("/ins/req/html-9/").get(0).path.endsWith("/c-html-9-9_9/6/337/1"));
        interstitial.interstitialShow(false);
        caller.await("show net9");
    }

    @Test
    public void noHouseAdFailsTheRequest() throws Exception {
        caller.interstitial("noad-9");
        // the core counts the request's result: 0 for a failure
        AdCaller.waitFor(() -> !server.hits("/ins/req/noad-9/").isEmpty());
        assertTrue(server.hits("/ins/req/noad-9/").get(0).path.endsWith("/_9/6/337/0"));
        assertEquals(1, server.hits("/ad/9/337/noad-9/").size());
    }

    @Test
    public void decliningTheAppPromptOfADownloadAdCountsNoClick() throws Exception {
        answerThePromptOfTheTappedDownloadAd("decline-9", 0);
        Thread.sleep(300);
        assertFalse(caller.events.toString(), caller.events.contains("click net9"));
        assertTrue(server.hits("/ins/clk/decline-9/").isEmpty());
    }

    @Test
    public void confirmingTheAppPromptOfADownloadAdCountsTheClick() throws Exception {
        answerThePromptOfTheTappedDownloadAd("confirm-9", 1);
        caller.await("click net9");
        AdCaller.waitFor(() -> !server.hits("/ins/clk/confirm-9/").isEmpty());
    }

    /** Shows the house download ad whose tap opens the app prompt (lat 1), taps it, then Cancel (0) or Download (1). */
    private void answerThePromptOfTheTappedDownloadAd(String appid, int button) {
        server.route("/ad/9/337/" + appid + "/", hit -> AdServer.Answer.text("application/json", "{\"id\":\"c-" + appid
                + "\",\"img\":\"\",\"img1\":\"\",\"size\":\"6\",\"lnt\":2,\"lat\":1,\"lnk\":\"http://localhost/apk/game.apk\",\"type\":6,\"text\":\"<b>ad</b>\"}"));
        AndroidInterstitial interstitial = caller.interstitial(appid);
        WebView ad = caller.loadedAd();
        AdCaller.waitFor(() -> !server.hits("/ins/req/" + appid + "/").isEmpty());
        interstitial.interstitialShow(false);
        caller.await("show net9");
        tap(ad);
        ViewGroup panel = (ViewGroup) ((ShowInfoDialog) ShadowDialog.getLatestDialog()).findViewById(1).getParent().getParent();
        tap(((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(button));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
