/*
 * Immutable value holding two non-null URL strings, displayUrl and saveUrl.
 */
package com.velnovel.fengyouhui.bean.usercallback

data class FeedbackUploadPic (
    val displayUrl: String,
    val saveUrl: String
)
