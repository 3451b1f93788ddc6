package com.rentatro.android.controller.service;

import static com.rentatro.android.adp.AdCaller.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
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

/**
 * CPA tracking as a house download ad starts it: the tap, the download prompt, the download
 * (UpdateService), then CountService, which reports the install once the package is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountServiceTest {
    private final AdCaller caller = new AdCaller();

    @After
    public void tearDown() {
        caller.close();
    }

    @Test
    public void installReportWaitsForThePackage() throws Exception {
        AdServer server = caller.server;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AndroidInterstitial interstitial = caller.interstitial("cpa-apk-html-9");
        interstitial.downloadIsShowDialog = true; // the app asks for the download prompt
        WebView ad = caller.loadedAd();
        caller.await("init");
        interstitial.interstitialShow(false);
        caller.await("show net9");
        // the user taps the download ad and agrees in the prompt
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the system starts each service the SDK asks for
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] download = new Intent[1], count = new Intent[1];
        waitFor(() -> (download[0] = app.getNextStartedService()) != null);
        Robolectric.buildService(UpdateService.class, download[0]).create().startCommand(0, 1);
        waitFor(() -> (count[0] = app.getNextStartedService()) != null);
        assertEquals(CountService.class.getName(), count[0].getComponent().getClassName());
        Robolectric.buildService(CountService.class, count[0]).create().startCommand(0, 1);
        waitFor(() -> server.hits("/house/down/c-cpa-apk-html-9-9").size() == 1);
        Thread.sleep(1500);
        assertTrue(server.hits("/house/inst/").isEmpty());

        PackageInfo info = new PackageInfo();
        info.packageName = "c-cpa-apk-html-9-9";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        waitFor(() -> !server.hits("/house/inst/c-cpa-apk-html-9-9").isEmpty());
        Thread.sleep(1500);
        assertEquals(1, server.hits("/house/inst/").size());
    }
}
