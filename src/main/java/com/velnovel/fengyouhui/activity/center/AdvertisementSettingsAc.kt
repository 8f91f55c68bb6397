/*
 * Settings screen with one toggle that mirrors the boolean "ad_state" stored in the default MMKV
 * instance. onCreate shows the stored value, then attaches a listener that writes each change
 * back. The screen also reports its page name and a fixed module label as tracking properties.
 */
package com.velnovel.fengyouhui.activity.center

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.dratezo.call.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.base.BaseActivity
import com.zcw.togglebutton.ToggleButton
import org.json.JSONException
import org.json.JSONObject

class AdvertisementSettingsAc : BaseActivity() {
    private val pageName = "广告设置页"
    @SensorsDataInstrumented
    private fun onBackClicked(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    override fun setImmersionBar() {
        mImmersionBar
            .titleBar(R.id.loginTitle)
            .statusBarColor(R.color.white)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .init()
    }


    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The dollar signs are escaped, so the keys are the literal "$screen_name" and
            // "$title" rather than string templates.
            put("\$screen_name", pageName)
            put("\$title", pageName)
            put("belongTo", "问诊模块")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_advertisementsetting)
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { onBackClicked(it) }

        // decodeBool returns false when the key was never written, so the toggle starts off on
        // first launch.
        if (MMKV.defaultMMKV().decodeBool("ad_state")) {
            findViewById<ToggleButton>(R.id.togglebutton_ad)?.setToggleOn(true)
        } else {
            findViewById<ToggleButton>(R.id.togglebutton_ad)?.setToggleOff(true)
        }
        // The listener is attached only after the initial state is applied, so setting that state
        // cannot write back to storage.
        findViewById<ToggleButton>(R.id.togglebutton_ad)?.setOnToggleChanged(ToggleListener())

    }

    /**
     * Nested rather than inner, so it holds no reference to the activity.
     */
    class ToggleListener : ToggleButton.OnToggleChanged {
        override fun onToggle(isOn: Boolean) {
            MMKV.defaultMMKV().encode("ad_state", isOn)
        }
    }
}
