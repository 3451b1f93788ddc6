package com.rentatro.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.natives.config.AndroidNativeConfigData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The config store and the natives config parse of InterstitialDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterstitialDialogTest {
    private static final String CONFIG = "{\"extra\":{\"c\":20,\"ts\":\"7\",\"adn\":3},"
            + "\"rts\":[{\"id\":\"b\",\"ty\":1091,\"n\":\"two\",\"w\":40,\"p\":2,\"k\":\"kb\",\"to\":5},"
            + "{\"id\":\"a\",\"ty\":9,\"n\":\"one\",\"w\":60,\"p\":1,\"k\":\"ka\"}]}";

    @Test
    public void savedConfigIsFoundOnlyUnderItsAppTypeAndCountry() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialDialog.saveConfig(act, "app1", "2", "cn", CONFIG);

        AndroidConfigData data = InterstitialDialog.loadConfig(act, "app1", "2", "cn");
        assertEquals(20, data.getExtra().cycleTime);
        assertEquals("a", data.getRations().get(0).nid);
        assertNull(InterstitialDialog.loadConfig(act, "app1", "2", "us"));
        assertNull(InterstitialDialog.loadConfig(act, "app1", "16", "cn"));
        assertNull(InterstitialDialog.loadConfig(act, "app2", "2", "cn"));
    }

    @Test
    public void browserListIsReadAsJsonArrayOrCommaList() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, InterstitialDialog.loadBrowserList(act).size());
        InterstitialDialog.saveBrowserList(act, "[\"com.a\",\"com.b\"]");
        assertEquals(Arrays.asList("com.a", "com.b"), InterstitialDialog.loadBrowserList(act));
        InterstitialDialog.saveBrowserList(act, "com.c, com.d");
        assertEquals(Arrays.asList("com.c", "com.d"), InterstitialDialog.loadBrowserList(act));
    }

    @Test
    public void nativesConfigKeepsCoreRulesAndAddsAdn() {
        AndroidNativeConfigData data = InterstitialDialog.parseConfig(CONFIG, "cn");
        assertNotNull(data);
        assertEquals(3, data.getExtra().adn);
        assertEquals("7", data.getExtra().timestamp);
        assertEquals("cn", data.getCountryCode());
        // sorted by priority; the s2s type keeps its +1000 and is flagged; "to" is in seconds
        assertEquals("a", data.getRationList().get(0).nid);
        assertEquals(60.0, data.getRationList().get(0).weight, 0);
        assertEquals(1091, data.getRationList().get(1).type);
        assertEquals(true, data.getRationList().get(1).isS2s);
        assertEquals(5000, data.getRationList().get(1).timeOut);

        assertEquals(-1, InterstitialDialog.parseConfig(CONFIG.replace(",\"adn\":3", ""), "cn").getExtra().adn);
        assertNull(InterstitialDialog.parseConfig(CONFIG, ""));
        assertNull(InterstitialDialog.parseConfig("{\"extra\":{}}", "cn"));
    }
}
