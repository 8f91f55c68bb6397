/*
 * Shows the static footer row, and there is nothing in it to fill from data.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean

class MoreViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    /**
     * bind leaves the inflated layout unchanged for every data bean.
     */
    override fun bind(dataBean: BaseHomeDataBean) {

    }

    companion object {
        fun createViewHolder(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_holder_no_more, viewGroup, false)
            return MoreViewHolder(view)
        }
    }
}
