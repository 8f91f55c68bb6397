/*
 * Supplies a RecommendViewHolder whose row is a fixed blank layout: create inflates it unattached,
 * and bind ignores the data.
 */
package com.velnovel.fengyouhui.fragment.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou

class BlankRecommendViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * Nothing to fill, so every item and position leaves the row looking the same.
     */
    override fun bind(dataBean: RecommendForYou, position: Int) {

    }


    companion object BlankRecommendFactory {

        fun create(viewGroup: ViewGroup): RecommendViewHolder {

            return BlankRecommendViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.item_recommend_blank_layout,
                    viewGroup,
                    false
                )
            )
        }
    }

}
