/*
 * Runs a repeating counter while the anchor view is held. A long press starts a Timer that ticks
 * every 120 ms, increments count, turns each decimal digit into a drawable, and posts to the UI
 * thread to burst particles and redraw a digit overlay to the left of the anchor in the activity's
 * content view. A shrink-then-grow scale on animatedView runs alongside. Releasing or cancelling
 * the touch calls stopCounting, which removes the overlay and cancels the timer. The two paths
 * post OverlayVisibilityEvent with enabled true and false, and share the stopped flag between the
 * timer thread and the UI thread.
 */
package com.velnovel.fengyouhui.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.plattysoft.leonids.ParticleSystem
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.OverlayVisibilityEvent
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class ClickCountOverlay() {

    private var container: ViewGroup? = null
    /**
     * Incremented once per timer tick and never reset in this class, so a second long press on the
     * same instance continues from the earlier total.
     */
    private var count = 0
    private var overlayView: View? = null
    private var recyclerView: RecyclerView? = null
    private var imageView: ImageView? = null
    private lateinit var adapter: DigitsRollerAdapter
    private var originX = 0
    private var originY = 0

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var listener: Listener? = null
    var activity: Activity? = null
        private set
    /**
     * Set true by stopCounting on the UI thread and read both on the timer thread and inside each
     * posted runnable, so ticks already queued when the finger lifts draw nothing.
     */
    private var stopped: Boolean = false
    /**
     * 当前被点击的view
     */
    private var anchorView: View? = null
    /**
     * 点赞时，图片跟着放大缩小包含了这几个view
     */
    var animatedView: View? = null
        private set
    /**
     * 点赞图片的偏移量
     */
    private var xOffset: Int = 0


    /**
     * 入参
     * anchor 当前被点击的view
     * scaleAnimationView 放大缩小的view
     * activity 上下文对象
     * xOffset 图片偏移
     */
    constructor(
        anchor: View?,
        scaleAnimationView: View,
        activity: Activity?,
        xOffset: Int
    ) : this() {
        this.activity = activity
        this.anchorView = anchor
        this.animatedView = scaleAnimationView
        // Both listeners go on the anchor: the long click starts counting and the touch listener
        // stops it on release.
        anchor?.setOnLongClickListener(longClickListener)
        this.anchorView?.setOnTouchListener(touchListener)
        // The overlay is added to this content view and placed with FrameLayout margins computed
        // from window coordinates.
        this.container = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        this.xOffset = xOffset
        setupAnimations()
    }

    private fun getXy(anchor: View) {
        val tempLocation = IntArray(2)
        anchor.getLocationInWindow(tempLocation)
        originX = tempLocation[0]//得到当前view的控件位置，x方向
        // The y value is moved up by 56 dp through DensityUtils3.dp2px before it becomes the
        // overlay's top margin.
        originY = tempLocation[1] - DensityUtils3.dp2px(56F)//得到当前view的控件位置，y方向
        Log.d("test", "Screenx--->$originX" + "  Screeny--->" + originY)
    }

    //点赞时，平板变形
    private var scaleDownAnimation: ScaleAnimation = ScaleAnimation(
        1f,
        0.75f,
        1f,
        0.75f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    //点赞之后，平板
    var scaleUpAnimation: ScaleAnimation = ScaleAnimation(
        0.75f,
        1f,
        0.75f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
        private set


    /**
     * 动画初始化
     */
    private fun setupAnimations() {
        // Each half lasts 150 ms, and fillAfter holds the view at 0.75 scale between the end of
        // the shrink and the start of the grow.
        scaleDownAnimation.duration = 150
        scaleDownAnimation.fillAfter = true
        //动画监听器
        scaleDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animatedView?.startAnimation(scaleUpAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        scaleUpAnimation.duration = 150
        scaleUpAnimation.fillAfter = true
        //动画监听器
        scaleUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing leaves animatedView with no animation attached, which is what lets
                // showParticles start the next shrink.
                animatedView?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * 控件的touch事件
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL ->
                if (timer != null)
                    stopCounting()
        }
        // Returning false lets the view keep handling the touch stream, which the long-click
        // detection depends on.
        false
    }

    /**
     * 长点击事件
     */
    private val longClickListener = View.OnLongClickListener {

        // The listener is told at the start of each long press, before the new timer exists.
        listener?.onCountEnded()

        // Cancels any earlier timer so only one ticks at a time; the new one is scheduled below
        // with no delay and a 120 ms period, so the first increment happens at once.
        timer?.cancel()
        timerTask?.cancel()

        timer = Timer()

        // Cleared here because stopCounting from the previous press left it true.
        stopped = false

        timerTask = object : TimerTask() {
            override fun run() {

                if (stopped) {
                    return
                }

                // Captured so the posted runnable shows this tick's value even if later ticks
                // change count before it runs.
                val current = ++count

                val digits = ArrayList<Drawable>()
                val digitsLong = ArrayList<Int>()

                // For count 305 the chars '3','0','5' become [3, 0, 5], which pick iconIds[3],
                // iconIds[0] and iconIds[5]; a digit is 0 to 9, so only the first ten entries are
                // used here.
                val array = count.toString().toCharArray();

                for (c in array)
                    digitsLong.add(c.toString().toInt())

                for (digit in digitsLong) {
                    digits.add(activity?.resources?.getDrawable(iconIds[digit])!!)
                }

                // The TimerTask runs on the Timer's own thread, so view work is posted to the UI
                // thread through the pressed view.
                it.post {
                    if (stopped) {
                        return@post
                    }

                    showParticles()
                    showOverlay(digits, current)
                }
            }
        }

        //毫秒为单位
        timer!!.schedule(timerTask, 0, 120)
        // Posted after the timer is scheduled; stopCounting posts the matching event with enabled
        // false.
        var event: OverlayVisibilityEvent = OverlayVisibilityEvent()
        event.setEnabled(true)
        EventBus.getDefault().post(event)
        // Returning true consumes the long click, so no ordinary click fires on release.
        return@OnLongClickListener true
    }


    /**
     * 手指抬起
     */
    fun stopCounting() {
        // Set first so runnables already posted by the timer return before touching the views.
        stopped = true
        overlayView?.let { container?.removeView(it) }
        timer?.cancel()
        timerTask?.cancel()
        var event: OverlayVisibilityEvent = OverlayVisibilityEvent()
        event.setEnabled(false)
        EventBus.getDefault().post(event)
    }


    fun showParticles() {
        val particleSystem = ParticleSystem(
            activity, 50, digitDrawableIds, 350)
        particleSystem.setScaleRange(0.7f, 1.3f)
        particleSystem.setSpeedModuleAndAngleRange(1.2f, 1.5f, 195, 300)
        particleSystem.setAcceleration(0.004f, 90)
        particleSystem.setRotationSpeedRange(90f, 180f)
        particleSystem.setFadeOut(350L, AccelerateInterpolator())
        particleSystem.oneShot(anchorView, 6)

        // animatedView has an animation from the start of the shrink until the grow clears it,
        // about 300 ms, so with ticks every 120 ms a new cycle starts roughly every third tick.
        if (animatedView?.animation == null)
            animatedView?.startAnimation(scaleDownAnimation)
    }


    interface Listener {
        fun onCountEnded()
    }

    fun setListener(onArg0LongClickListener: Listener) {
        this.listener = onArg0LongClickListener
    }

    fun showOverlay(drawableList: List<Drawable>, count: Int) {
        // Each tick removes the previous overlay and inflates a new one, so the container holds
        // one overlay at a time.
        overlayView?.let { container?.removeView(it) }

        val layoutInflater = LayoutInflater.from(activity)

        val layoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

        overlayView = layoutInflater.inflate(
            R.layout.layout_view_digits,
            null
        )
        recyclerView = overlayView!!.findViewById(R.id.digitsRollerView)
        imageView = overlayView!!.findViewById(R.id.iv_good_count)
        val linearLayoutManager = LinearLayoutManager(activity)
        //-----设置横向排序
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView!!.setLayoutManager(linearLayoutManager)
        adapter = DigitsRollerAdapter(activity, drawableList)
        recyclerView!!.setAdapter(adapter)


        val overlayWidthDp: Int;
        when {
            // The badge icon and its width step with count: below 20 uses iconIds[10] and 58 dp,
            // 20 to 39 uses iconIds[11] and 74 dp, and 40 and above uses iconIds[12] and 89 dp.
            count < 20 -> {
                imageView?.setImageDrawable(activity?.resources?.getDrawable(iconIds[10]))
                overlayWidthDp = 58;
            }
            20 <= count && count < 40 -> {
                imageView?.setImageDrawable(activity?.resources?.getDrawable(iconIds[11]))
                overlayWidthDp = 74;
            }
            else -> {
                imageView?.setImageDrawable(activity?.resources?.getDrawable(iconIds[12]))
                overlayWidthDp = 89;
            }
        }

        val overlayWidth = DensityUtils3.dp2px(overlayWidthDp.toFloat())

        val recyclerWidthDp: FloatArray = FloatArray(1)
        // Each digit is given 18 dp of width, so 3 digits take 54 dp.
        recyclerWidthDp[0] = drawableList.size * 18f

        layoutParams.width =
            FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height =
            FrameLayout.LayoutParams.WRAP_CONTENT;

        getXy(anchorView!!);//获取预设view的控件坐标

        // The overlay is shifted left of the anchor by its estimated width; for count 25 the
        // margin is originX minus dp2px(36) minus dp2px(74) plus xOffset.
        layoutParams.leftMargin =
            originX - DensityUtils3.dp2px(recyclerWidthDp[0]) - overlayWidth + xOffset

        layoutParams.topMargin = originY;
        container?.addView(overlayView, layoutParams)
    }


    private val digitDrawableIds = intArrayOf(
        R.mipmap.emoji_1, R.mipmap.emoji_2, R.mipmap.emoji_3, R.mipmap.emoji_4, R.mipmap.emoji_5, R.mipmap.emoji_6, R.mipmap.emoji_7,
        R.mipmap.emoji_8, R.mipmap.emoji_9, R.mipmap.emoji_10, R.mipmap.emoji_11, R.mipmap.emoji_12, R.mipmap.emoji_13, R.mipmap.emoji_14, R.mipmap.emoji_15, R.mipmap.emoji_16,
        R.mipmap.emoji_17, R.mipmap.emoji_18, R.mipmap.emoji_19, R.mipmap.emoji_20, R.mipmap.emoji_21, R.mipmap.emoji_22, R.mipmap.emoji_23, R.mipmap.emoji_24, R.mipmap.emoji_25,
        R.mipmap.emoji_26, R.mipmap.emoji_27, R.mipmap.emoji_28, R.mipmap.emoji_29, R.mipmap.emoji_30, R.mipmap.emoji_31, R.mipmap.emoji_32, R.mipmap.emoji_33, R.mipmap.emoji_34,
        R.mipmap.emoji_35, R.mipmap.emoji_36, R.mipmap.emoji_37, R.mipmap.emoji_38, R.mipmap.emoji_39, R.mipmap.emoji_40, R.mipmap.emoji_41, R.mipmap.emoji_42, R.mipmap.emoji_43,
        R.mipmap.emoji_44, R.mipmap.emoji_45, R.mipmap.emoji_46, R.mipmap.emoji_47, R.mipmap.emoji_48, R.mipmap.emoji_49, R.mipmap.emoji_50, R.mipmap.emoji_51, R.mipmap.emoji_52,
        R.mipmap.emoji_53, R.mipmap.emoji_54, R.mipmap.emoji_55, R.mipmap.emoji_56, R.mipmap.emoji_57, R.mipmap.emoji_58, R.mipmap.emoji_59, R.mipmap.emoji_60, R.mipmap.emoji_61
    )

    /**
     * Indices 0 to 9 are looked up by decimal digit in the timer task; 10, 11 and 12 are the badge
     * images chosen by count in showOverlay.
     */
    private val iconIds = intArrayOf(
        R.mipmap.num_0,
        R.mipmap.num_1,
        R.mipmap.num_2,
        R.mipmap.num_3,
        R.mipmap.num_4,
        R.mipmap.num_5,
        R.mipmap.num_6,
        R.mipmap.num_7,
        R.mipmap.num_8,
        R.mipmap.num_9,
        R.mipmap.num_10,
        R.mipmap.num_11,
        R.mipmap.num_12
    )


}
