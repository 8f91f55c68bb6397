/*
 * Serializable video diagnosis record tying doctor, user and patient ids to IM accounts, a room
 * and per-side call status.
 */
package com.dratezo.call.model

import java.io.Serializable

/**
 * All fields default to null, so an instance can be built with no arguments.
 */
data class VideoDiagnoseModel(
    var requestNo: String? = null,
    var requestStatus: Int? = null,
    var diagnoseId: String? = null,
    var doctorId: String? = null,
    var userId :String? = null,
    var patientId: String? = null,
    var doctorImAcc :String? = null, // im账号-医生
    var userImAcc :String? = null, //im账号-A端user
    var imRoom :String? = null, //im房间号
    var callStatusD: Int? = null, // 视频状态-医生
    var callStatusP: Int? = null, // 视频状态-患者
    var ringTime: Int? = null // 振铃时间
) : Serializable
