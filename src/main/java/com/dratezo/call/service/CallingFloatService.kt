/*
 * A bound service that puts the calling view in a system overlay window when a client binds. It
 * reads the call parameters from the VideoParams extra of the binding intent. If the view already
 * exists, a later binding only updates its parameters. The returned Binder has no methods, so
 * binding just ties the overlay's lifetime to the client. Unbinding or destroying the service
 * removes the view.
 */
package com.dratezo.call.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import com.dratezo.call.model.VideoParams
import com.dratezo.call.views.CallingView

/**
 * Shows the incoming-call bar over other apps while it is bound (the app has the overlay
 * permission); unbinding removes it.
 */
class CallingFloatService : Service() {
    private var windowManager: WindowManager? = null
    private var callingView: CallingView? = null

    override fun onBind(intent: Intent?): IBinder {
        // A missing intent or a missing extra gives null, which is still passed on to the view.
        val videoParams = intent?.getSerializableExtra("VideoParams") as VideoParams?
        showCallingView(videoParams)
        return Binder()
    }

    private fun showCallingView(videoParams: VideoParams?) {
        // An existing view is reused with the new parameters, so a second window is never added.
        callingView?.let {
            it.setVideoParams(videoParams)
            return
        }
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams().apply {
            // Uses TYPE_APPLICATION_OVERLAY from API 26 on; older systems use TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            format = PixelFormat.RGBA_8888
            // Not focusable, so key input keeps going to the app underneath while the bar is
            // shown.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            gravity = Gravity.START or Gravity.TOP
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        callingView = CallingView(this, videoParams, null)
        windowManager?.addView(callingView, params)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        removeCallingView()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        removeCallingView()
        super.onDestroy()
    }

    private fun removeCallingView() {
        callingView?.let {
            // Any exception from removeView is swallowed, so the field below is still cleared.
            try {
                windowManager?.removeView(it)
            } catch (e: Exception) {
            }
        }
        // Cleared here so that the onDestroy call after onUnbind finds nothing left to remove.
        callingView = null
    }
}
