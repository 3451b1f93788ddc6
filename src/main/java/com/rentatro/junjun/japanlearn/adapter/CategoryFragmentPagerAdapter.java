package com.rentatro.junjun.japanlearn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages over the category fragments; the tab strip shows titles[i] for page i.
 */
public class CategoryFragmentPagerAdapter extends MyFragmentAdapter {
    String[] titles;

    public CategoryFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
