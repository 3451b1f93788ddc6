package com.rentatro.android.ycm;

import static com.rentatro.android.adp.AdCaller.find;
import static com.rentatro.android.adp.AdCaller.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.ycm.android.ads.api.AdBannerListener;
import com.rentatro.android.ycm.android.ads.api.AdFsListener;
import com.rentatro.android.ycm.android.ads.api.AdFullScreen;
import com.rentatro.android.ycm.android.ads.api.AdInterstitial;
import com.rentatro.android.ycm.android.ads.api.AdInterstitialListener;
import com.rentatro.android.ycm.android.ads.api.AdVideo;
import com.rentatro.android.ycm.android.ads.api.AdVideoListener;
import com.rentatro.android.ycm.android.ads.api.AdView;
import com.rentatro.android.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.AdServer;
import standin.server.YcmRoutes;

/** The four ad formats as an app starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YcmAdsTest {
    private final List<String> events = new ArrayList<String>();
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.get();
        YcmRoutes.install(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the server's count of the event for the ad space, and its third-party count. */
    private void awaitTrack(String aid, int type) throws InterruptedException {
        await(() -> server.hits("/ycm/track").stream().anyMatch(h -> aid.equals(h.param("aid")) && ("" + type).equals(h.param("type")))
                && !server.hits("/ycm/thd/" + aid + "/" + type).isEmpty());
    }

    /** What the browser does once the page is in: the web view client hears it. */
    private static void pageFinished(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
    }

    private AdView banner(String aid) throws InterruptedException {
        AdView view = new AdView(activity, aid, false, false);
        activity.setContentView(view);
        view.setAdBannerListener(new AdBannerListener() {
            public void onReceiveAd(AdView v) { events.add("received"); }
            public void onFailedToReceiveAd(AdView v) { events.add("failed"); }
            public void onClickBanner(AdView v) { events.add("click"); }
        });
        view.start();
        await(() -> !events.isEmpty());
        return view;
    }

    @Test
    public void bannerShowsTheServedCreativeAndCountsTheShow() throws Exception {
        AdView view = banner("banner-a");
        assertEquals("received", events.get(0));
        AdWebView web = find(view, AdWebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("banner ad banner-a"));
        assertEquals(1, server.hits("/ycm/ad").stream().filter(h -> "banner-a".equals(h.param("aid"))).count());
        pageFinished(web);
        awaitTrack("banner-a", 33);
        view.stop();
    }

    @Test
    public void bannerWithoutAdReportsFailure() throws Exception {
        banner("none-b").stop();
        assertEquals("[failed]", events.toString());
    }

    /** The SDK's live run and track threads. */
    private static long adThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t.getName().equals("AdHandlerThread") || t.getName().equals("AdTrackThread"))).count();
    }

    @Test
    public void bannerTheAppTakesOutLeavesNoThreadRunning() throws Exception {
        long before = adThreads();
        AdView view = new AdView(activity, "banner-t", false, false);
        activity.setContentView(view);
        view.setAdRefreshTime(-1);
        view.setAdBannerListener(new AdBannerListener() {
            public void onReceiveAd(AdView v) { events.add("received"); }
            public void onFailedToReceiveAd(AdView v) { events.add("failed"); }
            public void onClickBanner(AdView v) { events.add("click"); }
        });
        view.start();
        await(() -> !events.isEmpty());
        activity.setContentView(new View(activity));
        await(() -> adThreads() == before);
    }

    @Test
    public void touchOnImageBannerOpensClickUrlInLandingPage() throws Exception {
        AdView view = banner("img-c");
        AdWebView web = find(view, AdWebView.class);
        pageFinished(web);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("[received, click]", events.toString());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://ycm.adworker.com/ycm/landing/img-c", intent.getStringExtra("browserurl"));
        assertTrue(intent.getBooleanExtra("isaXdXcXhXiXnXa", false));
        AndroidWebView landing = Robolectric.buildActivity(AndroidWebView.class, intent).setup().get();
        WebView page = find(landing.getWindow().getDecorView(), AdWebView.class);
        assertEquals("http://ycm.adworker.com/ycm/landing/img-c", shadowOf(page).getLastLoadedUrl());
        awaitTrack("img-c", 34);
        view.stop();
    }

    @Test
    public void systemBrowserClickThatNoAppOpensDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdView view = banner("sys-k");
        AdWebView web = find(view, AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().call("adClick", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received]", events.toString());
        view.stop();
    }

    @Test
    public void bannerWebPageThatCannotBeOpenedDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdView view = banner("web-l");
        AdWebView web = find(view, AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().call("openweb", "%E");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received]", events.toString());
        view.stop();
    }

    @Test
    public void bannerLinkThatNoAppOpensAndABrokenClickEscapeDoNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdView view = banner("web-m");
        AdWebView web = find(view, AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().call("openbysystem", "{\"url\":\"nosuchapp:x\"}");
        web.getJavascriptInterface().call("adClick", "%E");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://ycm.adworker.com/ycm/landing/web-m", intent.getStringExtra("browserurl"));
        view.stop();
    }

    @Test
    public void phoneLinkKeepsItsPlusAndPageLinkKeepsItsEscapes() throws Exception {
        AdView view = banner("web-n");
        AdWebView web = find(view, AdWebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+81312345678");
        assertEquals("tel:+81312345678", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ycm.adworker.com/ycm/landing/web-n?q=a%26b%20c");
        assertEquals("http://ycm.adworker.com/ycm/landing/web-n?q=a%26b%20c", shadowOf(web).getLastLoadedUrl());
        view.stop();
    }

    /** The expanded page's web view, loaded before any window holds it (Robolectric runs no page). */
    private static WebView expandedPage(AdWebView from) {
        try {
            Field field = from.getMessageHandler().getClass().getDeclaredField("expandedAdView");
            field.setAccessible(true);
            return (WebView) field.get(from.getMessageHandler());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void expandedMraidPageTakesTheSizeItAskedFor() throws Exception {
        AdView view = banner("mraid-s");
        AdWebView web = find(view, AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().setExpandProperties("{\"width\":200,\"height\":150}");
        web.getJavascriptInterface().expand("http://ycm.adworker.com/ycm/landing/mraid-s");
        await(() -> expandedPage(web) != null);
        pageFinished(expandedPage(web));
        View expanded = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdWebView.class);
        assertEquals(200, expanded.getLayoutParams().width);
        assertEquals(150, expanded.getLayoutParams().height);
        view.stop();
    }

    private Dialog showInterstitial(String aid) throws InterruptedException {
        AdInterstitial itst = new AdInterstitial(activity, aid);
        itst.setAdInterstitialListener(new AdInterstitialListener() {
            public void onReceivedItstAd() { events.add("received"); }
            public void onFailedToReceiveItstAd() { events.add("failed"); }
            public void onDisplayItst() { events.add("display"); }
            public void onClickItst() { events.add("click"); }
            public void onCloseItst() { events.add("close"); }
        });
        itst.start();
        await(() -> !events.isEmpty());
        itst.showItst();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        Dialog dialog = showInterstitial("itst-d");
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        pageFinished(find(root, AdWebView.class));
        ImageView close = views(root, ImageView.class).stream()
                .filter(v -> v.getVisibility() == View.VISIBLE).findFirst().get();
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[received, display, close]", events.toString());
        awaitTrack("itst-d", 65);
        awaitTrack("itst-d", 72);
    }

    @Test
    public void mraidInterstitialGetsTheScriptAndObeysThePage() throws Exception {
        Dialog dialog = showInterstitial("mraid-g");
        AdWebView web = find(dialog.getWindow().getDecorView(), AdWebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .startsWith("<script type=\"text/javascript\" src=\"http://ycm.adworker.com/ycm/mraid.js\"></script>"));
        pageFinished(web);
        web.getJavascriptInterface().call("actevt", "69");
        web.getJavascriptInterface().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[received, display, close]", events.toString());
        await(() -> server.hits("/ycm/track").stream().anyMatch(h -> "mraid-g".equals(h.param("aid")) && "69".equals(h.param("type"))));
    }

    @Test
    public void interstitialSystemClickThatNoAppOpensDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog dialog = showInterstitial("sys-o");
        AdWebView web = find(dialog.getWindow().getDecorView(), AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().call("adClick", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received, display]", events.toString());
    }

    @Test
    public void interstitialLinksThatCannotBeOpenedAndABrokenClickEscapeDoNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog dialog = showInterstitial("itst-p");
        AdWebView web = find(dialog.getWindow().getDecorView(), AdWebView.class);
        pageFinished(web);
        web.getJavascriptInterface().call("openweb", "%E");
        web.getJavascriptInterface().call("openbysystem", "{\"url\":\"nosuchapp:x\"}");
        web.getJavascriptInterface().call("adClick", "%E");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://ycm.adworker.com/ycm/landing/itst-p", intent.getStringExtra("browserurl"));
    }

    private Dialog showFullScreen(String aid) throws InterruptedException {
        AdFullScreen fs = new AdFullScreen(activity, aid);
        fs.setAdFsListener(new AdFsListener() {
            public void onReceiveFullScreenAd() { events.add("received"); }
            public void onFailedToReceiveFullScreenAd() { events.add("failed"); }
            public void onDisplayFullScreenAd() { events.add("display"); }
            public void onStartFullScreenLandPage() { events.add("landing"); }
            public void onEndFullScreenLandpage() { events.add("back"); }
            public void onFinishFullScreenAd() { events.add("finish"); }
            public void onClickFullScreenAd() { events.add("click"); }
        });
        fs.start();
        await(() -> !events.isEmpty());
        fs.showFs();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pageFinished(find(dialog.getWindow().getDecorView(), AdWebView.class));
        return dialog;
    }

    @Test
    public void fullScreenCountsDownAndFinishes() throws Exception {
        Dialog dialog = showFullScreen("fs-e-2");
        View root = dialog.getWindow().getDecorView();
        TextView timer = find(root, TextView.class);
        assertTrue(timer.getText().toString().contains("2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(timer.getText().toString().contains("1"));
        assertEquals("[received, display]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
        assertEquals("[received, display, finish]", events.toString());
        awaitTrack("fs-e-2", 216);
        awaitTrack("fs-e-2", 212);
        assertTrue(server.hits("/ycm/track").stream().noneMatch(h -> "fs-e-2".equals(h.param("aid")) && "211".equals(h.param("type"))));
    }

    @Test
    public void tapOnTheTimeIsTheUsersClose() throws Exception {
        Dialog dialog = showFullScreen("fs-h-9");
        find(dialog.getWindow().getDecorView(), TextView.class).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[received, display, finish]", events.toString());
        awaitTrack("fs-h-9", 211);
        assertTrue(server.hits("/ycm/track").stream().noneMatch(h -> "fs-h-9".equals(h.param("aid")) && "212".equals(h.param("type"))));
    }

    @Test
    public void fullScreenShownBeforeItsAdIsLoadedShowsNothing() {
        new AdFullScreen(activity, "fs-q").showFs();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullScreenLinkThatNoAppOpensAndABrokenClickEscapeDoNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog dialog = showFullScreen("fs-r-9");
        AdWebView web = find(dialog.getWindow().getDecorView(), AdWebView.class);
        web.getJavascriptInterface().call("openbysystem", "{\"url\":\"nosuchapp:x\"}");
        web.getJavascriptInterface().call("adClick", "%E");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://ycm.adworker.com/ycm/landing/fs-r-9", intent.getStringExtra("browserurl"));
    }

    @Test
    public void videoPlaysThePreloadedFile() throws Exception {
        AdVideo video = new AdVideo(activity, "video-f");
        video.setAdVideoListener(new AdVideoListener() {
            public void onReceiveVideoAd() { events.add("received"); }
            public void onPlayVideoAd() { events.add("play"); }
            public void onFailedToReceiveVideoAd() { events.add("failed"); }
            public void onFailedToPlayVideoAd() { events.add("cannot play"); }
            public void onFinishVideo() { events.add("finish"); }
            public void onClickVideo() { events.add("click"); }
        });
        video.start();
        await(() -> !events.isEmpty());
        assertEquals("[received]", events.toString());
        File[] files = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(8192, files[0].length());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[0].getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        video.showVideo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SurfaceView surface = find(dialog.getWindow().getDecorView(), SurfaceView.class);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received, play]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("[received, play, finish]", events.toString());
        assertFalse(dialog.isShowing());
        awaitTrack("video-f", 217);
        awaitTrack("video-f", 208);
    }
}
