package com.rentatro.android.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.rentatro.android.natives.adapters.api.AndroidNativePublicAdapter;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.controller.RationRotator;
import com.rentatro.android.natives.model.Ration;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rotation and ad-parsing rules the native flow rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeRulesTest {

    private static Ration ration(int type, int weight, int priority) {
        Ration r = new Ration();
        r.type = type;
        r.weight = weight;
        r.priority = priority;
        r.nid = "n" + type;
        return r;
    }

    private static RationRotator rotator(int adFirst, Ration... rations) {
        AndroidNativeConfigData config = new AndroidNativeConfigData();
        config.getExtra().adFirst = adFirst;
        config.getRationList().addAll(Arrays.asList(rations));
        return new RationRotator(config);
    }

    @Test
    public void adFirstThenWeightThenPriorityUntilNoneLeft() {
        Ration a = ration(9, 0, 1), b = ration(2000, 1, 2), first = ration(45, 0, 3);
        RationRotator rotator = rotator(45, a, b, first);
        assertSame(first, rotator.nextRation(true, false));
        assertSame(b, rotator.nextRation(false, false)); // the only ration with weight
        assertSame(a, rotator.nextRation(false, false)); // b is skipped, a by priority
        assertNull(rotator.nextRation(false, false));
    }

    @Test
    public void improveClickMovesLastServedTypeToTheEnd() {
        Ration served = ration(9, 1, 1), other = ration(45, 0, 2);
        RationRotator rotator = rotator(0, served, other);
        assertSame(served, rotator.nextRation(true, false));
        // The next request starts with the other type, though it has no weight.
        assertSame(other, rotator.nextRation(true, false));
        assertEquals(3, served.priority);
    }

    private static String ad(String adId, String pkg, int opt, String extra) {
        String creative = "{\"pn\":\"" + pkg + "\",\"title\":\"" + adId + "\",\"content\":\"c\",\"rating\":4.5,"
                + "\"latype\":1,\"link\":\"http://localhost/l\",\"icon\":{\"w\":1,\"h\":1,\"url\":\"i\"},"
                + "\"image\":{\"w\":2,\"h\":2,\"url\":\"m\"}}";
        return "{\"adid\":\"" + adId + "\",\"type\":9,\"nwid\":7,\"opt\":" + opt + ",\"creative\":" + creative
                + extra.replace("CREATIVE", creative.replace("\"title\":\"" + adId, "\"title\":\"" + adId + "-alt"))
                + "}";
    }

    @Test
    public void installedAppIsReplacedByAd2OrCreative2() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidNativePublicAdapter adapter = new AndroidNativePublicAdapter(ration(9, 1, 1), activity);
        adapter.activity = activity;
        adapter.initAdsCount();
        String installed = activity.getPackageName();
        String json = "{\"ads\":["
                + ad("a", installed, 0, ",\"ad2\":{\"adid\":\"a2\",\"type\":9,\"nwid\":8,\"creative\":CREATIVE}") + ","
                + ad("b", installed, 1, ",\"creative2\":CREATIVE") + ","
                + ad("c", "not.installed.app", 0, "") + "]}";

        List<AndroidNativeAdInfo> infos = adapter.parseAds(json);

        assertEquals("a-alt", infos.get(0).getContent().get(AndroidNativeKey.TITLE));
        assertEquals("b-alt", infos.get(1).getContent().get(AndroidNativeKey.TITLE));
        assertEquals("c", infos.get(2).getContent().get(AndroidNativeKey.TITLE));
        // The request report names the ad shown: ad2 by its own network and id.
        assertEquals(Arrays.asList("8|a2", "7|b", "7|c"), adapter.ads.getAds());
    }
}
