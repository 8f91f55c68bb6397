/*
 * Binds video entries into fixed-size cells whose width comes from the screen width. Every bind
 * shapes the cover, the duration badge and the white card background, and sets the cell and cover
 * sizes. For non-null entries it fills the title and duration and loads the cover through Glide
 * with a placeholder drawable. A tap sends a videoClick event with the 1-based row index, then
 * opens the video url through PageJumper.
 */
package com.velnovel.fengyouhui.home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.common.manager.Analytics
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean
import com.velnovel.fengyouhui.utils.ShapeDrawables
import com.velnovel.fengyouhui.utils.PageJumper
import org.json.JSONObject

class VideoListAdapter(data: MutableList<HomeVideoLiveBean.VideoListBean>) :
    BaseQuickAdapter<HomeVideoLiveBean.VideoListBean, BaseViewHolder>(R.layout.item_video_list, data) {

    override fun convert(holder: BaseViewHolder, videoInfo: HomeVideoLiveBean.VideoListBean?) {
        val videoImageView = holder.getView<ShapeableImageView>(R.id.ivCover)
        // Only the top corners are rounded by 4dp; the bottom corners of the cover stay square.
        videoImageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(SizeUtils.dp2px(4f).toFloat())
            .setTopRightCornerSize(SizeUtils.dp2px(4f).toFloat())
            .build()

        val videoTimeView = holder.getView<TextView>(R.id.videoTime)
        val videoTimeDrawable = GradientDrawable()
        // cornerRadii takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the badge's top-left corner is rounded by 4dp.
        videoTimeDrawable.cornerRadii = floatArrayOf(
            SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(),
            0f, 0f, 0f, 0f, 0f, 0f
        )
        videoTimeDrawable.setColor(Color.parseColor("#69000000"))
        videoTimeView.background = videoTimeDrawable

        val rootLayout = holder.getView<ConstraintLayout>(R.id.cstLayout)
        // The card gets a white fill with a 4dp radius, rebuilt on every bind.
        rootLayout.background = ShapeDrawables.createSolidDrawable(R.color.white, SizeUtils.dp2px(4f))

        // The item width is half of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(90f). For example, 1080 and 270 give 405.
        val layoutPars = rootLayout.layoutParams
        //宽度
        val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90f)) / 2
        layoutPars.width = itemWidth

        val imagePars = videoImageView.layoutParams
        //图片宽度
        imagePars.width = itemWidth
        //图片高度
        val coverHeight = imagePars.width * 8 / 15
        imagePars.height = coverHeight

        if (videoInfo != null) {
            holder.setText(R.id.tvTitle, videoInfo.title)
            holder.setText(R.id.videoTime, videoInfo.duration)
            val options = Glide.with(videoImageView.context)
                .load(videoInfo.cover)
                .centerCrop()
            // One drawable is used both while loading and on error.
            options.placeholder(R.drawable.placehold_image_empty)
            options.error(R.drawable.placehold_image_empty)
            options.into(videoImageView)

            // The listener is reset on each bind to capture the current video and holder.
            holder.itemView.setOnClickListener {
                onVideoClick(videoInfo, holder, it)
            }
        }
    }

    companion object {
        /**
         * videoIndex is bindingAdapterPosition + 1, read at tap time, and tracking happens before
         * PageJumper opens video.url.
         */
        private fun onVideoClick(video: HomeVideoLiveBean.VideoListBean, holder: BaseViewHolder, view: View) {
            val json = JSONObject()
            json.put("pageSection", "视频科普")
            json.put("videoId", video.videoId)
            json.put("videoName", video.title)
            json.put("videoIndex", holder.bindingAdapterPosition + 1)
            Analytics.trackEvent("videoClick", json)

            PageJumper.jump(view.context, null, video.url)
        }
    }
}
