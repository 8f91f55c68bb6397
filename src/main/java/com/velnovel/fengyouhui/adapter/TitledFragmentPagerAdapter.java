/*
 * Serves fragments to a ViewPager by index and takes each page's title from a parallel array.
 * titles therefore needs at least as many entries as fragments, or getPageTitle throws. Pages stay
 * attached after they scroll away, because destroyItem does nothing.
 */
package com.velnovel.fengyouhui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * ViewPager适配器,有标题的
 */
public class TitledFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs, String titles[]) {
        super(fm);
        this.fragments = fs;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same index as the fragment list: position 1 gives titles[1].
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留Fragment
    }
}
