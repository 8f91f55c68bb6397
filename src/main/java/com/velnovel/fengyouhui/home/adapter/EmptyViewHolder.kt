/*
 * Provides a placeholder list row from an empty layout, built by create without attaching it to
 * the parent.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean

class EmptyViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * Intentionally does nothing, so every data bean renders this row the same way.
     */
    override fun bind(dataBean: BaseHomeDataBean) {

    }

    companion object {
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            return EmptyViewHolder.let {
                val inflater = LayoutInflater.from(viewGroup.context)
                val view = inflater.inflate(R.layout.layout_viewholder_empty_layout, viewGroup, false)
                EmptyViewHolder(view)
            }
        }
    }
}
