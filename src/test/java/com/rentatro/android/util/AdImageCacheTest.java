package com.rentatro.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

/** The offline image cache as the banner's InitThread refreshes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdImageCacheTest {

    @Test
    public void listedImagesAreStoredAndServedAsDataUris() throws Exception {
        AdServer server = AdServer.get();
        ConfigRoutes.install(server);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String img = "http://localhost/offimg/off-1/a1.png";

        new AdImageCache().refreshOfflineCache("off-1", activity, 2, 320, 50, 1);
        String uri = null;
        for (int i = 0; i < 100 && uri == null; i++) {
            Thread.sleep(50);
            uri = AdImageCache.readImageAsDataUri(2, "off-1", img, "a1");
        }
        assertEquals("data:image/jpeg;base64," + Base64.encodeToString("IMG /offimg/off-1/a1.png".getBytes(), 0), uri);
    }
}
