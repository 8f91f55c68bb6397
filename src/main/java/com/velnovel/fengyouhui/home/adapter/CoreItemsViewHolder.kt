/*
 * Fills a home row of three fixed item views from the first three resources of a Booth. Each view
 * gets the resource at its index, or null when the list is missing or shorter. Each also gets a
 * click listener bound to that same resource. A click goes to the slot's companion handler. The
 * handler sends a click event with the slot index 0, 1 or 2 as position_num, then routes with the
 * holder's activity and that resource.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.view.HomeBigCoreItemView
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 * 三个大金刚位
 */
class CoreItemsViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    /**
     * These views can be null if the layout lacks the id, which is why bind reaches them only
     * through safe calls.
     */
    private val firstView = itemView.findViewById<HomeBigCoreItemView>(R.id.homeHosResourceItemFirst)
    private val secondView = itemView.findViewById<HomeBigCoreItemView>(R.id.homeHosResourceItemSecond)
    private val thirdView = itemView.findViewById<HomeBigCoreItemView>(R.id.homeHosResourceItemThird)

    override fun bind(dataBean: BaseHomeDataBean) {
        val booth = dataBean.wrapBean
        // Rows whose bean does not wrap a Booth are skipped, so the views keep their earlier
        // content and listeners.
        if (booth !is Booth) return

        // When this is null, all three views receive null resources.
        val resources = booth.resourceModule?.resources

        firstView?.also {
            // getOrNull keeps short lists safe; for example, with two resources the third view
            // gets null.
            val first = resources?.getOrNull(0)
            it.setResourceMoudle(first)
            // The listener captures the resource read at bind time, and rebinding replaces it with
            // the new one.
            it.setOnClickListener { view -> onFirstItemClick(first, this) }
        }
        secondView?.also {
            val second = resources?.getOrNull(1)
            it.setResourceMoudle(second)
            it.setOnClickListener { view -> onSecondItemClick(second, this) }
        }
        thirdView?.also {
            val third = resources?.getOrNull(2)
            it.setResourceMoudle(third)
            it.setOnClickListener {view->  onThirdItemClick(third, this) }
        }
    }

    companion object {
        @JvmStatic
        private fun onFirstItemClick(data: HomeBoothsResource?, holder: CoreItemsViewHolder) {
            SensorsTracker.getInstance().trackClick(
                "17_001_002_001_01",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5927\u91d1\u521a\u4f4d_\u5b50\u5e94\u7528_\u70b9\u51fb",
                "position_name", data?.name ?: "",
                "element_id", data?.id ?: "",
                "position_num", 0
            )

            // The resource is passed through even when it is null.
            RouteHelper.routeByBooth(holder.activity, data)
        }

        @JvmStatic
        private fun onSecondItemClick(data: HomeBoothsResource?, holder: CoreItemsViewHolder) {
            SensorsTracker.getInstance().trackClick(
                "17_001_002_001_01",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5927\u91d1\u521a\u4f4d_\u5b50\u5e94\u7528_\u70b9\u51fb",
                "position_name", data?.name ?: "",
                "element_id", data?.id ?: "",
                "position_num", 1
            )

            RouteHelper.routeByBooth(holder.activity, data)
        }

        @JvmStatic
        private fun onThirdItemClick(data: HomeBoothsResource?, holder: CoreItemsViewHolder) {
            SensorsTracker.getInstance().trackClick(
                "17_001_002_001_01",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5927\u91d1\u521a\u4f4d_\u5b50\u5e94\u7528_\u70b9\u51fb",
                "position_name", data?.name ?: "",
                "element_id", data?.id ?: "",
                "position_num", 2
            )

            RouteHelper.routeByBooth(holder.activity, data)
        }

        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            return CoreItemsViewHolder.let {
                val inflater = LayoutInflater.from(viewGroup.context)
                val view = inflater.inflate(R.layout.layout_viewholder_big_core, viewGroup, false)
                // The layout is inflated without attaching it to the parent, and the row view is
                // wrapped in a new holder.
                CoreItemsViewHolder(view)
            }
        }
    }
}
