package com.rentatro.android.controller.audience;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSourceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The audience report as AdLoadTask/SplashStartTask send it: once an hour per app and device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudienceSenderTest {

    @Test
    public void reportsOnceAnHour() throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        server.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidConfigSourceTest.Host host = new AndroidConfigSourceTest.Host(activity, "aud-9", 2);
        host.load();

        new AudienceSender(host).sendAudience();
        new AudienceSender(host).sendAudience();

        List<AdServer.Hit> hits = new ArrayList<AdServer.Hit>();
        for (AdServer.Hit hit : server.hits("/Audiance.ashx")) {
            if ("aud-9".equals(hit.param("aid"))) hits.add(hit);
        }
        assertEquals(1, hits.size());
        assertEquals("cn", hits.get(0).param("cn"));
        assertEquals("1", hits.get(0).param("new"));
    }
}
