/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. instantiateItem adds the page view
 * itself and returns it as its key, isViewFromObject compares against that key, and destroyItem
 * removes the view. Titles are read at the same position, so mTitleList needs as many entries as
 * mPagerList.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.velnovel.fengyouhui.home.view.BaseHomePager

class HomePagerAdapter(
    private var mPagerList: List<BaseHomePager>,
    private var mTitleList: List<String>
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
    override fun getCount(): Int {
        return mPagerList.size
    }
    override fun getPageTitle(position: Int): CharSequence {
        return mTitleList[position]
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pager = mPagerList[position]
        container.addView(pager)
        return pager
    }
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged.
        return POSITION_NONE
    }
}
