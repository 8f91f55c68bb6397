/*
 * Adapts a fixed list of pre-built pager views. Each page object handed to the pager is the view
 * itself, added on instantiate and removed on destroy, so the same view instances are reused
 * instead of recreated.
 */
package com.velnovel.fengyouhui.home.utils

import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.home.view.HomeSmallCorePager
import com.velnovel.fengyouhui.home.view.widget.PagerViewAdapter

/**
 * 首页viewpager的适配器
 */
class HomePagerAdapter(private val viewList: List<HomeSmallCorePager>) : PagerViewAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view === obj
    }

    override fun getCount() = viewList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = viewList[position]
        container.addView(itemView)
        return itemView
    }

    /**
     * 销毁页卡
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(viewList[position])
    }

    override fun getView(position: Int): View {
        return viewList[position]
    }
}
