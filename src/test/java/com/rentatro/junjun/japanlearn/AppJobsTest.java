package com.rentatro.junjun.japanlearn;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.rentatro.junjun.japanlearn.activity.CategoryListDataActivity;
import com.rentatro.junjun.japanlearn.activity.FavListActivity;
import com.rentatro.junjun.japanlearn.activity.GuideDetailActivity;
import com.rentatro.junjun.japanlearn.activity.GuideMainActivity;
import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.activity.MainCategoryActivity;
import com.rentatro.junjun.japanlearn.activity.MainCategoryListActivity;
import com.rentatro.junjun.japanlearn.activity.RecordDetailActivity;
import com.rentatro.junjun.japanlearn.activity.SearchActivity;
import com.rentatro.junjun.japanlearn.activity.SplashActivity;
import com.rentatro.junjun.japanlearn.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import standin.server.AdServer;
import standin.server.ConfigRoutes;

import static com.rentatro.junjun.japanlearn.AppTestSupport.assertPlays;
import static com.rentatro.junjun.japanlearn.AppTestSupport.follow;
import static com.rentatro.junjun.japanlearn.AppTestSupport.pref;
import static com.rentatro.junjun.japanlearn.AppTestSupport.recordPlayback;
import static com.rentatro.junjun.japanlearn.AppTestSupport.row;
import static com.rentatro.junjun.japanlearn.AppTestSupport.startMain;
import static com.rentatro.junjun.japanlearn.AppTestSupport.waitForRows;
import static com.rentatro.junjun.japanlearn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, each from its entry point, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensMainWithThreeTabsAndSwitchesAdsOn() throws Exception {
        ConfigRoutes.install(AdServer.get());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        assertNull("a second MainActivity", shadowOf(splash).getNextStartedActivity());

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("APP_LAUCHER_COUNT", 0));
        // channel "umengupdate" was published before today
        assertTrue(pref("ISNEED_SHOW_ADD"));
        View home = main.findViewById(R.id.mainHomeView), find = main.findViewById(R.id.mainFindView),
                more = main.findViewById(R.id.mainMoreView);
        assertEquals(View.VISIBLE, home.getVisibility());
        main.findViewById(R.id.lyFind).performClick();
        assertEquals(View.VISIBLE, find.getVisibility());
        assertEquals(View.GONE, home.getVisibility());
        main.findViewById(R.id.lyMore).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, find.getVisibility());
    }

    @Test
    public void kanaCellShowsRomajiAndPlaysItsVoice() throws Exception {
        List<ShadowMediaPlayer> played = recordPlayback();
        MainActivity main = startMain();
        main.findViewById(R.id.tvRight).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.findViewById(R.id.tvLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                GridView candidate = fragment.getView().findViewById(R.id.gvDatas);
                if (candidate.getCount() == 51) {
                    grid = candidate;
                }
            }
        }
        grid.performItemClick(null, 5, 0);

        assertEquals("ka", ShadowToast.getTextOfLatestToast());
        assertPlays(played, main, "voices/ka.wav");
    }

    @Test
    public void kanaGridsKeepTheirListsWhenTheScreenIsRecreated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> counts = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                counts.add(((GridView) fragment.getView().findViewById(R.id.gvDatas)).getCount());
            }
        }
        assertTrue(counts.toString(), counts.contains(51) && counts.contains(25));
    }

    @Test
    public void browseCategoryToPhraseAndHearIt() throws Exception {
        List<ShadowMediaPlayer> played = recordPlayback();
        MainActivity main = startMain();
        main.findViewById(R.id.lyFind).performClick();
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFind);
        waitForRows(tiles, 8);
        row(tiles, 1).performClick();

        MainCategoryActivity category = follow(main, MainCategoryActivity.class);
        assertEquals("问候用语", category.getSupportActionBar().getTitle());
        RecyclerView grid = category.findViewById(R.id.recyclerViewCategory);
        waitForRows(grid, 2);
        assertEquals("日常问候", ((TextView) row(grid, 0).findViewById(R.id.tvTitle)).getText().toString());
        row(grid, 0).performClick();

        CategoryListDataActivity list = follow(category, CategoryListDataActivity.class);
        assertEquals("日常问候", list.getSupportActionBar().getTitle());
        RecyclerView phrases = list.findViewById(R.id.recyclerViewCategory);
        waitForRows(phrases, 4);
        assertEquals("おはようございます", ((TextView) row(phrases, 0).findViewById(R.id.tvSubContent)).getText().toString());
        row(phrases, 1).findViewById(R.id.imgPlayer).performClick();
        assertPlays(played, list, "foreign/2.mp3");
        row(phrases, 0).performClick();

        RecordDetailActivity detail = follow(list, RecordDetailActivity.class);
        assertEquals("早上好", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertPlays(played, detail, "foreign/1.mp3");
    }

    @Test
    public void guideTopicsOpenTheirText() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.lyFind).performClick();
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFind);
        waitForRows(tiles, 8);
        row(tiles, 0).performClick();

        GuideMainActivity guide = follow(main, GuideMainActivity.class);
        RecyclerView topics = guide.findViewById(R.id.recyclerViewGuide);
        waitForRows(topics, 9);
        row(topics, 1).performClick();

        GuideDetailActivity detail = follow(guide, GuideDetailActivity.class);
        assertEquals("五十音图", detail.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.intro2), ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void categoryTabsShowOnePagePerSubCategory() throws Exception {
        Intent intent = new Intent(app, MainCategoryListActivity.class)
                .putExtra("CATEGORY_TITLE", "交通用语").putExtra("CID", 52);
        MainCategoryListActivity tabs = Robolectric.buildActivity(MainCategoryListActivity.class, intent).setup().get();
        assertEquals("交通用语", tabs.getSupportActionBar().getTitle());
        PagerSlidingTabStrip strip = tabs.findViewById(R.id.tab_strip);
        LinearLayout tabViews = (LinearLayout) strip.getChildAt(0);
        assertEquals(2, tabViews.getChildCount());
        assertEquals("乘坐出租车", ((TextView) tabViews.getChildAt(1)).getText().toString());
        final RecyclerView[] page = new RecyclerView[1];
        waitUntil(() -> {
            page[0] = tabs.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : (RecyclerView) tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerViewCategory);
            return page[0] != null && page[0].getAdapter().getItemCount() == 4;
        });
    }

    @Test
    public void favouriteToggleShowsInFavourites() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = follow(main, SearchActivity.class);
        ((SearchView) search.findViewById(R.id.action_search)).setQuery("谢谢", true);
        RecyclerView found = search.findViewById(R.id.recycleViewSearch);
        waitForRows(found, 1);
        row(found, 0).performClick();
        RecordDetailActivity detail = follow(search, RecordDetailActivity.class);
        shadowOf(detail).clickMenuItem(R.id.action_love);
        assertEquals("收藏成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());

        main.findViewById(R.id.lyMore).performClick();
        main.findViewById(R.id.lyFav).performClick();
        FavListActivity favs = follow(main, FavListActivity.class);
        RecyclerView list = favs.findViewById(R.id.recyclerViewFav);
        waitForRows(list, 1);
        assertEquals("谢谢", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        row(list, 0).performClick();
        shadowOf(follow(favs, RecordDetailActivity.class)).clickMenuItem(R.id.action_love);
        assertEquals("已取消收藏", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        main.findViewById(R.id.lyFav).performClick();
        final FavListActivity empty = follow(main, FavListActivity.class);
        waitUntil(() -> empty.findViewById(R.id.tvEmptyTip).getVisibility() == View.VISIBLE);
    }
}
