/*
 * Shows at most one advertisement from a list of ad data in a RecyclerView row, with its image
 * loaded by URL, a clickable title and a close button. Clicks and removals are reported through an
 * optional GroupClickListener. A removal also changes the shared list and redraws the whole
 * adapter. The divider flag is adapter-wide state set from outside, and each bind reads it.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.home.bean.DrateZoAdData
import com.velnovel.fengyouhui.utils.ImageLoader

/**
 * The adapter changes the list passed in directly, so the caller's list loses removed items too.
 */
class MessageGroupAdapter(private var dataList: MutableList<DrateZoAdData>, private val mContext: Context) : RecyclerView.Adapter<MessageGroupAdapter.AdGroupViewHolder>() {
    private var groupClickListener: GroupClickListener? = null
    private var showDivider: Boolean = false

    interface GroupClickListener {
        fun onItemClick(drateZoAdData: DrateZoAdData, position: Int)
        fun onItemRemove(drateZoAdData: DrateZoAdData, position: Int)
    }

    /**
     * The flag applies to every row, but only the given position is redrawn, so other visible rows
     * keep their old divider until they are rebound.
     */
    fun setShowDivider(showDivider: Boolean, position: Int) {
        this.showDivider = showDivider
        notifyItemChanged(position)
    }


    fun setGroupClickListener(onGroupClickListener: GroupClickListener) {
        this.groupClickListener = onGroupClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdGroupViewHolder {
        return AdGroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_ad_group, parent, false))
    }

    /**
     * Caps the row count at one, so only the first ad is shown: 0 items gives 0, 1 gives 1, 3 give
     * 1.
     */
    override fun getItemCount(): Int {
        return if (dataList.size >= 2) {
            1
        } else {
            dataList.size
        }
    }

    /**
     * The click handlers capture the position from this bind, so a later click uses the index as
     * it was at bind time.
     */
    override fun onBindViewHolder(holder: AdGroupViewHolder, position: Int) {
        val adData = dataList[position]
        holder.titleView?.setOnClickListener {
            handleItemClick(holder, position)
        }
        ImageLoader.loadImage(mContext, adData.bgmUrl, holder.imageView)
        holder.closeButton?.setOnClickListener {
            handleItemRemove(holder, position)
        }

        // The divider is hidden only when the flag is off and this is the last list item; with two
        // items, one row is shown at position 0, which is not 1, so the divider stays visible.
        if (!showDivider && position == dataList.size - 1) {
            holder.dividerView?.visibility = View.GONE
        } else {
            holder.dividerView?.visibility = View.VISIBLE
        }

    }

    private fun handleItemClick(holder: AdGroupViewHolder, position: Int) {
        val data = dataList[position]
        groupClickListener?.onItemClick(data, position)
    }

    /**
     * The listener receives the item before it is taken out, then the full refresh rebinds the
     * rows with their new positions.
     */
    private fun handleItemRemove(holder: AdGroupViewHolder, position: Int) {
        val itemRemoved = dataList[position]
        groupClickListener?.onItemRemove(itemRemoved, position)
        //删除数据
        dataList.removeAt(position)
        //刷新
        notifyDataSetChanged()
    }

    class AdGroupViewHolder : RecyclerView.ViewHolder {
        val imageView: ImageView?
        val closeButton: ImageView?
        val titleView: TextView?
        val dividerView: TextView?

        constructor(itemView: View) : super(itemView) {
            imageView = itemView.findViewById(R.id.mImageView)
            closeButton = itemView.findViewById(R.id.mIvClose)
            titleView = itemView.findViewById(R.id.mTvTitle)
            dividerView = itemView.findViewById(R.id.mTvDivider)
        }
    }
}
