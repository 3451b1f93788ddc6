package com.rentatro.junjun.japanlearn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.db.RawDBManager;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: the shipped database, the search query, the ad switch, the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static RecordItem record(int id, int isfavorite) {
        RecordItem item = new RecordItem();
        item.setId(id);
        item.setIsfavorite(isfavorite);
        return item;
    }

    @Test
    public void databaseIsCopiedOnceSharedAndWritable() {
        SQLiteDatabase first = new RawDBManager(app).openDatabase();
        assertSame(first, new RawDBManager(app).openDatabase());
        assertEquals(1, RecordItemDao.setFavarite(app, record(7, 1)));

        // reopening after a close reads the copied file again, not the shipped one
        first.close();
        assertEquals(7, RecordItemDao.findAllFavriate(app).get(0).getId());

        // a missing file is copied afresh
        new RawDBManager(app).getDatabase().close();
        assertTrue(app.getDatabasePath(RawDBManager.DB_NAME).delete());
        assertTrue(RecordItemDao.findAllFavriate(app).isEmpty());
        assertEquals(4, RecordItemDao.findAll(app, 53).size());
    }

    @Test
    public void searchPagesTheChineseTextOnly() {
        List<RecordItem> second = RecordItemDao.likeQueryAll(app, 2, "请");
        assertEquals(1, second.size());
        assertTrue(second.get(0).getZh().contains("请"));
        assertTrue(RecordItemDao.likeQueryAll(app, 3, "请").isEmpty());
        assertTrue(RecordItemDao.likeQueryAll(app, 1, "ください").isEmpty());
    }

    private boolean adsAfterStart(String appconfig) {
        app.getSharedPreferences(OnlineConfigAgent.STORE, 0).edit().putString("appconfig", appconfig).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        return prefs.getBoolean("ISNEED_SHOW_ADD", false);
    }

    @Test
    public void adSwitchOfAnUnlistedChannelFollowsAppconfig() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "other");
        assertFalse(adsAfterStart("{\"other\":\"2999-01-01 00:00:00\"}"));
        assertTrue(adsAfterStart("{\"other\":\"2015-01-01 00:00:00\"}"));
        // an empty appconfig keeps the last value
        assertTrue(adsAfterStart(""));
        assertFalse(adsAfterStart("{\"samsung\":\"2015-01-01 00:00:00\"}"));
    }

    @Test
    public void ratePromptOnEveryThirdLaunchUntilRated() {
        AppTestSupport.startMain();
        AppTestSupport.relaunch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = AppTestSupport.relaunch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.rentatro.junjun.japanlearn",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("ISGOTO_STARAPP", false));

        ShadowAlertDialog.reset();
        for (int launch = 4; launch <= 6; launch++) {
            AppTestSupport.relaunch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
