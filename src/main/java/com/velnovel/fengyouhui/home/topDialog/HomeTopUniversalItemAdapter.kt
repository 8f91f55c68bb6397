/*
 * Binds each booth resource to a row of the top popup list and handles clicks on the rows. Each
 * row shows either a single-line title or a title with a subtitle. A click first routes through
 * RouteHelper using the resource. It then records a tracking event with the row position, the
 * resource name and a stored user id, and finally notifies the auto-track helper.
 */
package com.velnovel.fengyouhui.home.topDialog

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 *@desc 顶部弹框的item
 */
class HomeTopUniversalItemAdapter(data: List<HomeBoothsResource>?) :
    BaseQuickAdapter<HomeBoothsResource, BaseViewHolder>(R.layout.item_home_top_dialog, data) {

    override fun convert(viewHolder: BaseViewHolder, boothsResource: HomeBoothsResource?) {

        val vDivider = viewHolder.getView<View>(R.id.vDivider)
        val imageView = viewHolder.getView<ShapeableImageView>(R.id.imageView)
        val titleTextView = viewHolder.getView<TextView>(R.id.titleTextView)
        val subTitleTextView = viewHolder.getView<TextView>(R.id.subTitleTextView)
        val titleTextView_S = viewHolder.getView<TextView>(R.id.titleTextView_S)
        // Only the row at position 0 shows the divider. Rows are recycled, so the other branch
        // must hide it explicitly.
        vDivider.visibility = if (viewHolder.layoutPosition == 0) View.VISIBLE else View.GONE

        //设置形状
        imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(DensityUtils3.dpCorner(19F)).build()

        // Both title views use the shared typeface from FontManager, while the subtitle keeps its
        // default.
        titleTextView.typeface = FontManager.getInstance().typeface
        titleTextView_S.typeface = FontManager.getInstance().typeface

        //加载图片
        val ctx = viewHolder.itemView.context
        ImageLoader.load(ctx, boothsResource?.bgmUrl, imageView, R.color.whole_bg_color)
        // A null resource gives blank texts instead of stale ones left over from a recycled row.
        titleTextView.text = boothsResource?.name ?: ""
        subTitleTextView.text = boothsResource?.subName ?: ""
        titleTextView_S.text = boothsResource?.name ?: ""


        //名称
        val subName = boothsResource?.subName
        // An empty or missing subName shows only titleTextView_S. Otherwise titleTextView and
        // subTitleTextView show together, so exactly one layout variant is visible per row.
        if (subName.isNullOrEmpty()) {
            titleTextView_S.visibility = View.VISIBLE
            titleTextView.visibility = View.GONE
            subTitleTextView.visibility = View.GONE
        } else {
            titleTextView_S.visibility = View.GONE
            titleTextView.visibility = View.VISIBLE
            subTitleTextView.visibility = View.VISIBLE
        }


        viewHolder.itemView.setOnClickListener {
            RouteHelper.routeByBooth(mContext, boothsResource)
            //埋点万向门item点击
            val primaryUserId =
                SpUtils.getPreference(mContext, "primaryUserId", "") as? String
                    ?: ""
            val positionName = boothsResource?.name ?: ""

            SensorsTracker.getInstance().trackClick(
                "17_001_024_000_01",
                "患者APP主端_APP首页_万向门列表_无点位_点击",
                "position_num",
                viewHolder.layoutPosition,
                "position_name",
                positionName,
                "number",
                viewHolder.layoutPosition,
                "patient_id",
                primaryUserId
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
