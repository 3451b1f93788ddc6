package com.rentatro.android.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The APK download as the ad views start it (mogo_link, durl, iurl, rurl, pkg). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateServiceTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = AdServer.get();
        ConfigRoutes.install(server);
        server.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void downloadsInstallsAndHandsTheReportsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "http://localhost/apk/game.apk";
        Intent start = new Intent(app, UpdateService.class).putExtra("mogo_title", "Game").putExtra("mogo_link", link)
                .putExtra("durl", "http://localhost/rep/durl").putExtra("iurl", "http://localhost/rep/iurl")
                .putExtra("rurl", "http://localhost/rep/rurl").putExtra("pkg", "com.example.game");
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();

        ShadowApplication shadowApp = shadowOf(app);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowApp.getNextStartedActivity();
        }
        assertNotNull("no install started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("APK game.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(apk.getParentFile().getPath().endsWith(service.downloadDir));

        Intent count = shadowApp.getNextStartedService();
        assertEquals(CountService.class.getName(), count.getComponent().getClassName());
        assertEquals("http://localhost/rep/iurl", count.getStringExtra("iurl"));
        assertEquals("com.example.game", count.getStringExtra("pkg"));
        for (int i = 0; i < 100 && server.hits("/rep/durl").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.hits("/rep/durl").size());
    }
}
