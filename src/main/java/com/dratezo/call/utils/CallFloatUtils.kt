/*
 * Singleton that shows and closes the incoming-call float, choosing one of two paths from
 * FloatWindowManager.applyOrShowFloatWindow. When that returns false, a CallingView is installed
 * once through FloatingX and shown 900 ms later along with MediaPlayHelper playback. When it
 * returns true, CallingFloatService is bound with the VideoParams extra and unbound on close.
 * FHCallConstant.isFloatCallingView is the shared flag: show sets it, close clears it, and the
 * delayed show checks it, so a close within 900 ms keeps the float from appearing.
 */
package com.dratezo.call.utils

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.FrameLayout

import com.dratezo.call.R
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.VideoParams
import com.dratezo.call.service.CallingFloatService
import com.dratezo.call.service.FHServiceConnection
import com.dratezo.call.utils.permison.FloatWindowManager
import com.dratezo.call.views.CallingView
import com.gyf.immersionbar.ImmersionBar
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.Direction

class CallFloatUtils {
    /**
     * Context from the latest show; close and the next show unbind through it, so it is the
     * context the service was bound on.
     */
    private var context:Context? = null
    private var videoParams:VideoParams? = null

    private var callingView: CallingView? = null

    private var serviceConnection: FHServiceConnection? = null
    private fun closeService(context: Context) {
        try {
            if (null != serviceConnection) {
                // The catch absorbs unbind failures, such as when the connection was never bound
                // because videoParams was null.
                context.unbindService(serviceConnection!!)
            }
        } catch (e: Exception) {
        }
    }

    private fun startService(
        context: Context,
        serviceConnection: FHServiceConnection
    ) {
        if (videoParams != null) {
            val intent = Intent(context, CallingFloatService::class.java)
            intent.putExtra("VideoParams", videoParams)
            context.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE)
        }
    }

    /**
     * Closes the incoming-call float; the call's end (cancel, reject, end, busy) closes it too, and then it
     * may never have been shown on this side.
     */
    fun close(){
        if (!FHCallConstant.isFloatCallingView) return
        FHCallConstant.isFloatCallingView = false
        // Runs the same check as show to decide whether to hide the FloatingX float or unbind the
        // service.
        if(!FloatWindowManager.getInstance().applyOrShowFloatWindow(context)){
            FloatingX.control().hide()
        }else{
            context?.let { closeService(it) }
        }
    }
    fun initFloatView(context: Context){
        // The view and the FloatingX setup are built on the first call only; later calls just pass
        // the new VideoParams to the existing view.
        if (callingView == null){
            callingView = CallingView(context,videoParams,null)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            val params = FrameLayout.LayoutParams(
                -1, -2
            )
            val margin = context.resources.getDimension(R.dimen.dp23)
            FloatingX.init {
                setLayoutView(callingView!!, params)
                setGravity(Direction.LEFT_OR_TOP)
                setEnableAnimation(false)
                setEnableEdgeAdsorption(false)
                setEnableScrollOutsideScreen(false)
                // The cast requires an Activity context; the top offset is dp100 minus the status
                // bar height.
                setY(context.resources.getDimension(R.dimen.dp100) - ImmersionBar.getStatusBarHeight(context as Activity))
                setEnableLog(false)
                setEnableAllInstall(true)
                setTagActivityLifecycle(CallFloatLifecycleCallback())
                setScrollListener(CallFloatTouchCallback())
                build()
            }
        }else{
            callingView?.setVideoParams(videoParams)
        }
    }
    fun show(context: Context,videoParams: VideoParams){
        // Unbinds any service from the previous show before the new context replaces the saved
        // one.
        this.context?.let { closeService(it) }
        this.context = context
        this.videoParams = videoParams
        FHCallConstant.isFloatCallingView = true
        if (!FloatWindowManager.getInstance().applyOrShowFloatWindow(context)) {
            initFloatView(context)
            Handler().postDelayed({
                if (!FHCallConstant.isFloatCallingView) return@postDelayed
                MediaPlayHelper.get().start()
                FloatingX.control().show()
            }, 900)
        }else{
            serviceConnection = FHServiceConnection()
            startService(context,serviceConnection!!)
        }
    }

    companion object {
        @JvmStatic
        private var instance: CallFloatUtils?=null

        private fun getInstance(): CallFloatUtils {
            // Created on the first get and reused afterwards.
            return instance ?: CallFloatUtils().also { instance = it }
        }

        @JvmStatic
        fun get(): CallFloatUtils{
            return getInstance()
        }
    }
}
