/*
 * Shows a list of IconItemBean entries as service tiles, each with a name, a Glide-loaded icon, an
 * optional badge and an optional subtitle. The caller supplies the list and a Context when
 * constructing the adapter, and may register one OnToolsClickListener, which is called on each
 * click alongside the analytics tracking call. Every bind sets the visibility of both the badge
 * and the subtitle on each branch, so a recycled holder does not keep the previous item's state.
 */
package com.velnovel.fengyouhui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.bean.userInfo.IconItemBean
import com.velnovel.fengyouhui.utils.TextLengthUtils
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class MedicalServiceAdapter(private var dataList: List<IconItemBean>, private val mContext: Context) : RecyclerView.Adapter<MedicalServiceAdapter.ViewHolder>() {

    //使用渐变动画，时长为 500ms
    private val crossFadeFactory = DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build()

    /**
     * Holds at most one listener, and a later setter call replaces it; with none set, clicks are
     * still tracked.
     */
    private var listener: OnToolsClickListener? = null

    /**
     * 设置点击监听事件
     */
    fun setOnToolsClickListener(onToolsClickListener: OnToolsClickListener) {
        listener = onToolsClickListener
    }

    /**
     * 设置数据，绑定数据
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        holder.nameView.text = bean.name

        // A null or empty pic loads the placeholder resource instead of a URL.
        // DiskCacheStrategy.DATA keeps the original fetched data on disk rather than transformed
        // results.
        Glide.with(mContext)
                .asDrawable()
                .load(if (TextUtils.isEmpty(bean.pic)) R.drawable.head_placeholder else bean.pic)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .placeholder(R.drawable.head_placeholder)
                .error(R.drawable.head_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.iconView)

        // The click reads dataList at the position captured when this holder was bound.
        holder.itemView.setOnClickListener { v ->
            listener?.onItemClick(dataList[position], position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //家庭图标展示
        if ("myFamilyDoctor" == bean.skipPage) {
            // The badge shows only for the myFamilyDoctor entry and only while
            // AppConstants.isEnabled is true. INVISIBLE keeps the badge's space, so the tile
            // layout does not shift.
            if (AppConstants.isEnabled) {
                holder.badgeView.visibility = View.VISIBLE
            } else {
                holder.badgeView.visibility = View.INVISIBLE
            }
        } else {
            holder.badgeView.visibility = View.INVISIBLE
        }

        //展示副标题
        val subName = bean.subName
        // A null or empty subtitle is hidden with GONE, which frees its space in the layout.
        if (!TextUtils.isEmpty(subName)) {
            holder.subTitleView.visibility = View.VISIBLE

            // Length is measured by TextLengthUtils, not String.length; anything over 12 by that
            // measure is shortened with ellipsize to that limit.
            if (TextLengthUtils.getLength(subName) <= 12) {
                holder.subTitleView.text = subName
            } else {
                val subNameForShow = TextLengthUtils.ellipsize(subName, 12)
                holder.subTitleView.text = subNameForShow
            }
        } else {
            holder.subTitleView.visibility = View.GONE
        }

    }

    /**
     * 创建holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_medical_service, parent, false)
        return ViewHolder(view)
    }

    /**
     * 获取item数量
     */
    override fun getItemCount(): Int = dataList.size


    /**
     * 内部类，持有item布局中的控件
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, not again on every bind.
         */
        val nameView: TextView = itemView.findViewById(R.id.tv_tools_name)
        val badgeView: ImageView = itemView.findViewById(R.id.iv_badge)
        val iconView: ImageView = itemView.findViewById(R.id.iv_tools_icon)
        val subTitleView: TextView = itemView.findViewById(R.id.tv_second_title)

        /**
         * 小红点展示处理
         */
        private val tipBadge: Badge = QBadgeView(itemView.context)
                .bindTarget(iconView)
                .setBadgeGravity(Gravity.TOP or Gravity.END)
                .setBadgeTextSize(9f, true)
                .setBadgeBackground(itemView.context.resources.getDrawable(R.drawable.bg_medical_service_badge))
                .setBadgeTextColor(Color.WHITE)
                .setShowShadow(false)

    }

    /**
     * Implemented by callers to receive the tapped bean and its position.
     */
    interface OnToolsClickListener {
        fun onItemClick(bean: IconItemBean, position: Int)
    }
}
