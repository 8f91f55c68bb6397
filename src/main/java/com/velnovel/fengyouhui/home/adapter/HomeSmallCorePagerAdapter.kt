/*
 * Binds a booth resource to a small icon tile with a background image and name. The click listener
 * is set before the null check, so a null item still gets a tile that tracks empty name and id
 * strings and routes with null; the context is passed without an Activity cast. A null item leaves
 * the image and name from the previous bind.
 */
package com.velnovel.fengyouhui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SensorsTracker

class HomeSmallCorePagerAdapter(data: MutableList<HomeBoothsResource>?) : BaseQuickAdapter<HomeBoothsResource, BaseViewHolder>(
    R.layout.item_home_small_core_pager,
    data
) {

    override fun convert(viewHolder: BaseViewHolder, item: HomeBoothsResource?) {
        val bgImage = viewHolder.itemView.findViewById<ImageView>(R.id.iv_bgimage)
        val nameText = viewHolder.itemView.findViewById<TextView>(R.id.tv_name)

        viewHolder.itemView.setOnClickListener {
            SensorsTracker.getInstance().trackClick(
                "17_001_003_001_01",
                "患者APP主端_APP首页_小金刚位_子应用_点击",
                "position_name",
                item?.name ?: "",
                "element_id",
                item?.id ?: "",
                "position_num",
                viewHolder.position
            )

            RouteHelper.routeByBooth(it.context, item)
        }

        item?.apply {
            bgImage?.let { ImageLoader.load(viewHolder.itemView.context, item.bgmUrl, it) }
            nameText?.text = item.name
        }
    }

}
