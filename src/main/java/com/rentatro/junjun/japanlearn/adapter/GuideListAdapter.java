/*
 * Shows GuideModel entries in a RecyclerView. Each row has a background image, the first character
 * of the title over it and the full title beside it, and a tap opens GuideDetailActivity with that
 * entry. The constructor calls setImgRes on each passed entry with a randomly chosen drawable,
 * then copies the entries into dataList. onBindViewHolder reads those fields back by position, and
 * the row click listener looks up the same list by layout position.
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
import com.rentatro.junjun.japanlearn.activity.GuideDetailActivity;
import com.rentatro.junjun.japanlearn.model.GuideModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GuideListAdapter extends RecyclerView.Adapter<GuideListAdapter.ViewHolder> {
    Context context ;
    List<GuideModel> dataList = new ArrayList<GuideModel>();
    int[] imgBgs = {
            R.drawable.ic_category_bg1,R.drawable.ic_category_bg2,R.drawable.ic_category_bg3,R.drawable.ic_category_bg4,
            R.drawable.ic_category_bg5,R.drawable.ic_category_bg6,R.drawable.ic_category_bg7,R.drawable.ic_category_bg8

    };
    public GuideListAdapter( Context con,List<GuideModel> guideModelList) {
        this.context = con;

        for(GuideModel guideItem:guideModelList) {
            // A new Random per entry picks an index from 0 to 7, since imgBgs has eight entries,
            // so neighbouring rows may get the same background. The choice is made once here and
            // only read back on each bind.
            int randInt = new Random().nextInt(imgBgs.length);
            guideItem.setImgRes(imgBgs[randInt]);
            dataList.add(guideItem);
        }

    }

    @Override
    public GuideListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_guide_lisitem, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(GuideListAdapter.ViewHolder viewHolder, final int position) {
        //可以对应一个实体类，作为数据存储
        GuideModel guideModel = dataList.get(position);
        viewHolder.imgSubBg.setImageResource(guideModel.getImgRes());
        // An empty title makes substring(0,1) throw StringIndexOutOfBoundsException; for example,
        // a title of "Hotel" shows "H".
        viewHolder.tvSubTitle.setText(guideModel.getTitle().substring(0,1));
        viewHolder.tvTitle.setText(guideModel.getTitle());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 内部类ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSubBg ;
        TextView tvSubTitle ;
        TextView tvTitle ;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSubBg = (ImageView)itemView.findViewById(R.id.imgSubBg) ;
            tvSubTitle = (TextView)itemView.findViewById(R.id.tvSubTitle) ;
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle) ;

            //为itemView设置单击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current position, so the entry fetched is
                    // the one displayed. It is put into the Intent under the key "data", which
                    // compiles only because GuideModel is Serializable or Parcelable.
                    GuideModel guideModel = dataList.get(ViewHolder.this.getLayoutPosition());

                    Intent it = new Intent(context, GuideDetailActivity.class);
                    it.putExtra("data", guideModel);
                    context.startActivity(it);
                }
            });
        }
    }
}
