/*
 * Search input screen. On creation it focuses the field, shows the keyboard and prefills any
 * "oldKeySearch" extra. When the keyboard's search action fires, it takes one of two paths, chosen
 * by the "isReturnValue" extra. Either it hands the trimmed keyword back to the caller through
 * setResult, or it opens SortSearchActivity with the keyword and the incoming extras. Both paths
 * finish this activity.
 */
package com.velnovel.fengyouhui.activity.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.home.SortSearchActivity
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.utils.KeyboardUtils2
import com.velnovel.fengyouhui.views.ClearEditText
import kotlinx.android.synthetic.main.activity_search_input.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 搜索输入界面
 *
 */
class SearchInputActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once in onCreate from the "isReturnValue" extra, and false when there are no extras; it
     * picks the branch handleSearch takes.
     */
    private var returnValue: Boolean = false

    /**
     * Result code given to setResult when the keyword is returned to the calling activity.
     */
    private val resultCode = 0x1bc

    /**
     * 设置行为事件
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Screen name, title and module label reported for this screen's tracking events.
        val properties = JSONObject()
        properties.put("\$screen_name", "搜索输入")
        properties.put("\$title", "搜索输入")
        properties.put("belongTo","问诊模块")

        return properties
    }

    /**
     * 控件点击事件回调
     *
     * @param v 当前控件View
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> finish()
            else -> {
            }
        }
    }

    override fun setImmersionBar() {
        mImmersionBar
                .statusBarColor(com.dratezo.call.R.color.transparent)
                .titleBar(R.id.search_input_title_bar)
                .statusBarDarkFont(true)
                .init()
        // Hides the divider line along with the immersive bar setup.
        viewLine.visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.activity_search_input)
        hideTopBar()

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()
        val bundle = intent.extras
        tv_cancel.setOnClickListener(this)
        // Focus is requested before showing the soft input so the keyboard attaches to this field.
        et_search.requestFocus()
        KeyboardUtils2.showSoftInput(et_search, context)
        returnValue = bundle != null && bundle.getBoolean("isReturnValue")

        val oldKeySearch = if (bundle != null) bundle.getString("oldKeySearch") else null
        if (!TextUtils.isEmpty(oldKeySearch)) {
            et_search.setText(oldKeySearch)
            // Moves the cursor to the end of the prefilled text.
            et_search.setSelection(et_search.length())
        }
        // The same extras bundle is captured here, so keyWord written into it in handleSearch
        // travels with it to the next screen.
        et_search.setOnEditorActionListener { v, actionId, event -> handleSearch(bundle, v, actionId, event) }
    }

    /**
     * Only IME_ACTION_SEARCH is handled; the keyword is trimmed but not checked, so an empty
     * search still proceeds.
     */
    private fun handleSearch(bundle: Bundle?, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        //判断软键盘是不是“搜索”
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索，进行自己要的操作...
            val searchKey = et_search.text.toString().trim()
            // No-op when the activity was started without extras.
            bundle?.putString("keyWord", searchKey)
            if (returnValue) {
                val intent = Intent()
                val bundle1 = Bundle()
                bundle1.putString("keyWord", searchKey)
                intent.putExtras(bundle1)
                setResult(resultCode, intent)
                finish()
            } else {
                // The original extras, now holding keyWord, are passed on to SortSearchActivity.
                // Without extras, only keyWord is passed.
                startActivity(Intent(this@SearchInputActivity, SortSearchActivity::class.java).putExtra("keyWord", searchKey).putExtras(bundle ?: Bundle()))
                finish()
            }
            // Returning true consumes the search action; any other action returns false and falls
            // through to default editor handling.
            return true
        }
        return false
    }
}
