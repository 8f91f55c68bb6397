/*
 * Holds one message-center category as parsed from JSON by Gson, using the serialized keys shown;
 * every field is nullable, so a missing key leaves that field null.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import com.google.gson.annotations.SerializedName

data class MessageCenterType(
    //消息类型
    @SerializedName("type")
    val type: Int?,
    //消息名称
    @SerializedName("name")
    val name: String?,
    //消息icon
    @SerializedName("icon")
    val icon: String?,
    //消息title
    @SerializedName("title")
    val title: String?,
    //推送时间
    @SerializedName("pushTime")
    val pushTime: Long?,
    //是否有最新消息
    @SerializedName("newMsg")
    val newMsg: Boolean?,
    //未读消息相关
    @SerializedName("unreadCount")
    val unreadCount: Int?


)
