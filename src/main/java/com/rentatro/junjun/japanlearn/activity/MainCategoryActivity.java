/*
 * Shows the subcategories of one category in a two-column grid with pull-to-refresh. The caller
 * passes a title and a category id in the intent extras CATEGORY_TITLE and CID. onCreate reads
 * them, sets up the views and posts the first load. getListData queries ClassIfyDao on a
 * background thread and sends the list to the main-thread handler, which replaces the contents of
 * classIfies and refreshes the adapter. Tapping a cell opens CategoryListDataActivity with that
 * subcategory's id and Chinese title.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.db.ClassIfyDao;
import com.rentatro.junjun.japanlearn.model.ClassIfy;
import com.rentatro.junjun.japanlearn.util.AdCommonUtil;
import com.rentatro.junjun.japanlearn.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryActivity extends BaseActivity {
    /**
     * Keys that callers must use when putting the extras this activity reads in onCreate.
     */
    public static final String CATEGORY_TITLE = "CATEGORY_TITLE";
    public static final String CID = "CID";
    MainCategoryAdapter adapter;
    SwipeRefreshLayout swipeRefreshCategory;
    RecyclerView recyclerViewCategory;
    GridLayoutManager gridLayoutManager;
    String categoryTitle = "";
    int cid;
    /**
     * This is the same list instance the adapter holds; the handler changes it in place.
     * Reassigning this field would leave the adapter showing the old list.
     */
    List<ClassIfy> classIfies = new ArrayList<ClassIfy>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        categoryTitle = IntentUtil.getIntentStringByKey(getIntent(), CATEGORY_TITLE);
        cid = IntentUtil.getIntentIntByKey(getIntent(), CID);
        getSupportActionBar().setTitle(categoryTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

        // Posting runs the first load after the view is attached, so the refresh spinner is
        // visible while data loads.
        swipeRefreshCategory.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshCategory.setRefreshing(true);
                getListData();
            }
        });
    }

    private void initViews() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new MainCategoryAdapter(this, classIfies);
        swipeRefreshCategory = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshCategory);
        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);
        swipeRefreshCategory.setColorSchemeResources(R.color.primary);
        swipeRefreshCategory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData();
            }
        });

        recyclerViewCategory.setHasFixedSize(true);
        recyclerViewCategory.setLayoutManager(gridLayoutManager);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategory.setAdapter(adapter);

        RelativeLayout adcontainer = (RelativeLayout) findViewById(R.id.adcontainer);
        AdCommonUtil.addAd(this, adcontainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    private void getListData() {
        // The database query runs off the main thread, and its result goes back through the
        // handler because views may only be touched on the main thread. Each refresh starts a new
        // thread, so overlapping refreshes each post a message and the last one to arrive wins.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = handler.obtainMessage();
                msg.obj = ClassIfyDao.findAll(MainCategoryActivity.this, cid);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A Handler built without a Looper binds to the creating thread's Looper. This field
     * initializer runs on the main thread during construction, so handleMessage runs there too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshCategory.setRefreshing(false);
            // A null result keeps the current rows but still stops the spinner; an empty list
            // clears the grid.
            if (msg.obj != null) {
                classIfies.clear();
                List<ClassIfy> result = (List<ClassIfy>) msg.obj;
                classIfies.addAll(result);
            }

            adapter.notifyDataSetChanged();
        }
    };

    class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder> {
        Context context;
        /**
         * The initial empty list is replaced by the constructor argument, so the adapter and the
         * activity share one list.
         */
        List<ClassIfy> classIfies = new ArrayList<ClassIfy>();

        public MainCategoryAdapter(Context context, List<ClassIfy> classIfies) {
            this.context = context;
            this.classIfies = classIfies;
        }

        @Override
        public MainCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_main_category_griditem, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MainCategoryAdapter.ViewHolder viewHolder, int position) {
            // Only the text after the first "、" is kept, so any later "、" stays in the text, and
            // text without one is shown unchanged. getZh and getJa must not return null, or
            // indexOf throws a NullPointerException.
            ClassIfy classIfy = (ClassIfy) classIfies.get(position);
            String curTitle = classIfy.getZh();
            //"1、大学とは" 去掉中文部分里面的序号 大学とは

            if (curTitle.indexOf("、") != -1) {
                curTitle = curTitle.substring(curTitle.indexOf("、") + 1);
            }

            String curJa = classIfy.getJa();
            //"1、大学とは" 去掉日语部分里面的序号 大学とは
            if (curJa.indexOf("、") != -1) {
                curJa = curJa.substring(curJa.indexOf("、") + 1);
            }

            viewHolder.tvTitle.setText(curTitle);
            viewHolder.tvJa.setText(curJa);
        }

        @Override
        public int getItemCount() {
            return classIfies.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvJa;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvJa = (TextView) itemView.findViewById(R.id.tvJa);
                // getLayoutPosition is read at click time, so a recycled holder opens the row it
                // currently shows. The title passed on is the unstripped Chinese text, including
                // any numbering.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassIfy classIfy = classIfies.get(getLayoutPosition());
                        Intent intent = new Intent(context, CategoryListDataActivity.class);
                        intent.putExtra("CATEGORY", classIfy.getId());
                        intent.putExtra("CATEGORY_TITLE", classIfy.getZh());
                        context.startActivity(intent);
                    }
                });
            }
        }
        
    }


}
