/*
 * Lists the records of one category passed in the intent. Loading runs on a new thread that calls
 * RecordItemDao.findAll and posts the result to a handler on the main thread, which replaces
 * recordItems, gives each item a random background from GlobalConstant.imgBgs and refreshes the
 * adapter. The first load starts from a posted runnable after onCreate, and pull-to-refresh
 * repeats it.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.MainCategoryAdapter;
import com.rentatro.junjun.japanlearn.config.GlobalConstant;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.rentatro.junjun.japanlearn.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryListDataActivity extends BaseActivity {
	SwipeRefreshLayout swipeRefreshCategory;
	RecyclerView recyclerViewCategory;
	MainCategoryAdapter adapter;
	LinearLayoutManager linearLayoutManager;
	
	public static final String CATEGORY_TITLE = "CATEGORY_TITLE";
	public static final String CATEGORY = "CATEGORY";
	
	String categoryTitle = "";
	int category;
	List<RecordItem> recordItems = new ArrayList<RecordItem>();
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views and recordItems.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The spinner stops even when the result is null; in that case the old items stay and
			// the adapter is still notified.
			swipeRefreshCategory.setRefreshing(false);
			if(msg.obj != null) {
				recordItems.clear();
				List<RecordItem> resultItems = (List<RecordItem>) msg.obj;
				for(RecordItem recordItem:resultItems){
					// A background is picked independently per item, so repeats are possible and
					// each reload may change them.
					int randInt = new Random().nextInt(GlobalConstant.imgBgs.length);
					recordItem.setImgRes(GlobalConstant.imgBgs[randInt]);
					recordItems.add(recordItem);
				}
			}
			adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list_data);
		categoryTitle = IntentUtil.getIntentStringByKey(getIntent(), CATEGORY_TITLE);
		category = IntentUtil.getIntentIntByKey(getIntent(), CATEGORY);
		// Keeps only the text after the first '、', so '3、Greetings' becomes 'Greetings'; titles
		// without it stay whole.
		if(categoryTitle.indexOf("、") != -1){
			categoryTitle = categoryTitle.substring(categoryTitle.indexOf("、")+1);
		}
		getSupportActionBar().setTitle(categoryTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
		// Posting defers the work until the view's queue runs it, after onCreate returns; the
		// spinner is shown, then the first load starts.
		swipeRefreshCategory.post(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshCategory.setRefreshing(true);
				getListData();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_category_list_data, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}else if(id == R.id.action_search) {
			// Search opens SearchActivity; super still runs for every item.
			startActivity(new Intent(this,SearchActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initViews() {
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// The adapter is given recordItems, which the handler clears and refills in place rather
		// than replacing.
		adapter = new MainCategoryAdapter(this, recordItems);
		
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
		recyclerViewCategory.setLayoutManager(linearLayoutManager);
		recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
		recyclerViewCategory.setAdapter(adapter);
		
	}
	
	private void getListData() {
		new Thread(){
			public void run() {
				super.run();
				Message message = handler.obtainMessage();
				// Runs off the main thread; the category id comes from the intent, and the result
				// travels to the handler in message.obj.
				message.obj = RecordItemDao.findAll(CategoryListDataActivity.this, category);
				handler.sendMessage(message);
			}
		}.start();
	}
}
