package com.rentatro.junjun.japanlearn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.activity.SearchActivity;
import com.rentatro.junjun.japanlearn.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: creates the launcher Activity, lets its splash hand over to MainActivity,
 * and prints the texts that its screen shows; then opens the search screen, whose banner asks the
 * stand-in ad server for its config, and prints what the server was asked. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("launcher " + splash.getClass().getSimpleName() + " started " + next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull("a second MainActivity", shadowOf(splash).getNextStartedActivity());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(main.getWindow().getDecorView(), "");

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
        for (int i = 0; i < 500 && server.hits("/cf/337/").size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (AdServer.Hit hit : server.hits()) {
            System.out.println("ad server: " + hit);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
