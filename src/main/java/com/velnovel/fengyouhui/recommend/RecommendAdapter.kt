/*
 * Displays a list of recommendation items and chooses a holder for each item from its materialType
 * string. getItemViewType converts the string to an internal code. onCreateViewHolder turns that
 * code into a doctor, goods, video or article holder created with the activity. onBindViewHolder
 * then passes the item and its position to the holder's bind.
 */
package com.velnovel.fengyouhui.recommend

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.fragment.search.ArticleRecommendViewHolder
import com.velnovel.fengyouhui.fragment.search.BlankRecommendViewHolder
import com.velnovel.fengyouhui.fragment.search.DoctorRecommendHolder
import com.velnovel.fengyouhui.fragment.search.GoodsRecommendHolder
import com.velnovel.fengyouhui.fragment.search.RecommendVideoViewHolder
import com.velnovel.fengyouhui.fragment.search.RecommendViewHolder

class RecommendAdapter(private val mList: List<RecommendForYou>, private val activity: Activity) :
    RecyclerView.Adapter<RecommendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        return when (viewType) {
            typeDoctor -> DoctorRecommendHolder.createHolder(parent, activity)
            typeGoods -> GoodsRecommendHolder.createHolder(parent, activity)
            typeVideo -> RecommendVideoViewHolder.createViewHolder(parent, activity)
            typeArticle -> ArticleRecommendViewHolder.create(parent, activity)
            else -> BlankRecommendViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        // Items are read straight from mList, so a caller that changes the backing list must
        // notify the adapter itself.
        holder.bind(mList[position], position)
    }

    /**
     * Matching is exact and case-sensitive, and any unmatched value, such as lower-case "doctor",
     * is shown with the doctor holder.
     */
    override fun getItemViewType(position: Int): Int {
        val materialType = mList[position].materialType
        return when (materialType) {
            doctorMaterial -> typeDoctor
            goodsMaterial -> typeGoods
            videoMaterial -> typeVideo
            articleMaterial -> typeArticle
            else -> typeDoctor
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The integer codes stay inside this adapter, while the strings must equal the materialType
     * values carried by items.
     */
    companion object {
        private const val typeDoctor = 1
        private const val typeGoods = 2
        private const val typeArticle = 3
        private const val typeVideo = 4

        private const val doctorMaterial = "DOCTOR"
        private const val goodsMaterial = "GOODS"
        private const val articleMaterial = "ARTICLE"
        private const val videoMaterial = "VIDEO"
    }

}
