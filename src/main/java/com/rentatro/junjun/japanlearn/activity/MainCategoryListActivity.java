/*
 * Shows the subcategories of one category as swipeable tabs, one page per row that ClassIfyDao
 * returns for the cid passed in the intent. onCreate first reads the title and cid extras. It then
 * builds the fragment list and the tab titles in the same index order and hands both to
 * CategoryFragmentPagerAdapter. Only after that does it bind the tab strip to the pager. The
 * action bar offers up navigation and a shortcut to SearchActivity.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.CategoryFragmentPagerAdapter;
import com.rentatro.junjun.japanlearn.db.ClassIfyDao;
import com.rentatro.junjun.japanlearn.fragment.CategoryFragment;
import com.rentatro.junjun.japanlearn.model.ClassIfy;
import com.rentatro.junjun.japanlearn.util.AdCommonUtil;
import com.rentatro.junjun.japanlearn.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryListActivity extends BaseActivity{

    PagerSlidingTabStrip tab_strip;

    ViewPager view_pager;

    CategoryFragmentPagerAdapter adapter;

    /**
     * Intent extra keys: a caller puts the action bar title under CATEGORY_TITLE and the parent
     * category id under CID before starting this activity.
     */
    public static final String CATEGORY_TITLE = "CATEGORY_TITLE";
    public static final String CID = "CID";
    String categoryTitle = "";
    int cid;

    /**
     * The adapter reads fragments and titles together, so entry i of each must describe the same
     * subcategory.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category_list);
        tab_strip = (PagerSlidingTabStrip) this.findViewById(R.id.tab_strip);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        categoryTitle = IntentUtil.getIntentStringByKey(getIntent(), CATEGORY_TITLE);
        cid = IntentUtil.getIntentIntByKey(getIntent(), CID);

        getSupportActionBar().setTitle(categoryTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<ClassIfy> classIfies = ClassIfyDao.findAll(this, cid);

        fragments.clear();
        titles = new String[classIfies.size()];
        for (int i=0;i<classIfies.size();i++) {
            ClassIfy classIfy = classIfies.get(i);
            String curTitle = classIfy.getZh();
            // Drops everything up to and including the first ideographic comma, so a name like
            // "1、Greetings" becomes the tab title "Greetings"; names without that comma are used
            // whole.
            if (curTitle.indexOf("、") != -1) {
                curTitle = curTitle.substring(curTitle.indexOf("、")+1);
            }
            titles[i] = curTitle;
            fragments.add(new CategoryFragment(classIfy.getId()));
        }

        adapter = new CategoryFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        view_pager.setAdapter(adapter);

        // Must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tab_strip.setViewPager(view_pager);

        RelativeLayout adcontainer = (RelativeLayout) this.findViewById(R.id.adcontainer);
        AdCommonUtil.addAd(this, adcontainer);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow behaves like Back, and super is still called for every item below.
            onBackPressed();
        }else if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
