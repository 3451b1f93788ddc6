package com.rentatro.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app-download prompt: confirm starts the download service, cancel starts nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowInfoDialogTest {
    private final List<String> calls = new ArrayList<String>();
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    private ShowInfoDialog prompt() {
        ShowInfoDialog dialog = new ShowInfoDialog(act, "", "Game", "A game", Arrays.asList(""),
                "http://localhost/apk/game.apk", 1, "com.game", "", "", "", false, 2, new InfoDialogListener() {
                    public void onCancel() { calls.add("cancel"); }
                    public void onConfirm() { calls.add("confirm"); }
                    public void onDismiss() { calls.add("dismiss"); }
                }, null);
        dialog.show();
        return dialog;
    }

    /** A finger lifted on the view, as its touch listener receives it. */
    private static void release(View view) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(up);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmStartsTheDownload() {
        ShowInfoDialog dialog = prompt();
        release(download(dialog));
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, dismiss]", calls.toString());
        Intent service = shadowOf(act).getNextStartedService();
        assertEquals("http://localhost/apk/game.apk", service.getStringExtra("mogo_link"));
        assertEquals("com.game", service.getStringExtra("pkg"));
    }

    @Test
    public void cancelStartsNothing() {
        ShowInfoDialog dialog = prompt();
        release(cancel(dialog));
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, dismiss]", calls.toString());
        assertNull(shadowOf(act).getNextStartedService());
    }

    private static View buttons(ShowInfoDialog dialog) {
        android.view.ViewGroup panel = (android.view.ViewGroup) dialog.findViewById(1).getParent().getParent();
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    private static View cancel(ShowInfoDialog dialog) {
        return ((android.view.ViewGroup) buttons(dialog)).getChildAt(0);
    }

    private static View download(ShowInfoDialog dialog) {
        return ((android.view.ViewGroup) buttons(dialog)).getChildAt(1);
    }
}
