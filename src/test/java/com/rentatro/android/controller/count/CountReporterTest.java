package com.rentatro.android.controller.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.model.obj.Ration;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.AdServer;

/** The banner's counts as AndroidCore hands them on (CountContextRunnable, LayoutCountRunnable). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountReporterTest {
    private final AdCaller caller = new AdCaller();
    private final AdServer server = caller.server;
    private final Activity activity = caller.activity;

    @Test
    public void impressionsOfACycleGoInOneStatRequestThenTheThirdPartyUrls() {
        AdsCount count = new AdsCount(activity);
        count.getNidAndType().put("n9|9", "n9|9");
        count.setAid("stat-9");
        count.setCn("cn");
        count.setAdtype(15);
        count.setBk(1);
        count.setImpList(Arrays.asList("http://localhost/third/imp1"));

        new CountReporter().countRib(count.clone(), activity);

        List<AdServer.Hit> stat = server.hits("/stat/");
        assertEquals(1, stat.size());
        assertTrue(stat.get(0).host.startsWith("imp.adworker."));
        assertEquals("/stat/337/stat-9/cn/n9_9/15/1", stat.get(0).path);
        assertEquals(1, server.hits("/third/imp1").size());
    }

    @Test
    public void aClickIsSignedAndCountedWithTheRationAndItsThirdPartyUrls() throws Exception {
        AndroidLayout layout = new AndroidLayout(activity, "click");
        for (int i = 0; i < 100 && (layout.configCenter == null || layout.configCenter.getAppid() == null); i++) {
            Thread.sleep(50);
        }
        Ration ration = new Ration();
        ration.nid = "n27";
        ration.type = 27;
        ration.tag = "t1";
        AdsCount count = new AdsCount(activity);
        count.setClickList(Arrays.asList("http://localhost/third/clk1"));

        new CountReporter().countClick(layout, ration, count);

        List<AdServer.Hit> clk = server.hits("/clk/");
        assertEquals(1, clk.size());
        assertTrue(clk.get(0).path, clk.get(0).path.startsWith("/clk/337/click/" + CountryCodeHelper.getCountryCode(activity) + "/n27/27/1/0/t1"));
        assertNotNull(clk.get(0).headers.get("C"));
        assertEquals(1, server.hits("/third/clk1").size());
    }
}
