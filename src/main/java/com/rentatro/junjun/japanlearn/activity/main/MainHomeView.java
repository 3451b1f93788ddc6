/*
 * Three-tab header over a ViewPager of three HomeFragment pages, where tapping a tab moves the
 * pager and dragging the pager restyles the tabs. Both paths go through switchText, which alone
 * decides which tab looks selected. Setup runs in onFinishInflate, and the pager only gets an
 * adapter when the view's Context is a MainActivity, because the fragment manager comes from that
 * activity. Page index and tab are tied by order: page 0 goes with tvLeft, page 1 with tvMid and
 * page 2 with tvRight.
 */
package com.rentatro.junjun.japanlearn.activity.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.activity.MainActivity;
import com.rentatro.junjun.japanlearn.adapter.MyFragmentAdapter;
import com.rentatro.junjun.japanlearn.fragment.HomeFragment;

import java.util.ArrayList;

/**
 * Description: 主界面home view
 */
public class MainHomeView extends RelativeLayout implements View.OnClickListener {

    Context context;
    ViewPager viewPager;
    TextView tvLeft;
    TextView tvMid;
    TextView tvRight;
    /**
     * List order is page order, so it must stay aligned with the indexes used in onClick and
     * switchText.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    MyFragmentAdapter adapter;

    public MainHomeView(Context context) {
        super(context);
        this.context = context;
    }

    public MainHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMid = (TextView) findViewById(R.id.tvMid);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(this);
        tvMid.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments.add(new HomeFragment(1));
        fragments.add(new HomeFragment(2));
        fragments.add(new HomeFragment(3));
        // With any other Context no adapter is set and the pager stays empty, while the tab
        // listeners are still wired.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            adapter = new MyFragmentAdapter(mainActivity.getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here. Dragging from page 1 toward
                // page 0 therefore gives position 0 at once and highlights the left tab, while
                // dragging from page 1 toward page 2 keeps position 1 until page 2 fully settles.
                switchText(position);
            }

            // Left empty because tab styling is already driven by onPageScrolled.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab both moves the pager and restyles immediately, so the highlight does not wait
        // for the scroll animation's callbacks.
        switch (v.getId()) {
            case R.id.tvLeft:
                viewPager.setCurrentItem(0);
                switchText(0);
                break;
            case R.id.tvMid:
                viewPager.setCurrentItem(1);
                switchText(1);
                break;
            case R.id.tvRight:
                viewPager.setCurrentItem(2);
                switchText(2);
                break;
        }
    }

    /**
     * 改变文字和背景
     */
    private void switchText(int pos) {
        // Exactly one tab gets white text and its selected drawable, while the other two get the
        // actionbarBg colour and their normal drawables. Any pos outside 0 to 2 leaves the current
        // styling unchanged.
        switch (pos) {
            case 0:
                tvLeft.setTextColor(0xffffffff);
                tvMid.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvRight.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvLeft.setBackgroundResource(R.drawable.ic_group_header_lefttab_selected);
                tvMid.setBackgroundResource(R.drawable.ic_group_header_midtab_normal);
                tvRight.setBackgroundResource(R.drawable.ic_group_header_righttab_normal);
                break;
            case 1:
                tvMid.setTextColor(0xffffffff);
                tvLeft.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvRight.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvLeft.setBackgroundResource(R.drawable.ic_group_header_lefttab_normal);
                tvMid.setBackgroundResource(R.drawable.ic_group_header_midtab_selected);
                tvRight.setBackgroundResource(R.drawable.ic_group_header_righttab_normal);
                break;
            case 2:
                tvRight.setTextColor(0xffffffff);
                tvMid.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvLeft.setTextColor(context.getResources().getColor(R.color.actionbarBg));
                tvLeft.setBackgroundResource(R.drawable.ic_group_header_lefttab_normal);
                tvMid.setBackgroundResource(R.drawable.ic_group_header_midtab_normal);
                tvRight.setBackgroundResource(R.drawable.ic_group_header_righttab_selected);
                break;
        }
    }

}
