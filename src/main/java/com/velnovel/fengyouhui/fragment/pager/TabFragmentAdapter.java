/*
 * Adapts a list of fragments and a parallel list of titles to a ViewPager, returning the fragment
 * and title stored at each position. The state-saving base class destroys and recreates pages
 * along with their saved state.
 */
package com.velnovel.fengyouhui.fragment.pager;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 的 ViewPager 适配器
 */

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    protected List<Fragment> fragments;
    protected List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // A null fragment list becomes an empty one, so getCount starts at zero; titles are kept
        // as given and need an entry for each page position.
        this.fragments = fragments == null ? new ArrayList<Fragment>(): fragments;
        this.titles = titles;
    }

    public boolean hasNoFragments() {
        return fragments == null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);
    }

    @Override
    public int getCount() {
        return hasNoFragments() ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return hasNoFragments() ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // An exception while restoring saved pager state is swallowed, leaving the pages without
        // that state instead of crashing.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
        }
    }

    /**
     * Returning POSITION_NONE for every object makes each notifyDataSetChanged drop and recreate
     * all pages from getItem.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;  //无论哪页切换，都销毁之前的fragment
    }
}
