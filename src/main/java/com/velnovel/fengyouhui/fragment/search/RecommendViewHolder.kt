/*
 * Base for search-recommendation rows: each subclass fills its own views in bind from the item and
 * its adapter position.
 */
package com.velnovel.fengyouhui.fragment.search

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ScreenUtils

abstract class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs at construction, so creating the holder throws ClassCastException unless the
     * row's context is an Activity.
     */
    protected val activity: Activity = itemView.context as Activity

    // screen width minus 24dp of horizontal spacing
    private val itemWidth = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(24f)

    abstract fun bind(dataBean: RecommendForYou, position: Int)
}
