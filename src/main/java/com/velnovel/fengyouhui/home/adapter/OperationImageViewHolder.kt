/*
 * Shows one full-width operation image for the first resource of a booth, and hides the row when
 * that resource is missing. bind sizes the image from size JSON in the resource binding, loads the
 * image and sets a tap that tracks and then routes. The booth and resource are kept in fields, so
 * the click listener and reportExposure use whatever the latest bind stored. Exposure is reported
 * once for each Booth bean, through its needExposureBury flag.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.bean.homebean.HomeImageSizeBean
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker

class OperationImageViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    private var rootLayout: LinearLayout = itemView.findViewById(R.id.rl_root_round)
    private var opImage: ShapeableImageView = itemView.findViewById(R.id.iv_operation_img)

    /**
     * Written on every bind, including null. The click listener reads it at click time rather than
     * capturing it.
     */
    private var resource: HomeBoothsResource? = null
    private var booth: Booth? = null

    init {
        val imageRadius = DensityUtils3.dp2px(8f).toFloat()
        opImage.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(imageRadius)
                .build()
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val booth = dataBean.wrapBean as? Booth ?: return
        this.booth = booth

        val resource = booth.resourceModule?.resources?.getOrNull(0)
        this.resource = resource
        // Only visibility changes here, so the previous image and listener stay on the hidden row.
        if (resource == null) {
            itemView.visibility = View.GONE
            return
        }

        // Any other exception skips the rest silently. The row then
        // keeps its previous visibility, image and listener.
        try {
            // the binding carries the image size as JSON; without it the 702 x 308 design ratio is used
            val size = try {
                GsonUtils.fromJson(resource.binding, HomeImageSizeBean::class.java)
            } catch (e: Exception) {
                null
            }
            val imageWidth = contentWidth

            // A missing, zero or negative dimension falls back to the design ratio. For example,
            // with contentWidth 1080 and size 351 x 154, the height is 1080 / 351 * 154 = 473.8,
            // which becomes 473.
            if (size != null && size.width != null && size.height != null && !(size.width!! <= 0f) && !(size.height!! <= 0f)) {
                val imageHeight = (imageWidth / size.width!! * size.height!!).toInt()

                opImage.layoutParams.height = imageHeight
                opImage.layoutParams.width = contentWidth
            } else {
                // The fallback sets only the height and leaves the width from the layout. A width
                // of 1080 gives 473.
                opImage.layoutParams?.height = (contentWidth / 702f * 308).toInt()
            }

            // Restored here because a recycled row may have been set to GONE by an earlier bind.
            itemView.visibility = View.VISIBLE

            loadImage(activity, this.resource?.bgmUrl, opImage)
            rootLayout.setOnClickListener {
                SensorsTracker.getInstance().trackClick(
                        "17_001_018_000_01",
                        "患者APP主端_APP首页_新人福利_无点位_点击",
                        "position_name", this.resource?.name ?: "",
                        "position_num", 0,
                        "pageName", "APP首页")
                RouteHelper.routeByBooth(activity, this.resource)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun reportExposure() {
        val booth = booth ?: return

        // A null flag counts as not yet reported.
        if (booth.needExposureBury != false) {
            SensorsTracker.getInstance().trackExposure(
                    "17_001_018_000_02",
                    "患者APP主端_APP首页_新人福利_无点位_曝光",
                    "position_name", this.resource?.name ?: "",
                    "position_num", 0, "pageName", "APP首页")
            // The flag is stored on the Booth bean, so rebinding the same bean does not report it
            // again.
            booth.needExposureBury = false
        }
    }

    companion object {
        fun createViewHolder(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_holder_operation_img, viewGroup, false)
            return OperationImageViewHolder(view)
        }
    }
}
