/*
 * Provides an EditText with a clear icon on the right that shows while it is focused and holds
 * text. Releasing a touch over that icon empties the field. On losing focus, text wider than the
 * view minus dp20 is saved in lastText and replaced by a shortened copy ending in "...". On
 * regaining focus, the full text comes back if the shortened copy is still shown. init registers
 * the view as its own focus and text listener, and the focused flag decides whether text changes
 * update the icon.
 */
package com.milatro.searchbar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.milatro.searchbar.R

/**
 * 描述: 带删除按钮的EditText
 */
@SuppressLint("AppCompatCustomView")
class FHClearEditText @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle
) : EditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {

    /**
     * The right drawable, either from XML or the default icon, is kept while hidden so it can be
     * shown again.
     */
    private var clearIcon: Drawable? = null
    /** 上一次记录的输入文本  */
    private var lastText: String? = null
    /**
     * While this is false, the setText calls made for shortening do not make the icon appear.
     */
    private var focused = false
    /** 失去焦点时显示的截断文本 */
    private var shownText: String? = null

    init {
        init()
    }

    /**
     * Measures with a new Paint that has only the given size set, not the view's typeface.
     */
    private fun measureTextWidth(text: String?, textSize: Float): Float {
        if (text == null || "" == text) {
            return 0f
        }
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text)
    }

    /**
     * 截取字符串，截取到超过可用范围结束
     */
    private fun truncateText(value: String): String {
        val available = width - resources.getDimension(R.dimen.dp20)
        var end = ""
        // Tries prefixes from 0 to length-1 characters and stops at the first one wider than the
        // space, so end is that overlong prefix.
        for (i in 0 until value.length) {
            val str = value.substring(0, i)
            end = str
            val strLength = measureTextWidth(str, textSize)
            if (strLength > available) {
                break
            }
        }

        // Example: if 10 characters fit and 11 do not, end has 11, dropLast(2) leaves 9, and
        // adding "..." gives 12 characters.
        val value1 = end.dropLast(2) + "..."

        return value1
    }

    /**
     * 初始化 EditText
     */
    private fun init() {
        // Index 2 is the right slot, in the order left, top, right, bottom.
        clearIcon = compoundDrawables[2]
        if (null == clearIcon) {
            clearIcon = resources.getDrawable(R.mipmap.icon_searchbar_close)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        clearIcon?.setBounds(0, 0, clearIcon?.intrinsicWidth ?: 0, clearIcon?.intrinsicHeight ?: 0)
        // 默认设置隐藏图标
        setClearIconVisible(false)
        // 设置焦点改变的监听
        onFocusChangeListener = this
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
        lastText = text?.toString() ?: ""
    }

    /**
     * 当 ClearEditText 焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            setClearIconVisible(text.isNotEmpty())
            // Restores only if the shortened copy is still shown; text set while unfocused is
            // kept.
            if (text.toString() == shownText) {
                setText(lastText)
            }
        } else {
            if (TextUtils.isEmpty(text.toString())) {
                setClearIconVisible(false)
            }
            // Saves the full text before shortening replaces it.
            lastText = text?.toString() ?: ""
            // Cleared so an old shortened copy is never matched later.
            shownText = null
            val available = width - resources.getDimension(R.dimen.dp20)
            val widthResult = measureTextWidth(lastText, textSize)
            if (widthResult > available) {
                val value = truncateText(lastText!!)
                shownText = value
                setText(value)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (focused) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * 设置清除图标的显示与隐藏，调用 setCompoundDrawables为EditText绘制上去
     */
    protected fun setClearIconVisible(visible: Boolean) {
        // Null empties only the right slot and keeps the other three drawables.
        val right = if (visible) clearIcon else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1], right, compoundDrawables[3]
        )
    }

    /**
     * 当手指抬起的位置在clearIcon的区域，我们将此视为进行清除clearIcon的操作
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null) {
                // The hit area is the icon column. Example: with width 300, totalPaddingRight 60
                // and paddingRight 10, hits fall at 240 < x < 290.
                val touchable = event.x > width - totalPaddingRight && event.x < width - paddingRight
                if (touchable) {
                    // This fires onTextChanged, which hides the icon while focused.
                    setText("")
                }
            }
        }
        // The event still goes to super, so focus and cursor handling carry on.
        return super.onTouchEvent(event)
    }

    companion object
}
