package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.HouseAdRoutes;

/** The S2S interstitial from the app's start: ration 2000, the factory's AndroidItlAdapter, loaded, then shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S2sInterstitialTest {
    public static final List<String> events = new CopyOnWriteArrayList<String>();
    public static AndroidInterstitial interstitial;

    @After
    public void tearDown() {
        interstitial.clearThread();
        AndroidInterstitial.clear();
        events.clear();
    }

    public static AdServer start(String appid, boolean video) throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        HouseAdRoutes.install(server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial = video ? new AndroidInterstitial(activity, appid, new FrameLayout(activity), false)
                : new AndroidInterstitial(activity, appid, false);
        interstitial.setAndroidInterstitialListener(new AndroidInterstitialListener() {
            public void onInitFinish() { }
            public void onShowInterstitialScreen(String name) { events.add("show " + name); }
            public boolean onInterstitialStaleDated(String name) { return false; }
            public void onVideoReward(String name, double amount) { }
            public void onInterstitialRealClickAd(String name) { }
            public void onInterstitialClickAd(String name) { }
            public boolean onInterstitialClickCloseButton() { return false; }
            public void onInterstitialCloseAd(boolean automatic) { events.add("close " + automatic); }
            public View onInterstitialGetView() { return null; }
            public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) { return null; }
        });
        return server;
    }

    @Test
    public void embedsTheImageOfTheExchangesAdShowsItAndClosesIt() throws Exception {
        AdServer server = start("s2s-2000", false);
        assertTrue(S2sBannerTest.waitFor(() -> adapter() != null && adapter().isRequestSucceed()));
        assertFalse(server.hits("/house/img/320x480.png").isEmpty());
        assertTrue(adapter().adResponse.getAd_html().contains("src='data:image/jpeg;base64,"));
        interstitial.interstitialShow(false);
        assertTrue(events.toString(), S2sBannerTest.waitFor(() -> events.contains("show net2000")));
        WebView view = adapter().webView;
        // the shown page has loaded (Robolectric runs no browser); the user presses Back
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(events.toString(), S2sBannerTest.waitFor(() -> events.contains("close false")));
        assertTrue(S2sBannerTest.waitFor(() -> server.hits("/ad/337/s2s-2000/2000").size() == 2));
    }

    @Test
    public void runsTheNetworkTheExchangeNamesAndShowsItsAd() throws Exception {
        AdServer server = start("nw9-html-2000", false);
        assertTrue(S2sBannerTest.waitFor(() -> HouseInterstitialTest.webView() != null));
        assertTrue(server.hits("/ad/9/337/nw9-html-2000/us/k9/6/").size() == 1);
        WebView view = HouseInterstitialTest.webView();
        // the page has loaded (Robolectric runs no browser)
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertTrue(S2sBannerTest.waitFor(() -> adapter().isRequestSucceed()));
        interstitial.interstitialShow(false);
        assertTrue(events.toString(), S2sBannerTest.waitFor(() -> events.contains("show net2000")));
        assertTrue(S2sBannerTest.waitFor(() -> !server.hits("/house/sdkimp/0/9/").isEmpty()));
    }

    static AndroidItlAdapter adapter() {
        return S2sBannerTest.adapter(AndroidItlAdapter.class);
    }
}
