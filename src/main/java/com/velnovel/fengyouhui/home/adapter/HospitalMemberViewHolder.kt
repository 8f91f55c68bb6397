/*
 * Shows a booth as a title, an optional "more" link and three rounded images in two columns, with
 * routing and click tracking. The init block sizes and rounds the images once for each holder,
 * based on contentWidth. bind reads the Booth wrapped in the data bean and attaches fresh
 * listeners that capture that bind's module. The more link builds a HomeBoothsResource from the
 * module's more fields, and each image routes to the resource at its own slot index through
 * trackResourceClick. Both paths route first and then send a click event carrying the user id read
 * from preferences.
 */
package com.velnovel.fengyouhui.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResourceModule
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker

class HospitalMemberViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tv_member_hosiptal_title)
    private val imageOne: ShapeableImageView = itemView.findViewById(R.id.iv_member_hosiptal_one)
    private val imageTwo: ShapeableImageView = itemView.findViewById(R.id.iv_member_hosiptal_two)
    private val imageThree: ShapeableImageView = itemView.findViewById(R.id.iv_member_hosiptal_three)
    private val moreView: TextView = itemView.findViewById(R.id.tv_all_member_hosiptal)

    init {
        // The corner radius is 8dp in pixels, and the same value is applied to all three images.
        val imageRadius = DensityUtils3.dp2px(8f).toFloat()

        titleView.typeface = FontManager.getInstance().typeface

        // two columns side by side; heights follow the 159.5-wide design ratio
        val imageWidth = (contentWidth - DensityUtils3.dp2px(32f)) / 2

        // imageWidth is half of contentWidth after 32dp is taken off. For example, 1080 px minus
        // 96 px gives 492 px per column.
        imageOne.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(imageRadius)
                .build()

        // The safe call skips sizing when the view has no layout params yet.
        imageOne.layoutParams?.width = imageWidth
        // The first slot uses the 158 ratio, so a 492 px width gives a height of 487 px.
        imageOne.layoutParams?.height = (imageWidth / 159.5f * 158).toInt()

        imageTwo.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(imageRadius)
                .build()

        imageTwo.layoutParams?.width = imageWidth
        // Slots two and three use the 75 ratio, so a 492 px width gives 231 px, less than half of
        // slot one's height.
        imageTwo.layoutParams?.height = (imageWidth / 159.5f * 75).toInt()

        imageThree.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(imageRadius)
                .build()

        imageThree.layoutParams?.width = imageWidth
        imageThree.layoutParams?.height = (imageWidth / 159.5f * 75).toInt()
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        // Without a Booth or a module, the method returns before touching any view, so the row
        // keeps its previous binding.
        val booth = dataBean.wrapBean as? Booth ?: return
        val resourceModule = booth.resourceModule ?: return

        titleView.text = resourceModule.name

        // A null showMore is treated as false and hides the link.
        if (resourceModule.showMore == true) {
            moreView.visibility = View.VISIBLE
        } else {
            moreView.visibility = View.GONE
        }

        // The listener is set whether or not the link is visible, and each bind replaces it with
        // one that captures the current module.
        moreView.setOnClickListener {
            val resource = HomeBoothsResource()
            resource.jumpType = resourceModule.moreJumpType
            resource.jumpUrl = resourceModule.moreUrl
            resource.wxAppId = resourceModule.wxAppId
            resource.loginRequired = resourceModule.moreLoginRequired
            resource.nativeHeadRequired = resourceModule.moreNativeHeadRequired

            // A null Activity is passed on when the item's context is not an Activity.
            RouteHelper.routeByBooth(itemView.context as? Activity, resource)

            // A missing or non-String preference is sent as an empty patient_id.
            val primaryUserId = SpUtils.getPreference(activity, "primaryUserId", "") as? String
            SensorsTracker.getInstance().trackClick(
                    "17_001_023_001_01",
                    "患者APP主端_APP首页_成员医院_查看更多_点击",
                    "patient_id",
                    primaryUserId ?: ""
            )
        }

        // The slot index matches the position in resourceModule.resources, and it is also reported
        // as the tracked position.
        imageOne.setOnClickListener {
            trackResourceClick(resourceModule, 0)
        }

        imageTwo.setOnClickListener {
            trackResourceClick(resourceModule, 1)
        }

        imageThree.setOnClickListener {
            trackResourceClick(resourceModule, 2)
        }

        // getOrNull keeps a short or null list from throwing. An empty slot gets a null url and is
        // cleared, so it does not keep a previous booth's image.
        imageTwo.setImageDrawable(null)
        imageThree.setImageDrawable(null)
        loadImage(itemView.context, resourceModule.resources?.getOrNull(0)?.bgmUrl, imageOne)
        loadImage(itemView.context, resourceModule.resources?.getOrNull(1)?.bgmUrl, imageTwo)
        loadImage(itemView.context, resourceModule.resources?.getOrNull(2)?.bgmUrl, imageThree)
    }

    /**
     * A null module ends the method before routing or tracking. An index past the list end still
     * routes with a null resource and tracks an empty name.
     */
    private fun trackResourceClick(module: HomeBoothsResourceModule?, position: Int) {
        if (module == null) {
            return
        }
        val resource = module.resources?.getOrNull(position)
        RouteHelper.routeByBooth(itemView.context as? Activity, resource)

        val primaryUserId = SpUtils.getPreference(activity, "primaryUserId", "") as? String
        // The slot index is sent twice, under position_num and under number.
        SensorsTracker.getInstance().trackClick(
                "17_001_023_002_01",
                "患者APP主端_APP首页_成员医院_banner_点击",
                "position_num", position,
                "number", position,
                "position_name", resource?.name ?: "",
                "patient_id", primaryUserId ?: ""
        )
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false, so the parent list attaches the returned
         * holder itself.
         */
        fun createViewHolder(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_holder_member_hospital, viewGroup, false)
            return HospitalMemberViewHolder(view)
        }
    }
}
