package com.rentatro.android.adp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adapter.AndroidBannerCustomEventPlatformAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialListener;
import com.rentatro.android.util.AndroidType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.HouseAdRoutes;
import standin.server.ThirdPartyRoutes;

/** Starts the SDK as an app does (banner, interstitial) against the stand-in servers and records its listener's calls. */
public final class AdCaller {
    public final List<String> events = new CopyOnWriteArrayList<String>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final AdServer server;
    /** The app's answer to a tap on the banner's close button or the interstitial's close or Back: true keeps the ad. */
    public volatile boolean keepOnClose;
    /** The app's adapter for a custom network of the interstitial. */
    public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> custom;
    /** The view of the banner's last onReceiveAd. */
    public volatile ViewGroup received;
    private AndroidLayout layout;
    private AndroidInterstitial interstitial;

    public AdCaller() {
        try {
            server = AdServer.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ConfigRoutes.install(server);
        ThirdPartyRoutes.install(server);
        HouseAdRoutes.install(server);
        server.clear();
    }

    public AndroidLayout banner(String appid) {
        return banner(appid, null);
    }

    /** new AndroidLayout(activity, appid), or a custom 300x250 one, in the activity's content, its window shown. */
    public AndroidLayout banner(String appid, AndroidType custom) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        layout = custom == null ? new AndroidLayout(activity, appid) : new AndroidLayout(activity, appid, 300, 250, custom, false);
        layout.setAndroidListener(new AndroidListener() {
            public void onReceiveAd(ViewGroup adView, String adName) { received = adView; events.add("receive " + adName); }
            public void onRequestAd(String adName) { events.add("request " + adName); }
            public boolean onCloseAd() { events.add("close"); return keepOnClose; }
            public void onClickAd(String adName) { events.add("click " + adName); }
            public void onRealClickAd() { }
            public void onFailedReceiveAd() { events.add("failed"); }
            public void onInitFinish() { events.add("init"); }
            public void onCloseMogoDialog() { }
            public Class<? extends AndroidBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) { return null; }
        });
        container.addView(layout);
        // Robolectric does not make the activity window visible: the test does the system's part.
        layout.dispatchWindowVisibilityChanged(View.VISIBLE);
        return layout;
    }

    public AndroidInterstitial interstitial(String appid) {
        return interstitial(appid, false);
    }

    /** new AndroidInterstitial(activity, appid, false), with a video container if video; ends the previous one, events start empty. */
    public AndroidInterstitial interstitial(String appid, boolean video) {
        end();
        events.clear();
        interstitial = video ? new AndroidInterstitial(activity, appid, new FrameLayout(activity), false)
                : new AndroidInterstitial(activity, appid, false);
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
                    AndroidCustomEventPlatformEnum platform) { return custom; }
        });
        return interstitial;
    }

    /** Stops the banner's threads and ends the interstitial. */
    public void close() {
        if (layout != null) layout.clearThread();
        AndroidLayout.clear();
        end();
    }

    /** Ends the interstitial as an app does; startInterstitial stops the core's rotation (its next ad). */
    private void end() {
        if (interstitial == null) return;
        interstitial.startInterstitial();
        interstitial.clearThread();
        AndroidInterstitial.clear();
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> done) {
        assertTrue("ten seconds passed", waited(done));
    }

    /** Waits for the listener call. */
    public void await(String event) {
        assertTrue(event + " in " + events, waited(() -> events.contains(event)));
    }

    private static boolean waited(Callable<Boolean> done) {
        try {
            boolean held = false;
            for (int i = 0; i < 400 && !(held = done.call()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Thread.sleep(25);
            }
            return held;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the adapter of this class that the banner's or interstitial's core runs, once ready holds for it. */
    public static <T> T awaitAdapter(Object caller, Class<T> type, Predicate<T> ready) {
        Object[] found = new Object[1];
        assertTrue(type.getSimpleName(), waited(() -> {
            Object core = field(caller, caller instanceof AndroidLayout ? "androidCore" : "core");
            for (Object ref : core == null ? new Object[0] : ((Map<?, ?>) field(core, "adapterMap")).values().toArray()) {
                Object adapter = ((WeakReference<?>) ref).get();
                if (type.isInstance(adapter) && ready.test(type.cast(adapter))) found[0] = adapter;
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /** The newest adapter of the type that the factory built. */
    public static <T> T newest(Class<T> type) {
        T last = null;
        for (AndroidAdapter a : new ArrayList<AndroidAdapter>(AndroidAdapter.mogoAdapterList)) if (type.isInstance(a)) last = type.cast(a);
        return last;
    }

    /** The interstitial's adapter's ad page, once loaded; Robolectric runs no page, so the test finishes its load. */
    public WebView loadedAd() {
        WebView view = (WebView) field(awaitAdapter(interstitial, Object.class, a -> field(a, "webView") != null), "webView");
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        return view;
    }

    /** The views of the type in the tree, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> all = views(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(name);
    }
}
