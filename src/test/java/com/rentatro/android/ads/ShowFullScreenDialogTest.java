package com.rentatro.android.ads;

import static com.rentatro.android.adp.AdCaller.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The house interstitial full screen as its users see it: no close button, Back, the automatic close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowFullScreenDialogTest {
    private final AdCaller caller = new AdCaller();

    @After
    public void tearDown() {
        caller.close();
    }

    private Dialog show(String appId) {
        AndroidInterstitial interstitial = caller.interstitial(appId);
        caller.loadedAd();
        caller.await("init");
        interstitial.interstitialShow(false);
        caller.await("show net9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksTheAppFirstThenCloses() throws Exception {
        Dialog dialog = show("back-html-9");
        // the full-screen house ad (size 6) has no close button: Back is the user's way out
        assertEquals(null, find(dialog.getWindow().getDecorView(), ImageView.class));
        caller.keepOnClose = true;
        back(dialog);
        assertTrue(dialog.isShowing());
        back(dialog);
        caller.await("close false");
        assertTrue(!dialog.isShowing());
        assertEquals("[init, show net9, close tap, close false]", caller.events.toString());
    }

    @Test
    public void closesItselfAfterTheConfiguredTime() throws Exception {
        // a config already in memory whose interstitials close after 1 s (ach)
        AndroidConfigCenter.configCache.put("auto-html-9" + 128 + CountryCodeHelper.getCountryCode(RuntimeEnvironment.getApplication()),
                AdsHelper.parseConfig("{\"extra\":{\"c\":30,\"insc\":30,\"t\":0,\"ach\":1},\"rts\":[{\"id\":\"n9\",\"ty\":9,"
                        + "\"n\":\"net9\",\"w\":100,\"p\":1,\"k\":\"k9\"}]}", "us"));
        Dialog dialog = show("auto-html-9");
        TextView countdown = find(dialog.getWindow().getDecorView(), TextView.class);
        AdCaller.waitFor(() -> countdown.getText().toString().contains("1"));
        caller.await("close true");
        assertTrue(!dialog.isShowing());
        assertEquals("[init, show net9, close true]", caller.events.toString());
    }
}
