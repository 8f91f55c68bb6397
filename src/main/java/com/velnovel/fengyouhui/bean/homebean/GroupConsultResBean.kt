/*
 * Mutable holder of group, timing and latest-message fields plus two nested beans; every property
 * is nullable and defaults to null.
 */
package com.velnovel.fengyouhui.bean.homebean

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so an empty
 * instance can be built and filled in later.
 */
data class GroupConsultResBean(
        var groupId: String? = null,
        var groupName: String? = null,
        var showGroupName: String? = null,
        var groupAvatar: String? = null,
        var groupRemark: String? = null,
        var groupStatus: String? = null,
        var groupActiveState: String? = null,
        var createdTimeValue: Long? = null,
        var consultStartTimeValue: Long? = null,
        var consultEndTimeValue: Long? = null,
        var currentServerTimeValue: Long? = null,
        var msgTimestamp: Long? = null,
        var msgShowContent: String? = null,
        var readFlag: String? = null,
        var imUrl:String? = null,
        var userInfoResDTO: UserInfoResBean? = null,
        var doctorInfoResDTO: DoctorInfoResBean? = null
)
