/*
 * Shows one RecordItem passed in the intent, with its getZh text as the title and its getJa text
 * below. It plays the item's audio clip when the screen opens and again whenever the play button
 * is tapped. The favorite menu item toggles the item's isfavorite flag between 0 and 1, updates
 * its icon, shows a toast and writes the item back through RecordItemDao.
 */
package com.rentatro.junjun.japanlearn.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.BaseActivity;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.db.RecordItemDao;
import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.rentatro.junjun.japanlearn.player.PlayerAssetRes;
import com.rentatro.junjun.japanlearn.util.IntentUtil;
import com.rentatro.junjun.japanlearn.util.ToastUtil;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

public class RecordDetailActivity extends BaseActivity {

    public static final String DATA = "data";

    RecordItem recordItem;

    ImageButton imgPlayer;

    TextView tvTitle;

    TextView tvSubContent;

    MenuItem favMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);

        // Precondition: the intent carries a RecordItem under DATA, because every later step in
        // onCreate reads its fields.
        recordItem = (RecordItem) IntentUtil.getIntentObjectByKey(getIntent(), DATA);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(recordItem.getZh());

        imgPlayer = (ImageButton) this.findViewById(R.id.imgPlayer);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvSubContent = (TextView) this.findViewById(R.id.tvSubContent);

        tvTitle.setText(recordItem.getZh());
        tvSubContent.setText(recordItem.getJa());

        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player(recordItem);
            }
        });

        // Plays once as soon as the screen opens; the button replays the same clip.
        player(recordItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_detail, menu);
        favMenuItem = menu.findItem(R.id.action_love);
        // The icon starts filled only when the flag is 1; any other value shows the outline.
        if (recordItem!=null && recordItem.getIsfavorite() == 1) {
            favMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
        }else{
            favMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }else if (id == R.id.action_love) {
            // A flag of 0 becomes 1 and any other value becomes 0, so the icon and the toast
            // always match the new state.
            if (recordItem.getIsfavorite() == 0) {
                recordItem.setIsfavorite(1);
                ToastUtil.showSucessToastView(this, "收藏成功");
                favMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
            }else{
                recordItem.setIsfavorite(0);
                ToastUtil.showSucessToastView(this, "已取消收藏");
                favMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
            }
            // Persists after the in-memory flag has changed, so the stored row receives the
            // toggled value.
            RecordItemDao.setFavarite(this, recordItem);
        }

        return super.onOptionsItemSelected(item);
    }


    private void player(RecordItem recordItem) {
        // The clip path handed to PlayerAssetRes is built from the item id; for example, id 42
        // gives foreign/42.mp3.
        String resName = "foreign" + "/" + recordItem.getId() + ".mp3";
        LogUtil.e("jife", resName);
        PlayerAssetRes.palyerAssetRes(RecordDetailActivity.this, resName);
    }

}
