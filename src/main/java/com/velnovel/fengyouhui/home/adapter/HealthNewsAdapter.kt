/*
 * Binds news articles into item_healt_news rows. Every bind rounds the cover's corners and sizes
 * it from the screen width. For non-null entries it then fills title, author and view count, loads
 * the cover with Glide, and styles the last row differently. setDisease stores a disease id and
 * name in the adapter, and these are read only when a row is tapped. The click handler sends an
 * articleClick event with the 1-based row index and that disease, then opens the article url
 * through PageJumper.
 */
package com.velnovel.fengyouhui.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.common.manager.Analytics
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.bean.HealthNewsListBean
import com.velnovel.fengyouhui.utils.ShapeDrawables
import com.velnovel.fengyouhui.utils.PageJumper
import org.json.JSONObject

class HealthNewsAdapter(data: MutableList<HealthNewsListBean.NewsListBean>?) :
    BaseQuickAdapter<HealthNewsListBean.NewsListBean, BaseViewHolder>(R.layout.item_healt_news, data) {

    /**
     * Holds 0 and null until setDisease is called, and these defaults are sent in the event as
     * they are.
     */
    private var diseaseId: Int = 0
    private var diseaseName: String? = null

    /**
     * The cover shaping and sizing above the null check run for null entries too.
     */
    override fun convert(holder: BaseViewHolder, newsInfo: HealthNewsListBean.NewsListBean?) {
        val cstLayout = holder.getView<ConstraintLayout>(R.id.cstLayout)
        val splitLine = holder.getView<View>(R.id.splitLine)

        val newsNameView = holder.getView<TextView>(R.id.tvTitle)
        newsNameView.typeface = FontManager.getInstance().typeface

        val newsImageView = holder.getView<ShapeableImageView>(R.id.ivCover)
        // A 4dp radius on all corners, converted to pixels and passed as a float.
        newsImageView.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(SizeUtils.dp2px(4f).toFloat()).build()
        run {
            // The cover is 30% of ScreenUtils.getScreenWidth() wide at a 10:7 ratio. For example, 1080 gives 324 wide
            // and 226 high, truncated by toInt().
            val layoutPar = newsImageView.layoutParams
            //图片宽度
            val imageWidth = (ScreenUtils.getScreenWidth() * 0.3).toInt()
            layoutPar.width = imageWidth
            //图片高度
            val imageHeight = (imageWidth * 0.7).toInt()
            layoutPar.height = imageHeight
        }

        if (newsInfo != null) {
            holder.setText(R.id.tvTitle, newsInfo.title)

            // viewCount is a string, so a null, empty or "0" value clears the label rather than
            // showing a zero count.
            if (newsInfo.viewCount == null || TextUtils.isEmpty(newsInfo.viewCount) || "0" == newsInfo.viewCount) {
                holder.setText(R.id.tvViewCount, "")
            } else {
                holder.setText(R.id.tvViewCount, "${newsInfo.viewCount} 浏览")
            }

            holder.setText(R.id.tvAuthor, newsInfo.author)

            // The placeholder uses the same 4dp radius as the cover corners and a flat fill
            // colour.
            val radius = SizeUtils.dp2px(4f)
            val placeHolder = ShapeDrawables.createSolidDrawable(R.color.color_f2f5f7, radius)
            val request = Glide.with(newsImageView.context)
                .load(newsInfo.cover)
                .centerCrop()
            // The same drawable serves while loading and on failure, and both are set before
            // into() starts the load.
            request.placeholder(placeHolder)
            request.error(placeHolder)
            request.into(newsImageView)

            // In a list of 3, position 2 uses INVISIBLE for the divider, which keeps its space,
            // unlike GONE. It also gets the rounded white background, while other rows get plain
            // white.
            if (holder.bindingAdapterPosition == data.size - 1) {
                splitLine.visibility = View.INVISIBLE
                cstLayout.background = ContextCompat.getDrawable(cstLayout.context, R.drawable.shape_bg_white_8_radius)
            } else {
                splitLine.visibility = View.VISIBLE
                cstLayout.setBackgroundResource(R.color.color_white)
            }

            holder.itemView.setOnClickListener {
                onArticleClick(newsInfo, holder, this, it)
            }
        }
    }

    /**
     * Rows already bound are not refreshed. The values only change the payload of later article
     * clicks, since onArticleClick reads them at tap time.
     */
    fun setDisease(diseaseId: Int, diseaseName: String?) {
        this.diseaseId = diseaseId
        this.diseaseName = diseaseName
    }

    companion object {

        /**
         * articleIndex is read at tap time as bindingAdapterPosition + 1, so the first row reports
         * 1. The event is tracked before PageJumper navigates.
         */
        private fun onArticleClick(article: HealthNewsListBean.NewsListBean, holder: BaseViewHolder, adapter: HealthNewsAdapter, view: View) {
            val json = JSONObject()
            json.put("pageSection", "健康资讯")
            json.put("articleId", article.articleId)
            json.put("articleName", article.title)
            json.put("articleIndex", holder.bindingAdapterPosition + 1)
            json.put("diseaseId", adapter.diseaseId)
            json.put("diseaseName", adapter.diseaseName)
            Analytics.trackEvent("articleClick", json)

            PageJumper.jump(view.context, null, article.url)
        }
    }

}
