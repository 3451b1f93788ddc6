package com.rentatro.android.itl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.model.obj.Ration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The interstitial from its public start, as an app creates it: config from the stand-in, the
 * ration's adapter built by the factory, preloaded, shown on interstitialShow, clicked and closed,
 * with the listener calls and the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidInterstitialTest {
    private final AdCaller caller = new AdCaller();
    static volatile AppNetworkAd last;

    /** The app's adapter for its custom network: loads at once, shows when asked. */
    public static class AppNetworkAd extends AndroidInterstitialCustomEventPlatformAdapter {
        public AppNetworkAd(AndroidConfigInterface host, Ration ration) {
            super(host, ration);
        }

        public void startRequestInterstitialAd() {
            last = this;
            notifyAdsmogoAdRequestAdSuccess();
        }

        public void startShowInterstitialAd() {
            notifyAdsmogoAdShowSuccess();
        }

        public void onFinishClearCache() {
        }
    }

    @After
    public void tearDown() {
        caller.close();
    }

    private void assertCounted(String count, String appId, String rest) {
        AdCaller.waitFor(() -> !caller.server.hits(count + appId + "/").isEmpty());
        String path = caller.server.hits(count + appId + "/").get(0).path;
        assertTrue(path, path.contains(rest));
    }

    @Test
    public void houseAdIsPreloadedShownClickedAndCounted() throws Exception {
        AndroidInterstitial interstitial = caller.interstitial("itl-html-9");
        caller.await("init");
        assertEquals("128", caller.server.hits("/cf/337/itl-html-9/").get(0).segments()[4]);
        WebView ad = caller.loadedAd();
        assertCounted("/ins/req/", "itl-html-9", "_9/6/337/1");

        interstitial.interstitialShow(false);
        caller.await("show net9");
        // the user taps the ad: the dialog closes and the ad's page opens in the SDK's browser
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        caller.await("close false");
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidWebView.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra("link").endsWith("/house/page/c-itl-html-9-9"));
        assertEquals("[init, show net9, real click net9, click net9, close false]", caller.events.toString());
        for (String count : new String[] {"/ins/chnc/", "/ins/imp/", "/ins/clk/"}) {
            assertCounted(count, "itl-html-9", "_9/6/");
        }
    }

    @Test
    public void theAppsOwnAdapterServesItsCustomNetwork() throws Exception {
        last = null;
        caller.custom = AppNetworkAd.class;
        AndroidInterstitial interstitial = caller.interstitial("custom-81");
        AdCaller.waitFor(() -> last != null);
        assertCounted("/ins/req/", "custom-81", "/" + last.getRation().nid + "_81/6/");
        interstitial.interstitialShow(false);
        caller.await("show " + last.getRation().name);
    }
}
