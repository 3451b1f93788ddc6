package com.rentatro.android.splash;

import static com.rentatro.android.adp.AdCaller.find;
import static com.rentatro.android.adp.AdCaller.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.rentatro.android.util.AndroidSplashMode;
import com.rentatro.android.ycm.android.ads.views.AdWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AdServer;
import standin.server.ConfigRoutes;
import standin.server.YcmRoutes;

/** The splash from the launcher's call: an ad shown, clicked and closed; with no ad, onSplashError, then onSplashClose. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSplashTest {

    private final List<String> events = new CopyOnWriteArrayList<String>();

    private void runSplash(String appId, String until) throws Exception {
        ConfigRoutes.install(AdServer.get());
        YcmRoutes.install(AdServer.get());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidSplash splash = new AndroidSplash(activity, appId, AndroidSplashMode.FULLSCREEN);
        splash.setAndroidSplashListener(new AndroidSplashListener() {
            public void onSplashClickAd(String name) { events.add("click " + name); }
            public void onSplashRealClickAd(String name) { events.add("real click " + name); }
            public void onSplashError(String error) { events.add("error"); }
            public void onSplashClose() { events.add("close"); }
            public void onSplashSucceed() { events.add("succeed"); }
        });
        for (int i = 0; i < 500 && !events.contains(until); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("32", AdServer.get().hits("/cf/337/" + appId + "/").get(0).segments()[4]);
    }

    /** The first count request of the app, waiting up to 5 s for it; null if none. */
    private static AdServer.Hit count(String path, String appId) throws Exception {
        for (int i = 0; i < 250; i++) {
            for (AdServer.Hit hit : AdServer.get().hits(path)) {
                if (appId.equals(hit.param("appid"))) return hit;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void splashAdIsShownClickedAndClosed() throws Exception {
        // type 21: the rich-media SDK's full-screen ad for the ration's key
        runSplash("splash-21", "succeed");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        AdWebView ad = find(shown.getWindow().getDecorView(), AdWebView.class);
        shadowOf(ad).getWebViewClient().onPageFinished(ad, null);
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the time shown on the ad is its close: the user taps it
        find(shown.getWindow().getDecorView(), TextView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[succeed, real click net21, click net21, close]", events.toString());
        assertEquals("n21", count("/exmet.ashx", "splash-21").param("nid"));
        waitFor(() -> !AdServer.get().hits("/clk/337/splash-21/").isEmpty());
        assertTrue(AdServer.get().hits("/clk/337/splash-21/").get(0).path.contains("/n21/21/12/"));
    }

    @Test
    public void splashWithoutAdReportsErrorThenClose() throws Exception {
        // type 1 is an SDK network whose classes this build leaves out: no adapter, no request
        runSplash("splash-1", "close");
        assertEquals("[error, close]", events.toString());
        assertEquals(null, count("/exrequest.ashx", "splash-1"));
    }

    @Test
    public void houseSplashThatCannotShowCountsRequestAndBlank() throws Exception {
        // the house adapter (type 9) starts, but its ad request never leaves (the URL's host prefix is
        // blanked), so the splash counts the request and a blank and ends without an ad
        runSplash("splash-9", "close");
        assertEquals("[error, close]", events.toString());
        AdServer.Hit request = count("/exrequest.ashx", "splash-9");
        assertEquals("splash-9 n9 9 12", request.param("appid") + " " + request.param("nid") + " "
                + request.param("type") + " " + request.param("adtype"));
        AdServer.Hit blank = count("/blank.ashx", "splash-9");
        assertEquals("splash-9 n9 9", blank.param("appid") + " " + blank.param("nid") + " " + blank.param("type"));
        assertTrue(AdServer.get().hits("/ad/9/337/splash-9/").isEmpty());
    }
}
