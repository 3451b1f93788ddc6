/*
 * Searches RecordItem rows by a typed query and lists the matches page by page in a RecyclerView,
 * with pull-to-refresh and load-more on scroll. A submitted query or a pull resets paging to page
 * 1, and reaching the last row while idle asks for the next page. Each of these calls getListData,
 * which queries RecordItemDao on a new thread and posts the rows to handler. On the main thread
 * the handler drops stale replies, replaces or appends to contentItemModelList, which the adapter
 * shares, and then advances currentPage. searchTitle, currentPage, isHasMoreData and
 * latestRequestId are the state these callbacks share.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.MainCategoryAdapter;
import com.rentatro.junjun.japanlearn.config.GlobalConstant;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.rentatro.junjun.japanlearn.util.AdCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {

    SearchView mySearchView;

    /**
     * The last submitted query, which refresh and load-more reuse.
     */
    String searchTitle = "";

    RecyclerView recycleViewSearch;

    SwipeRefreshLayout swipeRefreshSearch;

    MainCategoryAdapter adapter;

    LinearLayoutManager linearLayoutManager;

    /**
     * The same list instance the adapter was built with, so it is changed in place and never
     * replaced.
     */
    List<RecordItem> contentItemModelList = new ArrayList<>();

    int currentPage = 1;

    /**
     * Gates load-more; it is set to true on each submit and each pull.
     */
    boolean isHasMoreData;

    /**
     * Index of the last visible row, updated on every scroll so the idle check can compare it with
     * the item count.
     */
    int lastVisibleItem;

    /**
     * Incremented for each request; only the reply to the latest request is applied.
     */
    int latestRequestId;

    Handler handler  =  new Handler(){
        //ui线程进行数据的更新
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies to requests that a newer request has replaced are dropped.
            if (msg.arg1 != latestRequestId) {
                return;
            }
            // Stops the spinner for every current reply, including a null result.
            swipeRefreshSearch.setRefreshing(false);
            if (msg.obj != null) {
                // Page 1 means a fresh search or a pull, so old rows are cleared before the new
                // ones are added; later pages are appended.
                if (msg.arg2 == 1) {
                    contentItemModelList.clear();
                }
                List<RecordItem> result  = (List<RecordItem>) msg.obj;
                for (RecordItem recordItem : result) {
                    // Each row gets a background picked at random from GlobalConstant.imgBgs.
                    int randInt = new Random().nextInt(GlobalConstant.imgBgs.length);
                    recordItem.setImgRes(GlobalConstant.imgBgs[randInt]);
                    contentItemModelList.add(recordItem);
                }
            }
            // Advances on every current reply, so the next request asks for the following page.
            currentPage++;
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps contentItemModelList directly, so notifyDataSetChanged in the handler
        // is enough to show changes.
        adapter = new MainCategoryAdapter(this, contentItemModelList);

        swipeRefreshSearch = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshSearch);
        recycleViewSearch = (RecyclerView) this.findViewById(R.id.recycleViewSearch);
        swipeRefreshSearch.setColorSchemeResources(R.color.primary);
        swipeRefreshSearch.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the handler clear the list when this reply arrives.
                currentPage = 1;
                isHasMoreData = true;
                getListData(searchTitle);
            }
        });

        recycleViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the last row is on screen; for
                // example, with 20 rows the last visible index 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (isHasMoreData) {
                        swipeRefreshSearch.setRefreshing(true);
                        getListData(searchTitle);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // 滚动到顶部后启用SwipeRefrehLayout
                swipeRefreshSearch.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        recycleViewSearch.setHasFixedSize(true);
        recycleViewSearch.setLayoutManager(linearLayoutManager);
        recycleViewSearch.setItemAnimator(new DefaultItemAnimator());
        recycleViewSearch.setAdapter(adapter);

        RelativeLayout adcontainer = (RelativeLayout) this.findViewById(R.id.adcontainer);
        AdCommonUtil.addAd(this, adcontainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
        mySearchView = (SearchView) mSearchMenuItem.getActionView();
        mySearchView.setQueryHint("输入要搜索的内容");
        mySearchView.setSubmitButtonEnabled(false);
        // Opens the search field expanded and focused as soon as the menu is built, instead of
        // showing only the icon.
        mySearchView.setIconified(false);
        mySearchView.setFocusable(true);
        mySearchView.requestFocusFromTouch();
        mySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("coder", "=====onQueryTextSubmit==query===" + query);
                // Stores the query so that later refreshes and pages use it, then restarts at page
                // 1.
                searchTitle = query;
                isHasMoreData = true;
                currentPage = 1;
                swipeRefreshSearch.setRefreshing(true);
                getListData(searchTitle);
                // Returning false lets the SearchView run its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("coder", "=====onQueryTextChange==newText===" + newText);
                // Typing alone starts no search; only a submit does.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the query off the main thread and hands the result back through handler. currentPage is
     * read when this method is called, and the reply carries the request id and page.
     */
    private void getListData(final String searchTitle) {
        // Pre-increment, so the first request has id 1 and each new one outranks any reply still
        // in flight; for example, a submit (id 1) followed by a pull (id 2) makes reply 1 be
        // dropped.
        final int requestId = ++latestRequestId;
        // Captured now so that a later reset of currentPage cannot change which page this thread
        // queries.
        final int page = currentPage;
        new Thread(){
            @Override
            public void run() {
                super.run();
                Message msg  =  handler.obtainMessage();
                msg.arg1 = requestId;
                msg.arg2 = page;
                // The query runs on this worker thread, and only the handler touches views.
                msg.obj =  RecordItemDao.likeQueryAll(SearchActivity.this, page, searchTitle);
                handler.sendMessage(msg);
            }
        }.start();
    }

}
