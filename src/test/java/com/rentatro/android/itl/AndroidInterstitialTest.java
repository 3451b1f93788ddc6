package com.rentatro.android.itl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.model.obj.Ration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/**
 * The interstitial from its public start: config from the stand-in, the ration of the app's
 * custom network (type 81) built by the factory, preloaded, shown on interstitialShow, clicked
 * and closed, with the listener calls and the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidInterstitialTest {

    static final List<String> events = new CopyOnWriteArrayList<String>();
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

        void userClicksThenCloses() {
            notifyAdsmogoAdClicked();
            notifyAdsmogoAdCloseed();
        }
    }

    private static void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    private static List<AdServer.Hit> waitForHits(String prefix) throws Exception {
        for (int i = 0; i < 250 && AdServer.get().hits(prefix).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return AdServer.get().hits(prefix);
    }

    @Test
    public void preloadsShowsAndCountsTheAd() throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidInterstitial interstitial = new AndroidInterstitial(activity, "demo-81", false);
        interstitial.setAndroidInterstitialListener(new AndroidInterstitialListener() {
            public void onInitFinish() { events.add("init"); }
            public void onShowInterstitialScreen(String name) { events.add("show " + name); }
            public boolean onInterstitialStaleDated(String name) { return false; }
            public void onVideoReward(String name, double amount) { }
            public void onInterstitialRealClickAd(String name) { events.add("real click " + name); }
            public void onInterstitialClickAd(String name) { events.add("click " + name); }
            public boolean onInterstitialClickCloseButton() { return true; }
            public void onInterstitialCloseAd(boolean automatic) { events.add("close " + automatic); }
            public View onInterstitialGetView() { return null; }
            public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) {
                return AppNetworkAd.class;
            }
        });
        waitFor("init");
        assertEquals("128", server.hits("/cf/337/demo-81/").get(0).segments()[4]);
        for (int i = 0; i < 500 && last == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String nidType = last.getRation().nid + "_81";
        assertTrue(waitForHits("/ins/req/demo-81/").get(0).path.contains("/" + nidType + "/6/"));

        interstitial.interstitialShow(false);
        String name = last.getRation().name;
        waitFor("show " + name);
        last.userClicksThenCloses();
        waitFor("close false");
        assertEquals("[init, show " + name + ", real click " + name + ", click " + name + ", close false]",
                events.toString());
        for (String count : new String[] {"/ins/chnc/", "/ins/imp/", "/ins/clk/"}) {
            assertTrue(count, waitForHits(count + "demo-81/").get(0).path.contains("/" + nidType + "/6/"));
        }
    }
}
