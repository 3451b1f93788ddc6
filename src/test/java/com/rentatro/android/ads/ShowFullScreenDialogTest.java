package com.rentatro.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial's full-screen dialog: the countdown close and the close button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowFullScreenDialogTest {
    private final List<String> calls = new ArrayList<String>();

    private AndroidAdapter adapter(final boolean handlesClose) {
        return new AndroidAdapter(null, new Ration()) {
            public Ration click() { return null; }
            public void finish() { }
            public void handle() { }
            @Override public boolean onClickCloseButton() { calls.add("closeButton"); return handlesClose; }
            @Override public void sendInterstitialCloseed(boolean timedOut) { calls.add("closed " + timedOut); }
        };
    }

    private ShowFullScreenDialog show(int closeMillis, AndroidAdapter adapter, View ad) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ShowFullScreenDialog dialog = new ShowFullScreenDialog(act, true, closeMillis, 1, true);
        dialog.setAndroidAdapter(adapter);
        dialog.showFullAdDialog(ad, true, 300, 250);
        return dialog;
    }

    @Test
    public void countdownClosesTheDialogAsTimedOut() throws Exception {
        View ad = new View(Robolectric.buildActivity(Activity.class).get());
        ShowFullScreenDialog dialog = show(2000, adapter(false), ad);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        assertEquals(300, ad.getLayoutParams().width);
        dialog.startThread();
        for (int i = 0; i < 200 && window.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(window.isShowing());
        assertEquals("[closed true]", calls.toString());
    }

    @Test
    public void closeButtonClosesUnlessTheAdapterHandlesIt() {
        View ad = new View(Robolectric.buildActivity(Activity.class).get());
        show(0, adapter(true), ad);
        Dialog window = ShadowDialog.getLatestDialog();
        View close = ((ViewGroup) ad.getParent()).getChildAt(1);
        close.performClick();
        assertTrue(window.isShowing());

        show(0, adapter(false), ad);
        window = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertEquals("[closeButton, closeButton, closed false]", calls.toString());
    }
}
