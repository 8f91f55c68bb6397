/*
 * Binds one article entry (content_type 1) into its row: text, first-image cover, avatar, verified
 * badge, time and intro, and share, comment and like counts. Taps go to the OnItemClickListener
 * given at construction and are then reported to SensorsDataAutoTrackHelper. For likes, each bind
 * builds a new ClickCountOverlay and gives it an ArticleLikeAnimationCallback holding this item,
 * this delegate and the row view. Both a direct tap and the end of the overlay's count can
 * therefore send a like to the same listener.
 */
package com.velnovel.fengyouhui.organization.adapter.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.autoloadmoreadapter.ItemViewDelegate2
import com.velnovel.autoloadmoreadapter.ItemViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.OrganizationDetailBean.ListBean
import com.velnovel.fengyouhui.organization.adapter.OrganizationDetailAdapter.OnItemClickListener
import com.velnovel.fengyouhui.utils.ClickCountOverlay
import com.velnovel.fengyouhui.utils.DateUtils
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ImageLoader
import kotlinx.android.synthetic.main.item_organization_detail_article.view.*

/**
 *<pre>
 * desc   : 机构详情 文章动态
 *</pre>
 */

class ArticleItemDelegate(val listener: OnItemClickListener) :
    ItemViewDelegate2<ListBean> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_organization_detail_article
    }

    // Only entries with content_type 1 use this layout. Type 4 is claimed by VideoItemDelegate.
    override fun isForViewType(item: ListBean, position: Int): Boolean {
        return item.content_type == 1
    }

    override fun convert(context: Context, holder: ItemViewHolder, item: ListBean,
                         position: Int) {
        val itemView = holder.itemView

        //内容
        itemView.tvConyent.text = item.dynamic_content

        //封面图
        if (item.imgs!=null && item.imgs?.isNotEmpty() == true) {
            // Only the first image is used as the cover. With a null or empty list the cover view
            // is cleared.
            ImageLoader.loadImage(context, item.imgs?.get(0), itemView.ivArticleOne, 2)
        } else {
            // Rows are recycled, so the pending Glide load is cancelled and the image emptied.
            // Otherwise a previous item's cover could stay in this row or arrive in it later.
            Glide.with(context).clear(itemView.ivArticleOne)
            itemView.ivArticleOne.setImageDrawable(null)
        }

        // 点击事件
        itemView.setOnClickListener{
            listener.onItemClick(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 头像
        Glide.with(context).load(item.user_portrait).error(
            R.drawable.default_doctor_header).into(itemView.civ_head as ImageView)

        //是否为官方认证
        if (item.is_vip == 1){
            itemView.iv_vip.visibility = View.VISIBLE
        } else {
            itemView.iv_vip.visibility = View.GONE
        }
        //用户名
        itemView.tv_name.text = item.user_name

        //发布时间与简介
        val startTime = DateUtils.friendlyTimeAgo(item.create_time.toLong(), 0)
        // With an intro, the line reads the time, a middle dot, then the intro. A null or empty
        // intro leaves the time alone.
        if (item.user_intro != null && item.user_intro!!.isNotEmpty()) {
            itemView.tv_time_and_approve.text = startTime + "·" + item.user_intro
        } else{
            itemView.tv_time_and_approve.text = startTime
        }

        // 设置转发数量、评论数量、点赞数量
        itemView.tvShareCount.text = item.share_num.toString()
        itemView.tvCommentCount.text = item.comment_num.toString()
        itemView.tvFabulousCount.text = item.zan_num.toString()
        // The icon follows is_zan: 1 shows the selected icon, and any other value shows the
        // unselected one.
        if (item.is_zan == 1) {
            itemView.ivFabulousCount.setImageResource(R.drawable.icon_home_fabulous_select)
        } else {
            itemView.ivFabulousCount.setImageResource(R.drawable.icon_home_fabulous_unselected)
        }

        // 点赞
        val emitEmojParticleUtils: ClickCountOverlay = ClickCountOverlay(itemView.llFabulous,
            itemView.ivFabulousCount, context as Activity?, DensityUtils3.dp2px(42f))

        // The cast above throws unless context is an Activity or null. The overlay and its
        // callback are rebuilt on each bind, so they refer to the item bound here.
        emitEmojParticleUtils.setListener(ArticleLikeAnimationCallback(
            item,this,itemView))

        // 评论
        itemView.tvCommentCount.setOnClickListener{
            listener.onCommentClick(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //转发
        itemView.tvShareCount.setOnClickListener{
            listener.onShareClick(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //点赞
        itemView.llFabulous.setOnClickListener{
            // The requested state is the opposite of the current one. For example, is_zan 1 sends
            // "0", and is_zan 0 sends "1".
            val status: Int = if (item.is_zan == 1) 0 else 1
            listener.onFabulousClick(status.toString(), item, itemView.ivFabulousCount, itemView.tvFabulousCount)
            //是否点赞
            if (item.is_zan == 0) {
                // This check runs after onFabulousClick returns, so it reads is_zan as the
                // listener left it. Particles play only when that value is 0.
                emitEmojParticleUtils.showParticles()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }



    }
}
