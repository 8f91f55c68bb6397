package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseViewModel

/**
 *  @describe 新登录页RM
 */
open class LoginNewModel : BaseViewModel() {

}
