/*
 * Wraps a row view and looks up its title TextView once, so each rebind reuses it without
 * searching again.
 */
package com.milatro.searchbar.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milatro.searchbar.R

class ItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView? = itemView.findViewById(R.id.tv_title)
}
