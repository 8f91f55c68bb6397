/*
 * Shows one recommended article in the search results list. bind fills the title, organisation
 * name, view count and rounded cover, reports an exposure event, and sets a tap on the row's
 * container to report a click and open the article URL. Both events send the same search context,
 * read from shared preferences, plus the item's index and ids. Instances come from the companion
 * create.
 */
package com.velnovel.fengyouhui.fragment.search

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dratezo.call.R
import com.google.android.material.imageview.ShapeableImageView
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker

class ArticleRecommendViewHolder(itemView: View, activity: Activity) : RecommendViewHolder(itemView) {

    /**
     * The activity passed to the factory, used only for image loading; tracking and navigation use
     * the inherited activity taken from the view's context.
     */
    private val activity2: Activity = activity

    /**
     * A lookup yields null if the layout lacks that id, so each use below goes through a safe call
     * and skips the missing view.
     */
    private val titleText: TextView? = itemView.findViewById(R.id.tv_title)
    private val coverImage: ShapeableImageView? = itemView.findViewById(R.id.iv_cover)
    private val authorText: TextView? = itemView.findViewById(R.id.tv_author)
    private val viewsText: TextView? = itemView.findViewById(R.id.tv_views)
    private val clickContainer: LinearLayout? = itemView.findViewById(R.id.ll_click_container)

    /**
     * Sends the same fields as the event in bind, differing only in event code and label, then
     * opens the article URL; position is the index captured when bind ran.
     */
    private fun onItemClick(position: Int, dataBean: RecommendForYou, v: View) {
        SensorsTracker.getInstance().trackClick(
            "17_013_009_001_01",
            "患者APP主端_首页搜索结果页_为你推荐_推荐列表_点击",
            "search_word",
            SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
            "search_id",
            SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
            "index",
            position,
            "content_type",
            "1",
            "content_id",
            dataBean.materialId.toString(),
            "content_url",
            dataBean.materialContentUrl.toString(),
            "position_num",
            SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "0"),
            "position_name",
            SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString()
        )

        PageJumper.openWebPage(activity, "文章", dataBean.materialContentUrl)
    }

    override fun bind(dataBean: RecommendForYou, position: Int) {
        titleText?.text = dataBean.materialName
        authorText?.text = dataBean.organName
        // Two spaces separate count and label, so 120 becomes "120  浏览".
        viewsText?.text = dataBean.materialViews.toString() + "  浏览"

        ImageLoader.loadRoundedImage(activity2, dataBean.materialThumbnailUrl, coverImage, 4)

        // Replacing the listener on every bind keeps a recycled row from opening the previous
        // item's article.
        clickContainer?.setOnClickListener {

            onItemClick(position, dataBean, it)
        }

        // Fires on every bind, so scrolling an item back into view reports it again.
        SensorsTracker.getInstance().trackClick(
            "17_013_009_001_02",
            "患者APP主端_首页搜索结果页_为你推荐_推荐列表_曝光",
            "search_word",
            SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
            "search_id",
            SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
            "index",
            position,
            "content_type",
            "1",
            "content_id",
            dataBean.materialId.toString(),
            "content_url",
            dataBean.materialContentUrl.toString(),
            "position_num",
            SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "0"),
            "position_name",
            SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString()
        )
    }

    companion object ArticleRecommendFactory {

        /**
         * Passes the parent for layout params but attachToRoot false, since RecyclerView attaches
         * the row itself.
         */
        fun create(viewGroup: ViewGroup, activity: Activity): RecommendViewHolder {

            return ArticleRecommendViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.fragment_search_recommend_article, viewGroup, false
                ), activity
            )
        }
    }

}
