/*
 * Shows a booth's resources as one or two swipeable pages of entries, with a scrollbar whose tab
 * follows the current page. Each bind with a resource list stores the list and rebuilds the
 * HomeSmallCorePager pages, then installs a new adapter. The page-change listener set in init
 * keeps the scrollbar in step after that. reportExposure passes the report to the page on screen,
 * once for each Booth bean.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.utils.HomePagerAdapter
import com.velnovel.fengyouhui.home.view.HomeSmallCorePager
import com.velnovel.fengyouhui.home.view.widget.FlexViewPager
import com.velnovel.fengyouhui.home.view.widget.HorScrollbar

class SmallCoreViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    private val pager: FlexViewPager = itemView.findViewById(R.id.vp_home_small_core)
    private val scrollbar: HorScrollbar = itemView.findViewById(R.id.hb_small_core)
    private var pagers: MutableList<HomeSmallCorePager> = mutableListOf()

    private var resources: List<HomeBoothsResource>? = null

    private var booth: Booth? = null

    init {
        pager.setFlexPageChangeListener {
            scrollbar.selectTab(it)
        }
    }

    // first page shows up to 5 entries, a second page holds the rest
    private fun initPagers() {
        // Pages from the previous bind are dropped, and fresh views are built on every bind.
        pagers.clear()

        val list = mutableListOf<String>()
        list.add("1")
        // With 8 resources, page one gets items 0 to 4 and page two gets 5 to 7. With exactly 5
        // there is only one page, and with 3 that single page holds 3.
        val resourceSize = resources?.size ?: 0
        if (resourceSize > 5) {
            list.add("2")
        }

        for (i in list.indices) {
            val smallCorePager = HomeSmallCorePager(itemView.context)

            if (i == 0) {
                // Limits page one to the list size when there are fewer than 5 entries, so subList
                // stays in range.
                val currentNum = if (resourceSize < 5) resourceSize else 5
                smallCorePager.setSmallCoreData(resources?.subList(0, currentNum))
            } else {
                val tmp = resources?.subList(5, resourceSize)
                smallCorePager.setSmallCoreData(tmp)

                // preload the images of the page that is not visible yet
                tmp?.forEach {
                    Glide.with(itemView.context)
                            .load(it.bgmUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload()
                }
            }

            pagers.add(smallCorePager)
        }

        // Both are reset before the new adapter is set, so the scrollbar and the pager start on
        // the first page together.
        scrollbar.selectTab(0)
        pager.currentItem = 0
        pager.adapter = HomePagerAdapter(pagers)
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val booth = dataBean.wrapBean as? Booth ?: return
        this.booth = booth

        val res = booth.resourceModule?.resources
        resources = res
        if (res != null) {
            // INVISIBLE keeps the scrollbar's space in the layout while hiding it for a single
            // page.
            scrollbar.visibility = if (res.size > 5) View.VISIBLE else View.INVISIBLE
            initPagers()
        } else {
            // With a null list, the pages and adapter from an earlier bind stay in the pager.
            scrollbar.visibility = View.INVISIBLE
        }
    }

    override fun reportExposure() {
        super.reportExposure()
        val booth = booth ?: return
        if (booth.needExposureBury != false) {
            // Only the page currently shown reports exposure, and the flag is then cleared for the
            // whole booth.
            val position = pager.currentItem
            val pagerView = pagers.getOrNull(position)
            pagerView?.reportExposure()

            booth.needExposureBury = false
        }
    }

    companion object {
        fun createViewHolder(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_holder_small_core, viewGroup, false)
            return SmallCoreViewHolder(view)
        }
    }
}
