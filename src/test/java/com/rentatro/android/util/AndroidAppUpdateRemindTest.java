package com.rentatro.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rentatro.android.adp.AdCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;

/** The app-update reminder as an app calls it, against the stand-in's /avr answer (its prompt: UpdateServiceTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidAppUpdateRemindTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;
    private final Activity activity = caller.activity;

    @Test
    public void theDailyCheckWaitsADayAfterTheLastCheck() throws Exception {
        AndroidAppUpdateRemind remind = new AndroidAppUpdateRemind(activity, "same-key");
        remind.manualCheckUpdate();
        AdCaller.waitFor(() -> remind.getLastUpdateTime() != 0);
        remind.checkUpdate();
        Thread.sleep(500);
        assertEquals(1, server.hits("/avr/same-key/").size());
    }
}
