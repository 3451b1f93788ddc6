package com.rentatro.android.controller.audience;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.rentatro.android.adp.AdCaller;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;

/** The audience report the interstitial (and the splash) send once their config is in: once an hour per app and device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudienceSenderTest {
    private final AdCaller caller = new AdCaller();

    @After
    public void tearDown() {
        caller.close();
    }

    private static List<AdServer.Hit> reports() throws Exception {
        return AdServer.get().hits("/Audiance.ashx").stream().filter(h -> "aud-9".equals(h.param("aid")))
                .collect(Collectors.toList());
    }

    @Test
    public void reportsOnceAnHour() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 2; i++) {
            caller.interstitial("aud-9");
            AdCaller.waitFor(() -> caller.events.contains("init") && reports().size() == 1);
        }
        Thread.sleep(500);
        assertEquals(1, reports().size());
        assertEquals("1", reports().get(0).param("new"));
        assertEquals(AdServer.get().hits("/cf/337/aud-9/").get(0).segments()[3], reports().get(0).param("cn"));
    }
}
