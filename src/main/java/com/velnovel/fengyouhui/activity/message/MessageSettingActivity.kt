/*
 * Shows whether the app's notifications are enabled and sends the user to the system app-details
 * settings to change them. The status label is read again in onResume, so it updates on return
 * from settings. A click on the switch row first tracks the current state, then leaves the page.
 * The back button finishes the page. Page-view tracking properties come from getTrackProperties,
 * using pageName.
 */
package com.velnovel.fengyouhui.activity.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.dratezo.call.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.utils.NotificationHelper
import com.velnovel.fengyouhui.utils.SensorsTracker
import org.json.JSONException
import org.json.JSONObject

class MessageSettingActivity : BaseActivity() {

    private var titleView: TextView? = null
    private var secondaryTitle: TextView? = null
    private var statusView: TextView? = null
    private var switchLayout: LinearLayout? = null
    private var backButton: ImageView? = null
    private var pageName: String = "消息设置页"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$screen_name", pageName)
            put("\$title", pageName)
            put("belongTo", "问诊模块")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting)

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()

        titleView = findViewById(R.id.tv_title)
        statusView = findViewById(R.id.tv_alert)
        switchLayout = findViewById(R.id.ll_link_alert)
        backButton = findViewById(R.id.iv_back)

        titleView?.typeface = FontManager.getInstance().getDinFont()
        secondaryTitle?.typeface = FontManager.getInstance().getDinFont()

        // Starts the page-view event once per creation.
        SensorsTracker.getInstance().trackPageViewStart("17_029_000_000_03", "患者APP主端_消息中心-消息设置_无区块_无点位_页面浏览开始")

        switchLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onSwitchClick(v)
            }
        })

        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackClick(v)
            }
        })
    }

    /** 切换通知开关按钮被点击时调用。 */
    @SensorsDataInstrumented
    private fun onSwitchClick(v: View) {
        // The label names the action the user is about to take: 去关闭 when notifications are on and
        // 去开启 when they are off. It is sent as position_name.
        val statusText = if (NotificationHelper.getInstance().areNotificationsEnabled(this)) "去关闭" else "去开启"
        SensorsTracker.getInstance().trackClick("17_029_001_000_01", "患者APP主端_消息中心-消息设置_消息开关_无点位_点击", "position_name", statusText
        )
        PermissionUtils.launchAppDetailsSettings()
        // The SensorsData click is recorded after the custom event and the launch of settings.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** 返回按钮被点击时调用。 */
    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        // finish does not return early, so the click below is still tracked.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume rather than once, because the user may have changed it
        // in system settings. Enabled shows 已开启 in black, and disabled shows 去开启 in theme blue.
        if (NotificationHelper.getInstance().areNotificationsEnabled(this)) {
            statusView?.text = "已开启"
            statusView?.setTextColor(getResources().getColor(R.color.all_black))
        } else {
            statusView?.text = "去开启"
            statusView?.setTextColor(getResources().getColor(R.color.theme_blue))
        }
    }

    override fun setImmersionBar() {
        // Uses the view_status view as the title bar, with a white status bar, dark status text
        // and keyboard handling enabled.
        mImmersionBar.titleBar(R.id.view_status)
            .statusBarColor(R.color.white)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .init()
    }
}
