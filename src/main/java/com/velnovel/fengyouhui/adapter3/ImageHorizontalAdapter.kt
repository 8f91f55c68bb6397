/*
 * Shows a horizontal strip of images loaded from a list of string paths. Each image is loaded as a
 * rounded image, and a tap hands the whole list plus the tapped index to an optional listener.
 */
package com.velnovel.fengyouhui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.utils.ImageLoader

class ImageHorizontalAdapter(private var dataList: ArrayList<String?>, private val context: Context) :
    RecyclerView.Adapter<ImageHorizontalAdapter.ImageViewHolder?>() {
    /**
     * Null until setListener is called. Until then, taps are only recorded by the analytics
     * helper.
     */
    private var listener: OnImageClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_image_horizontal, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Entries may be null, because the list type allows it. The null value goes straight to
        // ImageLoader along with the rounding value 5.
        ImageLoader.loadRoundImage(context, dataList[position], holder.imageView, 5)
        holder.itemView.setOnClickListener { v ->
            listener?.onItemClick(dataList, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_show)
    }

    fun setListener(listener: OnImageClickListener?) {
        this.listener = listener
    }

    interface OnImageClickListener {
        fun onItemClick(dataList: ArrayList<String?>, position: Int)
    }
}
