package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentatro.android.model.obj.BeiJingMobileAd;
import com.rentatro.android.model.obj.MXoXbXFXoXx;
import com.rentatro.android.model.obj.Ration;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The answer formats the third-party API adapters read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdPartyParsingTest {

    @Test
    public void mobFoxXmlGivesTheAdOrNothingOnError() {
        MXoXbXFXoXx ad = MobFoxBannerApiAdapter.parseResponse("<request type=\"textAd\"><htmlString><![CDATA[<b>x</b>]]>"
                + "</htmlString><clicktype>inapp</clicktype><clickurl>http://c/</clickurl></request>");
        assertEquals("textAd", ad.getType());
        assertEquals("<b>x</b>", ad.getHtmlString());
        assertEquals("inapp", ad.getClicktype());
        assertEquals("http://c/", ad.getClickurl());
        assertNull(MobFoxBannerApiAdapter.parseResponse("<error>bad publisher</error>"));
    }

    @Test
    public void lmMobReadsNumberedBeaconsAndTheIconOfType8() {
        Ration ration = new Ration();
        LXmXMXoXbAPIAdapter adapter = new LXmXMXoXbAPIAdapter(null, ration);
        LXmXMXoXbAPIAdapter.parseResponse(adapter, "{\"statuscode\":200,\"type\":8,\"data\":{\"camp1\":{\"clickurl\":\"http://c/\","
                + "\"beacon\":{\"beaconnum\":2,\"beacon1\":\"http://b1/\",\"beacon2\":\"http://b2/\"},\"content\":{\"iconurl\":\"http://i/\"}}}}");
        assertEquals("http://i/", adapter.adResponse.getImgurl());
        assertEquals(Arrays.asList("http://b1/", "http://b2/"), adapter.adResponse.getBeacon());
        assertEquals("http://c/", adapter.adResponse.getClickurl());
    }

    @Test
    public void beiJingAdCollectsTrackersAndDialsItsPhoneClick() {
        BeiJingMobileAd ad = BeiJingMobileApiAdapter.parseAd("{\"status\":\"100\",\"data\":{\"ad\":[{\"creative\":{"
                + "\"displayinfo\":{\"type\":3,\"body\":\"<p>b</p>\"},\"trackers\":{\"clicks\":[{\"urls\":[\"c1\",\"c2\"]},"
                + "{\"urls\":[\"c3\"]}],\"display\":{\"urls\":[\"d1\"]}},\"clkinfos\":[{\"type\":3,\"tel\":\"123\"}]}}]}}");
        assertEquals("<p>b</p>", ad.getBody());
        assertEquals(Arrays.asList("c1", "c2", "c3"), ad.getClick_count());
        assertEquals(Arrays.asList("d1"), ad.getDisplay_count());
        assertEquals("tel:123", ad.getUrl());
        assertNull(BeiJingMobileApiAdapter.parseAd("{\"status\":\"100\"}"));
    }

    @Test
    public void beiJingSignsTheKeySortedPairsWithTheSecret() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("plat", "3");
        params.put("appid", "a");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("appid=aplat=3secret".getBytes("UTF-8"));
        String expected = String.format("%032x", new BigInteger(1, md5));
        assertEquals(expected, BeiJingMobileApiAdapter.sign(params, "secret"));
        assertEquals(expected, BeiJingMobileInterstitialApiAdapter.sign(params, "secret"));
    }
}
