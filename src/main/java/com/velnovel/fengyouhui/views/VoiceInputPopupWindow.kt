/*
 * Shows a full-screen, focusable popup that hosts a VoiceView for recording speech or turning it
 * into text, and passes results to an optional CallBack. Construction inflates the layout and
 * registers this object as both of VoiceView's listeners. It also registers a keyboard listener
 * that moves the text panel above the soft keyboard. The view reports back through endVoice,
 * voiceToWordResult or hideFloatView, and each of these closes the popup. Closing releases the
 * VoiceView and sets the auto-login flag back to true.
 */
package com.velnovel.fengyouhui.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.callback.VoiceOverlayListener
import com.velnovel.fengyouhui.callback.VoiceInputListener
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.KeyboardHelper
import com.velnovel.fengyouhui.views.voice.VoiceView

class VoiceInputPopupWindow : PopupWindow, VoiceOverlayListener, VoiceInputListener {
    var context: Context? = null
    private var mVoiceView: VoiceView? = null

    // 根布局
    private var llRoot: LinearLayout? = null
    /**
     * Optional receiver of results; when it is unset, results are dropped and the popup still
     * closes.
     */
    private var callBack: CallBack? = null

    /**
     * init casts the context to Activity, so passing any other Context throws ClassCastException.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context) {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.pop_input_voice, null)
        contentView = view
        // Lets the content view take focus so its key listener can receive back presses.
        contentView.isFocusableInTouchMode = true
        isClippingEnabled = false
        // 设置点击外部区域是否关闭窗口
        isOutsideTouchable = false
        // 设置窗口是否可以获取焦点
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // Clipping is already off at this point; on Lollipop and older, the height is set to the
        // screen height from ScreenUtils instead of MATCH_PARENT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            isClippingEnabled = false
        } else {
            height = ScreenUtils.getScreenHeight()
        }

        // 拦截返回键
        contentView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes back presses delivered to this view so they go no
                // further.
                return@setOnKeyListener true
            }
            false
        }

        // 使 popWindow 失去焦点
        contentView.setOnTouchListener { v, event ->
            isFocusable = false
            // Any touch that reaches the content view itself clears focusability and is consumed.
            true
        }

        // 关闭悬浮窗
        setOnDismissListener {
            // Releases the VoiceView and nulls it, so keyboard callbacks that arrive after closing
            // skip its layout updates.
            if (mVoiceView != null) {
                mVoiceView!!.releaseResources()
                mVoiceView = null
            }
        }

        llRoot = view?.findViewById(R.id.ll_root)

        // 说话
        mVoiceView = view?.findViewById(R.id.voiceView)
        mVoiceView?.setListener(this, this)

        initPopViewListener()
        softInputListener(context as Activity)
    }

    /**
     * 测量根布局
     */
    private fun initPopViewListener() {
        // 这里的两个参数控制宽和高，比如弹框的宽和高
        val specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED specs let llRoot report its natural size; the view must exist in the layout
        // or the !! throws.
        llRoot!!.measure(specWidth, specHeight)
    }


    private fun softInputListener(mContext: Activity) {
        // Keyboard tracking is registered only when llRoot was found in the inflated layout.
        if (llRoot != null) {
            KeyboardHelper.setListener(
                mContext,
                object : KeyboardHelper.KeyboardListener {
                    override fun keyBoardHide(height: Int) {
                        // With the keyboard hidden, the placeholder shrinks to 1 px and both
                        // panels return to fixed dp offsets.
                        mVoiceView?.tvHolder?.setLayoutParams(
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                1
                            )
                        )
                        val rlp = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // 70 + 284.5 gives 354.5 dp above the parent's bottom.
                        rlp.bottomMargin = DensityUtils3.dpToPx(70 + 284.5f)
                        rlp.leftMargin = DensityUtils3.dpToPx(15f)
                        rlp.rightMargin = DensityUtils3.dpToPx(15f)
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        mVoiceView?.rlVoiceToText?.setLayoutParams(rlp)
                        mVoiceView?.llVoiceToTextBottom?.setLayoutParams(
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // 70 / 2 is integer division, so this is 35 + 35.5 = 70.5 dp.
                                this.bottomMargin = DensityUtils3.dpToPx(70 / 2 + 35.5f)
                                this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            }
                        )
                    }

                    override fun keyBoardShow(height: Int) {
                        if (mVoiceView != null) {
                            // The placeholder grows to the keyboard height, pushing the content
                            // above it upward.
                            mVoiceView?.tvHolder?.setLayoutParams(
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    height
                                )
                            )

                            // 键盘弹起来后，为了使输入框不接触键盘，键盘与输入框之间的间距大小
                            val rlp = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Example: a 2000 px screen and an 800 px keyboard give canUseHeight
                            // 1200. The text panel then sits 600 px above the bottom, and the
                            // bottom bar sits 60 px above the parent's bottom.
                            val canUseHeight = ScreenUtils.getScreenHeight() - height
                            Log.e(
                                "==",
                                "keyBoardShow: ScreenUtils.getScreenHeight() ==" +
                                        ScreenUtils.getScreenHeight()
                            )
                            Log.e("==", "keyBoardShow: height ==$height")
                            Log.e("==", "keyBoardShow: canUseHeight ==$canUseHeight")
                            rlp.bottomMargin = (canUseHeight / 2)
                            rlp.leftMargin = DensityUtils3.dpToPx(15f)
                            rlp.rightMargin = DensityUtils3.dpToPx(15f)
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            mVoiceView?.rlVoiceToText?.setLayoutParams(rlp)

                            mVoiceView?.llVoiceToTextBottom?.setLayoutParams(
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    this.bottomMargin = ((canUseHeight / 2) / 10)
                                    Log.e(
                                        "==", "keyBoardShow:  (canUseHeight/2) / 10 ==" +
                                                this.bottomMargin
                                    )
                                    this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                    this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                                }
                            )
                        } else {
                            Log.e("==", "keyBoardShow: voiceView == $mVoiceView")
                        }
                    }
                })
        } else {
            Log.e("==", "softInputListener: llRoot == $llRoot")
        }
    }

    /**
     * 延迟1秒后显示在窗口底部
     */
    fun showPopupWindow(parent: View) {
        // isShowing is checked only at call time; the show runs 1000 ms later through a Handler
        // bound to the calling thread's Looper.
        if (!isShowing) {
            Handler().postDelayed({
                showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            }, 1000)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after every close, including those triggered by endVoice, voiceToWordResult and
        // hideFloatView.
        AppConstants.isAutoLoginEnabled = true
    }

    override fun startVoiceToWord() {}
    override fun cancleVoice() {}
    override fun startVoice() {}
    fun endVoiceToWord() {}
    override fun endVoice(seconds: Float, filePath: String?) {
        // Passes the recording length and file path to the callback, if one is set, before
        // closing.
        if (callBack != null) {
            callBack!!.voiceResult(seconds, filePath)
        }
        dismiss()
    }

    override fun hideFloatView() {
        dismiss()
    }

    override fun voiceToWordResult(text: String?) {
        // Passes the recognized text on before closing; a null text is forwarded unchanged.
        if (callBack != null) {
            callBack!!.voiceToWordResult(text)
        }
        dismiss()
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Implemented by the caller to receive either a transcription or a recorded file; each call is
     * followed by dismissal.
     */
    interface CallBack {
        fun voiceToWordResult(text: String?)
        fun voiceResult(seconds: Float, filePath: String?)
    }
}
