/*
 * Full-screen video call screen that hosts a VideoCallView built from the VideoParams extra.
 * onCreate finishes at once when launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT or when the activity
 * is not the task root, so only a task-root launch builds the view. isPause follows visibility
 * through the lifecycle callbacks. While FHCallConstant.isFloatVideo is set, onResume stops the
 * small float service and resets the view so the call returns to this screen.
 */
package com.dratezo.call.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.VideoParams
import com.dratezo.call.service.FHVideoSmallFloatService
import com.dratezo.call.views.VideoCallView
import com.gyf.immersionbar.ImmersionBar

class FHVideoCallActivity :AppCompatActivity() {

    var isPause = false
    private var videoCallView:VideoCallView? = null
    private var videoParams:VideoParams? = null
    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val intent = intent
            if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
                //如果有启动Activity时传了Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT标志，这时应该直接finish自己
                finish()
                return
            }
            // A second instance started above an existing task is closed before any view is built.
            if (!isTaskRoot) {
                finish()
                return
            }
        } catch (e: Exception) {

        }
        initImmersionBar()
        // The extra may be absent, in which case VideoCallView gets a null videoParams.
        videoParams = intent?.getSerializableExtra("VideoParams") as VideoParams?
        videoCallView = VideoCallView(this, videoParams)
        setContentView(videoCallView)
    }



    override fun onDestroy() {
        super.onDestroy()
        videoCallView?.recycle()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back skips super and returns false, so the key is not passed on to the default back
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }
    override fun onResume() {
        super.onResume()
        isPause = false
        if (FHCallConstant.isFloatVideo){
            FHVideoSmallFloatService.stopService(this)
            videoCallView?.resetView()
        }
    }

    override fun onStop() {
        super.onStop()
        isPause = true
    }
}
