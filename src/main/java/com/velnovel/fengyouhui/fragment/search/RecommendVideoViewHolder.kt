/*
 * Shows one video entry from the recommend-for-you list and reports analytics for it. The Factory
 * inflates the item layout and builds the holder around the host activity. The init block looks up
 * the child views once, and bind fills them from a RecommendForYou bean each time the holder is
 * reused. bind also sends an exposure event and sets a click listener that sends a click event and
 * then opens the material's content URL as a web page. Both events read the search word, search id
 * and tab details through SpUtils.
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

/**
 * hostActivity supplies the context for image loading, preference reads and the page jump.
 */
class RecommendVideoViewHolder(itemView: View, private val hostActivity: Activity) : RecommendViewHolder(itemView) {
    /**
     * The views are nullable, so bind writes through ?. and skips any view the inflated layout
     * does not contain.
     */
    private var titleView: TextView? = null
    private var thumbnailView: ShapeableImageView? = null
    private var organNameView: TextView? = null
    private var viewsView: TextView? = null
    private var clickLayout: LinearLayout? = null

    init {
        titleView = itemView.findViewById(R.id.tv_title)
        thumbnailView = itemView.findViewById(R.id.iv_thumbnail)
        organNameView = itemView.findViewById(R.id.tv_organ_name)
        viewsView = itemView.findViewById(R.id.tv_views)
        clickLayout = itemView.findViewById(R.id.ll_click)
    }

    /**
     * The click listener is replaced on every bind, so the captured position and bean always match
     * the latest data shown.
     */
    override fun bind(dataBean: RecommendForYou, position: Int) {
        titleView?.text = dataBean.materialName
        organNameView?.text = dataBean.organName
        // A materialViews of 120 is shown as "120  浏览", with two spaces before the label.
        viewsView?.text = "${dataBean.materialViews}  浏览"
        ImageLoader.loadImage(hostActivity, dataBean.materialThumbnailUrl, thumbnailView, 4)

        clickLayout?.setOnClickListener {
            // Arguments after the event id and name are alternating key/value pairs. position_num
            // passes the preference value as returned, with "0" when unset, while the other
            // preference values are converted with toString.
            SensorsTracker.getInstance().trackClick(
                "17_013_009_001_01",
                "患者APP主端_首页搜索结果页_为你推荐_推荐列表_点击",
                "search_word", SpUtils.getPreference(hostActivity, AppConstants.searchContentKey, "")?.toString(),
                "search_id", SpUtils.getPreference(hostActivity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
                "index", position,
                "content_type", "2",
                "content_id", dataBean.materialId.toString(),
                "content_url", dataBean.materialContentUrl.toString(),
                "position_num", SpUtils.getPreference(hostActivity, AppConstants.searchTabPositionKey, "0"),
                "position_name", SpUtils.getPreference(hostActivity, AppConstants.searchTabNameKey, "")?.toString()
            )
            // The click event is tracked before the page opens.
            PageJumper.openWebPage(hostActivity, "视频", dataBean.materialContentUrl)
        }

        // Exposure event, sent every time the item is bound
        SensorsTracker.getInstance().trackExposure(
            "17_013_009_001_02",
            "患者APP主端_首页搜索结果页_为你推荐_推荐列表_曝光",
            "search_word", SpUtils.getPreference(hostActivity, AppConstants.searchContentKey, "")?.toString(),
            "search_id", SpUtils.getPreference(hostActivity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
            "index", position,
            "content_type", "2",
            "content_id", dataBean.materialId.toString(),
            "content_url", dataBean.materialContentUrl.toString(),
            "position_num", SpUtils.getPreference(hostActivity, AppConstants.searchTabPositionKey, "0"),
            "position_name", SpUtils.getPreference(hostActivity, AppConstants.searchTabNameKey, "")?.toString()
        )
    }

    companion object Factory {
        /**
         * The parent is passed only for layout parameters with attachToRoot false, and the base
         * return type lets callers handle all recommend holders alike.
         */
        fun createViewHolder(viewGroup: ViewGroup, activity: Activity): RecommendViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_item_recommend_video, viewGroup, false)
            return RecommendVideoViewHolder(itemView, activity)
        }
    }

}
