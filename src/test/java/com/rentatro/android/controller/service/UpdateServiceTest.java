package com.rentatro.android.controller.service;

import static com.rentatro.android.adp.AdCaller.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.util.AndroidAppUpdateRemind;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;

/** The APK download as the SDK's app-update prompt starts it: the user agrees, the service downloads and offers the install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateServiceTest {

    @Test
    public void theUpdatePromptDownloadsTheApkAndOffersItsInstall() throws Exception {
        AdCaller caller = new AdCaller();
        AdServer server = caller.server;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new AndroidAppUpdateRemind(caller.activity, "upd-key").manualCheckUpdate();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, server.hits("/avr/upd-key/").size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the system starts the service the prompt asked for
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] download = new Intent[1], install = new Intent[1];
        waitFor(() -> (download[0] = app.getNextStartedService()) != null);
        assertEquals(UpdateService.class.getName(), download[0].getComponent().getClassName());
        UpdateService service = Robolectric.buildService(UpdateService.class, download[0]).create().startCommand(0, 1).get();
        waitFor(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("APK " + caller.activity.getPackageName() + ".apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(apk.getParentFile().getPath().endsWith(service.downloadDir));
    }
}
