/*
 * Renders the main screen's category tiles, each with an image and title from a MainListItem, and
 * routes a tap by the item's category number. The constructor keeps the caller's list by reference
 * rather than copying it, so later changes show up once the adapter is notified. The row click
 * handler in ViewHolder reads mainListItems by layout position. It then opens GuideMainActivity
 * for one category value, or MainCategoryActivity with the item's title and category for any
 * other.
 */
package com.rentatro.junjun.japanlearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.activity.GuideMainActivity;
import com.rentatro.junjun.japanlearn.activity.MainCategoryActivity;
import com.rentatro.junjun.japanlearn.model.MainListItem;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    List<MainListItem> mainListItems = new ArrayList<MainListItem>();
    Context context ;

    public MainAdapter( Context con,List<MainListItem> mainItemList ) {
    	this.context= con ;
    	
    	// The caller's list replaces the initial empty ArrayList, so a null argument makes
    	// getItemCount throw.
    	mainListItems = mainItemList ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_find_categoryitem, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
    	
        //可以对应一个实体类，作为数据存储
    	MainListItem mainItemItem = mainListItems.get(i);
    	viewHolder.imgItem.setImageResource(mainItemItem.getImgResId());
    	viewHolder.tvTitle.setText(mainItemItem.getTitle());

    }

    @Override
    public int getItemCount() {
        return mainListItems.size();
    }

    /**
     * 内部类ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //1.找到控件
        ImageView imgItem;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView)itemView.findViewById(R.id.imgItem) ;
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle) ;
            //为itemView设置单击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                	MainListItem mainListItem = mainListItems.get(ViewHolder.this.getLayoutPosition()) ;
                    // 跳转到相应的列表页面
                	if(mainListItem.getCategory() == 10000) {
	                	Intent it = new Intent(context, GuideMainActivity.class);
	                    context.startActivity(it);
                	}else{
	                    Intent it = new Intent(context, MainCategoryActivity.class);
	                    it.putExtra("CATEGORY_TITLE", mainListItem.getTitle());
	                    it.putExtra("CID", mainListItem.getCategory());
	                    context.startActivity(it);
                	}
                	

                }
            });
        }
    }
}
