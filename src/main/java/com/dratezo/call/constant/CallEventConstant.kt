/*
 * Integer type codes numbered 100001 to 100008 that tag call events: app state, float view, call
 * status, finish, timeout, IM jump, network and errors.
 */
package com.dratezo.call.constant

object CallEventConstant {


    //应用前后台状态改变
    const val typeCallAppRunState = 100001
    //通话悬浮窗状态
    const val typeCallFloatViewChange = 100002
    //通话状态改变
    const val typeCallStatusChange = 100003
    //通话结束
    const val typeCallFinish = 100004

    //呼叫超时
    const val typeCallTimeOut = 100005

    //跳转IM页面
    const val typeCallJumpIM = 100006

    //网络变化
    const val typeCallNetworkChange = 100007

    //errorCode
    const val typeCallErrorEvent = 100008

}
