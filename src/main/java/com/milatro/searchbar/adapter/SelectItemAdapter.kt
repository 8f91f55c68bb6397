/*
 * Binds a list of strings into rows inflated from a layout, each row showing its string in the
 * title view. A tap on a row passes the view and its position to an optional listener, then
 * reports the click to the analytics tracking helper. The listener is read when the tap happens,
 * so setting it later also affects rows already bound.
 */
package com.milatro.searchbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milatro.searchbar.R
import com.milatro.searchbar.holder.ItemViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SelectItemAdapter(
    private val context: Context,
    private val items: ArrayList<String>,
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Null means taps are only tracked and nothing else is notified.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // titleView is nullable, so if the layout has no tv_title the text is skipped instead of
        // crashing.
        holder.titleView?.text = item
        holder.itemView.setOnClickListener {
            // The position is the one captured when this row was bound.
            listener?.onItemClick(it, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.fm_layout_select_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
