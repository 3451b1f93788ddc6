package com.rentatro.android.mriad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mraid:// commands a rich-media creative sends, and the close that depends on its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidRMWebViewTest {
    private final List<String> calls = new ArrayList<String>();

    private AndroidRMWebView view(final boolean handled) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        return new AndroidRMWebView(act, new AndroidRMWebView.AndroidRmViewListener() {
            public void handleRequest(String request) { calls.add("request " + request); }
            public void onAdFailure() { calls.add("failure"); }
            public void onAdStart() { calls.add("start"); }
            public void onAdStop() { calls.add("stop"); }
            public void onAdSucceed() { calls.add("succeed"); }
            public boolean onDefaultClose() { calls.add("defaultClose"); return handled; }
            public boolean onExpand() { calls.add("expand"); return handled; }
            public boolean onExpandClose() { calls.add("expandClose"); return handled; }
            public boolean onResize() { calls.add("resize"); return handled; }
            public boolean onResizeClose() { calls.add("resizeClose"); return handled; }
        }, false);
    }

    private static void send(AndroidRMWebView v, String url) {
        v.handleCommand(Uri.parse(url), url);
    }

    @Test
    public void closeFollowsTheStateTheCreativeIsIn() {
        AndroidRMWebView v = view(false);
        send(v, "mraid://close");
        send(v, "mraid://expand");
        send(v, "mraid://close");
        send(v, "mraid://resize");
        send(v, "mraid://close");
        send(v, "mraid://close");
        assertEquals("[defaultClose, expand, expandClose, resize, resizeClose, defaultClose]", calls.toString());
    }

    @Test
    public void handledExpandKeepsTheDefaultState() {
        AndroidRMWebView v = view(true);
        send(v, "mraid://expand");
        send(v, "mraid://close");
        assertEquals("[expand, defaultClose]", calls.toString());
    }

    @Test
    public void customCloseAndOtherRequests() {
        AndroidRMWebView v = view(false);
        assertFalse(v.getUseCustomClose());
        send(v, "mraid://useCustomClose?useCustomClose=true");
        assertTrue(v.getUseCustomClose());
        send(v, "mraid://open?url=http%3A%2F%2Fx");
        assertEquals("[request mraid://open?url=http%3A%2F%2Fx]", calls.toString());
    }
}
