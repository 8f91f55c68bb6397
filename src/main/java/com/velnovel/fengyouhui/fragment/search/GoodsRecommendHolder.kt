/*
 * Binds one product entry of the search "recommended for you" list. createHolder inflates the
 * goods card, property initializers look up the child views when the holder is built, and bind
 * fills in the cover, a plain-text title and a styled price. The click handler logs a click event
 * with content type 6 and then opens materialContentUrl through PageJumper. An exposure event with
 * the same properties is logged on every bind. The tracking values are read from shared
 * preferences under the search keys in AppConstants.
 */
package com.velnovel.fengyouhui.fragment.search

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.views.GoodsCoverImageView
import com.velnovel.fengyouhui.views.TagTextView

import java.text.NumberFormat

class GoodsRecommendHolder : RecommendViewHolder {
    companion object GoodsRecommendCreator {
        fun createHolder(viewGroup: ViewGroup, activity: Activity): RecommendViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return GoodsRecommendHolder(inflater.inflate(R.layout.goods_recommend, viewGroup, false), activity)
        }
    }
    private val hostActivity: Activity

    /**
     * These initializers run during construction right after the superclass constructor, so they
     * read the itemView that the superclass already holds.
     */
    private var coverImage: GoodsCoverImageView? = itemView.findViewById(R.id.iv_goods_pic)
    private var titleView: TagTextView? = itemView.findViewById(R.id.tv_name)
    private var priceView: TextView? = itemView.findViewById(R.id.tv_price)
    private var cardLayout: RelativeLayout? = itemView.findViewById(R.id.clicklayout)

    constructor(itemView: View, activity: Activity) : super(itemView) {
        this.hostActivity = activity
    }

    override fun bind(dataBean: RecommendForYou, index: Int) {
        ImageLoader.loadRoundedImage(hostActivity, dataBean.materialThumbnailUrl, coverImage, 4)
        // On API 24 and above, the overload that takes a flag is used, and older versions use the
        // single-argument form. toString() drops all markup, so the title shows only the decoded
        // plain text.
        var title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {Html.fromHtml(dataBean.materialName,Html.FROM_HTML_MODE_LEGACY).toString()}else{Html.fromHtml(dataBean.materialName).toString()}
        titleView?.setText(title)

        // Grouping is off so large prices get no separators and the split on "." yields at most
        // two parts. The default instance keeps up to three fraction digits: 19.9 stays "19.9" and
        // 20.0 becomes "20".
        val format = NumberFormat.getInstance().apply {
            isGroupingUsed = false
        }
        val builder: SpanUtils = SpanUtils()
            // goodsPrice must be non-null here. Both branches below build the same spans from the
            // formatted price.
            var fsp = dataBean.goodsPrice!!
            if ("0" == fsp.toString()){
                var res = format.format(fsp)
                var fspArr = res.split(".")
                // Two parts give a small "¥" at 11sp, a bold integer part and a small bold
                // fraction; for example 12345.6 yields "¥", "12345" and ".6". A whole price such
                // as 20 has one part and shows no decimal point.
                if(fspArr.size >= 2){
                    builder.append("¥").setFontSize(11, true).append("${fspArr.get(0)}").setBold().append(".${fspArr.get(1)}").setFontSize(11, true).setBold()
                }else {
                    builder.append("¥").setFontSize(11, true).append("${fspArr.get(0)}").setBold()
                }
                priceView?.text = builder.create()
            }else{
                var res = format.format(fsp)
                var fspArr = res.split(".")
                if(fspArr.size >= 2){
                    builder.append("¥").setFontSize(11, true).append("${fspArr.get(0)}").setBold().append(".${fspArr.get(1)}").setFontSize(11, true).setBold()
                }else {
                    builder.append("¥").setFontSize(11, true).append("${fspArr.get(0)}").setBold()
                }
                priceView?.text = builder.create()
            }

        // The listener is replaced on each bind so it captures the current bean and index. The
        // click is logged before the jump, which passes the label "商品" together with the content
        // URL.
        cardLayout?.setOnClickListener {
            SensorsTracker.getInstance().trackClick("17_013_009_001_01", "患者APP主端_首页搜索结果页_为你推荐_推荐列表_点击",
                    "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
                    "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
                    "index", index, "content_type", "6", "content_id", dataBean.materialId.toString(),
                    "content_url", dataBean.materialContentUrl.toString(), "position_num", SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "0"),
                    "position_name", SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString())
            PageJumper.jumpByUrl(activity, "商品", dataBean.materialContentUrl)
        }

        //曝光事件埋点
        SensorsTracker.getInstance().trackClick("17_013_009_001_02", "患者APP主端_首页搜索结果页_为你推荐_推荐列表_曝光",
                "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
                "index", index, "content_type", "6", "content_id", dataBean.materialId.toString(),
                "content_url", dataBean.materialContentUrl.toString(), "position_num", SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "0"),
                "position_name", SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString())
    }
}
