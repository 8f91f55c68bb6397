/*
 * Scrolls through a list of strings by alternating two TextViews and sliding them vertically.
 * start2 shows the first item and schedules scrollRunnable, which advances the index, sets texts,
 * animates both views and reposts itself. stop cancels that loop, and currentText reports the text
 * at the current index.
 */
package com.milatro.searchbar.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.milatro.searchbar.R

/**
 * 滚动栏文字滚动
 *
 */
class FHScrollTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val banner1: TextView?
    private val banner2: TextView?

    private var currentIndex = 0
    /**
     * Flipped on every step to decide which banner slides out and which slides in.
     */
    private var showingBanner1 = false
     var list: ArrayList<String>? = null
         set(value) {
             field = value
             //处理标题列表首尾拼接，控制滚动无缝
             if (field != null && field!!.size > 1) {
                 field!!.add(field!!.get(0))
             }
         }



    private var isScrolling = false
    private val handler: Handler
    /**
     * Measured in pixels, because it is applied to translationY.
     */
    private val scrollDistance = 100 // 滚动距离
    private var banner1StartY = 0
    private var banner1EndY = 0
    private var banner2StartY = 0
    private var banner2EndY = 0

    /**
     * With [A,B,C,A] (size 4), the first run shows A leaving and B entering, with the index moving
     * to 1. After the step from C to A the index is 3, so the next run resets it to 0 and scrolls
     * A to B. Each step animates for 500 ms and repeats every 3500 ms.
     */
    private val scrollRunnable: Runnable = Runnable {
        showingBanner1 = !showingBanner1
        if (currentIndex >= list!!.size - 1) {
            currentIndex = 0
        }
        // 设置新内容
        if (showingBanner1) {
            // The outgoing banner gets the item at the index, and the incoming banner gets the
            // next item.
            banner1!!.setText(list!!.get(currentIndex++))
            banner2!!.setText(list!!.get(currentIndex))
        } else {
            banner2!!.setText(list!!.get(currentIndex++))
            banner1!!.setText(list!!.get(currentIndex))
        }

        // 动画移动视图
        banner1StartY = if (showingBanner1) 0 else scrollDistance
        // The banner currently shown moves from 0 to -100 and leaves upward, while the other moves
        // from 100 to 0.
        banner1EndY = if (showingBanner1) -scrollDistance else 0
        ObjectAnimator.ofFloat(banner1, "translationY", banner1StartY.toFloat(), banner1EndY.toFloat())
            .setDuration(500).start()

        // 设置banner2的动画
        banner2StartY = if (showingBanner1) scrollDistance else 0
        banner2EndY = if (showingBanner1) 0 else -scrollDistance
        ObjectAnimator.ofFloat(banner2, "translationY", banner2StartY.toFloat(), banner2EndY.toFloat())
            .setDuration(500).start()

        // 3.5秒后再次执行
        handler.postDelayed(
            scrollRunnable,
            3500L
        )
    }

    /**
     * 开始滚动
     */
    fun start2() {
        //设置默认滚动内容
        if (banner1 != null) {
            // list must be set before this is called; an empty list puts null text here.
            banner1.setText(list!!.getOrNull(0))
        }
        // 只有一条数据不滚动
        if (list!!.size > 1) {
            // isScrolling keeps repeated calls from posting a second loop.
            if (!isScrolling) {
                isScrolling = true
                handler.postDelayed(
                    scrollRunnable,
                    3500L
                )
            }
        } else {
            isScrolling = false
        }
    }

    /**
     * 停止滚动
     */
    fun stop() {
        // Only the pending step is removed; currentIndex and the banner order stay as they are, so
        // a restart continues from there.
        handler.removeCallbacks(scrollRunnable)
        isScrolling = false
    }

    /**
     * 获取当前滚动文字
     *
     */
    val currentText: String
        get() {
            if (list == null || list!!.size == 0) {
                return ""
            }
            // After a step the index points at the incoming item; an out-of-range index falls back
            // to the first item.
            return if (currentIndex < list!!.size && currentIndex >= 0) list!!.get(currentIndex) else list!!.get(
                0
            )
        }

    init {
        val inflater = LayoutInflater.from(getContext())
        val view = inflater.inflate(R.layout.fh_layout_scroll_text, this)
        banner1 = view.findViewById<TextView?>(R.id.tv_banner1)
        banner2 = view.findViewById<TextView?>(R.id.tv_banner2)
        // The no-argument Handler binds to the looper of the thread that builds this view.
        handler = Handler()
    }
}
