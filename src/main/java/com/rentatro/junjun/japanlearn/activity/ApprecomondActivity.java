/*
 * Shows a list of recommended apps described by a JSON array read from the online config parameter
 * app_recommend. onCreate sets the adapter before parseJsonData fills appRecommdModels, and the
 * parser then notifies the adapter. Tapping a row that has a download URL starts MyDownloadService
 * with that URL and name, shows a toast and records an analytics event. The adapter and the click
 * listener both index appRecommdModels directly by position.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.BaseApplication;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.model.AppRecommdModel;
import com.rentatro.junjun.japanlearn.service.MyDownloadService;
import com.rentatro.junjun.japanlearn.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprecomondActivity extends BaseActivity {
	ListView lvAppRecommod;
	/**
	 * Backing list for the adapter; filled once in parseJsonData and not cleared anywhere here.
	 */
	List<AppRecommdModel> appRecommdModels = new ArrayList<AppRecommdModel>();
	AppRecommdListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apprecomond);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvAppRecommod = (ListView) findViewById(R.id.lvAppRecommod);
		adapter = new AppRecommdListAdapter();
		lvAppRecommod.setAdapter(adapter);
		parseJsonData();
		
		lvAppRecommod.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight to the list index because the adapter shows
				// appRecommdModels in order.
				final AppRecommdModel appRecommdModel = appRecommdModels.get(position);
				// Rows with an empty or missing URL do nothing on tap.
				if(!TextUtils.isEmpty(appRecommdModel.getApp_download_url())) {//开始下载
					// 开启下载服务
					Intent intent = new Intent(ApprecomondActivity.this, MyDownloadService.class);
					intent.putExtra("download_apkurl", appRecommdModel.getApp_download_url());
					intent.putExtra("download_apkname", appRecommdModel.getApp_name());
					startService(intent);
					ToastUtil.showMessage(ApprecomondActivity.this, "应用下载中...");
					
					// The analytics event carries the tapped app's name under app_name.
					Map<String, String> map = new HashMap<String, String>();
					map.put("app_name", appRecommdModel.getApp_name());
					MobclickAgent.onEvent(ApprecomondActivity.this, "apprecommond_click", map);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu resource.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow behaves like Back; super still runs afterwards.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	class AppRecommdListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return appRecommdModels.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered; its holder is stored as the
			// tag so recycled rows skip the findViewById lookups.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ApprecomondActivity.this).inflate(R.layout.activity_apprecomond_listitem, null);
				convertView.setTag(viewHolder);
				viewHolder.imgRecommd = (ImageView) convertView.findViewById(R.id.imgRecommd);
				viewHolder.tvRecommdTitle = (TextView) convertView.findViewById(R.id.tvRecommdTitle);
				viewHolder.tvRecommdDesc = (TextView) convertView.findViewById(R.id.tvRecommdDesc);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AppRecommdModel appRecommdModel = appRecommdModels.get(position);
			// The icon loads asynchronously with the shared display options; an empty URL skips
			// the request.
			if(!TextUtils.isEmpty(appRecommdModel.getApp_icon_url())) {
				ImageLoader.getInstance().displayImage(appRecommdModel.getApp_icon_url(), viewHolder.imgRecommd, BaseApplication.getDefaultDisplayOptions());
			}
			viewHolder.tvRecommdTitle.setText(appRecommdModel.getApp_name());
			viewHolder.tvRecommdDesc.setText(appRecommdModel.getApp_desc());
			return convertView;
		}
		
		class ViewHolder{
			ImageView imgRecommd;
			TextView tvRecommdTitle;
			TextView tvRecommdDesc;
		}
		
	}
	
	
	private void parseJsonData() {
		// Raw JSON string from the online config; a missing or malformed value makes the JSONArray
		// constructor throw, which is caught below.
		String app_recommendStr = OnlineConfigAgent.getInstance().getConfigParams(this, "app_recommend");
		try {
			JSONArray jsonArray = new JSONArray(app_recommendStr);
			for(int i = 0;i<jsonArray.length();i++) {
				// optString gives an empty string for an absent key, so each field is non-null; a
				// non-object element gives null here and the next call throws, ending the loop.
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				AppRecommdModel appRecommdModel = new AppRecommdModel();
				appRecommdModel.setApp_desc(jsonObject.optString("app_desc"));
				appRecommdModel.setApp_name(jsonObject.optString("app_name"));
				appRecommdModel.setApp_download_url(jsonObject.optString("app_download_url"));
				appRecommdModel.setApp_icon_url(jsonObject.optString("app_icon_url"));
				// skip the entry for this app itself
				if(!appRecommdModel.getApp_name().equals(getString(R.string.app_name))) {
					appRecommdModels.add(appRecommdModel);
				}
			}
		} catch (Exception e) {
		}
		// Runs even after a parse error, so the list shows whatever entries were added before it
		// failed.
		adapter.notifyDataSetChanged();
	}
	
}
