/*
 * Shows the records of one category in a pull-to-refresh list and loads them off the UI thread.
 * getListData starts a thread that calls RecordItemDao.findAll with the stored category and sends
 * the list through handler. handleMessage stops the spinner, refills recordItems, the same list
 * instance the adapter was built with, and notifies the adapter. A load runs once when the
 * activity is created and again on each swipe, so initViews must have run in onCreateView first,
 * since the handler and runnables use swipeRefreshCategory and adapter.
 */
package com.rentatro.junjun.japanlearn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.MainCategoryAdapter;
import com.rentatro.junjun.japanlearn.config.GlobalConstant;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ValidFragment")
public class CategoryFragment extends Fragment {
    Context context;
    List<RecordItem> recordItems = new ArrayList<>();
    MainCategoryAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewCategory;
    SwipeRefreshLayout swipeRefreshCategory;
    /**
     * It is created without a Looper argument, so it handles messages on the thread that
     * constructed the fragment, and the view updates happen there rather than on the loading
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshCategory.setRefreshing(false);
            if (msg.obj != null) {
                // Clearing and refilling in place keeps the adapter pointing at the same list;
                // assigning a new list here would leave the adapter showing the old one.
                recordItems.clear();
                List<RecordItem> result = (List<RecordItem>) msg.obj;
                for (RecordItem recordItem : result) {
                    // Each item gets a random background from GlobalConstant.imgBgs, so the images
                    // change on every reload; nextInt needs that array to be non-empty.
                    int randInt = new Random().nextInt(GlobalConstant.imgBgs.length);
                    recordItem.setImgRes(GlobalConstant.imgBgs[randInt]);
                    recordItems.add(recordItem);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };
    int category;

    public CategoryFragment() {
    }

    /**
     * The category given here is the cid that findAll queries; the empty constructor leaves it at
     * 0.
     */
    public CategoryFragment(int category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting defers setRefreshing until the view has been laid out, so the spinner shows
        // during the first load.
        swipeRefreshCategory.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshCategory.setRefreshing(true);
                getListData();
            }
        });
    }

    private void initViews(View view) {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MainCategoryAdapter(context, recordItems);
        swipeRefreshCategory = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshCategory);
        recyclerViewCategory = (RecyclerView) view.findViewById(R.id.recyclerViewCategory);

        swipeRefreshCategory.setColorSchemeResources(R.color.primary);
        swipeRefreshCategory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData();
            }
        });
        recyclerViewCategory.setHasFixedSize(true);
        recyclerViewCategory.setLayoutManager(linearLayoutManager);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategory.setAdapter(adapter);
    }

    private void getListData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = handler.obtainMessage();
                // context is read here on the worker thread; it is set in onCreateView, so a load
                // started before that would pass null.
                msg.obj = RecordItemDao.findAll(context, category);
                handler.sendMessage(msg);
            }
        }.start();
    }
}
