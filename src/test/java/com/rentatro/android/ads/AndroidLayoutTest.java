package com.rentatro.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentatro.android.adapter.AndroidBannerCustomEventPlatformAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.controller.listener.AndroidListener;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The banner as the app adds it: new AndroidLayout(activity, appid) in a container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidLayoutTest {
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private AdServer server;
    private AndroidLayout layout;

    @Before
    public void setUp() throws Exception {
        server = AdServer.get();
        ConfigRoutes.install(server);
        server.clear();
    }

    @After
    public void tearDown() {
        if (layout != null) layout.clearThread();
        AndroidLayout.clear();
    }

    private AndroidLayout show(String appid) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(act);
        act.setContentView(container);
        layout = new AndroidLayout(act, appid);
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
        return layout;
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void bannerFetchesItsConfigAndFinishesInit() throws Exception {
        show("banner-91");
        assertTrue(waitFor(() -> !server.hits("/cf/337/banner-91/").isEmpty()));
        AdServer.Hit config = server.hits("/cf/337/banner-91/").get(0);
        assertTrue(config.host, config.host.startsWith("cfg."));
        assertEquals("2", config.segments()[4]);
        assertTrue(waitFor(() -> events.contains("init")));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("receive")));
        System.out.println("EVENTS " + events);
        for (AdServer.Hit h : server.hits()) System.out.println("HIT " + h);
        System.out.println("CHILDREN " + layout.getChildCount());
        org.robolectric.shadows.ShadowLog.getLogs().forEach(l -> System.out.println("LOG " + l.tag + " " + l.msg));
    }
}
