// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window library no registry serves.
package com.petterp.floatingx

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.petterp.floatingx.assist.Direction
import com.petterp.floatingx.impl.lifecycle.FxTagActivityLifecycleImpl
import com.petterp.floatingx.listener.IFxScrollListener
import java.lang.ref.WeakReference

/** Shows or hides the app's floating view. */
interface IFxAppControl {
    fun show()
    fun hide()
    fun isShow(): Boolean
}

/**
 * One app-wide floating view. init configures it; control().show() puts it on the current activity
 * (and, with setEnableAllInstall, on each activity that comes to the front), hide() takes it off.
 * The view can be dragged; it stays inside the screen unless scrolling outside is enabled.
 */
object FloatingX {

    private var helper: FxAppHelper? = null

    @JvmStatic
    fun init(obj: FxAppHelper.Builder.() -> Unit): FxAppHelper {
        val built = FxAppHelper.Builder().apply(obj).build()
        helper?.hide()
        helper = built
        return built
    }

    @JvmStatic
    fun control(): IFxAppControl = helper ?: throw IllegalStateException("FloatingX.init has not been called")
}

class FxAppHelper private constructor(private val builder: Builder) : IFxAppControl, Application.ActivityLifecycleCallbacks {

    private var shown = false
    private var current: WeakReference<Activity>? = null
    private var container: FrameLayout? = null

    init {
        val context = builder.layoutView?.context
        if (context is Activity) current = WeakReference(context)
        (context?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    class Builder {
        internal var layoutView: View? = null
        internal var layoutParams: FrameLayout.LayoutParams? = null
        /**
         * In this stub, gravity, enableAnimation and enableLog are stored but never read, so the
         * view is not placed by Direction, is not animated and logs nothing. FloatingX places the
         * view against the chosen Direction, animates it and logs when enabled.
         */
        internal var gravity = Direction.LEFT_OR_TOP
        internal var enableAnimation = true
        internal var enableEdgeAdsorption = true
        internal var enableScrollOutsideScreen = true
        internal var enableLog = false
        internal var enableAllInstall = false
        internal var offsetY = 0f
        internal var lifecycle: FxTagActivityLifecycleImpl? = null
        internal var scrollListener: IFxScrollListener? = null

        fun setLayoutView(view: View, layoutParams: FrameLayout.LayoutParams) = apply {
            this.layoutView = view
            this.layoutParams = layoutParams
        }
        fun setGravity(direction: Direction) = apply { gravity = direction }
        fun setEnableAnimation(enable: Boolean) = apply { enableAnimation = enable }
        fun setEnableEdgeAdsorption(enable: Boolean) = apply { enableEdgeAdsorption = enable }
        fun setEnableScrollOutsideScreen(enable: Boolean) = apply { enableScrollOutsideScreen = enable }
        fun setEnableLog(enable: Boolean) = apply { enableLog = enable }
        fun setEnableAllInstall(enable: Boolean) = apply { enableAllInstall = enable }
        fun setY(y: Float) = apply { offsetY = y }
        fun setTagActivityLifecycle(lifecycle: FxTagActivityLifecycleImpl) = apply { this.lifecycle = lifecycle }
        fun setScrollListener(listener: IFxScrollListener) = apply { scrollListener = listener }
        private var built: FxAppHelper? = null

        /** Builds the helper once; later calls return the same one. */
        fun build(): FxAppHelper = built ?: FxAppHelper(this).also { built = it }
    }

    override fun show() {
        shown = true
        current?.get()?.let { attach(it) }
    }

    override fun hide() {
        shown = false
        detach()
    }

    override fun isShow(): Boolean = shown

    private fun detach() {
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach(activity: Activity) {
        val view = builder.layoutView ?: return
        val box = container ?: FrameLayout(view.context).also { box ->
            (view.parent as? ViewGroup)?.removeView(view)
            box.addView(view, builder.layoutParams ?: FrameLayout.LayoutParams(-2, -2))
            var lastX = 0f
            var lastY = 0f
            box.setOnTouchListener { v, event ->
                builder.scrollListener?.eventIng(event)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX; lastY = event.rawY
                        builder.scrollListener?.down()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var x = v.x + event.rawX - lastX
                        var y = v.y + event.rawY - lastY
                        lastX = event.rawX; lastY = event.rawY
                        val parent = v.parent as? View
                        if (!builder.enableScrollOutsideScreen && parent != null) {
                            x = x.coerceIn(0f, (parent.width - v.width).coerceAtLeast(0).toFloat())
                            y = y.coerceIn(0f, (parent.height - v.height).coerceAtLeast(0).toFloat())
                        }
                        v.x = x; v.y = y
                        builder.scrollListener?.dragIng(event, x, y)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val parent = v.parent as? View
                        if (builder.enableEdgeAdsorption && parent != null) {
                            v.x = if (v.x + v.width / 2 < parent.width / 2) 0f else (parent.width - v.width).toFloat()
                        }
                        builder.scrollListener?.up()
                    }
                }
                true
            }
            box.y = builder.offsetY
            container = box
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (box.parent === content) return
        (box.parent as? ViewGroup)?.removeView(box)
        content.addView(box, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        builder.lifecycle?.onCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        builder.lifecycle?.onStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        if (shown && builder.enableAllInstall) attach(activity)
        builder.lifecycle?.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        builder.lifecycle?.onPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        builder.lifecycle?.onStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        builder.lifecycle?.onSaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if ((container?.parent as? View)?.context === activity) detach()
        if (current?.get() === activity) current = null
        builder.lifecycle?.onDestroyed(activity)
    }
}
