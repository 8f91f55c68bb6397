/*
 * Shows a numeric badge. A count of zero or less hides the view, and a positive count shows it.
 * Counts from 1 to 9 get a width equal to the height, while counts of 10 and up wrap their text.
 * BadgeCountFormatter supplies the text in its plain form or its limited form, chosen by
 * needLimit.
 */
package com.velnovel.fengyouhui.views.chat

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.velnovel.fengyouhui.utils.badge.BadgeCountFormatter

class BadgeTextView : TextView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, ) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 设置显示的数字
     *
     * @param num 要显示的数字
     */
    private fun setNumWithLimit(num: Int, needLimit: Boolean) {
        if (num <= 0) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val params = layoutParams
            if (num >= 10) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // One-digit counts copy the current layout height into the width, so the badge
                // comes out square. This needs layout params already set on the view.
                params.width = params.height
            }
            layoutParams = params
            text = if (needLimit) BadgeCountFormatter.formatCountWithPlus(num) else BadgeCountFormatter.formatCount(num)
        }
    }

    fun setNum(num: Int) {
        setNumWithLimit(num, false)
    }

    fun setNum(num: Int, needLimit: Boolean) {
        // The view is made visible first, but setNumWithLimit still hides it for num <= 0, so the
        // net visibility matches setNum.
        visibility = VISIBLE
        setNumWithLimit(num, needLimit)
    }
}
