/*
 * Shows a screen that places MyDepartmentFragment in the fl_change container of the
 * activity_transition layout. onCreate sets the layout, styles the status bar, adds the fragment
 * with forced loading and makes the back icon close the screen.
 */
package com.velnovel.fengyouhui.activity.department

import android.os.Bundle
import com.dratezo.call.R
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.fragment.mydoctor.MyDepartmentFragment
import kotlinx.android.synthetic.main.activity_transition.*
import org.json.JSONObject

/**
 * 我的科室页面
 */
class MyDepartmentActivity : BaseActivity() {

    /**
     * Builds a fresh object on each call, holding fixed module, title and screen name values.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("belongTo", "问诊模块")
            .put("\$title", "我的科室")
            .put("\$screen_name", "我的科室")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transition)

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()

        showFragment()
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun showFragment() {
        val fragment: ImmersiveLazyFragment = MyDepartmentFragment()
        // The flag is set before the transaction, so it is already in place when the fragment
        // attaches.
        fragment.setForceLoad(true)

        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.fl_change, fragment)
        beginTransaction.commit()
    }

    override fun setImmersionBar() {
        // Dark status bar text is paired with the white status bar so the icons stay readable.
        mImmersionBar.titleBar(R.id.title_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true)
            .init()

    }
}
