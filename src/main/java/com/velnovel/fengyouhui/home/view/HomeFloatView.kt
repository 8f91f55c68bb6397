/*
 * Floating home-page ball that shows either a WeChat mini-program entry or a booth resource image,
 * reports exposure and click events, and slides sideways and back on request. bindData decides
 * which source wins and makes the view visible, while the close button hides it and sets clicked.
 * scheduleHide and scheduleShow only post messages to a main-looper handler. The handler starts a
 * slide only when visible, animating and clicked allow it, so repeated requests never stack
 * overlapping animators.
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
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.api2.WechatManager
import com.velnovel.fengyouhui.bean.homebean.HealthHelperBean
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 * @Description 首页悬浮球
 */
class HomeFloatView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Main-thread handler for hide and show requests. Each message is checked against the state
     * when it is handled, not when it was posted, so a show queued before a close click does
     * nothing afterwards.
     */
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    HIDE_ANIMATION_ID -> {
                        // Skips when the ball is already hidden, mid-slide or closed by the user,
                        // and a dropped request is not retried.
                        if (visible && !animating && !clicked) {
                            animateHide()
                        }
                    }

                    SHOW_ANIMATION_ID -> {
                        if (!visible && !animating && !clicked) {
                            animateShow()
                        }
                    }

                }
            }
        }

    /**
     * Holds the target state of the slide, not its progress. animateHide and animateShow flip it
     * right after start().
     */
    private var visible = true
    /**
     * Set by the close button and never reset here. It blocks both animations and the booth branch
     * of bindData.
     */
    private var clicked = false

    private var ballImage: AppCompatImageView? = null
    private var context: Context? = null
    private var boothsResource: HomeBoothsResource? = null
    private var healthHelperBean: HealthHelperBean? = null
    /**
     * True from onAnimationStart until the current slide ends or is cancelled, so the handler
     * cannot start a second animator over it.
     */
    private var animating = false

    init {
        orientation = VERTICAL
        // Stays hidden until bindData finds something to show.
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.item_home_float_view, this, true)

        ballImage = findViewById(R.id.ball_image)
        // 关闭按钮
        findViewById<AppCompatImageView>(R.id.close_button).setOnClickListener {
            visibility = View.GONE
            clicked = true

            // The defaults describe the booth resource. They are replaced when the WeChat entry is
            // what the ball shows, so the event names the source actually on screen.
            var type = "悬浮球资源图"
            var name: String = boothsResource?.name ?: ""
            healthHelperBean?.let {
                if (it.isShow == 1) {
                    type = "企微入口"
                    name = it.title ?: ""
                }
            }
            trackCloseClick(type, name)
        }

        // 球球点击
        ballImage?.setOnClickListener {
            healthHelperBean?.let {
                if (it.isShow == 1) {
                    val appId = it.appId
                    val jumpUrl = it.jumpUrl
                    // The launch needs both ids and the context given to bindData. If any is null,
                    // the click is still tracked but nothing opens.
                    if (appId != null && jumpUrl != null && this@HomeFloatView.context != null) {
                        WechatManager.getInstance().launchMiniProgram(this@HomeFloatView.context!!, appId, jumpUrl)
                    }
                    trackBallBodyClick("企微入口",it.title?:"")
                    // Returns so the booth route below never runs for a WeChat-entry ball.
                    return@setOnClickListener
                }
            }
            trackBallBodyClick("悬浮球资源图", boothsResource?.name ?: "")
            // Routes with the application context rather than the bound one, and passes
            // boothsResource even when it is null.
            RouteHelper.routeByBooth(Utils.getApp(), boothsResource)
        }
    }

    /**
     * 关闭按钮点击事件埋点
     */
    private fun trackCloseClick(ball_type: String, position_name: String) {
        SensorsTracker.getInstance().trackClick(
            "17_001_017_002_01",
            "患者APP主端_APP首页_悬浮球_叉号_点击",
            "ball_type",
            ball_type, "position_name", position_name,
            "pageName", "APP首页"
        )
    }

    /**
     * 球体点击埋点
     */
    private fun trackBallBodyClick(ball_type: String, position_name: String) {
        SensorsTracker.getInstance().trackClick(
            "17_001_017_001_01",
            "患者APP主端_APP首页_悬浮球_球体_点击",
            "ball_type",
            ball_type, "position_name", position_name,
            "pageName", "APP首页"
        )
    }

    /**
     * 悬浮球曝光埋点
     */
    private fun trackExposure(ball_type: String, position_name: String) {
        SensorsTracker.getInstance().trackExposure(
            "17_001_017_000_02",
            "患者APP主端_APP首页_悬浮球_无点位_曝光",
            "ball_type",
            ball_type, "position_name", position_name,
            "pageName", "APP首页"
        )
    }

    /**
     * 隐藏动画
     */
    private fun animateHide() {
        // Guards direct calls, since the handler already checks visible.
        if (!visible) {
            return
        }
        val animator =
            ObjectAnimator.ofFloat(
                this, "translationX", 0F,
                (width / 2 + DensityUtils3.dp2px(10F)).toFloat()
            )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator?) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                animating = false
            }

            override fun onAnimationStart(animation: Animator?) {
                animating = true
            }
        })
        animator.setDuration(500).start()
        // Set at once rather than in onAnimationEnd, so during the slide a show request is held
        // back only by animating.
        visible = false
    }

    /**
     * 显示动画
     */
    private fun animateShow() {
        if (visible) {
            return
        }
        val animator =
            ObjectAnimator.ofFloat(this, "translationX", (width / 2 + DensityUtils3.dp2px(10F)).toFloat(), 0F)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator?) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                animating = false
            }

            override fun onAnimationStart(animation: Animator?) {
                animating = true
            }
        })
        animator.setDuration(500).start()
        visible = true
    }

    /**
     * 立即隐藏
     */
    fun scheduleHide() {
        // Drops an older pending hide and posts a new one with no delay. A pending show stays
        // queued and can still fire afterwards.
        handler.removeMessages(HIDE_ANIMATION_ID)
        handler.sendEmptyMessage(HIDE_ANIMATION_ID)
    }

    /**
     * 绑定数据
     */
    fun bindData(
        context: Context?,
        boothsResource: HomeBoothsResource?,
        healthHelperBean: HealthHelperBean?
    ) {
        this.context = context
        this.healthHelperBean = healthHelperBean
        this.boothsResource = boothsResource
        // The WeChat entry takes priority over the booth resource and, unlike the booth branch,
        // ignores clicked, so rebinding shows it again after a close.
        if (healthHelperBean != null && healthHelperBean.isShow == 1) {
            visibility = View.VISIBLE
            // Exposure is reported on every bindData call that shows the ball, so each rebind
            // reports again.
            trackExposure("企微入口", healthHelperBean.title ?: "")
            if (context != null) {
                ballImage?.let { Glide.with(context).load(healthHelperBean.imgUrl).into(it) }
            }
        } else {
            if (boothsResource != null) {
                // Once closed, the booth ball stays gone and no exposure is reported for it.
                if (clicked) return
                visibility = View.VISIBLE
                trackExposure("悬浮球资源图", boothsResource.name ?: "")
                if (context != null) {
                    ballImage?.let {
                        Glide.with(context).load(boothsResource.bgmUrl)
                            .into(it)
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * 延迟显示
     */
    fun scheduleShow() {
        // Cancels both pending kinds so only this show remains, delayed 500 ms. A later
        // scheduleHide does not remove it.
        handler.removeMessages(HIDE_ANIMATION_ID)
        handler.removeMessages(SHOW_ANIMATION_ID)
        handler.sendEmptyMessageDelayed(SHOW_ANIMATION_ID, 500L)
    }

    companion object {
        private const val SHOW_ANIMATION_ID: Int = 1
        private const val HIDE_ANIMATION_ID: Int = 2
    }

}
