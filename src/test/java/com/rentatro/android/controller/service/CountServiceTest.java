package com.rentatro.android.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AdServer;

/** CPA tracking as UpdateHandler starts it: the install URL is called once the package is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountServiceTest {

    @Test
    public void installReportWaitsForThePackage() throws Exception {
        AdServer server = AdServer.get();
        server.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, CountService.class).putExtra("iurl", "http://localhost/rep/installed")
                .putExtra("pkg", "com.example.cpa").putExtra("package_time", System.currentTimeMillis());
        Robolectric.buildService(CountService.class, start).create().startCommand(0, 1);

        Thread.sleep(1500);
        assertTrue(server.hits("/rep/installed").isEmpty());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.cpa";
        shadowOf(app.getPackageManager()).installPackage(info);
        for (int i = 0; i < 100 && server.hits("/rep/installed").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.hits("/rep/installed").size());
    }
}
