package com.rentatro.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The app-update reminder as an app calls it, against the stand-in's /avr answer (its prompt: UpdateServiceTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidAppUpdateRemindTest {
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.get();
        ConfigRoutes.install(server);
        server.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDailyCheckWaitsADayAfterTheLastCheck() throws Exception {
        AndroidAppUpdateRemind remind = new AndroidAppUpdateRemind(activity, "same-key");
        remind.manualCheckUpdate();
        waitFor(() -> remind.getLastUpdateTime() != 0);
        remind.checkUpdate();
        Thread.sleep(500);
        assertEquals(1, server.hits("/avr/same-key/").size());
    }
}
