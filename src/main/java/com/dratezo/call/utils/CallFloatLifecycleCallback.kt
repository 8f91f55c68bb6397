package com.dratezo.call.utils

import android.app.Activity
import android.os.Bundle

// 自定义生命周期回调
class CallFloatLifecycleCallback : com.petterp.floatingx.impl.lifecycle.FxTagActivityLifecycleImpl() {

    /**
     * Left empty, so an activity's creation triggers no extra work here.
     */
    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
}
