package com.rentatro.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The landing page browser, opened as an ad click opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidWebViewTest {

    private static AndroidWebView open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidWebView.class);
        intent.putExtra("link", link);
        return Robolectric.buildActivity(AndroidWebView.class, intent).setup().get();
    }

    @Test
    public void telLinkGoesToTheDialerAndCloses() {
        AndroidWebView browser = open("tel:123");
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void fullScreenLandingLoadsTheBrowserUrlThenAddsItsToolbar() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidWebView.class);
        intent.putExtra("isaXdXcXhXiXnXa", true);
        intent.putExtra("browserurl", "http://localhost/page");
        AndroidWebView browser = Robolectric.buildActivity(AndroidWebView.class, intent).setup().get();
        assertEquals("http://localhost/page", shadowOf(browser.adWebView).getLastLoadedUrl());
        for (int i = 0; i < 100 && browser.barLayout == null; i++) { // the toolbar comes from a thread's message
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(5, browser.barLayout.getChildCount());
    }
}
