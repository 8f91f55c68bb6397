/*
 * Shows the About screen. onCreate inflates the layout, applies the status bar settings and then
 * calls init, which fills in the fixed version text and the company name and attaches the row
 * click listeners. Rows rl_item5 and rl_item3 each open MovementActivity with a URL from ApiUrls.
 * getTrackProperties returns a JSON object naming this screen and the section it belongs to.
 */
package com.velnovel.fengyouhui.activity.center

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.meituan.android.walle.WalleChannelReader
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.movement.MovementActivity
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.BaseActivity
import org.json.JSONException
import org.json.JSONObject

class AboutActivity : BaseActivity() {

    /**
     * Must run after contentView in onCreate, because every findViewById here needs the inflated
     * activity_about layout.
     */
    private fun init() {

        ib_left.setImageResource(R.drawable.back2x)
        setTitleName("关于")
        ibLeft.visibility = View.VISIBLE

        findViewById<TextView>(R.id.textView5).text = "样例应用 5.4.7"


        //替换公司
        if (WalleChannelReader.getChannel(context)?.contains("huawei") == true) {
            // The company name depends on whether the channel contains "huawei". The rl_item5 and
            // rl_item3 handlers below use the same check to pick their URL.
            findViewById<TextView>(R.id.textView9).text = "样例甲企业"
        } else {
            findViewById<TextView>(R.id.textView9).text = "样例乙企业"
        }




        findViewById<View>(R.id.rl_item1).setOnClickListener { }

        findViewById<View>(R.id.rl_item4).setOnClickListener { }
        findViewById<View>(R.id.rl_item2).setOnClickListener { }
        // If getChannel returns null, the ?. call yields null, which is not equal to true, so such
        // builds take the non-huawei URL.
        findViewById<View>(R.id.rl_item5).setOnClickListener {
            if (WalleChannelReader.getChannel(context)?.contains("huawei") == true) {
                val it = Intent(context, MovementActivity::class.java)
                // Both branches put the same extras and differ only in the url value.
                it.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false).putExtra("from", "登录页面").putExtra("url", ApiUrls.aboutItem5HuaweiUrl)
                startActivity(it)
            } else {
                val it = Intent(context, MovementActivity::class.java)
                it.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false).putExtra("from", "登录页面").putExtra("url", ApiUrls.aboutItem5Url)
                startActivity(it)
            }

        }
        // Same channel branching as rl_item5, using the item-3 pair of URLs.
        findViewById<View>(R.id.rl_item3).setOnClickListener {
            if (WalleChannelReader.getChannel(context)?.contains("huawei") == true) {

                val it = Intent(context, MovementActivity::class.java)
                it.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false).putExtra("from", "登录页面").putExtra("url", ApiUrls.aboutItem3HuaweiUrl)
                startActivity(it)
            } else {
                val it = Intent(context, MovementActivity::class.java)
                it.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false).putExtra("from", "登录页面").putExtra("url", ApiUrls.aboutItem3Url)
                startActivity(it)
            }
        }

    }

    /**
     * Order matters: the layout must be set before the immersion bar targets R.id.ll_title and
     * before init looks up views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.activity_about)
        if (isImmersionBarEnabled) {
            initImmersionBar()
        }
        // Runs even when initImmersionBar was skipped; setImmersionBar then does nothing if
        // mImmersionBar is null.
        setImmersionBar()
        init()
    }


    /*设置状态栏颜色*/
    override fun setImmersionBar() {
        // Copied into a local so the null check covers every call below; the settings are
        // collected first and applied by the final init() call.
        val immersionBar = mImmersionBar
        if (immersionBar != null) {
            immersionBar.titleBar(R.id.ll_title)
            immersionBar.statusBarColor(R.color.bgWhite)
            immersionBar.keyboardEnable(false)
            immersionBar.statusBarDarkFont(true)
            immersionBar.fitsSystemWindows(true)
            immersionBar.init()
        }
    }
    @Throws(JSONException::class)
    override fun  getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        // The $ is escaped so Kotlin does not read it as a string template; the keys are stored
        // literally as "$screen_name" and "$belongTo".
        jsonObject.put("\$screen_name", "关于我们")
        jsonObject.put("\$belongTo", "我的")
        return jsonObject
    }
}
