/*
 * Lists the records marked as favourites with a background load and a main-thread handler: a new
 * thread calls RecordItemDao.findAllFavriate, and the handler refills recordItems with random
 * backgrounds, toggles an empty-state tip and notifies the adapter. initViews wires the views and
 * posts the first load, and pull-to-refresh reloads.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.MainCategoryAdapter;
import com.rentatro.junjun.japanlearn.config.GlobalConstant;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavListActivity extends BaseActivity {
	SwipeRefreshLayout swipeRefreshFav;
	RecyclerView recyclerViewFav;
	MainCategoryAdapter adapter;
	LinearLayoutManager linearLayoutManager;
	View tvEmptyTip;
	List<RecordItem> recordItems = new ArrayList<RecordItem>();
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			swipeRefreshFav.setRefreshing(false);
			// A null result leaves the list and the tip as they were; the adapter is still
			// notified.
			if(msg.obj != null) {
				recordItems.clear();
				List<RecordItem> resultItems = (List<RecordItem>) msg.obj;
				for(RecordItem recordItem:resultItems){
					int randInt = new Random().nextInt(GlobalConstant.imgBgs.length);
					recordItem.setImgRes(GlobalConstant.imgBgs[randInt]);
					recordItems.add(recordItem);
				}
				// The tip shows only after a load that returned no favourites, such as an empty
				// list from the DAO.
				if(recordItems.size()==0){
					tvEmptyTip.setVisibility(View.VISIBLE);
				}else{
					tvEmptyTip.setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_list);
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
	
	private void initViews() {
		// The up arrow is enabled here; onOptionsItemSelected maps it to Back.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		adapter = new MainCategoryAdapter(this, recordItems);
		
		// Looked up before the first load is posted, since the handler toggles its visibility.
		tvEmptyTip = findViewById(R.id.tvEmptyTip);
		swipeRefreshFav = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshFav);
		recyclerViewFav = (RecyclerView) findViewById(R.id.recyclerViewFav);
		
		swipeRefreshFav.setColorSchemeResources(R.color.primary);
		swipeRefreshFav.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getListData();
			}
		});
		
		recyclerViewFav.setHasFixedSize(true);
		recyclerViewFav.setLayoutManager(linearLayoutManager);
		recyclerViewFav.setItemAnimator(new DefaultItemAnimator());
		recyclerViewFav.setAdapter(adapter);
		
		// Posted so the spinner appears and the first load starts after onCreate returns; loads
		// happen only here and on pull-to-refresh.
		swipeRefreshFav.post(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshFav.setRefreshing(true);
				getListData();
			}
		});
		
	}
	
	private void getListData() {
		new Thread(){
			public void run() {
				super.run();
				Message message = handler.obtainMessage();
				// Runs off the main thread; the handler casts message.obj back to a list of
				// RecordItem.
				message.obj = RecordItemDao.findAllFavriate(FavListActivity.this);
				handler.sendMessage(message);
			}
		}.start();
	}
}
