/*
 * Shows the message screen: it inflates its layout, applies the immersion bar when enabled, and on
 * first creation adds a MessageCenterFragment into rl_main, while getTrackProperties supplies the
 * screen's tracking fields.
 */
package com.velnovel.fengyouhui.activity.message

import android.os.Bundle
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.fragment.messagecenter.MessageCenterFragment
import org.json.JSONObject

class MessageAct : BaseActivity() {
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$screen_name", "消息")
            put("\$title", "消息")
            put("belongTo", "用户模块")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        if (isImmersionBarEnabled) {
            initImmersionBar()
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showMessageFragment()
        }
    }

    private fun showMessageFragment() {
        var beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.rl_main, MessageCenterFragment())
        beginTransaction.commit()
    }
}
