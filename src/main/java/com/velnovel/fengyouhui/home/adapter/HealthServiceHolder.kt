/*
 * Binds a Booth into a card with a title, an optional "more" link, and a left and right image
 * taken from the first two entries of resourceModule.resources. The constructor sizes both images
 * once from contentWidth. bind stores the booth and sets click listeners that route through
 * RouteHelper and send click events chosen by booth.template. reportExposure later reads the
 * stored booth to send exposure events, so nothing is reported until a bind with a Booth has run.
 * The adapter uses this holder for two view types, which is why the tracking code branches on two
 * template strings.
 */
package com.velnovel.fengyouhui.home.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SensorsTracker

class HealthServiceHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * Set by bind and read by the click listeners and reportExposure. The listeners read it when
     * the click happens, so a later bind changes which template they check.
     */
    private var booth: Booth? = null

    /**
     * These three are nullable because findViewById returns null when the layout lacks the id, and
     * every use goes through a safe call; showMoreView is used directly.
     */
    private val titleView: TextView?
    private val leftImage: ShapeableImageView?
    private val rightImage: ShapeableImageView?
    private val showMoreView: TextView

    init {
        titleView = itemView.findViewById(R.id.tv_prfer_doctor_title)
        leftImage = itemView.findViewById(R.id.image_left)
        rightImage = itemView.findViewById(R.id.image_right)
        showMoreView = itemView.findViewById(R.id.tv_all_home_health_service)

        titleView?.typeface = FontManager.getInstance().typeface

        // Each image gets its own ShapeAppearanceModel with 8-pixel corners on all four sides.
        leftImage?.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(8.0f).build()
        rightImage?.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(8.0f).build()

        // The width is split into two equal columns: contentWidth minus 32dp in pixels, halved
        // with integer division. Height keeps a 159.5 to 75 width-to-height ratio. For example,
        // contentWidth 700 px with 32dp = 64 px gives itemWidth 318 and height (318 / 159.5 *
        // 75).toInt() = 149.
        val itemWidth =
            (contentWidth - DensityUtils.dp2px(16 * 2f)) / 2
        leftImage?.layoutParams?.width = itemWidth
        leftImage?.layoutParams?.height = (itemWidth / 159.5f * 75).toInt()
        rightImage?.layoutParams?.width = itemWidth
        rightImage?.layoutParams?.height = (itemWidth / 159.5f * 75).toInt()
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val mBooth = dataBean.wrapBean
        // A bean whose wrapBean is not a Booth is ignored, leaving the previous booth, texts and
        // listeners in place.
        if (mBooth !is Booth) return

        this.booth = mBooth
        titleView?.text = dataBean.boothsName
        //更多按钮
        booth?.resourceModule?.apply {
            // showMore is nullable, so null hides the link the same way false does.
            if (showMore == true) {
                showMoreView.visibility = View.VISIBLE
            } else {
                showMoreView.visibility = View.GONE
            }
            // The listener is set even while the link is hidden. It routes with the module's more*
            // fields and tracks a click only for the health-service template.
            showMoreView.setOnClickListener {
                RouteHelper.routeByJumpType(
                    itemView.context,
                    moreJumpType,
                    moreUrl,
                    wxAppId,
                    moreLoginRequired,
                    moreNativeHeadRequired
                )
                if (booth?.template == "tresource-health-service") {
                    SensorsTracker.getInstance().trackClick("17_001_009_001_01", "患者APP主端_APP首页_健康服务_全部_点击")
                }
            }
        }

        //左  子应用
        leftImage?.apply {
            //背景图
            val resource = booth?.resourceModule?.resources?.getOrNull(0)
            // getOrNull(0) gives null for an empty list, and the safe call gives null for a null
            // list, so neither case throws.
            resource?.let {
                ImageLoader.displayImage(itemView.context, it.bgmUrl, leftImage)
            }

            // The listener captures resource at bind time, possibly null, and passes it to
            // routeByBooth as is. position_num 0 marks the left slot, the health-build template
            // sends a different event id, and any other template tracks nothing.
            leftImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context, resource)
                if (booth?.template == "tresource-health-service") {
                    SensorsTracker.getInstance().trackClick(
                        "17_001_009_002_01",
                        "患者APP主端_APP首页_健康服务_子应用_点击",
                        "position_name",
                        resource?.name ?: "",
                        "position_num",
                        0
                    )
                } else if (booth?.template == "tresource-health-build") {
                    SensorsTracker.getInstance().trackClick(
                        "17_001_019_000_01",
                        "患者APP主端_APP首页_星家健造_无点位_点击",
                        "position_name",
                        resource?.name ?: "",
                        "position_num",
                        0
                    )
                }
            }
        }
        //右 子应用
        rightImage?.apply {
            //背景图
            val resource = booth?.resourceModule?.resources?.getOrNull(1)
            // A missing second resource clears the drawable, so a recycled holder does not keep
            // the previous booth's picture.
            if (resource != null) {
                ImageLoader.displayImage(itemView.context, resource.bgmUrl, rightImage)
            } else {
                rightImage.setImageDrawable(null)
            }

            // This listener matches the left one except that position_num is 1.
            rightImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context, resource)
                if (booth?.template == "tresource-health-service") {
                    SensorsTracker.getInstance().trackClick(
                        "17_001_009_002_01",
                        "患者APP主端_APP首页_健康服务_子应用_点击",
                        "position_name",
                        resource?.name ?: "",
                        "position_num",
                        1
                    )
                } else if (booth?.template == "tresource-health-build") {
                    SensorsTracker.getInstance().trackClick(
                        "17_001_019_000_01",
                        "患者APP主端_APP首页_星家健造_无点位_点击",
                        "position_name",
                        resource?.name ?: "",
                        "position_num",
                        1
                    )
                }
            }
        }
    }

    /**
     * 曝光埋点
     */
    override fun reportExposure() {
        // The base exposure handling runs first, even when this method then returns early.
        super.reportExposure()

        // needExposureBury works as a once-only flag on the Booth. A null flag does not stop
        // reporting; only false does.
        if (booth == null || booth?.needExposureBury == false) {
            return
        }

        val leftResource = booth?.resourceModule?.resources?.getOrNull(0)
        val rightResource = booth?.resourceModule?.resources?.getOrNull(1)

        // getGlobalVisibleRect returns true when any part of the view is on screen, and a null
        // view counts as not visible.
        val leftVisibleRect = leftImage?.getGlobalVisibleRect(Rect()) ?: false
        if (leftImage != null && leftVisibleRect) {
            if (booth?.template == "tresource-health-service") {
                SensorsTracker.getInstance().trackExposure(
                    "17_001_009_002_02",
                    "患者APP主端_APP首页_健康服务_子应用_曝光",
                    "position_name",
                    leftResource?.name ?: "",
                    "position_num",
                    0
                )
            } else if (booth?.template == "tresource-health-build") {
                // no exposure event for this template
            }

            // The flag is cleared only inside this branch, so while the left image is off screen
            // it stays set and a later call can still report.
            booth?.needExposureBury = false
        }

        // the right image reuses the left image's visibility
        if (rightImage != null && leftVisibleRect) {
            if (booth?.template == "tresource-health-service") {
                SensorsTracker.getInstance().trackExposure(
                    "17_001_009_002_02",
                    "患者APP主端_APP首页_健康服务_子应用_曝光",
                    "position_name",
                    rightResource?.name ?: "",
                    "position_num",
                    1
                )
            } else if (booth?.template == "tresource-health-build") {
                // no exposure event for this template
            }
        }
    }

    companion object Factory {
        /**
         * The view is inflated with attachToRoot false, leaving the RecyclerView to attach it.
         */
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_booth_health_service, viewGroup, false)
            return HealthServiceHolder(itemView)
        }

    }
}
