/*
 * Binds each live-broadcast entry to a fixed-ratio card: the card width comes from the screen
 * width, the cover is loaded with Glide, and the status badge is chosen by the entry's status
 * code. Each bind first resets name and title visibility and the badge's compound drawable, since
 * a recycled holder may still carry the live icon from an earlier row. A click opens the entry's
 * url and then records a click event with its title, id and holder position.
 */
package com.velnovel.fengyouhui.home.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratezo.call.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean.LiveListBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.ShapeDrawables

class DoctorLiveAdapter(data: MutableList<LiveListBean>?) : BaseQuickAdapter<LiveListBean, BaseViewHolder>(
    R.layout.item_doctor_live, data
) {

    override fun convert(holder: BaseViewHolder, item: LiveListBean?) {
        var imageView = holder.getView<ShapeableImageView>(R.id.iv_image)
        // The 8dp corner shape is rebuilt on every bind and is the same for every item.
        imageView.shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(SizeUtils.dp2px(8f).toFloat()).build()
        var stateImage = holder.getView<ImageView>(R.id.iv_state_image)
        var stateLayout = holder.getView<LinearLayout>(R.id.ll_state_layout)
        var stateText = holder.getView<TextView>(R.id.tv_state_text)
        var titleText = holder.getView<TextView>(R.id.tv_title)
        var nameText = holder.getView<TextView>(R.id.tv_name)
        var layout = holder.getView<ConstraintLayout>(R.id.ll_layout)
        var timeText = holder.getView<TextView>(R.id.tv_time)
        // The badge container gets a translucent black background with 9dp corners before the
        // status branch decides whether it is shown.
        stateLayout.background = ShapeDrawables.createColorDrawable("#80000000", SizeUtils.dp2px(9f))
        nameText.typeface = FontManager.getInstance().getTypeface()
        // Half of what is left after taking SizeUtils.dp2px(56f) from ScreenUtils.getScreenWidth(); the card and the image both get
        // this width. For example, 1080 - 168 = 912, which gives 456.
        var imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 2
        layout.layoutParams.width = imageWidth
        imageView.layoutParams.width = imageWidth
        // Height keeps the 159.5 to 213.5 width-to-height ratio and is truncated by toInt; with a
        // 456px width, 456 / 159.5 * 213.5 is about 610.4, so the height is 610.
        imageView.layoutParams.height = (imageWidth / 159.5 * 213.5).toInt()
        // A null item skips all content binding and the click listener, so the views keep whatever
        // the previous bind of this holder set.
        item?.let { bean ->
            Glide.with(imageView.context).load(bean.appImageUrl).into(imageView)
            nameText.visibility = View.GONE
            titleText.visibility = View.GONE
            // Only status 2 sets a left drawable and its padding, so both are cleared here;
            // without this reset other statuses on a recycled row would show the live dot.
            stateText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            stateText.compoundDrawablePadding = 0
            // Only codes 1, 2 and 6 show the badge; any other code hides both the badge and the
            // state image.
            when (bean.status) {
                1 -> {  //未开始
                    stateImage.visibility = View.GONE
                    stateText.background = ShapeDrawables.createSolidDrawable(R.color.theme_blue, SizeUtils.dp2px(9f))
                    stateText.text = "未开始"
                    stateLayout.visibility = View.VISIBLE
                    // Not-started rows show the time and keep 8dp of right padding after the badge
                    // text; status 6 uses the same arrangement.
                    stateLayout.setPadding(0, 0, DensityUtils3.dp2px(8f), 0)
                    timeText.visibility = View.VISIBLE
                    holder.setText(R.id.tv_time, bean.time)
                }
                2 -> {  //直播中
                    stateText.background = ShapeDrawables.createSolidDrawable(R.color.common_red, SizeUtils.dp2px(9f))
                    stateText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            stateText.context, R.drawable.icon_white_small_circle
                        ), null, null, null
                    )
                    // The 2dp gap separates the dot from the status text; the reset above puts it
                    // back to 0 for other statuses.
                    stateText.compoundDrawablePadding = SizeUtils.dp2px(2f)
                    stateText.text =
                        stateText.context.resources.getText(R.string.live_new_logovideo_status_livebroadcast)
                    stateImage.visibility = View.VISIBLE
                    stateLayout.visibility = View.VISIBLE
                    timeText.visibility = View.GONE
                    stateLayout.setPadding(0, 0, 0, 0)
                }
                6 -> {  //已结束
                    stateImage.visibility = View.VISIBLE
                    stateText.background = ShapeDrawables.createColorDrawable("#50000000", SizeUtils.dp2px(9f))
                    stateText.text = "已结束"
                    stateLayout.visibility = View.VISIBLE
                    stateLayout.setPadding(0, 0, DensityUtils3.dp2px(8f), 0)
                    timeText.visibility = View.VISIBLE
                    holder.setText(R.id.tv_time, bean.time)
                }
                else -> {
                    stateImage.visibility = View.GONE
                    stateLayout.visibility = View.GONE
                }
            }
            holder.itemView.setOnClickListener {
                // The cast gives null when the item view's context is not an Activity; routing
                // runs before the tracking call.
                RouteHelper.openUrl(it.context as? Activity, bean.url)
                SensorsTracker.getInstance().trackClick(
                    "17_001_015_000_01",
                    "患者APP主端_APP首页_名医直播_无点位_点击",
                    "live_name",
                    bean.title,
                    "live_id",
                    bean.id,
                    "position_num",
                    holder.position
                )
            }
        }
    }

}
