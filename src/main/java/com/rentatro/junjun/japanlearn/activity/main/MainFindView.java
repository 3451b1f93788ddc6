/*
 * Custom RelativeLayout that, once inflated from XML, shows eight fixed category entries in a
 * two-column RecyclerView grid through MainAdapter. All setup happens in onFinishInflate, so the
 * inflated layout must already contain a RecyclerView child with id recyclerViewFind.
 */
package com.rentatro.junjun.japanlearn.activity.main;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.MainAdapter;
import com.rentatro.junjun.japanlearn.model.MainListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主界面发现view
 */
public class MainFindView extends RelativeLayout {
    Context context;
    RecyclerView recyclerViewFind;
    MainAdapter adapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Created at field initialisation so initViews can append to it before the same list reference
     * is handed to the adapter.
     */
    List<MainListItem> mainListItemList = new ArrayList<>();

    public MainFindView(Context context) {
        super(context);
        this.context = context;
    }

    public MainFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflated children can only be looked up here, not in the constructors, because they are
     * attached after construction when the view comes from XML.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Entries are added in display order and the grid lays them out two per row, so these
        // eight items fill four rows.
        mainListItemList.add(new MainListItem(1, "了解日语", R.drawable.ic_category_1, 10000));
        mainListItemList.add(new MainListItem(2, "问候用语", R.drawable.ic_category_2, 1));
        mainListItemList.add(new MainListItem(3, "住宿用语", R.drawable.ic_category_3, 398));
        mainListItemList.add(new MainListItem(4, "交通用语", R.drawable.ic_category_4, 52));
        mainListItemList.add(new MainListItem(5, "用餐用语", R.drawable.ic_category_5, 537));
        mainListItemList.add(new MainListItem(6, "购物用语", R.drawable.ic_category_6, 725));
        mainListItemList.add(new MainListItem(7, "旅游用语", R.drawable.ic_category_7, 921));
        mainListItemList.add(new MainListItem(8, "其他用语", R.drawable.ic_category_8, 1028));

        adapter = new MainAdapter(context, mainListItemList);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerViewFind = (RecyclerView) findViewById(R.id.recyclerViewFind);
        // Declaring a fixed size lets the RecyclerView skip re-measuring itself when adapter
        // content changes, which fits this list because it never changes after setup.
        recyclerViewFind.setHasFixedSize(true);
        recyclerViewFind.setLayoutManager(gridLayoutManager);
        recyclerViewFind.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFind.setAdapter(adapter);
    }

}
