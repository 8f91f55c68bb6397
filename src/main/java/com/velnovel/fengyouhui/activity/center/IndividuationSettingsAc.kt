/*
 * Shows the personalization settings screen, with three toggles whose states persist in the
 * default MMKV store under iv_state1, iv_state2 and iv_state3. onCreate sets the layout and status
 * bar, then reads each stored flag to set its toggle. Only after that does it attach listeners
 * that write every change back under the same key. Each key stays paired with one toggle
 * throughout.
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

class IndividuationSettingsAc : BaseActivity() {
    private var pageTitle = "个性化设置页"

    /**
     * Supplies the analytics properties for this screen, with both the screen name and the title
     * taken from pageTitle.
     */
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name",pageTitle)
        jsonObject.put("\$title",pageTitle)
        jsonObject.put("belongTo", "问诊模块")
        return jsonObject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_individuation_settings)

        //判断是否开启沉浸式
        if (isImmersionBarEnabled()) initImmersionBar()
        setImmersionBar()

        // 返回按钮的监听
        findViewById<ImageButton>(id.ib_back).setOnClickListener {
            finish()
        }

        // 读取三个开关已保存的状态
        var iv_state1 = MMKV.defaultMMKV().decodeBool("iv_state1")
        // decodeBool without a default reads an unset key as false, so on first launch all three
        // toggles start off.
        var iv_state2 = MMKV.defaultMMKV().decodeBool("iv_state2")
        var iv_state3 = MMKV.defaultMMKV().decodeBool("iv_state3")
        if (iv_state1){
            findViewById<ToggleButton>(id.togglebutton)?.setToggleOn(true)
        } else {
            findViewById<ToggleButton>(id.togglebutton)?.setToggleOff(true)

        }
        if (iv_state2){
            findViewById<ToggleButton>(id.togglebutton2)?.setToggleOn(true)
        } else {
            findViewById<ToggleButton>(id.togglebutton2)?.setToggleOff(true)

        }
        if (iv_state3){
            findViewById<ToggleButton>(id.togglebutton3)?.setToggleOn(true)
        } else {
            findViewById<ToggleButton>(id.togglebutton3)?.setToggleOff(true)

        }

        // The listeners are attached only after the initial states are applied. Each one receives
        // the new state and saves it locally right away, with no network request.
        findViewById<ToggleButton>(id.togglebutton)?.setOnToggleChanged {
            MMKV.defaultMMKV().encode("iv_state1", it)

        }
        findViewById<ToggleButton>(id.togglebutton2)?.setOnToggleChanged {
            MMKV.defaultMMKV().encode("iv_state2", it)

        }
        findViewById<ToggleButton>(id.togglebutton3)?.setOnToggleChanged {
            MMKV.defaultMMKV().encode("iv_state3", it)

        }
    }
    /**
     * 初始化标题栏
     */
    override fun setImmersionBar() {
        mImmersionBar
            .titleBar(R.id.llCommonTitle)
            .statusBarColor(R.color.white)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .init()
    }

}
