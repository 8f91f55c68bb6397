/*
 * Groups actions under one parent action type, identified by id and name, as read from JSON.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class FirstAction(
    @SerializedName("actionTypeParentId")
    val actionTypeParentId: Int? = 0,
    @SerializedName("actionTypeParentName")
    val actionTypeParentName: String? = "",
    @SerializedName("actions")
    val actions: List<Action>? = listOf()
)
