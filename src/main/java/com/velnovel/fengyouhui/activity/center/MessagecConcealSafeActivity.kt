/*
 * Shows the privacy and security settings screen, with a single toggle whose state persists in the
 * default MMKV store under conceal_safe. onCreate restores the toggle from the stored flag, which
 * reads as false when unset. It then attaches the listener that saves each change. The class is
 * open, so subclasses inherit this flow.
 */
package com.velnovel.fengyouhui.activity.center

import android.os.Bundle
import android.widget.ImageButton

import com.dratezo.call.R
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.R.id
import com.velnovel.fengyouhui.base.BaseActivity
import com.zcw.togglebutton.ToggleButton

import org.json.JSONObject

open class MessagecConcealSafeActivity : BaseActivity() {
    private var pageTitle = "隐私设置和安全性"

    /**
     * Unlike the personalization screen, this one uses the page title itself as the belongTo
     * value.
     */
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", pageTitle)
        jsonObject.put("\$title", pageTitle)
        jsonObject.put("belongTo", "隐私设置和安全性")
        return jsonObject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_conceal_safe)

        //判断是否开启沉浸式
        if (isImmersionBarEnabled()) initImmersionBar()
        setImmersionBar()

        // 返回按钮的监听
        findViewById<ImageButton>(id.ib_back).setOnClickListener {
            finish()
        }

        // 读取开关已保存的状态
        val conceal_safe = MMKV.defaultMMKV().decodeBool("conceal_safe")
        if (conceal_safe) {
            findViewById<ToggleButton>(id.togglebutton)?.setToggleOn(true)
        } else {
            findViewById<ToggleButton>(id.togglebutton)?.setToggleOff(true)

        }

        findViewById<ToggleButton>(id.togglebutton)?.setOnToggleChanged {
            MMKV.defaultMMKV().encode("conceal_safe", it)
        }

    }

    /**
     * 初始化标题栏
     */
    override fun setImmersionBar() {
        // Uses llCommonTitle as the title bar and makes the status bar white. Its text is dark so
        // it stays readable on white, and keyboardEnable keeps input fields clear of the soft
        // keyboard.
        mImmersionBar
                .titleBar(R.id.llCommonTitle)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init()
    }

}
