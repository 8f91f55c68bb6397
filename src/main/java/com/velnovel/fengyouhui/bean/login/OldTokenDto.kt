/*
 * Holds an older token response that pairs user information with a topicList typed Any, which Gson
 * fills with generic JSON maps or lists.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OldTokenDto(
    @SerializedName("topicList")
    val topicList: Any? = null,
    @SerializedName("userInfo")
    val userInfo: UserInfo? = UserInfo()
) : Serializable
