/*
 * Shows one rounded banner image for the staff booth. init rounds it to 8dp and sizes it to
 * contentWidth, with height in a 351:98 ratio. bind loads the first resource's image and makes a
 * tap track the click and route by that resource. reportExposure sends one exposure event while
 * the item is on screen and clears the booth's needExposureBury flag.
 */
package com.velnovel.fengyouhui.home.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 * Staff zone ViewHolder.
 */
class StaffBoothViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * Last Booth bound, kept so reportExposure can read and clear its exposure flag.
     */
    private var booth: Booth? = null

    private val staffImage = itemView.findViewById<ShapeableImageView>(R.id.iv_staff_img)

    init {
        staffImage.shapeAppearanceModel =
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(DensityUtils3.dpToPxF(8f)).build()

        itemView.findViewById<ShapeableImageView>(R.id.iv_staff_img)
            .layoutParams?.run {
                width = contentWidth
            }
        itemView.findViewById<ShapeableImageView>(R.id.iv_staff_img)
            .layoutParams?.run {
                // Height keeps a 351:98 ratio: with contentWidth 1056 px, 1056 / 351 × 98 ≈ 294.8,
                // truncated to 294.
                height = (contentWidth / 351f * 98).toInt()
            }
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val boothData = dataBean.wrapBean
        // A non-Booth bean returns without touching visibility, so the holder keeps its previous
        // state.
        if (boothData !is Booth) return
        this.booth = boothData

        val resources = boothData.resourceModule?.resources
        val resource = resources?.getOrNull(0)
        // Only the first resource is shown; a missing or empty list hides the item.
        if (resource == null) {
            itemView.visibility = View.GONE
            return
        }

        // Recycled holders may have been hidden by an earlier bind, so the item is made visible
        // again.
        itemView.visibility = View.VISIBLE

        // Load background image
        loadImage(activity, resource.bgmUrl, staffImage)

        // Set click listener
        staffImage.setOnClickListener { view: View ->
            SensorsTracker.getInstance().trackClick(
                "17_001_004_000_01",
                "患者APP主端_APP首页_员工专区_无点位_点击"
            )
            RouteHelper.routeByBooth(activity, resource)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun reportExposure() {
        super.reportExposure()
        // Report exposure for booth
        (this.booth)?.let {
            // A null flag counts as needing exposure.
            if (it.needExposureBury != false) {
                val rect = Rect()
                if (itemView.getGlobalVisibleRect(rect)) {
                    SensorsTracker.getInstance().trackExposure(
                        "17_001_004_000_02",
                        "患者APP主端_APP首页_员工专区_无点位_曝光"
                    )
                }
                // The flag is cleared whether or not the item was visible, so only one visibility
                // check happens per booth until the flag is set again.
                booth?.needExposureBury = false
            }
        }
    }

    companion object Factory {
        /**
         * Returns the base type so callers can handle every card holder the same way.
         */
        fun create(parent: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_staff, parent, false)
            return StaffBoothViewHolder(view)
        }
    }
}
