/*
 * Handles the message-list network response for a MessageCenterFragment by writing straight into
 * that fragment's fields. On success it replaces the fragment's message list with the parsed
 * items. On an empty result or a failed response it puts in a single placeholder entry instead. In
 * every case the loading dialog and the refresh and load-more indicators are stopped first.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import android.view.View
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback
import okhttp3.Call

class MessageListCallback(var activityRef: BaseActivity?, var fragment: MessageCenterFragment) : BaseDataResponseCallback<List<MessageBean.MessagesBean>>() {

    override fun onResponse(response: BaseDataResponseBean<List<MessageBean.MessagesBean>>?, id: Int) {
        activityRef?.dismissLoadingDialog()
        fragment.refreshLayout?.finishRefresh()
        fragment.refreshLayout?.finishLoadMore()

        if (response != null && response.isSuccessAndNotNull) {
            val messagesBeanList = response.jsonStringToList(MessageBean.MessagesBean::class.java)
            if (fragment.messages.isNotEmpty()) {
                fragment.messages.clear()
            }
            if (!messagesBeanList.isEmpty()) {
                fragment.messages.addAll(messagesBeanList)
            } else {
                // A doctorId of -1 marks a placeholder entry rather than a real message.
                var messagesBean = MessageBean.MessagesBean()
                messagesBean.doctorId = -1
                fragment.messages.add(messagesBean)
            }
        } else {
            fragment.messages.clear()
            var messagesBean = MessageBean.MessagesBean()
            messagesBean.doctorId = -1
            fragment.messages.add(messagesBean)
        }

        // After either branch above the list holds at least one entry, so this step makes the list
        // visible.
        if (fragment.messages.size == 0) {
            fragment.messageList?.visibility = View.GONE
        } else {
            fragment.messageList?.visibility = View.VISIBLE
        }

        fragment.messageAdapter?.notifyDataSetChanged()
        // Only the response path records the refresh time; onError leaves it unchanged.
        fragment.lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * On error the existing messages and the list's visibility stay as they were.
     */
    override fun onError(call: Call, e: Exception, id: Int) {
        activityRef?.dismissLoadingDialog()
        fragment.refreshLayout?.finishRefresh()
        fragment.refreshLayout?.finishLoadMore()
    }
}
