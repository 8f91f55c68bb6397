/*
 * Holds the message-center state that Gson reads: a new-message flag and an unread count.
 */
package com.velnovel.fengyouhui.bean.message

import com.google.gson.annotations.SerializedName

class MessageCenterData(

	@field:SerializedName("newMsg")
	val newMsg: Boolean,

	@field:SerializedName("unreadCount")
	val unreadCount: Int
)
