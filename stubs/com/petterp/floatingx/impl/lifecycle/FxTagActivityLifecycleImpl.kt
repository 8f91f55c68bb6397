// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window library no registry serves.
package com.petterp.floatingx.impl.lifecycle

import android.app.Activity
import android.os.Bundle

/** Told of the lifecycle of the activities the floating view is shown on. */
open class FxTagActivityLifecycleImpl {
    open fun onCreated(activity: Activity, savedInstanceState: Bundle?) {}
    open fun onStarted(activity: Activity) {}
    open fun onResumed(activity: Activity) {}
    open fun onPaused(activity: Activity) {}
    open fun onStopped(activity: Activity) {}
    open fun onSaveInstanceState(activity: Activity, outState: Bundle) {}
    open fun onDestroyed(activity: Activity) {}
}
