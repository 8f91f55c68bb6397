/*
 * Renders one row per VideoConfig in the training catalogue and tracks which row is highlighted.
 * convert picks each row's colours from its retryCount download code and from selectedPosition. A
 * tap on a row that is neither 3 nor 5 updates selectedPosition, passes the row's subtitle and
 * index to the registered listener, then rebinds every row so the highlight moves.
 * TFLiteCatalogueView supplies the rows and calls setSelectedPosition.
 */
package com.dalbevio.tflite.video

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbevio.tflite.tflite.R

class TFLiteCatalogueAdapter(data: MutableList<VideoConfig>?) :
    BaseQuickAdapter<VideoConfig, BaseViewHolder>(R.layout.item_video_catalogue, data) {
    private var listener: OnCatalogueItemClickListener? = null
    /**
     * Index of the highlighted row, starting at the first row; it only colours rows whose
     * retryCount is neither 3 nor 5.
     */
    private var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: VideoConfig?) {
        val title = holder.getView<TextView>(R.id.tv_title)
        val name = holder.getView<TextView>(R.id.tv_name)
        val duration = holder.getView<TextView>(R.id.tv_duration)
        val llItem = holder.getView<LinearLayout>(R.id.ll_item)
        item?.let {
            // TFLiteCatalogueView.setData sets enabled only on the first action of each group, so
            // the group heading held in videoUrl appears once above its group.
            if (it.enabled) {
                title.visibility = View.VISIBLE
                title.text = it.videoUrl
            } else {
                title.visibility = View.GONE
            }
            name.text = it.coverUrl
            duration.text = it.name

            // retryCount== 3  下载中 灰色 ，等于5 未下载，灰色，等于4 下载完成，非选中白色，选中蓝色
            if (it.retryCount == 3 || it.retryCount == 5) {
                name.setTextColor(ContextCompat.getColor(name.context, R.color.color_999999))
                duration.setTextColor(ContextCompat.getColor(name.context, R.color.color_999999))
                if (it.retryCount == 3) name.text =
                    String.format("%s%s", it.coverUrl, "(下载中...)")
            } else if (selectedPosition == holder.bindingAdapterPosition) {
                name.setTextColor(ContextCompat.getColor(name.context, R.color.color_5c9aff))
                duration.setTextColor(ContextCompat.getColor(name.context, R.color.color_5c9aff))
            } else {
                name.setTextColor(ContextCompat.getColor(name.context, R.color.white))
                duration.setTextColor(ContextCompat.getColor(name.context, R.color.white))
            }

            // The click lambda reads bindingAdapterPosition when the tap happens, not when the row
            // is bound, so the index stays correct after rows shift.
            llItem.setOnClickListener { _ ->
                // retryCount== 3  下载中，等于5 未下载
                if (it.retryCount == 3 || it.retryCount == 5) {
                    return@setOnClickListener
                }
                selectedPosition = holder.bindingAdapterPosition
                listener?.onCatalogueItemClick(it.subtitle, selectedPosition)
                // A full refresh is needed so the previously selected row is also redrawn in
                // white.
                notifyDataSetChanged()
            }
        }
    }

    fun setListener(listener: OnCatalogueItemClickListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    interface OnCatalogueItemClickListener {
        fun onCatalogueItemClick(subtitle: String?, position: Int)
    }
}
