/*
 * Serves a fixed list of fragments to a ViewPager by index, without page titles; the page count is
 * the list size, and pages are not torn down once they have been created.
 */
package com.velnovel.fengyouhui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * ViewPager适配器,没有标题的
 */
public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * super.destroyItem is not called, so a fragment stays attached to the FragmentManager after
     * its page scrolls out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留Fragment
    }
}
