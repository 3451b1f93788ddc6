package com.rentatro.android.adp.sdk;

import static com.rentatro.android.adp.AdCaller.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Baidu and GDT adapters from the app's start: the stand-in config names the network, its SDK answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkAdapterTest {
    private final AdCaller caller = new AdCaller();

    @After
    public void tearDown() {
        caller.close();
    }

    @Test
    public void baiduBannerShowsAndReportsTheClickOnIt() {
        AndroidLayout layout = caller.banner("bd-44");
        caller.await("receive net44");
        find(layout, com.baidu.mobads.AdView.class).performClick();
        caller.await("click net44");
        assertEquals("[init, request net44, receive net44, click net44]", caller.events.toString());
    }

    @Test
    public void gdtBannerShowsAndATapOnTheLayoutIsItsClick() {
        AndroidLayout layout = caller.banner("gd-107");
        caller.await("receive net107");
        assertTrue(find(layout, com.qq.e.ads.AdView.class).isShown());
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        caller.await("click net107");
    }

    /** An app that allows only the standard size still gets the standard GDT banner. */
    @Test
    public void gdtBannerShowsWhenOnlyTheStandardSizeIsAllowed() {
        AndroidLayout layout = caller.banner("gd-107");
        layout.isOtherSizes = false;
        caller.await("receive net107");
    }

    /** Empty ids (an appid with no first part): each SDK has no ad, the rotation moves on, and the failed view goes. */
    @Test
    public void noAdFromEitherMovesOnAndEndsInFailure() {
        AndroidLayout layout = caller.banner("-44-107");
        caller.await("failed");
        // equal weights: the first pick is random, the other comes next
        assertEquals("[init, request net107, request net44, failed]",
                caller.events.toString().replace("net44, request net107", "net107, request net44"));
        assertNull(find(layout, com.qq.e.ads.AdView.class));
    }

    @Test
    public void gdtInterstitialShowsCountsTheClickAndClosesOnBack() {
        AndroidInterstitial interstitial = caller.interstitial("gi-107");
        caller.await("init");
        interstitial.interstitialShow(true);
        caller.await("show net107");
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        caller.await("click net107");
        ad.onBackPressed();
        caller.await("close false");
    }
}
