package com.rentatro.android.adp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentatro.android.adapter.AndroidBannerCustomEventPlatformAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.listener.AndroidListener;
import com.rentatro.android.itl.AndroidInterstitial;
import com.rentatro.android.itl.AndroidInterstitialListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.ThirdPartyRoutes;

/** Starts the SDK as an app does (banner, interstitial) against the stand-in servers and records its listener's calls. */
public final class AdCaller {
    public final List<String> events = new CopyOnWriteArrayList<String>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final AdServer server;
    private AndroidLayout layout;

    public AdCaller() {
        try {
            server = AdServer.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ConfigRoutes.install(server);
        ThirdPartyRoutes.install(server);
        server.clear();
    }

    /** new AndroidLayout(activity, appid) in the activity's content, its window shown. */
    public AndroidLayout banner(String appid) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        layout = new AndroidLayout(activity, appid);
        layout.setAndroidListener(new AndroidListener() {
            public void onReceiveAd(ViewGroup adView, String adName) { events.add("receive " + adName); }
            public void onRequestAd(String adName) { events.add("request " + adName); }
            public boolean onCloseAd() { return false; }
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

    /** new AndroidInterstitial(activity, appid, false). */
    public AndroidInterstitial interstitial(String appid) {
        AndroidInterstitial interstitial = new AndroidInterstitial(activity, appid, false);
        interstitial.setAndroidInterstitialListener(new AndroidInterstitialListener() {
            public void onInitFinish() { events.add("init"); }
            public void onShowInterstitialScreen(String name) { events.add("show " + name); }
            public boolean onInterstitialStaleDated(String name) { return false; }
            public void onVideoReward(String name, double amount) { }
            public void onInterstitialRealClickAd(String name) { }
            public void onInterstitialClickAd(String name) { events.add("click " + name); }
            public boolean onInterstitialClickCloseButton() { return true; }
            public void onInterstitialCloseAd(boolean automatic) { events.add("close " + automatic); }
            public View onInterstitialGetView() { return null; }
            public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) { return null; }
        });
        return interstitial;
    }

    /** Stops the banner's threads. */
    public void close() {
        if (layout != null) layout.clearThread();
        AndroidLayout.clear();
    }

    /** Runs the main looper until done holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Waits for the listener call. */
    public void await(String event) {
        assertTrue(event + " in " + events, waitFor(() -> events.contains(event)));
    }

    /** Waits for the adapter of this class that the banner's or interstitial's core runs, once ready holds for it. */
    public static <T> T awaitAdapter(Object caller, Class<T> type, Predicate<T> ready) {
        Object[] found = new Object[1];
        assertTrue(type.getSimpleName(), waitFor(() -> {
            Object core = field(caller, caller instanceof AndroidLayout ? "androidCore" : "core");
            for (Object ref : core == null ? new Object[0] : ((Map<?, ?>) field(core, "adapterMap")).values().toArray()) {
                Object adapter = ((WeakReference<?>) ref).get();
                if (type.isInstance(adapter) && ready.test(type.cast(adapter))) found[0] = adapter;
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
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
