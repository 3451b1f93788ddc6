/*
 * Shows a fixed, scrollable list of topics about the Japanese language and an ad container below
 * it. Each topic pairs a title with body text from string resources. onCreate sets the layout and
 * then calls initViews, which fills guideModels, gives that list to GuideListAdapter, wires the
 * RecyclerView and finally asks AdCommonUtil to fill the ad container. The action-bar up arrow
 * goes to onBackPressed.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.GuideListAdapter;
import com.rentatro.junjun.japanlearn.model.GuideModel;
import com.rentatro.junjun.japanlearn.util.AdCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideMainActivity extends BaseActivity {

    GuideListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewGuide;
    /**
     * Filled once in initViews with nine entries and given to the adapter; nothing in this
     * activity adds or removes entries afterwards.
     */
    List<GuideModel> guideModels =  new ArrayList<GuideModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_main);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView, because the findViewById calls here need the inflated layout.
     */
    private void initViews() {
        getSupportActionBar().setTitle("了解日语");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        
        guideModels.add(new GuideModel("简介", getString(R.string.intro1)));
        guideModels.add(new GuideModel("五十音图", getString(R.string.intro2)));
        guideModels.add(new GuideModel("起源", getString(R.string.intro3)));
        guideModels.add(new GuideModel("使用范围", getString(R.string.intro4)));
        guideModels.add(new GuideModel("汉字", getString(R.string.intro5)));
        guideModels.add(new GuideModel("假名", getString(R.string.intro6)));
        guideModels.add(new GuideModel("国字", getString(R.string.intro7)));
        guideModels.add(new GuideModel("标点", getString(R.string.intro8)));
        guideModels.add(new GuideModel("符号", getString(R.string.intro9)));
        adapter = new GuideListAdapter(this, guideModels);
        
        recyclerViewGuide = (RecyclerView) findViewById(R.id.recyclerViewGuide);
        // Fixed size is acceptable here because the list is never changed after setup.
        recyclerViewGuide.setHasFixedSize(true);
        recyclerViewGuide.setLayoutManager(linearLayoutManager);
        recyclerViewGuide.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGuide.setAdapter(adapter);

        RelativeLayout adcontainer = (RelativeLayout) findViewById(R.id.adcontainer);
        AdCommonUtil.addAd(this, adcontainer);
    }
}
