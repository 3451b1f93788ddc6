package com.rentatro.android.itl.video.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AdServer;
import standin.server.ItlRoutes;

/** VAST video: the parser on small documents, and VastProcessor following a wrapper to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VastTest {

    private static VastAd parse(String xml, VastAd parent) throws Exception {
        return new VastParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), parent);
    }

    @Test
    public void processorFollowsWrapperToTheVideo() throws Exception {
        ItlRoutes.install(AdServer.get());
        final List<Object> results = new ArrayList<Object>();
        VastProcessor processor = new VastProcessor(RuntimeEnvironment.getApplication());
        processor.setListener(new VastListener() {
            public void onVastError(VastResult result) { results.add(result.getError().getMessage()); }
            public void onVastLoaded(VastResponse response) { results.add(response); }
        });
        processor.process("<VAST version=\"2.0\"><Ad id=\"w\"><Wrapper><VASTAdTagURI>"
                + "http://localhost/vast/wrap/2/v7</VASTAdTagURI></Wrapper></Ad></VAST>");
        processor.process("<VAST version=\"2.0\"></VAST>");
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, results.size());
        VastResponse loaded = (VastResponse) (results.get(0) instanceof VastResponse ? results.get(0) : results.get(1));
        assertEquals("http://localhost/video/v7.mp4", loaded.getVideoUrl());
        assertTrue(results.contains("<VAST version=\"2.0\"></VAST>"));
        int followed = 0;
        for (AdServer.Hit hit : AdServer.get().hits("/vast/")) {
            if (hit.path.endsWith("/v7")) followed++;
        }
        assertEquals(3, followed);
    }

    @Test
    public void inlineAdPicksTheMp4MediaFile() throws Exception {
        VastAd ad = parse("<VAST version=\"2.0\"><Ad id=\"a1\"><InLine><AdTitle>t</AdTitle><Creatives><Creative><Linear>"
                + "<Duration>00:01:05</Duration><MediaFiles>"
                + "<MediaFile type=\"video/webm\" width=\"320\" height=\"180\">http://h/a.webm</MediaFile>"
                + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[ http://h/a.mp4 ]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad>"
                + "<Ad id=\"a2\"><InLine><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile type=\"video/mp4\">http://h/b.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>", null);
        assertFalse(ad.isWrapper());
        assertEquals("http://h/a.mp4", ad.getMediaUrl());
        assertEquals(2, ad.getMediaFiles().size());
        assertTrue(ad.hasHttpUrl());
    }

    @Test
    public void wrapperCarriesItsTagUriAndAnEmptyAnswerSkipsIt() throws Exception {
        VastAd wrapper = parse("<VAST><Ad id=\"w\"><Wrapper><VASTAdTagURI>http://h/next?t=[timestamp]</VASTAdTagURI>"
                + "</Wrapper></Ad></VAST>", null);
        assertTrue(wrapper.isWrapper());
        assertEquals("http://h/next?t=[timestamp]", wrapper.getMediaUrl());

        assertNull(parse("<VAST/>", null));
        VastAd skipped = parse("<VAST/>", wrapper);
        assertSame(wrapper, skipped);
        assertTrue(skipped.isSkipped());
    }
}
