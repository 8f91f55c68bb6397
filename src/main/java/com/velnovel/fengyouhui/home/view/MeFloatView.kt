/*
 * Shows a floating image on the me page for one of two sources, reports its exposure and clicks
 * through SensorsTracker, and slides it partly off the right edge on request. bind picks the
 * source and makes the view visible. The image click opens a mini program or routes the booth
 * through RouteHelper, and the close button hides the view and sets dismissed. Callers drive
 * sliding only through requestSlideOut and scheduleSlideIn, which post messages to a main-looper
 * Handler.
 */
package com.velnovel.fengyouhui.home.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.api2.WechatManager
import com.velnovel.fengyouhui.bean.homebean.HealthHelperBean
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 * 我的页悬浮球视图
 * 展开：显示图片 + 关闭按钮，可点击
 * 收起：向右平移半个宽度 + 10dp
 */
class MeFloatView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
    }
    
    /**
     * Shadows the inherited View context and is set only by bind, so the image click skips the
     * mini-program launch until bind passes a non-null context.
     */
    private var context: Context? = null
    private var imageView: AppCompatImageView? = null
    
    private var boothsResource: HomeBoothsResource? = null
    private var healthHelper: HealthHelperBean? = null
    /**
     * Flipped right after an animation starts, not when it ends, so a repeated request in the same
     * direction returns early.
     */
    private var expanded = true

    var viewCache: MutableMap<Int, View> = mutableMapOf()
    
    // 点击关闭后置为 true，之后不再自动收起/展开
    private var dismissed = false

    /**
     * Message 1 requests a slide-in and message 2 a slide-out; each is checked against expanded,
     * animating and dismissed before anything moves.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Request Slide In (Show)
                    if (!expanded && !animating) {
                        if (!dismissed) {
                            slideIn()
                        }
                    }
                }
                2 -> {
                    // Request Slide Out (Hide)
                    if (expanded && !animating && !dismissed) {
                        slideOut()
                    }
                }
            }
        }
    }

    /**
     * True from an animation's start until it ends or is cancelled; a slide request that arrives
     * meanwhile is dropped, not queued.
     */
    private var animating = false

    init {
        orientation = VERTICAL
        // Default state is invisible until valid data is bound
        visibility = GONE

        LayoutInflater.from(context).inflate(R.layout.view_me_float, this, true)
        
        imageView = findViewById(R.id.iv_image)

        findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener {
            visibility = GONE
            // From here on both slide messages are ignored, and bind no longer shows a booth
            // resource.
            dismissed = true

            var name = ""
            var ballType = ""
            val helper = healthHelper
            // Uses the same health-helper-first rule as bind, so the reported ball_type matches
            // the image that was shown.
            if (helper != null && helper.isShow == 1) {
                ballType = "企微入口"
                name = helper.title ?: ""
            } else {
                ballType = "悬浮球资源图"
                name = boothsResource?.name ?: ""
            }

            trackCloseClick(ballType, name)
        }

        imageView?.setOnClickListener {
            var name = ""
            val helper = healthHelper
            if (helper != null && helper.isShow == 1) {
                val appId = helper.appId
                val jumpUrl = helper.jumpUrl
                val ctx = this@MeFloatView.context
                // The mini program opens only when appId, jumpUrl and the bound context are all
                // non-null, but the click is tracked either way.
                if (appId != null && jumpUrl != null && ctx != null)
                    WechatManager.getInstance().launchMiniProgram(ctx, appId, jumpUrl)
                name = helper.title ?: ""
                trackBallClick("企微入口", name)
            } else {
                name = boothsResource?.name ?: ""
                trackBallClick("悬浮球资源图", name)
                // Routes from the current top activity, not the bound context; routeByBooth
                // returns at once if no booth resource was bound.
                RouteHelper.routeByBooth(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), boothsResource)
            }
        }
    }

    // region trackEventName
    /**
     * 埋点：悬浮球叉号点击
     */
    private fun trackCloseClick(ballType: String, posName: String) {
        // Each track helper sends fixed event identifiers together with the ball_type and
        // position_name pairs.
        SensorsTracker.getInstance().trackClick("17_019_006_001_01", "患者APP主端_我的_悬浮球_叉号_点击",
            "ball_type", ballType, "position_name", posName)
    }

    /**
     * 埋点：悬浮球球体点击
     */
    private fun trackBallClick(ballType: String, posName: String) {
        SensorsTracker.getInstance().trackClick("17_019_006_002_01", "患者APP主端_我的_悬浮球_球体_点击",
            "ball_type", ballType, "position_name", posName)
    }

    /**
     * 埋点：悬浮球曝光
     */
    private fun trackExposure(ballType: String, posName: String) {
        SensorsTracker.getInstance().trackExposure("17_019_006_000_02", "患者APP主端_我的_悬浮球_无点位_曝光",
            "ball_type", ballType, "position_name", posName)
    }
    // endregion

    private fun slideOut() {
        if (!expanded) return
        val distance: Float
        // 收起：向右平移半个宽度 + 10dp
        distance = (width / 2 + DensityUtils3.dp2px(10f)).toFloat()
        val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, distance)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) { animating = true }
            override fun onAnimationEnd(animation: Animator?) { animating = false }
            override fun onAnimationCancel(animation: Animator?) { animating = false }
            override fun onAnimationRepeat(animation: Animator?) { animating = false }
        })
        animator.setDuration(500).start()
        expanded = false
    }

    private fun slideIn() {
        if (expanded) return
        val distance = 0f
        // Recomputes the offset from the current width rather than reading translationX, then
        // animates back to 0 over 500 ms.
        val animator = ObjectAnimator.ofFloat(this, "translationX", (width / 2 + DensityUtils3.dp2px(10f)).toFloat(), distance)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) { animating = true }
            override fun onAnimationEnd(animation: Animator?) { animating = false }
            override fun onAnimationCancel(animation: Animator?) { animating = false }
            override fun onAnimationRepeat(animation: Animator?) { animating = false }
        })
        animator.setDuration(500).start()
        expanded = true
    }
    
    public fun requestSlideOut() {
        // Keeps at most one slide-out queued; a slide-in that was already scheduled stays queued
        // and can still run afterwards.
        handler.removeMessages(2)
        handler.sendEmptyMessage(2)
    }

    public fun bind(
        context: Context?,
        boothsResource: HomeBoothsResource?,
        healthHelper: HealthHelperBean?
    ) {
        this.context = context

        this.healthHelper = healthHelper
        // Both sources are stored even when only one is shown, so the click and close handlers
        // make the same choice again.
        this.boothsResource = boothsResource

        // 企微入口优先：isShow 为 1 时显示
        if (healthHelper != null && healthHelper.isShow == 1) {
            // The health helper wins over the booth resource, and dismissal does not block it.
            // Binding with neither source shown hides the view.
            this.visibility = VISIBLE

            val posName = healthHelper.title ?: ""

            // Tracked on every bind that shows the view, so repeated binds report repeated
            // exposures.
            trackExposure("企微入口", posName)

            // With a null context no image is loaded, yet the view is still made visible.
            if (context != null) {
                imageView?.let {
                    Glide.with(context)
                        .load(healthHelper.imgUrl)
                        .into(it)

                }
            }
        } else if (boothsResource != null) {
            // 悬浮球资源图：关闭后不再显示
            if (dismissed) return
            this.visibility = VISIBLE

            val posName = boothsResource.name ?: ""

            trackExposure("悬浮球资源图", posName)

            if (context != null) {
                imageView?.let {
                    Glide.with(context)
                        .asDrawable()
                        .load(boothsResource.bgmUrl)
                        .into(it)

                }
            }
        } else {
            // Also reached when isShow is not 1 and no booth resource is given.
            this.visibility = GONE
        }
    }

    public fun scheduleSlideIn() {
        // Debounce: remove pending out/in and schedule in after 500ms
        handler.removeMessages(2)
        handler.removeMessages(1)
        // Calls at 0 ms and 300 ms leave a single message, which fires at 800 ms.
        handler.sendEmptyMessageDelayed(1, 500)
    }
}
