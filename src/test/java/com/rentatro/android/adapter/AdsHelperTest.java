package com.rentatro.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentatro.android.adp.s2s.AndroidItlAdapter;
import com.rentatro.android.adp.s2s.AndroidS2sAdapter;
import com.rentatro.android.adp.s2s.AndroidS2sVideoAdapter;
import com.rentatro.android.adp.s2s.PublicCustomAdapter;
import com.rentatro.android.adp.s2s.PublicCustomInterstitialAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config parser (AdsHelper.parseConfig) and the adapter factory (AdsHelper.createAdapter). */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    @Test
    public void parseConfigReadsShortKeysAndSortsByPriority() {
        AndroidConfigData data = AdsHelper.parseConfig("{\"extra\":{\"c\":20,\"t\":0,\"ach\":2,\"cl\":0,\"ts\":\"9\","
                + "\"jsurl\":[\"http://h/a.js\"]},\"rts\":["
                + "{\"id\":\"n2\",\"ty\":1009,\"n\":\"b\",\"w\":40,\"p\":2,\"k\":\"k2\",\"to\":5},"
                + "{\"id\":\"n1\",\"ty\":9,\"n\":\"a\",\"w\":60,\"p\":1,\"k\":\"k1\",\"t\":1,\"ate\":3}]}", "cn");
        List<Ration> rations = data.getRations();
        assertEquals("n1", rations.get(0).nid);
        assertEquals(60, rations.get(0).weight);
        assertTrue(rations.get(0).testmodel);
        assertEquals(3, rations.get(0).ate);
        assertFalse(rations.get(0).isS2s);
        assertEquals("n2", rations.get(1).nid);
        assertEquals(1009, rations.get(1).type);
        assertTrue(rations.get(1).isS2s);
        assertEquals(5000, rations.get(1).timeOut);
        assertEquals(-1, rations.get(1).ate);
        Extra e = data.getExtra();
        assertEquals(20, e.insc);
        assertEquals(20, e.cycleTime);
        assertEquals(2000, e.ach);
        assertEquals(0, e.transition);
        assertFalse(e.cl);
        assertEquals("9", e.timestamp);
        assertEquals("[http://h/a.js]", e.js_url.toString());
        assertEquals("cn", data.getConfigString());
    }

    @Test
    public void parseConfigReadsLongKeysAndDefaults() {
        AndroidConfigData data = AdsHelper.parseConfig("{\"app\":{\"cycle_time\":45,\"insc\":60,\"transition\":8,"
                + "\"closead_on\":1,\"location_on\":0,\"background_color_rgb\":\"{\\\"red\\\":255,\\\"green\\\":0,\\\"blue\\\":16}\","
                + "\"version\":\"3\",\"timestamp\":\"x\"},\"rations\":[{\"nid\":\"x\",\"type\":27,\"nname\":\"m\","
                + "\"weight\":100,\"priority\":1,\"key\":\"kk\",\"testmodel\":0}]}", "us");
        Ration r = data.getRations().get(0);
        assertEquals("x", r.nid);
        assertEquals(27, r.type);
        assertEquals("m", r.name);
        assertEquals("kk", r.key);
        assertFalse(r.testmodel);
        Extra e = data.getExtra();
        assertEquals(45, e.cycleTime);
        assertEquals(60, e.insc);
        assertEquals(8, e.transition);
        assertEquals(1, e.closeAdOn);
        assertEquals(0, e.locationOn);
        assertEquals("FF0010", e.bgColor);
        assertEquals(3, e.version);
        assertEquals("x", e.timestamp);
        // absent keys
        assertEquals("FFFFFF", e.textColor);
        assertEquals(1, e.ib);
        assertTrue(e.cl);
    }

    @Test
    public void parseConfigSkipsARationWithoutARequiredKey() {
        String ok = "{\"id\":\"a\",\"ty\":9,\"n\":\"a\",\"w\":1,\"p\":3,\"k\":\"k\"}";
        AndroidConfigData data = AdsHelper.parseConfig("{\"extra\":{},\"rts\":[" + ok
                + ",{\"id\":\"b\",\"ty\":9,\"n\":\"b\",\"w\":1,\"p\":1}," + ok.replace("\"a\"", "\"c\"") + "]}", "cn");
        assertEquals(2, data.getRations().size());
        assertEquals("a", data.getRations().get(0).nid);
        assertEquals("c", data.getRations().get(1).nid);

        assertNull(AdsHelper.parseConfig("{\"extra\":{},\"rts\":[]}", ""));
        assertNull(AdsHelper.parseConfig("", "cn"));
        assertNull(AdsHelper.parseConfig("{\"extra\":{}}", "cn"));
    }

    /** A config interface whose config center has the given ad type. */
    private static AndroidConfigInterface host(int adType) {
        final AndroidConfigCenter center = new AndroidConfigCenter();
        center.setAdType(adType);
        return (AndroidConfigInterface) Proxy.newProxyInstance(AdsHelperTest.class.getClassLoader(),
                new Class<?>[] {AndroidConfigInterface.class},
                (proxy, method, args) -> method.getName().equals("getAndroidConfigCenter") ? center : null);
    }

    private static AndroidAdapter create(int adType, int type, boolean banner) {
        Ration r = new Ration();
        r.type = type;
        r.isS2s = type >= 1000 && type < 1500;
        return AdsHelper.createAdapter(host(adType), r, banner);
    }

    @Test
    public void aesReadsBackWhatItWroteWithAFreshIvEachTime() {
        String first = AdsHelper.encryptAes("seed", "same text"), second = AdsHelper.encryptAes("seed", "same text");
        assertEquals("same text", AdsHelper.decryptAes("seed", first));
        assertFalse(first.equals(second));
    }

    @Test
    public void createAdapterPicksTheClassOfTheTypeAndFormat() {
        assertEquals(PublicCustomAdapter.class, create(2, 9, true).getClass());
        assertEquals(PublicCustomAdapter.class, create(32, 27, false).getClass());
        assertEquals(PublicCustomInterstitialAdapter.class, create(128, 45, false).getClass());
        assertEquals(PublicCustomInterstitialAdapter.class, create(8, 54, false).getClass());
        assertEquals(AndroidS2sAdapter.class, create(2, 2000, true).getClass());
        assertEquals(AndroidItlAdapter.class, create(128, 2000, false).getClass());
        assertEquals(AndroidS2sVideoAdapter.class, create(8, 2000, false).getClass());
        // an SDK network whose classes are not in this build
        assertNull(create(2, 1, true));
        assertNull(create(128, 1, false));
    }

    @Test
    public void createAdapterSendsS2sTypesToTheExchangeAdapters() {
        AndroidAdapter banner = create(2, 1009, true);
        assertEquals(AndroidS2sAdapter.class, banner.getClass());
        assertTrue(banner.isS2s());
        assertEquals(1009, banner.getRation().type);
        // SDK network missing: falls back to the exchange adapter
        assertEquals(AndroidItlAdapter.class, create(128, 1001, false).getClass());
        // the splash has no exchange branch: the house class of the shifted type
        AndroidAdapter splash = create(32, 1009, false);
        assertEquals(PublicCustomAdapter.class, splash.getClass());
        assertEquals(9, splash.getRation().type);
        assertFalse(splash.isS2s());
    }

    /** An app's custom banner network whose activity is gone: the lookup and the timeout end without a crash. */
    @Test
    public void customBannerWithoutItsActivityEndsItsRequest() {
        Ration r = new Ration();
        r.name = "custom";
        AndroidBannerCustomEventPlatformAdapter adapter = new AndroidBannerCustomEventPlatformAdapter(host(2), r) {
            public void onFinishClearCache() { }
            public void startRequestBannerAd() { }
        };
        assertNull(adapter.getAndroidActivity());
        adapter.requestTimeOut();
    }
}
