/*
 * Serializable holder for an optional error code, description and timed-out user id.
 */
package com.dratezo.call.model

import java.io.Serializable

data class ExtendData(
    var errorCode :String? = null,
    var errorDesc :String? = null,
    var timeOutUserId :String? = null
) : Serializable
