package com.rentatro.android.adp.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.rentatro.android.model.obj.PXuXbXlXiXcXCustom;
import com.rentatro.android.model.obj.Ration;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The house ad's JSON rules (PublicCustomSuperAdapter.parseCustomJson). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HouseParseTest {

    static Ration ration(int type) {
        Ration ration = new Ration();
        ration.type = type;
        ration.key = "k" + type;
        return ration;
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PublicCustomInterstitialAdapter adapter = new PublicCustomInterstitialAdapter(new ThirdPartyHost(activity, 128), ration(9));
    private static final String AD = "\"id\":\"c1\",\"img\":\"http://h/a.png\",\"img1\":\"http://h/b.png\",\"size\":\"6\"";

    @Test
    public void requiredKeysMakeTheAdAndMissingOnesNone() {
        PXuXbXlXiXcXCustom ad = adapter.parseCustomJson("{" + AD + ",\"type\":1,\"lnt\":1}");
        assertEquals("c1", ad.cid);
        assertEquals(1, ad.type);
        assertEquals(1, ad.linkType);
        assertEquals("c1", adapter.getRation().nid);
        assertEquals("0", adapter.getRation().tag);
        assertNull(adapter.parseCustomJson("{" + AD + ",\"type\":1}"));
        assertNull(adapter.parseCustomJson("{\"id\":\"c1\",\"img\":\"x\",\"type\":1,\"size\":\"6\",\"lnt\":1}"));
        assertNull(adapter.parseCustomJson(""));
    }

    @Test
    public void optionalKeysHaveDefaultsOrTheirValues() {
        PXuXbXlXiXcXCustom plain = adapter.parseCustomJson("{" + AD + ",\"type\":1,\"lnt\":1}");
        assertEquals(0, plain.promptInstall);
        assertEquals("1", plain.dR);
        assertEquals("", plain.link);
        assertFalse(plain.isDialog);
        PXuXbXlXiXcXCustom full = adapter.parseCustomJson("{" + AD + ",\"type\":6,\"lnt\":2,\"pit\":1,\"dr\":\"2\","
                + "\"lnk\":\"http://h/l\",\"text\":\"<b>x</b>\",\"DisplayTime\":\"20260101\","
                + "\"iurl\":\"[\\\"http://h/i1\\\",\\\"http://h/i2\\\"]\",\"curl\":\"[\\\"http://h/c\\\"]\","
                + "\"apk\":\"{\\\"cpa\\\":1,\\\"pn\\\":\\\"p.q\\\",\\\"name\\\":\\\"Q\\\",\\\"icon\\\":\\\"i\\\",\\\"des\\\":\\\"d\\\",\\\"img\\\":[\\\"s1\\\"]}\","
                + "\"ad_pop\":{\"title\":\"T\",\"desc\":\"D\",\"logo_H\":\"h\",\"logo_L\":\"l\",\"confirm\":\"y\",\"cancel\":\"n\",\"clk\":\"http://h/p\",\"clktype\":1}}");
        assertEquals(1, full.promptInstall);
        assertEquals("2", full.dR);
        assertEquals("<b>x</b>", full.adText);
        assertEquals("20260101", full.adt);
        assertEquals(Arrays.asList("http://h/i1", "http://h/i2"), full.impUrls);
        assertEquals(Arrays.asList("http://h/c"), full.clickUrls);
        assertEquals("p.q", full.pn);
        assertEquals(Arrays.asList("s1"), full.imageUrlList);
        assertTrue(full.isDialog);
        assertEquals("3", adapter.getRation().tag);
    }

    @Test
    public void anInstalledAppSwitchesToTheSpareAd() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "p.q";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        String apk = ",\"apk\":\"{\\\"cpa\\\":1,\\\"pn\\\":\\\"p.q\\\",\\\"name\\\":\\\"Q\\\",\\\"icon\\\":\\\"i\\\",\\\"des\\\":\\\"d\\\",\\\"img\\\":[]}\"";
        PXuXbXlXiXcXCustom ad = adapter.parseCustomJson("{" + AD + ",\"type\":1,\"lnt\":2,\"opt\":0" + apk
                + ",\"spare\":\"{\\\"id\\\":\\\"c2\\\",\\\"img\\\":\\\"x\\\",\\\"img1\\\":\\\"\\\",\\\"type\\\":1,\\\"size\\\":\\\"6\\\",\\\"lnt\\\":1}\"}");
        assertEquals("c2", ad.cid);
        assertEquals(1, ad.linkType);
    }
}
