/*
 * Builds a mixed message list adapter by registering two item delegates over the same messageList,
 * both reporting clicks through one OnMessageItemClickListener.
 */
package com.velnovel.fengyouhui.adapter.message

import android.content.Context
import com.velnovel.autoloadmoreadapter.MultiItemAdapter
import com.velnovel.fengyouhui.adapter.message.delegate.GroupAndSingleMessageDelegate
import com.velnovel.fengyouhui.adapter.message.delegate.MessageItemDelegate

class MessageAdapter(
    context: Context,
    messageList: List<Any>,
    onMessageItemClickListener: OnMessageItemClickListener
) : MultiItemAdapter<Any>(context, messageList) {
    interface OnMessageItemClickListener {
        fun onMessageItemClick(item: Any, position: Int)
    }

    /**
     * The first delegate also gets messageList so that it can find the first and last rows for
     * styling.
     */
    init {
        addItemViewDelegate(GroupAndSingleMessageDelegate(onMessageItemClickListener, messageList))
        addItemViewDelegate(MessageItemDelegate(onMessageItemClickListener))
    }
}
