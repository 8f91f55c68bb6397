/*
 * Binds a search-result header row that shows the typed query in bold, plus an optional suggested
 * correction offered as a tappable button. Every row reads the same first entry of the correction
 * list, so position never changes what is shown. The suggestion is measured at its natural width.
 * It then goes either in a compact button or, when too long, in a second button capped to the
 * screen width. Taps on either button go to the listener registered through setActionListener,
 * which is read at click time, so it may be set after rows are bound.
 */
package com.velnovel.fengyouhui.adapter.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ScreenUtils

@SuppressLint("SetTextI18n")
class SearchSuggestionAdapter(
    private val context: Context?,
    layoutId: Int,
    private val searchKey: String?,
    private val showEmpty: Boolean,
    private val correctWordList: List<String>?
) : BaseAdapter2<String>(layoutId, correctWordList) {
    /**
     * Null until setActionListener is called; taps before then do nothing because of the safe
     * call.
     */
    private var listener: SuggestionClickListener? = null

    override fun bindItem(holder: BaseViewHolder2?, position: Int) {
        val tvSearchRelated = holder?.itemView?.findViewById<TextView>(R.id.tvSearchRelated)
        val btnRelevantSearch = holder?.itemView?.findViewById<TextView>(R.id.btn_relevant_search)
        val btn_relevant_search = holder?.itemView?.findViewById<TextView>(R.id.btn_relevant_search2)
        val layRelevantSearch = holder?.itemView?.findViewById<LinearLayout>(R.id.layRelevantSearch)

        // Keeps the long-text button 30 dp narrower than the screen.
        btn_relevant_search?.maxWidth = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(30f)
        if (showEmpty) {
            layRelevantSearch?.visibility = View.VISIBLE
        } else {
            layRelevantSearch?.visibility = View.GONE
        }
        // Only the first correction is used. It is null when the list is null or empty, and then
        // neither button's text nor visibility is changed below.
        val correctWord: String? = correctWordList?.getOrNull(0)
        val searchInputKey = searchKey ?: ""
        val resultTip = SpannableString("以下是\"${searchInputKey}\"的搜索结果")
        // The span starts at the opening quote after the three leading characters and ends after
        // the closing quote. For example, key "abc" gives span 3 to 8, which bolds the five
        // characters "abc" with their quotes. An empty key bolds just the two quotes.
        resultTip.setSpan(StyleSpan(Typeface.BOLD), 3, searchInputKey.length + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSearchRelated?.text = resultTip

        if (correctWord != null) {
            btnRelevantSearch?.text = correctWord

            btn_relevant_search?.text = correctWord


            // UNSPECIFIED specs make the button report the width its text wants, with no limit
            // from the parent.
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var isTooLong = false
            if (btnRelevantSearch != null) {
                btnRelevantSearch.measure(w, h)
                // The threshold scales a 242-to-375 ratio to the screen width. For example, a
                // 1080-px screen where dp2px gives 1125 for 375 and 726 for 242 yields 1080 / 1125
                // * 726, about 697 px.
                val widthShouldNot =
                    ScreenUtils.getScreenWidth() * 1.0 / DensityUtils3.dp2px(375f).toDouble() * DensityUtils3.dp2px(242f).toDouble()
                isTooLong = btnRelevantSearch.measuredWidth > widthShouldNot
            }
            if (isTooLong) {
                btnRelevantSearch?.visibility = View.GONE
                btn_relevant_search?.visibility = View.VISIBLE
            } else {
                btnRelevantSearch?.visibility = View.VISIBLE
                btn_relevant_search?.visibility = View.GONE
            }
        }

        // Both buttons report the same word, which is null when there is no correction.
        btnRelevantSearch?.setOnClickListener {
            listener?.onClick(correctWord)
        }
        btn_relevant_search?.setOnClickListener {
            listener?.onClick(correctWord)
        }
    }

    fun setActionListener(action: SuggestionClickListener) {
        this.listener = action
    }

    interface SuggestionClickListener {
        fun onClick(text: String?)
    }
}
