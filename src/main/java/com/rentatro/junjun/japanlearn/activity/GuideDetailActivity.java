/*
 * Shows one guide's content and title, taken from a GuideModel passed in the intent under DATA,
 * and hands the adcontainer layout to AdCommonUtil.addAd.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.model.GuideModel;
import com.rentatro.junjun.japanlearn.util.AdCommonUtil;
import com.rentatro.junjun.japanlearn.util.IntentUtil;

public class GuideDetailActivity extends BaseActivity {
	public static final String DATA = "data";
	GuideModel guideModel;
	TextView tvContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_detail);
		// The GuideModel from the intent supplies both the body text and the action bar title.
		guideModel = (GuideModel) IntentUtil.getIntentObjectByKey(getIntent(), DATA);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvContent.setText(guideModel.getContent());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(guideModel.getTitle());
		RelativeLayout adcontainer = (RelativeLayout) findViewById(R.id.adcontainer);
		AdCommonUtil.addAd(GuideDetailActivity.this, adcontainer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource; the up arrow is handled in
		// onOptionsItemSelected.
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
}
