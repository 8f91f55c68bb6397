/*
 * Mutable user record with token, refresh token and profile fields; numbers start at zero, strings
 * at null and isAuth at false.
 */
package com.velnovel.fengyouhui.bean

class VisitorLoginBean {
    var patientChannelUserId: Int = 0
    var token: String? = null
    var userTel: String? = null
    var nickName: String? = null
    var headimgurl: String? = null
    var refreshToken: String? = null
    var patientUserType: Int? = 0
    var isAuth: Boolean = false  //认证状态
    var userSex: Int? = 0
}
