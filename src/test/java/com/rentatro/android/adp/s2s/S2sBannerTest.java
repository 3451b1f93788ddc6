package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adapter.AndroidBannerCustomEventPlatformAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.listener.AndroidListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.HouseAdRoutes;

/** The S2S banner as the app adds it: config ration 2000, the factory's AndroidS2sAdapter, the exchange's XML ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S2sBannerTest {
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private AndroidLayout layout;

    @After
    public void tearDown() {
        if (layout != null) layout.clearThread();
        AndroidLayout.clear();
    }

    private AdServer start(String appid) throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        HouseAdRoutes.install(server);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(act);
        act.setContentView(container);
        layout = new AndroidLayout(act, appid);
        layout.setAndroidListener(new AndroidListener() {
            public void onReceiveAd(ViewGroup adView, String adName) { events.add("receive " + adName + " " + adView.getClass().getSimpleName()); }
            public void onRequestAd(String adName) { }
            public boolean onCloseAd() { return false; }
            public void onClickAd(String adName) { }
            public void onRealClickAd() { }
            public void onFailedReceiveAd() { events.add("failed"); }
            public void onInitFinish() { }
            public void onCloseMogoDialog() { }
            public Class<? extends AndroidBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    AndroidCustomEventPlatformEnum platform) { return null; }
        });
        container.addView(layout);
        // Robolectric does not make the activity window visible: the test does the system's part.
        layout.dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        return server;
    }

    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The newest adapter of the type that the factory built. */
    public static <T> T adapter(Class<T> type) {
        T last = null;
        for (AndroidAdapter a : new ArrayList<AndroidAdapter>(AndroidAdapter.mogoAdapterList)) if (type.isInstance(a)) last = type.cast(a);
        return last;
    }

    @Test
    public void postsTheRationAndShowsTheExchangesAd() throws Exception {
        AdServer server = start("s2s-2000");
        assertTrue(waitFor(() -> adapter(AndroidS2sAdapter.class) != null && adapter(AndroidS2sAdapter.class).webView != null));
        AdServer.Hit post = server.hits("/ad/337/s2s-2000/2000").get(0);
        assertEquals("POST", post.method);
        assertTrue(post.host, post.host.startsWith("api2."));
        assertTrue(post.body, post.body.startsWith("=k2000&=320&"));
        WebView view = adapter(AndroidS2sAdapter.class).webView;
        // the page has loaded (Robolectric runs no browser)
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertTrue(events.toString(), waitFor(() -> events.contains("receive net2000 AndroidWebView2")));
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("/house/img/320x50.png"));
    }

    @Test
    public void noAdFromTheExchangeFails() throws Exception {
        start("noad-2000");
        assertTrue(events.toString(), waitFor(() -> events.contains("failed")));
    }

    @Test
    public void houseBannerFailsAtItsBlankedHost() throws Exception {
        // PublicCustomAdapter's request url lacks its blanked "http://cus." start, so no request leaves
        AdServer server = start("house-9");
        assertTrue(events.toString(), waitFor(() -> events.contains("failed")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("start public custom Api Adapter")));
        assertTrue(server.hits("/ad/9/337/house-9/").isEmpty());
    }
}
