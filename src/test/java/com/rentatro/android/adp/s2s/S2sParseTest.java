package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.rentatro.android.model.obj.S2sAdInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The S2S exchange's <MogoADJson> rules (AndroidItlAdapter.parseS2sXml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S2sParseTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AndroidItlAdapter adapter = new AndroidItlAdapter(new ThirdPartyHost(activity, 128), HouseParseTest.ration(2000));

    @Test
    public void readsTheAdItsUrlListsAndTheNetworksToTry() throws Exception {
        S2sAdInfo ad = adapter.parseS2sXml("<?xml version=\"1.0\"?><MogoADJson><status>1</status><type>2027</type>"
                + "<adid>a1</adid><wh>320,480</wh><la_type>3</la_type><ad_html>&lt;b&gt;x&lt;/b&gt;</ad_html>"
                + "<imp_url><url>http://h/i1</url><url>http://h/i2</url></imp_url><clk_url><url>http://h/c</url></clk_url>"
                + "<ad_res><type>8</type><url>http://h/v.mp4</url><closable>1</closable></ad_res>"
                + "<networks><nw type=\"107\"><appid>A</appid><pid>P</pid></nw><nw type=\"9\"><key>k9</key></nw></networks>"
                + "</MogoADJson>");
        assertEquals(1, ad.getStatus());
        assertEquals(2027, ad.getType());
        assertEquals("a1", adapter.getRation().nid);
        assertEquals("<b>x</b>", ad.getAd_html());
        assertEquals(Arrays.asList("http://h/i1", "http://h/i2"), ad.getImp_url());
        assertEquals(Arrays.asList("http://h/c"), ad.getClk_url());
        assertEquals(8, ad.getVideoType());
        assertEquals("http://h/v.mp4", ad.getVideoUrl());
        assertEquals(2, ad.getNetworks().size());
        assertEquals(107, ad.getNetworks().get(0).type);
        assertEquals("P", new JSONObject(ad.getNetworks().get(0).key).getString("pid"));
        assertEquals("k9", ad.getNetworks().get(1).key);
    }

    @Test
    public void anInstalledAppGetsTheSecondAdOrNone() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "p.q";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        String head = "<?xml version=\"1.0\"?><MogoADJson><status>1</status><type>2000</type><pn>p.q</pn>";
        S2sAdInfo second = adapter.parseS2sXml(head + "<opt>0</opt><ad_html>first</ad_html>"
                + "<ad2><type>2000</type><ad_html>second</ad_html></ad2></MogoADJson>");
        assertEquals("second", second.getAd_html());
        assertNull(adapter.parseS2sXml(head + "<opt>0</opt><ad_html>first</ad_html></MogoADJson>"));
        S2sAdInfo download = adapter.parseS2sXml(head + "<opt>1</opt><ad_html>first</ad_html><ad_html2>dl</ad_html2></MogoADJson>");
        assertEquals("dl", download.getAd_html());
    }
}
