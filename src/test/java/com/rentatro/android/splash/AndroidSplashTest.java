package com.rentatro.android.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentatro.android.util.AndroidSplashMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The splash from the launcher's call: with no ad to show it ends with onSplashError, then onSplashClose. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSplashTest {

    private final List<String> events = new CopyOnWriteArrayList<String>();

    private void runSplash(String appId) throws Exception {
        ConfigRoutes.install(AdServer.get());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidSplash splash = new AndroidSplash(activity, appId, AndroidSplashMode.FULLSCREEN);
        splash.setAndroidSplashListener(new AndroidSplashListener() {
            public void onSplashClickAd(String name) { events.add("click"); }
            public void onSplashRealClickAd(String name) { events.add("real click"); }
            public void onSplashError(String error) { events.add("error"); }
            public void onSplashClose() { events.add("close"); }
            public void onSplashSucceed() { events.add("succeed"); }
        });
        for (int i = 0; i < 500 && !events.contains("close"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[error, close]", events.toString());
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
    public void splashWithoutAdReportsErrorThenClose() throws Exception {
        // type 1 is an SDK network whose classes this build leaves out: no adapter, no request
        runSplash("splash-1");
        assertEquals(null, count("/exrequest.ashx", "splash-1"));
    }

    @Test
    public void houseSplashThatCannotShowCountsRequestAndBlank() throws Exception {
        // the house ad (type 9) is requested but not shown (its cache keys are hidden strings)
        runSplash("splash-9");
        AdServer.Hit request = count("/exrequest.ashx", "splash-9");
        assertEquals("splash-9 n9 9 12", request.param("appid") + " " + request.param("nid") + " "
                + request.param("type") + " " + request.param("adtype"));
        AdServer.Hit blank = count("/blank.ashx", "splash-9");
        assertEquals("splash-9 n9 9", blank.param("appid") + " " + blank.param("nid") + " " + blank.param("type"));
    }
}
