/*
 * Holds one message-list entry: doctor and patient details, consult identifiers, the latest
 * consult text with its Long date, and a nested group-consult bean.
 */
package com.velnovel.fengyouhui.bean.homebean

/**
 * As a data class, equals and hashCode cover every field, including the var ones such as readFlag
 * and imUrl, so changing them changes both.
 */
data class MessageNewResultBean(
    val businessType: String,
    val chatType: String,
    val consultSource: String,
    val departmentName: String,
    val diagnoseId: String,
    val doctorAvatar: String,
    val doctorDomainId: String,
    var doctorId: String,
    val doctorName: String,
    val entranceSource: String,
    var imUrl: String?,
    val lastConsultDetailContent: String,
    val lastConsultDetailDate: Long,
    val masterCode: String,
    val ownerId: String,
    val patientAge: String,
    val patientGender: String,
    val patientId: String,
    val patientName: String,
    val relationId: String,
    var platformSource: String,
    var readFlag: String,
    var groupConsultResDTO: GroupConsultResBean
)
