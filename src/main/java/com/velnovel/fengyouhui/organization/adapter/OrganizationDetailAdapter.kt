/*
 * Renders a mixed list of ListBean entries by registering two item delegates on MultiItemAdapter,
 * which chooses one per item by content_type. Both delegates get the same OnItemClickListener, so
 * taps from either layout reach one handler.
 */
package com.velnovel.fengyouhui.organization.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.velnovel.autoloadmoreadapter.MultiItemAdapter
import com.velnovel.fengyouhui.bean.OrganizationDetailBean.ListBean
import com.velnovel.fengyouhui.organization.adapter.item.ArticleItemDelegate
import com.velnovel.fengyouhui.organization.adapter.item.VideoItemDelegate

/**
 *<pre>
 * desc   : 机构详情
 *</pre>
 */
class OrganizationDetailAdapter(mContext: Context, dataList: MutableList<ListBean>,
                                onItemClickListener: OnItemClickListener) :
    MultiItemAdapter<ListBean>(mContext, dataList) {

    init {
        addItemViewDelegate(VideoItemDelegate(onItemClickListener))
        addItemViewDelegate(ArticleItemDelegate(onItemClickListener))
    }

    /**
     * Callbacks the host implements. onFabulousClick gets the requested like state as a string
     * ("1" to like, "0" to unlike), the tapped item, and that row's like icon and count views.
     */
    interface OnItemClickListener {
        fun onCommentClick(item: ListBean)
        fun onShareClick(item: ListBean)
        fun onItemClick(item: ListBean)
        fun onFabulousClick(status: String, item: ListBean, state: ImageView, count: TextView)
    }
}
