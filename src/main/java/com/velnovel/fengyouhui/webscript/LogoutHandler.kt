/*
 * On logout, takes the top activity, stops push through the App instance, then navigates through
 * ClassroomUtils with the "setting" target.
 */
package com.velnovel.fengyouhui.webscript

import com.blankj.utilcode.util.ActivityUtils
import com.model_middle.provider.LogoutProvider
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.utils.ClassroomUtils

class LogoutHandler : LogoutProvider {
    override fun logout() {
        var activity = ActivityUtils.getTopActivity()
        (activity.applicationContext as App).stopPush()
        ClassroomUtils.navigate(activity, "setting")
    }
}
