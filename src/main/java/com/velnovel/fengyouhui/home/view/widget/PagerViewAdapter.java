/*
 * Subclasses expose each page's View by position; reporting every item as POSITION_NONE makes
 * ViewPager rebuild all pages on notifyDataSetChanged.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerViewAdapter extends PagerAdapter {
    @Nullable
    public abstract View getView(int position);
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
