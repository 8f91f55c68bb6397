/*
 * Shows a booth's resources as a swiping image banner in a home list row, sized to the row width.
 * bind takes the Booth from the data bean and refills two lists that share indexes: the resources
 * and their bgmUrl image addresses. The URL list feeds the banner's image adapter. A page-change
 * listener stores the selected page index. reportExposure uses that index to pick the resource for
 * a one-time exposure event, and onBannerClick uses the click position to track the click and
 * route to the same resources list.
 */
package com.velnovel.fengyouhui.home.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

/**
 * ViewHolder中包含banner
 */
class BannerViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * The banner's page data is image URL strings, so the adapter type and the click callback data
     * are both String.
     */
    private val banner: Banner<String, BannerImageAdapter<String>>
    /**
     * Index i always holds resources[i].bgmUrl, or "" when that is null, so a page position also
     * indexes resources.
     */
    private val imageUrls = ArrayList<String>()
    private val resources = ArrayList<HomeBoothsResource>()

    /**
     * The last bound booth; reportExposure reads and clears its needExposureBury flag.
     */
    private var booth: Booth? = null

    init {
        banner = itemView.findViewById(R.id.banner)
        //设置指示器
        banner.setIndicator(RectangleIndicator(activity))

        //设置banner宽高：351:88
        banner.layoutParams.width = contentWidth
        // Keeps a 351:88 ratio using float division, then truncates; for example, a contentWidth
        // of 702 gives 702 / 351 * 88 = 176 px.
        banner.layoutParams.height = (contentWidth / 351F * 88).toInt()

        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Only this callback changes position, so it always holds the last selected page,
                // or 0 before any selection.
                this@BannerViewHolder.position = position
            }
        })
    }

    private var position = 0

    override fun bind(dataBean: BaseHomeDataBean) {
        // A bean that does not wrap a Booth returns early and leaves the current pages and booth
        // unchanged.
        if (dataBean.wrapBean !is Booth) return
        val booth = dataBean.wrapBean as Booth
        this.booth = booth
        // A null module or list returns at once, and an empty list skips the block, so the banner
        // keeps whatever it showed before.
        val resourceModules = booth.resourceModule?.resources ?: return
        if (resourceModules.size > 0) {
            imageUrls.clear()
            resources.clear()

            // Both lists are cleared and refilled in the same pass, which keeps their indexes
            // aligned.
            resources.addAll(resourceModules)

            resources.forEach {
                imageUrls.add(it.bgmUrl ?: "")
            }
            // A new adapter is built on each bind over the shared imageUrls list.
            banner.setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: String?,
                    position: Int,
                    size: Int
                ) {
                    if (holder?.imageView != null) {
                        ImageLoader.loadImage(activity, data ?: "", holder.imageView)
                    }
                }
            }, true)
            // The holder itself is passed so the static handler can reach its resources list and
            // activity.
            banner.setOnBannerListener(OnBannerListener<String> { data, position ->
                onBannerClick(
                    this, data, position
                )
            })
        }
    }

    override fun reportExposure() {
        // Fires only when a booth is bound, its flag is true or null, and the banner has some
        // visible area on screen.
        if (booth != null && booth?.needExposureBury != false && banner.getGlobalVisibleRect(Rect())) {
            //曝光事件，未上报时进行上报
            val resource = resources.getOrNull(position)
            SensorsTracker.getInstance().trackExposure(
                "17_001_005_000_02",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u8d44\u6e90\u4f4dBanner_\u65e0\u70b9\u4f4d_\u66dd\u5149",
                "position_name", resource?.name ?: "",
                "element_id", resource?.id ?: "",
                "position_num", position
            )
            // Clearing the flag on the shared Booth object means later calls send nothing until
            // that flag is set again.
            booth?.needExposureBury = false
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): BannerViewHolder {
            return BannerViewHolder.let {
                val inflater = LayoutInflater.from(viewGroup.context)
                // attachToRoot is false because the list attaches the row view itself.
                val view = inflater.inflate(R.layout.layout_viewholder_banner, viewGroup, false)
                BannerViewHolder(view)
            }
        }

        @JvmStatic
        private fun onBannerClick(holder: BannerViewHolder, url: String?, position: Int) {
            // A position outside resources does nothing, so such a click is neither tracked nor
            // routed.
            if (holder.resources.size > position) {
                val resource = holder.resources.getOrNull(position)
                SensorsTracker.getInstance().trackClick(
                    "17_001_005_000_01",
                    "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u8d44\u6e90\u4f4dBanner_\u65e0\u70b9\u4f4d_\u70b9\u51fb",
                    "position_name", resource?.name ?: "",
                    "element_id", resource?.id ?: "",
                    "position_num", position
                )
                RouteHelper.routeByBooth(holder.activity, holder.resources[position])
            }

        }
    }
}
