package com.rentatro.junjun.japanlearn;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.junjun.japanlearn.activity.AboutActivity;
import com.rentatro.junjun.japanlearn.activity.ApprecomondActivity;
import com.rentatro.junjun.japanlearn.activity.GuideMainActivity;
import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.activity.SearchActivity;
import com.rentatro.junjun.japanlearn.service.MyDownloadService;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static com.rentatro.junjun.japanlearn.AppTestSupport.follow;
import static com.rentatro.junjun.japanlearn.AppTestSupport.pref;
import static com.rentatro.junjun.japanlearn.AppTestSupport.relaunch;
import static com.rentatro.junjun.japanlearn.AppTestSupport.startMain;
import static com.rentatro.junjun.japanlearn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the more tab's entries, exit (ending every open screen) and banners. */
@RunWith(RobolectricTestRunner.class)
public class AppMoreJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The search screen, opened from the main screen's menu. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        return follow(main, SearchActivity.class);
    }

    @Test
    public void searchFindsTwentyAPageAndMoreOnScroll() throws Exception {
        SearchActivity search = openSearch();
        final RecyclerView list = search.findViewById(R.id.recycleViewSearch);
        SearchView searchView = (SearchView) search.findViewById(R.id.action_search);
        searchView.setQuery("请", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        list.smoothScrollToPosition(19);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aNewQueryReplacesTheRowsOfTheLastOne() throws Exception {
        SearchActivity search = openSearch();
        final RecyclerView list = search.findViewById(R.id.recycleViewSearch);
        SearchView searchView = (SearchView) search.findViewById(R.id.action_search);
        searchView.setQuery("请", true);
        searchView.setQuery("谢谢", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void moreTabEntries() throws Exception {
        // the more tab shows the rate entry from the ad switch saved by the first launch
        startMain();
        MainActivity main = relaunch();
        main.findViewById(R.id.lyMore).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyZanApp).getVisibility());

        main.findViewById(R.id.lyShareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_str), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.lyZanApp).performClick();
        assertEquals("market://details?id=com.rentatro.junjun.japanlearn",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(pref("ISGOTO_STARAPP"));

        main.findViewById(R.id.lyFeedBack).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        main.findViewById(R.id.lyUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.lyAbout).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        assertNotNull(about.getSupportActionBar());
    }

    @Test
    public void recommendedAppStartsItsDownload() throws Exception {
        app.getSharedPreferences(OnlineConfigAgent.STORE, 0).edit().putString("app_recommend",
                "[{\"app_name\":\"日语学习\"},{\"app_name\":\"英语学习\",\"app_desc\":\"单词\","
                        + "\"app_download_url\":\"http://localhost/apk/en.apk\",\"app_icon_url\":\"\"}]").commit();
        MainActivity main = startMain();
        View entry = main.findViewById(R.id.lyAuthAppRecommend);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();

        ApprecomondActivity apps = follow(main, ApprecomondActivity.class);
        ListView list = apps.findViewById(R.id.lvAppRecommod);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent download = shadowOf(apps).getNextStartedService();
        assertEquals(MyDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://localhost/apk/en.apk", download.getStringExtra("download_apkurl"));
        assertEquals("英语学习", download.getStringExtra("download_apkname"));

        Robolectric.buildService(MyDownloadService.class, download).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://localhost/apk/en.apk", request.getUri().toString());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(request.getDestination(), shadowOf(apps).getNextStartedActivity().getData());
    }

    @Test
    public void anotherDownloadsCompletionStartsNoInstall() throws Exception {
        Intent download = new Intent(app, MyDownloadService.class)
                .putExtra(MyDownloadService.DOWNLOAD_APKURL, "http://localhost/apk/en.apk")
                .putExtra(MyDownloadService.DOWNLOAD_APKNAME, "英语学习");
        MyDownloadService service = Robolectric.buildService(MyDownloadService.class, download).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long ours = shadowOf(downloads.getRequest(0)).getId();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ours + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void exitDialogRatesOnceThenEndsTheApp() throws Exception {
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        MainActivity main = startMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.rentatro.junjun.japanlearn",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(pref("ISONBACKGOTO_STARAPP"));

        shadowOf(main).clickMenuItem(R.id.action_logout);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void bannerOnlyWhenAdsAreOn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISNEED_SHOW_ADD", false).commit();
        GuideMainActivity off = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        assertEquals(0, ((RelativeLayout) off.findViewById(R.id.adcontainer)).getChildCount());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISNEED_SHOW_ADD", true).commit();
        GuideMainActivity on = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        assertTrue(((RelativeLayout) on.findViewById(R.id.adcontainer)).getChildAt(0) instanceof AndroidLayout);
    }
}
