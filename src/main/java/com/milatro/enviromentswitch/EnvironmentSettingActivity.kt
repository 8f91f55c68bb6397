/*
 * Screen for switching the app's environment and for opening debug pages. Each environment row
 * asks for confirmation. On yes, the default MMKV store is wiped and the chosen name is saved
 * under "env", the key EnvManager reads. About 200 ms later a restart prompt appears, and
 * confirming it sends a delayed message. That message logs the user out, closes the task's
 * activities and ends the process, so the next launch starts with the new value. The screen also
 * opens a demo activity, and a web page for a route typed into the text field.
 */
package com.milatro.enviromentswitch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.dalbevio.appledialog.Dialog2
import com.dalbevio.appledialog.DialogBuilder
import com.dratezo.model_dialog.DemoUINormActivity
import com.model_middle.AppModelHolder
import com.tencent.mmkv.MMKV

class EnvironmentSettingActivity : Activity() {

    private var prdEnvView: TextView? = null
    private var testEnvView: TextView? = null
    private var ptestEnvView: TextView? = null
    private var preEnvView: TextView? = null
    private var devEnvView: TextView? = null
    private var prdNormView: TextView? = null
    private var debugPageInput: EditText? = null
    private var webviewEnterView: TextView? = null
    private var leftButton: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_enviroment_switch)

        prdEnvView = findViewById(R.id.prd_env)
        testEnvView = findViewById(R.id.test_env)
        ptestEnvView = findViewById(R.id.ptest_env)
        preEnvView = findViewById(R.id.pre_env)
        devEnvView = findViewById(R.id.dev_env)
        prdNormView = findViewById(R.id.prd_norm)

        leftButton = findViewById(R.id.ib_left)

        debugPageInput = findViewById(R.id.et_debug_page)
        webviewEnterView = findViewById(R.id.tv_enter_webview)

        prdEnvView?.setOnClickListener {
            showEnvConfirm("prd", "是否切换到生产环境？")
        }

        testEnvView?.setOnClickListener {
            showEnvConfirm("test", "是否切换到测试环境？")
        }

        ptestEnvView?.setOnClickListener {
            showEnvConfirm("ptest", "是否切换到PTest环境？")
        }

        preEnvView?.setOnClickListener  {
            showEnvConfirm("pre", "是否切换到预发环境？")
        }

        devEnvView?.setOnClickListener {
            showEnvConfirm("dev", "是否切换到DEV环境？")
        }

        leftButton?.setOnClickListener {
            finish()
        }

        prdNormView?.setOnClickListener {
            startActivity(Intent(this, DemoUINormActivity::class.java))
        }

        webviewEnterView?.setOnClickListener {
            navigateTo(debugPageInput?.text.toString())
        }

    }

    /**
     * Empty input is ignored. If no web navigator is available, nothing opens.
     */
    private fun navigateTo(route: String?) {
        route?.let {
            if (it.isNotEmpty()) {
                AppModelHolder.WebViewManager.getWebNavigator()?.openPage(this, it, true)
            }
        }
    }

    private fun confirmEnvSwitch(envStyle: String, activity: EnvironmentSettingActivity, dialog2: Dialog2) {
        // clearAll removes every key in the default store, not only "env", so other saved values
        // are lost before the new one is written.
        MMKV.defaultMMKV().clearAll()
        MMKV.defaultMMKV().encode("env", envStyle)
        dialog2.dismiss()
        //提示重启
        Handler(Looper.getMainLooper()).postDelayed({
            scheduleRestart(activity)
        }, 200)

    }

    private fun scheduleRestart(activity: EnvironmentSettingActivity) {
        activity.showRestartDialog()
    }

    private fun dismissDialog(dialog2: Dialog2) {
        dialog2.dismiss()
    }

    /**
     * Cancelling leaves the new value stored but keeps the current process running on whatever it
     * already resolved.
     */
    private fun showRestartDialog() {

        val activity = this

        DialogBuilder(this)
            .setTitle("提示")
            .setMessage("网络切换成功，请重启启动APP").setCancelable(false)
            .setNegativeButton("取消") { dialog2: Dialog2 -> dismissDialog(dialog2) }
            .setPositiveButton("确定") { dialog2: Dialog2 -> exitApp(activity, dialog2) }.build()
            .show()
    }

    /**
     * Bound to the main looper, and it ignores the message's content, so any message sent to it
     * logs out and exits.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val userManager = AppModelHolder.WebViewManager.getUserSession()
            userManager?.logout()
            // finishAffinity closes this task's activities first, and System.exit(0) then ends the
            // process outright.
            finishAffinity()
            System.exit(0)
        }
    }

    private fun exitApp(activity: EnvironmentSettingActivity, dialog2: Dialog2) {
        val message = Message.obtain()
        // The exit runs 100 ms after posting. The dialog is dismissed right away, before that.
        activity.handler.sendMessageDelayed(message, 100)
        dialog2.dismiss()
    }

    /**
     * envStyle is stored exactly as given, and EnvManager maps it back by substring match.
     */
    private fun showEnvConfirm(envStyle: String, title: String) {
        val activity = this
        DialogBuilder(this)
            .setTitle("")
            .setMessage(title).setCancelable(false)
            .setNegativeButton("取消") { dialog2: Dialog2 -> closeDialog(dialog2) }
            .setPositiveButton("确定") { dialog2: Dialog2 -> confirmEnvSwitch(envStyle, activity, dialog2) }.build()
            .show()
    }

    private fun closeDialog(dialog2: Dialog2) {
        dialog2.dismiss()
    }

}
