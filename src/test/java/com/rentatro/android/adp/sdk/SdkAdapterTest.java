package com.rentatro.android.adp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.adp.s2s.ThirdPartyHost;
import com.rentatro.android.model.obj.Ration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An SDK adapter, built by the factory from its ration, runs its SDK; the stand-in SDK has no ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkAdapterTest {
    private ThirdPartyHost host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new ThirdPartyHost(activity, 2);
    }

    private AndroidAdapter build(int type, String key) {
        Ration ration = new Ration();
        ration.type = type;
        ration.key = key;
        AndroidAdapter adapter = AdsHelper.createAdapter(host, ration, true);
        adapter.setAndroidCoreListener(host);
        return adapter;
    }

    @Test
    public void gdtBannerWithNoAdReportsFailure() throws Exception {
        AndroidAdapter adapter = build(107, "{\"appid\":\"a1\",\"pid\":\"p1\"}");
        assertTrue(adapter instanceof GuangDianTongAdapter);
        adapter.handle();
        assertEquals("fail", host.awaitResult());
        assertEquals(1, host.views.size());
    }

    @Test
    public void baiduBannerWithNoAdReportsFailure() throws Exception {
        AndroidAdapter adapter = build(44, "{\"AppID\":\"a1\",\"AdPlaceID\":\"p1\"}");
        assertTrue(adapter instanceof BaiduJsonAdapter);
        adapter.handle();
        assertEquals("fail", host.awaitResult());
    }

    @Test
    public void gdtBannerWithoutItsKeysFails() throws Exception {
        build(107, "{\"appid\":\"a1\"}").handle();
        assertEquals("fail", host.awaitResult());
        assertTrue(host.views.isEmpty());
    }
}
