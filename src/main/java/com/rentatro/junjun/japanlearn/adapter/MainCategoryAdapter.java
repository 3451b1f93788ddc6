/*
 * Lists RecordItem entries, each with a background image, the first character of its getZh text,
 * the full getZh text and its getJa text. Each row has two tap targets. The play button builds an
 * asset file name from the item id and passes it to PlayerAssetRes, while a tap elsewhere on the
 * row opens RecordDetailActivity with the item as "data". Both handlers find the item by the
 * holder's layout position in dataList, which holds the constructor's list by reference.
 */
package com.rentatro.junjun.japanlearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.activity.RecordDetailActivity;
import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.rentatro.junjun.japanlearn.player.PlayerAssetRes;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder> {

    Context context ;
    List<RecordItem> dataList = new ArrayList<RecordItem>();

    public MainCategoryAdapter( Context con,List<RecordItem> itemList ) {
        this.context = con;
        this.dataList = itemList ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_main_category_lisitem, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //可以对应一个实体类，作为数据存储
        RecordItem recordItem = dataList.get(position);
        // The background comes from the item's own getImgRes value; unlike GuideListAdapter, this
        // adapter assigns none itself.
        viewHolder.imgSubBg.setImageResource(recordItem.getImgRes());
        // An empty getZh text throws at substring(0, 1); for example, "你好" shows "你".
        viewHolder.tvSubTitle.setText(recordItem.getZh().substring(0, 1));
        viewHolder.tvTitle.setText(recordItem.getZh());
        viewHolder.tvSubContent.setText(recordItem.getJa());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 内部类ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //1.找到控件
        ImageButton imgPlayer ;
        ImageView imgSubBg ;
        TextView tvSubTitle ;
        TextView tvTitle ;
        TextView tvSubContent ;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPlayer = (ImageButton)itemView.findViewById(R.id.imgPlayer) ;
            imgSubBg = (ImageView)itemView.findViewById(R.id.imgSubBg) ;
            tvSubTitle = (TextView)itemView.findViewById(R.id.tvSubTitle) ;
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle) ;
            tvSubContent = (TextView)itemView.findViewById(R.id.tvSubContent) ;

			
            // The button handles its own clicks, so pressing play does not also fire the row's
            // detail click set below.
            imgPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RecordItem item = dataList.get(ViewHolder.this.getLayoutPosition()) ;
					player( item );

                }
            });
            //为itemView设置单击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RecordItem item = dataList.get(ViewHolder.this.getLayoutPosition()) ;

                    Intent it = new Intent(context, RecordDetailActivity.class);
                    it.putExtra("data", item);

                    context.startActivity(it);

                }
            });
        }
		private void player(RecordItem item) {
            // For example, id 42 gives "foreign/42.mp3". The name is logged at error level before
            // being handed to the player with the context.
            String fileName = "foreign"+"/"+item.getId()+".mp3";
            LogUtil.e("jife",fileName);
			PlayerAssetRes.palyerAssetRes(context, fileName);
		}
    }
}
