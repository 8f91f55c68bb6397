/*
 * Supplies message-list rows for an adapter that hands each item to a delegate, and claims only
 * MessageBean.MessagesBean items whose messageType is 61 or 62. For a claimed item, convert puts
 * the avatar, title and badge count into layout_message_item and sets a tap handler. Other item
 * types, MessageNewResultBean included, are refused by isForViewType and left unchanged by
 * convert.
 */
package com.velnovel.fengyouhui.adapter.message.delegate

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.autoloadmoreadapter.ItemViewDelegate2
import com.velnovel.autoloadmoreadapter.ItemViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.message.MessageAdapter
import com.velnovel.fengyouhui.bean.homebean.MessageNewResultBean
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.views.chat.BadgeTextView

class MessageItemDelegate(listener: MessageAdapter.OnMessageItemClickListener) : ItemViewDelegate2<Any> {
    private val listener: MessageAdapter.OnMessageItemClickListener

    init {
        this.listener = listener
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.layout_message_item
    }

    /**
     * Returns true only for a MessagesBean with type 61 or 62. For example, type 60 or a
     * MessageNewResultBean gives false, so another delegate has to take that row.
     */
    override fun isForViewType(t: Any, position: Int): Boolean {
        return if (t is MessageBean.MessagesBean) {
            t.messageType == 61 || t.messageType == 62
        } else if (t is MessageNewResultBean) {
            false
        } else {
            false
        }
    }

    override fun convert(context: Context, holder: ItemViewHolder, t: Any, position: Int) {
        if (t is MessageBean.MessagesBean) {
            val itemView = holder.itemView
            ImageLoader.loadAvatar(context, t.avatarUrl, itemView.findViewById(R.id.civ_head))
            (itemView.findViewById<View>(R.id.title) as TextView).text = t.messageTitle
            (itemView.findViewById<View>(R.id.message_num) as BadgeTextView).setNum(t.messageCount, true)
            // The handler closes over this bind's item and position, so a reused row reports
            // whichever item was bound to it last. The listener runs before the analytics click is
            // recorded.
            itemView.setOnClickListener { v ->
                listener.onMessageItemClick(t, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else if (t is MessageNewResultBean) {
        }
    }
}
