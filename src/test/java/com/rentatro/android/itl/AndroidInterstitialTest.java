package com.rentatro.android.itl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.model.obj.Ration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.HouseAdRoutes;

/**
 * The interstitial from its public start, as an app creates it: config from the stand-in, the
 * ration's adapter built by the factory, preloaded, shown on interstitialShow, clicked and closed,
 * with the listener calls and the counts. The helpers serve the other tests that start one.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidInterstitialTest {

    public static final List<String> events = new CopyOnWriteArrayList<String>();
    /** The app's answer to a tap on close or Back: true keeps the ad. */
    public static volatile boolean keepOnClose;
    public static AndroidInterstitial interstitial;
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

    /** Starts an interstitial as an app does, its listener writing to events. */
    public static AndroidInterstitial start(String appId) throws Exception {
        events.clear();
        keepOnClose = false;
        last = null;
        ConfigRoutes.install(AdServer.get());
        HouseAdRoutes.install(AdServer.get());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial = new AndroidInterstitial(activity, appId, false);
        interstitial.setAndroidInterstitialListener(new AndroidInterstitialListener() {
            public void onInitFinish() { events.add("init"); }
            public void onShowInterstitialScreen(String name) { events.add("show " + name); }
            public boolean onInterstitialStaleDated(String name) { return false; }
            public void onVideoReward(String name, double amount) { }
            public void onInterstitialRealClickAd(String name) { events.add("real click " + name); }
            public void onInterstitialClickAd(String name) { events.add("click " + name); }
            public boolean onInterstitialClickCloseButton() { events.add("close tap"); return keepOnClose; }
            public void onInterstitialCloseAd(boolean automatic) { events.add("close " + automatic); }
            public View onInterstitialGetView() { return null; }
            public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) {
                return AppNetworkAd.class;
            }
        });
        return interstitial;
    }

    @After
    public void tearDown() {
        stop();
    }

    /** Ends the interstitial as an app does; startInterstitial stops the core's rotation (its next ad). */
    public static void stop() {
        if (interstitial == null) return;
        interstitial.startInterstitial();
        interstitial.clearThread();
        AndroidInterstitial.clear();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean done = false;
        for (int i = 0; i < 400 && !(done = condition.call()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(events.toString(), done);
    }

    /** The interstitial's adapter's ad page, once loaded; Robolectric runs no page, so the test finishes its load. */
    public static WebView loadedAd() throws Exception {
        WebView[] view = new WebView[1];
        waitFor(() -> {
            for (AndroidAdapter a : new ArrayList<AndroidAdapter>(AndroidAdapter.mogoAdapterList)) {
                if (a.adsMogoConfigInterfaceReference.get() != interstitial) continue;
                for (Class<?> c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
                    try {
                        Field f = c.getDeclaredField("webView");
                        f.setAccessible(true);
                        view[0] = (WebView) f.get(a);
                    } catch (NoSuchFieldException e) {
                        continue;
                    }
                    break;
                }
            }
            return view[0] != null;
        });
        shadowOf(view[0]).getWebViewClient().onPageFinished(view[0], "about:blank");
        return view[0];
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void assertCounted(String count, String appId, String rest) throws Exception {
        waitFor(() -> !AdServer.get().hits(count + appId + "/").isEmpty());
        String path = AdServer.get().hits(count + appId + "/").get(0).path;
        assertTrue(path, path.contains(rest));
    }

    @Test
    public void houseAdIsPreloadedShownClickedAndCounted() throws Exception {
        start("itl-html-9");
        waitFor(() -> events.contains("init"));
        assertEquals("128", AdServer.get().hits("/cf/337/itl-html-9/").get(0).segments()[4]);
        WebView ad = loadedAd();
        assertCounted("/ins/req/", "itl-html-9", "_9/6/337/1");

        interstitial.interstitialShow(false);
        waitFor(() -> events.contains("show net9"));
        // the user taps the ad: the dialog closes and the ad's page opens in the SDK's browser
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> events.contains("close false"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidWebView.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra("link").endsWith("/house/page/c-itl-html-9-9"));
        assertEquals("[init, show net9, real click net9, click net9, close false]", events.toString());
        for (String count : new String[] {"/ins/chnc/", "/ins/imp/", "/ins/clk/"}) {
            assertCounted(count, "itl-html-9", "_9/6/");
        }
    }

    @Test
    public void theAppsOwnAdapterServesItsCustomNetwork() throws Exception {
        start("custom-81");
        waitFor(() -> last != null);
        assertCounted("/ins/req/", "custom-81", "/" + last.getRation().nid + "_81/6/");
        interstitial.interstitialShow(false);
        waitFor(() -> events.contains("show " + last.getRation().name));
    }
}
