/*
 * Inline error row for home lists: it inflates home_item_load_error_layout into itself, starts
 * GONE, and only appears after show(). The refresh text gets a solid 15dp-radius background, but
 * the click listener sits on the whole view. A tap anywhere on it calls the registered
 * OnErrorRefreshListener.onRefresh(), and with no listener set the tap does nothing. Callers
 * register the listener and then call show(), as HealthNewsView does.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.utils.ShapeDrawables

class HomeItemErrorView : FrameLayout {

    private var errorRefreshListener: OnErrorRefreshListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        visibility = View.GONE
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_item_load_error_layout, this, true)
        val refresh = inflate.findViewById<TextView>(R.id.tv_refresh)
        refresh.background = ShapeDrawables.createSolidDrawable(R.color.fyh_FF67ADFF, SizeUtils.dp2px(15f))
        setOnClickListener { handleClick(this) }
    }

    private fun handleClick(errorView: HomeItemErrorView) {
        errorRefreshListener?.onRefresh()

    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setOnErrorRefreshListener(onErrorRefreshListener: OnErrorRefreshListener) {
        this.errorRefreshListener = onErrorRefreshListener
    }

    interface OnErrorRefreshListener {
        fun onRefresh()
    }
}
