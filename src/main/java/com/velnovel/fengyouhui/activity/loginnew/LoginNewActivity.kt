/*
 * Runs a phone login screen with two modes, SMS code and password, which share one phone field and
 * one code field. The text in tv_login_current, compared with loginModeNames, is the only record
 * of the active mode, and validation, login and mode switching all read it. onCreate reads intent
 * extras and then calls initView, which wires listeners and ends by calling observeLoginModel.
 * After that, LoginViewModel results arrive through three LiveData observers that dismiss the
 * progress dialog and drive the countdown button. When agreement is missing, each login or code
 * request stops at checkProtocolAgreed, and the agree button of its dialog resumes the action,
 * while WeChat login comes back through a code in Constants that onResume reads.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dratezo.model_toast.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.login.EditTextSizeWatcher
import com.velnovel.fengyouhui.activity.login.SpacedInputWatcher
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseLoginActivity
import com.velnovel.fengyouhui.base.BaseLoginActivity.LoginListener
import com.velnovel.fengyouhui.base.BaseLoginActivity.WeChatAuthCallback
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.utils.DeviceIdUtils
import com.velnovel.fengyouhui.utils.KeyboardUtils2
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.DialogFactory
import com.velnovel.fengyouhui.views.ClearEditText
import com.velnovel.fengyouhui.wxapi.Constants
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class LoginNewActivity : BaseLoginActivity(), View.OnLayoutChangeListener {

    /**
     * Read from the "DetailsFragmentFlag" extra with a default of 5 and passed on unchanged to the
     * forgot-password screen and through getDetailsFragmentFlag.
     */
    private var detailsFragmentFlag = 0

    /**
     * Agreement state shown by iv_protocol; only toggleProtocolChecked flips it, and
     * checkProtocolAgreed lets first-party requests through only while it is true.
     */
    private var protocolAgreed = false

    /**
     * Set to true once the model reports a sent code and never reset here; it only picks which
     * toast validateLoginInput shows for a code shorter than 6 characters.
     */
    private var verifyCodeSent: Boolean = false

    private var screenHeight = 0

    /**
     * One third of screenHeight, set in initView; onLayoutChange treats a change in bottom larger
     * than this as the soft keyboard opening or closing. For example, a 2400 px screen gives 800.
     */
    private var keyboardThreshold = 0

    /**
     * From the "login_way" extra; 0 and 1 open in SMS mode and 2 in password mode. It also indexes
     * screenNames, so it must stay within 0..2, and only 0 sends the back button through
     * exitWithRedirect.
     */
    private var loginWay = 0

    private var loginType: String ?= null

    /**
     * From "isShowBackButton", default true; initView uses it to show or hide iv_back.
     */
    private var showBackButton = false

    private var showLookAroundButton = false

    /**
     * Together with loginWay not being 1 or 2, it turns on the press-back-twice-to-exit behavior
     * in onBackPressed.
     */
    private var exitAppWhenFinish = false

    /**
     * When set, onStop opens MainActivity with "goHome" once this page is finishing.
     */
    private var jumpToHomeWhenFinish = false

    private var clickTabPerson = false

    /**
     * Null when the "advSkipBean" extra is missing or is not a CommonSkipBean; exposed only
     * through getAdvSkipBean.
     */
    private var advSkipBean: CommonSkipBean?= null

    /**
     * Prefilled number from the "phone" extra; if it is non-empty and at most 11 characters,
     * onCreate puts it in the field and requests an SMS code at once.
     */
    private var phone: String ?= null

    /**
     * Created in observeLoginModel, which initView calls last, so doLogin, sendSmsCode and
     * onResume depend on initView having run first.
     */
    private lateinit var loginModel: LoginViewModel

    /**
     * True only during the 2000 ms window after the first back press, while a second press exits.
     */
    private var exitPending = false

    /**
     * Indexed by loginWay to fill the $screen_name tracking property.
     */
    private val screenNames = arrayOf("应用登录页面", "引导页短信登录", "引导页密码登录")

    /**
     * Index 0 is the SMS-code label and index 1 the password label; the mode is detected by
     * comparing tv_login_current with these entries, so the labels double as mode keys.
     */
    private val loginModeNames = arrayOf("验证码登录", "密码登录")

    /**
     * The "from" extra; exitWithRedirect uses it to choose between returning to MainActivity and
     * simply finishing.
     */
    private var from: String ?= ""

    /**
     * WeChat authorization code copied from Constants.code in onResume and passed to wxLogin.
     */
    private var code = ""

    /**
     * Turns the shared code field into a password field: it clears it, masks it, caps it at 15
     * characters, shows the visibility checkbox unchecked, hides the get-code button, and relabels
     * tv_voice_verifyCode with the exact text that onForgotPasswordClicked checks for.
     */
    private fun showPasswordLogin() {
        // Swapping the two labels is what switches the mode, since every other method reads
        // tv_login_current.
        findViewById<TextView>(R.id.tv_login_current).setText(loginModeNames[1])
        findViewById<TextView>(R.id.tv_login_select).setText(loginModeNames[0])
        findViewById<TextView>(R.id.tv_login_).setText("请使用账号密码登录")
        findViewById<ClearEditText>(R.id.et_verifyCode).setText("")
        findViewById<CheckBox>(R.id.cb_set_visible).setVisibility(View.VISIBLE)
        findViewById<CheckBox>(R.id.cb_set_visible).setChecked(false)
        findViewById<TextView>(R.id.tv_get_verifyCode).setVisibility(View.GONE)
        findViewById<ClearEditText>(R.id.et_verifyCode).setHint("请输入密码(8-15位字符)")

        findViewById<TextView>(R.id.tv_protocol).setVisibility(View.VISIBLE)
        // A password input type can switch an EditText to a monospace face, so the default
        // typeface is set again right after.
        findViewById<ClearEditText>(R.id.et_verifyCode).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        findViewById<ClearEditText>(R.id.et_verifyCode).setTransformationMethod(PasswordTransformationMethod.getInstance())
        findViewById<ClearEditText>(R.id.et_verifyCode).setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.tv_voice_verifyCode).setText("忘记密码")
        findViewById<TextView>(R.id.tv_voice_verifyCode)
            .setTextColor(ContextCompat.getColor(this@LoginNewActivity, R.color.black_909090))
        // The field was emptied above, so the new length cap never has to cut existing text.
        findViewById<ClearEditText>(R.id.et_verifyCode).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(15)))
        findViewById<TextView>(R.id.tv_voice_verifyCode).setVisibility(View.VISIBLE)
    }

    /**
     * Restores SMS mode: numeric input capped at 6 digits, get-code button shown, forgot-password
     * link and visibility checkbox hidden.
     */
    private fun showVerifyCodeLogin(
        loginListener: LoginListener
    ) {
        findViewById<TextView>(R.id.tv_login_current).setText(loginModeNames[0])
        findViewById<TextView>(R.id.tv_login_select).setText(loginModeNames[1])
        findViewById<TextView>(R.id.tv_login_).setText("未注册手机号验证后将自动注册")
        findViewById<ClearEditText>(R.id.et_verifyCode).setText("")
        findViewById<CheckBox>(R.id.cb_set_visible).setVisibility(View.GONE)
        // Once initView has registered the checkbox listener (it does so before the first call
        // here), checking the hidden box runs onPasswordVisibilityChanged, which swaps in
        // HideReturnsTransformationMethod so the code shows as plain text.
        findViewById<CheckBox>(R.id.cb_set_visible).setChecked(true)
        findViewById<TextView>(R.id.tv_get_verifyCode).setVisibility(View.VISIBLE)
        findViewById<ClearEditText>(R.id.et_verifyCode).setHint("请输入验证码")
        findViewById<TextView>(R.id.tv_protocol).setVisibility(View.VISIBLE)
        findViewById<ClearEditText>(R.id.et_verifyCode).setInputType(InputType.TYPE_CLASS_NUMBER)
        findViewById<TextView>(R.id.tv_voice_verifyCode).setVisibility(View.GONE)
        findViewById<ClearEditText>(R.id.et_verifyCode).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))
    }

    /**
     * Saves guest info through ClassroomUtils only when DeviceIdUtils returns a non-empty id; a
     * null or empty id only shows a toast.
     */
    private fun createGuestAccount() {
        val deviceId = DeviceIdUtils.getDeviceId()
        if (deviceId != null && deviceId.isNotEmpty()) {
            ClassroomUtils.saveGuestInfo(App.getInstance())
        } else {
            ToastUtil.show("生成游客信息失败")
        }
    }

    // 输入法弹出后滚动到底部
    private fun scrollContentToBottom(activity: LoginNewActivity) {
        // Hides the WeChat row while the keyboard is up, which gives the form more room;
        // onLayoutChange shows it again when the keyboard closes.
        activity.findViewById<LinearLayout>(R.id.ll_weChat_login).setVisibility(View.GONE)
        // Uses the scroll view's own height as the target y; ScrollView clamps the target to its
        // scroll range, so this scrolls as far down as the content allows.
        activity.findViewById<ScrollView>(R.id.sv_content).smoothScrollTo(
            0,
            activity.findViewById<ScrollView>(R.id.sv_content).getHeight()
        )
    }

    // 初始化 LoginViewModel 并观察其数据
    private fun observeLoginModel() {
        // The guard reuses an existing model instead of fetching a new one when this runs again.
        if (!this::loginModel.isInitialized) {
            this.loginModel = getModel(LoginViewModel::class.java)
        }
        // All three observers are bound to this activity's lifecycle, so results only reach the UI
        // while it is started.
        this.loginModel!!.loginResult.observe(this) { result -> onSendCodeResult(this, result) }
        this.loginModel!!.errorMessage.observe(this) { message -> onLoginError(this, message) }
        this.loginModel!!.verifyCodeSent.observe(this) { sent -> onVerifyCodeStateChanged(this, sent) }
    }

    /**
     * Bound to loginResult: on true it stops the countdown and restores the get-code button to its
     * enabled default label; on false it only dismisses the progress dialog.
     */
    private fun onSendCodeResult(activity: LoginNewActivity, success: Boolean) {
        activity.progressDialog?.dismiss()
        if (success) {
            activity.cancelCountDown()
            activity.findViewById<TextView>(R.id.tv_get_verifyCode).setEnabled(true)
            activity.findViewById<TextView>(R.id.tv_get_verifyCode).setText("获取")
        }
    }

    // 错误提示
    private fun onLoginError(activity: LoginNewActivity, errorMessage: String?) {
        activity.progressDialog?.dismiss()
        // A null or empty message dismisses the dialog without showing a toast.
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            activity.showToast(errorMessage)
        }
    }

    // 验证码状态变化
    private fun onVerifyCodeStateChanged(activity: LoginNewActivity, sent: Boolean) {
        // On true it focuses the code field, disables the get-code button and starts the countdown
        // from the base class; on false it only resets the button label.
        if (sent) {
            activity.findViewById<ClearEditText>(R.id.et_verifyCode).requestFocus()
            activity.findViewById<TextView>(R.id.tv_get_verifyCode).setEnabled(false)
            activity.verifyCodeSent = true
            activity.startCountDown()
        } else {
            activity.findViewById<TextView>(R.id.tv_get_verifyCode).setText("获取")
        }
        activity.progressDialog?.dismiss()
    }

    // 设置协议文字，协议名称可点击跳转
    private fun setAgreementText(tvProtocol: TextView, linkColorHexValue: Int, agreementHighlightColor: Int) {
        val span = SpannableString("请已阅读并同意 ")
        span.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // Tapping the leading phrase flips agreement just like ll_protocol does, in the
                // dialog copy as well, which is why onAgreeClicked checks protocolAgreed before
                // toggling.
                toggleProtocolChecked()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(false)
                ds.setColor(ContextCompat.getColor(this@LoginNewActivity, linkColorHexValue))
            }
        }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // setText replaces any earlier content, so calling this again rebuilds the text instead of
        // appending to it.
        tvProtocol.setText(span)
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpan
        // handlers.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance())

        // 协议之间的分隔符
        val span2 = SpannableString(" 和 ")
        // A non-clickable separator that only removes the underline and recolors the text; it is
        // appended between links.
        span2.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(false)
                ds.setColor(ContextCompat.getColor(this@LoginNewActivity, linkColorHexValue))
            }
        }, 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (AppStaticConfig.getInstance().agreementInfos == null) {
            val span3 = SpannableString("隐私协议")
            span3.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    PageJumper.openWebPage(this@LoginNewActivity, "",
                        AppStaticConfig.getInstance().getPrivacyUrl(context) )
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(ContextCompat.getColor(this@LoginNewActivity, agreementHighlightColor))
                    ds.setUnderlineText(false)
                    ds.setFakeBoldText(true)
                }
            }, 0, span3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvProtocol.append(span2)
            tvProtocol.append(span3)
        } else {
            // v1 counts every entry seen, skipped ones included, and a separator follows a link
            // only while entries remain. With 3 entries where the second has no URL, the result is
            // A, then " 和 ", then C, with no separator after C.
            var v1 = 0
            val count = if (AppStaticConfig.getInstance().agreementInfos != null) {
                AppStaticConfig.getInstance().agreementInfos!!.size
            } else {
                0
            }
            for (agreementInfo in AppStaticConfig.getInstance().agreementInfos ?: emptyList()) {
                // An entry is shown only when it has both a non-empty jump URL and a non-empty
                // description; otherwise it is only counted.
                if (agreementInfo.joinAgreementJumpUrl.isNullOrEmpty() || agreementInfo.agreementDescribe == null || agreementInfo.agreementDescribe!!.isEmpty()) {
                    v1++
                } else {
                    val span4 = SpannableString(agreementInfo.agreementDescribe)
                    span4.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.setUnderlineText(false)
                            ds.setColor(ContextCompat.getColor(this@LoginNewActivity, agreementHighlightColor))
                            ds.setFakeBoldText(true)
                        }

                        @SensorsDataInstrumented
                        override fun onClick(view: View) {
                            PageJumper.openWebPage(this@LoginNewActivity, "", agreementInfo.joinAgreementJumpUrl)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }, 0, span4.length, 33)
                    tvProtocol.append(span4)
                    v1++
                    if (v1 < count) {
                        tvProtocol.append(span2)
                    }
                }
            }
        }
    }

    /**
     * Called by the delayed runnable in onBackPressed to close the exit window.
     */
    private fun setExitPending(activity: LoginNewActivity, pending: Boolean) {
        activity.exitPending = pending
    }

    @SensorsDataInstrumented
    private fun onAgreeClicked(activity: LoginNewActivity, view: View) {
        // protocolAgreed may already be true if the leading agreement text was tapped, so it is
        // toggled only while still false, and always ends set to true.
        if (!activity.protocolAgreed) {
            activity.toggleProtocolChecked()
        }
        // After agreement the action depends on the mode: password mode logs in directly, which is
        // safe because only onLoginClicked reaches this dialog after validation in that mode,
        // while SMS mode always requests a code, even when the dialog was opened from the login
        // button.
        if (activity.findViewById<TextView>(R.id.tv_login_current).getText().toString() == activity.loginModeNames[1]) {
            activity.doLogin()
        } else {
            activity.sendVerifyCode()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 登录输入校验
    private fun validateLoginInput(): Boolean {
        val phoneText = findViewById<ClearEditText>(R.id.et_phone).getText()?.trim()
        if (phoneText.isNullOrEmpty()) {
            showToast("请输入手机号")
            return false
        }
        val cleanPhone = findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().replace(" ", "")
        if (cleanPhone.length != 11) {
            showToast("请输入正确的手机号")
            return false
        }
        val currentMode = findViewById<TextView>(R.id.tv_login_current).getText().toString()
        if (currentMode == loginModeNames[0]) {
            // 验证码登录
            if (verifyCodeSent) {
                val codeLen = findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.trim()?.length ?: 0
                if (codeLen < 6) {
                    showToast("请输入验证码")
                    return false
                }
            } else {
                val codeLen = findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.trim()?.length ?: 0
                if (codeLen < 6) {
                    showToast("请先获取验证码")
                    return false
                }
            }
        } else if (currentMode == loginModeNames[1]) {
            // 密码登录
            val codeLen = findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.trim()?.length ?: 0
            if (codeLen < 6) {
                showToast("请输入密码(6-15位字符)")
                return false
            }
        }
        return true
    }

    private fun sendVerifyCode() {
        // Runs the same phone checks as validateLoginInput, then the agreement check. When the
        // agreement dialog opens, this returns without sending, and the dialog's agree button
        // calls this again later.
        SensorsTracker.obtainInstance().trackClick("17_004_002_000_01", "患者APP主端_常规登录页_密码区_获取_点击")
        if (findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().isNotEmpty) {
            if (findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().replace(" ", "").length != 11) {
                showToast("请输入正确的手机号")
            } else if (checkProtocolAgreed(false)) {
                sendSmsCode()
            }
        } else {
            showToast("请输入手机号")
        }
    }

    /**
     * Leaves the page according to "from", then always runs ensureGuestInfo, whichever branch was
     * taken.
     */
    private fun exitWithRedirect() {
        if (!TextUtils.isEmpty(from)) {
            val v = this.from
            if (v != null) {
                // Dispatches on the string's hash and confirms with equals, so a different string
                // with the same hash still ends in finish().
                when (v.hashCode()) {
                    -1097329270 -> {
                        if (v.equals("logout")) {
                            // If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP also
                            // closes the activities above it, this one included; the MessageEvent
                            // is posted to EventBus after the start.
                            val intent = Intent(this, MainActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            EventBus.getDefault().post(MessageEvent(-1, 0))
                        } else {
                            finish()
                        }
                    }
                    // This branch always finishes, with no equals check.
                    3277 -> {
                        finish()
                    }
                    1985941072 -> {
                        if (v.equals("setting")) {
                            val intent = Intent(this, MainActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            EventBus.getDefault().post(MessageEvent(-1, 0))
                        } else {
                            finish()
                        }
                    }
                    else -> finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }

        ensureGuestInfo()
    }

    // 无游客 token 时生成游客信息
    private fun ensureGuestInfo() {
        // A missing value or a value that is not a String is treated as empty, so the guest
        // account is created in that case too.
        val token = SpUtils.getPreference(this, AppConstants.visitorTokenKey, "") as? String

        if (token.isNullOrEmpty()) {
            createGuestAccount()
        }
    }

    /**
     * Checked shows the password in plain text and unchecked masks it; it also fires from the
     * setChecked calls in the two mode methods.
     */
    @SensorsDataInstrumented
    private fun onPasswordVisibilityChanged(
        activity: LoginNewActivity,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            activity.findViewById<ClearEditText>(R.id.et_verifyCode)
                .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            activity.findViewById<ClearEditText>(R.id.et_verifyCode)
                .setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Swapping the transformation method re-sets the displayed text, which can move the
        // cursor, so the cursor is put back at the end of any existing text.
        if (!activity.findViewById<ClearEditText>(R.id.et_verifyCode).getText().isNullOrEmpty()) {
            activity.findViewById<ClearEditText>(R.id.et_verifyCode).setSelection(
                activity.findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.length ?: 0
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
    }

    @SensorsDataInstrumented
    private fun onLoginModeSwitch(activity: LoginNewActivity, loginListener: LoginListener, view: View) {
        SensorsTracker.obtainInstance().trackClick("17_004_001_002_01", "患者APP主端_常规登录页_头部_切换登录方式_点击")
        activity.findViewById<ClearEditText>(R.id.et_verifyCode).setText("")
        if (activity.findViewById<TextView>(R.id.tv_login_current).getText() == activity.loginModeNames[0]) {
            activity.showPasswordLogin()
        } else if (activity.findViewById<TextView>(R.id.tv_login_current).getText() == activity.loginModeNames[1]) {
            activity.showVerifyCodeLogin(loginListener)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBackClicked(activity: LoginNewActivity, view: View) {
        // Resets the shared RegisterCallback state before leaving, as onBackPressed also does on
        // its default path.
        LoginViewModel.RegisterCallback.reset()
        SensorsTracker.obtainInstance().trackClick("17_004_001_001_01", "患者APP主端_常规登录页_头部_返回按钮_点击")
        activity.hideKeyboard()
        // Only loginWay 0 uses the "from" redirect logic; other ways simply close the page.
        if (activity.loginWay != 0) {
            activity.finish()
        } else {
            activity.exitWithRedirect()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSendCodeClicked(activity: LoginNewActivity, view: View) {
        activity.sendVerifyCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLoginClicked(activity: LoginNewActivity, view: View) {
        SensorsTracker.obtainInstance().trackClick("17_004_003_001_01", "患者APP主端_常规登录页_登录区_登录按钮_点击")
        activity.hideKeyboard()
        if (!activity.validateLoginInput()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (!activity.checkProtocolAgreed(false)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        activity.doLogin()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 执行登录
    fun doLogin() {
        progressDialog?.show()
        val phone = findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().replace(" ", "")
        val code = findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.trim().toString()
        val mode = findViewById<TextView>(R.id.tv_login_current).getText().toString()
        if (mode == loginModeNames[0]) {
            loginModel.verifyCodeLogin(this, phone, code)
        } else if (mode == loginModeNames[1]) {
            loginModel.passwordLogin(this, phone, code)
        }
    }

    @SensorsDataInstrumented
    private fun onWeChatLoginClicked(activity: LoginNewActivity, view: View) {
        SensorsTracker.obtainInstance().trackClick(
            "17_004_004_000_01",
            "患者APP主端_常规登录页_其他登录方式_无点位_点击",
            "position_name", "微信登录",
            "position_num", 0
        )
        // Passing true skips the agreement requirement. The authorization result returns through
        // Constants.code, which onResume reads.
        if (activity.checkProtocolAgreed(true)) {
            activity.loginWithWeChat(object : WeChatAuthCallback {})
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onForgotPasswordClicked(activity: LoginNewActivity, view: View) {
        // Acts only while the label holds the forgot-password text, which only showPasswordLogin
        // sets; it opens BindPhoneNewActivity with flag 5 and the current details flag.
        if ("忘记密码" == activity.findViewById<TextView>(R.id.tv_voice_verifyCode).getText().toString()) {
            activity.startActivity(
                Intent(activity, BindPhoneNewActivity::class.java)
                    .putExtra("flag", 5)
                    .putExtra("DetailsFragmentFlag", activity.detailsFragmentFlag)
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onProtocolClicked(activity: LoginNewActivity, view: View) {
        activity.toggleProtocolChecked()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * If a "login_phone" value was saved earlier, it is shown with spaces and the focus moves to
     * the code field; otherwise the phone field gets the focus.
     */
    fun initView() {
        val savedPhone = PrefsStore.getPrefs().getString("login_phone")
        if (savedPhone != null && savedPhone.isNotEmpty()) {
            val formattedPhone = SpacedInputWatcher.formatWithSpaces(savedPhone)
            findViewById<ClearEditText>(R.id.et_phone).setText(formattedPhone)
            findViewById<ClearEditText>(R.id.et_phone).setTextSize(19.0f)
            findViewById<ClearEditText>(R.id.et_verifyCode).requestFocus()
        } else {
            findViewById<ClearEditText>(R.id.et_phone).requestFocus()
        }
        // One LoginNewCallback is shared by the initial mode setup and the mode switcher.
        val loginListenerInstance = LoginNewCallback(this)
        val activity = this@LoginNewActivity

        // 密码显隐切换
        findViewById<CheckBox>(R.id.cb_set_visible).setOnCheckedChangeListener { buttonView, isChecked ->
            onPasswordVisibilityChanged(activity, buttonView, isChecked)
        }
        // 手机号输入监听
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(
            PhoneTextWatcher(this@LoginNewActivity, findViewById(R.id.et_phone))
        )
        // 验证码输入监听
        findViewById<ClearEditText>(R.id.et_verifyCode).addTextChangedListener(
            VerifyCodeTextWatcher(this@LoginNewActivity, findViewById(R.id.et_verifyCode))
        )

        // 根据登录方式初始化UI
        when (loginWay) {
            // loginWay 0 and 1 give the same layout; any other value leaves the labels as the
            // layout file defines them.
            0 -> {
                showVerifyCodeLogin(loginListenerInstance)
                findViewById<TextView>(R.id.tv_login_select).setVisibility(View.VISIBLE)
            }
            1 -> {
                showVerifyCodeLogin(loginListenerInstance)
                findViewById<TextView>(R.id.tv_login_select).setVisibility(View.VISIBLE)
            }
            2 -> {
                showPasswordLogin()
                findViewById<TextView>(R.id.tv_login_select).setVisibility(View.VISIBLE)
            }
        }
        // 登录方式切换
        findViewById<TextView>(R.id.tv_login_select).setOnClickListener(
            { view -> onLoginModeSwitch(activity, loginListenerInstance, view) })
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back).setVisibility(if (showBackButton) View.VISIBLE else View.GONE)

        // 屏幕高度 & 键盘阈值
        screenHeight = resources.displayMetrics.heightPixels
        keyboardThreshold = screenHeight / 3
        // 协议
        val tvProtocol = findViewById<TextView>(R.id.tv_protocol)
        setAgreementText(tvProtocol, R.color.black_909090, R.color.black666)
        // 获取验证码按钮
        initCountDownTimer(findViewById<TextView>(R.id.tv_get_verifyCode))
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            onBackClicked(activity, view)
        }
        // 发送验证码
        findViewById<TextView>(R.id.tv_get_verifyCode).setOnClickListener { view ->
            onSendCodeClicked(activity, view)
        }
        // 登录按钮
        findViewById<TextView>(R.id.tv_login).setOnClickListener { view ->
            onLoginClicked(activity, view)
        }
        // 微信登录
        findViewById<ImageView>(R.id.iv_wechat_login).setOnClickListener { view ->
            onWeChatLoginClicked(activity, view)
        }
        // 忘记密码
        findViewById<TextView>(R.id.tv_voice_verifyCode).setOnClickListener { view ->
            onForgotPasswordClicked(activity, view)
        }
        // 协议勾选
        findViewById<LinearLayout>(R.id.ll_protocol).setOnClickListener  { view ->
            onProtocolClicked(activity, view)
        }
        // Runs last, after every listener that depends on loginModel has been wired.
        observeLoginModel()
    }

    fun getDetailsFragmentFlag(): Int {
        return this.detailsFragmentFlag
    }

    fun hideKeyboard() {
        // Hides the keyboard only when the focused view is an EditText; otherwise nothing happens.
        val focus = getCurrentFocus()
        if (focus is EditText) {
            KeyboardUtils2.hideSoftInput(focus, this)
        }
    }

    /**
     * Enables login when the phone has 11 digits without spaces and the code field has any
     * non-blank text. For example, "138 0013 8000" with "1" enables the button, although
     * validateLoginInput later asks for 6 characters. The get-code text color and the login
     * background follow those two checks.
     */
    fun updateLoginButtonState() {
        val phone = findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().replace(" ", "")
        val phoneValid = phone.length == 11
        val codeLen = findViewById<ClearEditText>(R.id.et_verifyCode).getText()?.trim()?.length ?: 0
        findViewById<TextView>(R.id.tv_login).setEnabled(phoneValid && codeLen > 0)
        if (phoneValid) {
            findViewById<TextView>(R.id.tv_get_verifyCode)
                .setTextColor(ContextCompat.getColor(this@LoginNewActivity, R.color.color_blue_2173F9))
        } else {
            findViewById<TextView>(R.id.tv_get_verifyCode)
                .setTextColor(ContextCompat.getColor(this@LoginNewActivity, R.color.black_b9b9b9))
        }
        if (findViewById<TextView>(R.id.tv_login).isEnabled()) {
            findViewById<TextView>(R.id.tv_login).setBackground(
                ContextCompat.getDrawable(this@LoginNewActivity, R.drawable.login_btn_1)
            )
        } else {
            findViewById<TextView>(R.id.tv_login).setBackground(
                ContextCompat.getDrawable(this@LoginNewActivity, R.drawable.login_btn_2)
            )
        }
    }

    fun getAdvSkipBean(): CommonSkipBean?{
        return this.advSkipBean
    }

    fun getLoginType(): String?{
        return this.loginType
    }

    fun toggleProtocolChecked() {
        // The agreement click is tracked only when agreement turns on; Glide then swaps the
        // checkbox drawable to match.
        protocolAgreed = !protocolAgreed
        if (protocolAgreed) {
            SensorsTracker.obtainInstance().trackClick("17_004_003_002_01", "患者APP主端_常规登录页_登录区_同意协议_点击")
            Glide.with(this@LoginNewActivity).load(R.drawable.login_protocol_checked)
                .into(findViewById<ImageView>(R.id.iv_protocol))
        } else {
            Glide.with(this@LoginNewActivity).load(R.drawable.login_protocol_unchecked)
                .into(findViewById<ImageView>(R.id.iv_protocol))
        }
    }

    @SuppressLint("CheckResult")
    fun checkProtocolAgreed(fromThirdParty: Boolean): Boolean {
        // WeChat login passes true and never sees the dialog. Otherwise the dialog is shown and
        // this returns false, so the caller stops. The dialog's "同意" button then sets agreement
        // and, in password mode, logs in; otherwise it requests an SMS code.
        if (protocolAgreed || fromThirdParty) {
            return true
        }
        val activity = this@LoginNewActivity
        val contentView: View = DialogFactory.showOptionalHintDialog(
            context,
            "", "同意",
            { view -> onAgreeClicked(activity, view) },
            "拒绝", null,
            false,
            0.8f
        ).contentView
        // The dialog shows the same agreement links as the page in darker colors, and its leading
        // phrase can also flip protocolAgreed before the user presses agree.
        val tvDialogProtocol = contentView.findViewById<TextView>(R.id.tv_verifyCodetip)
        setAgreementText(tvDialogProtocol, R.color.black666, R.color.color_333333)
        return false
    }

    /**
     * Performs no checks of its own; callers validate first, except onCreate, which sends for a
     * prefilled phone at once.
     */
    fun sendSmsCode() {
        progressDialog?.show()
        val phone = findViewById<ClearEditText>(R.id.et_phone).getText()?.trim().toString().replace(" ", "")
        // Requests a code of type "LOGIN_SMS"; the result arrives through the verifyCodeSent,
        // loginResult and errorMessage observers.
        loginModel.sendVerifyCode(this, phone, "LOGIN_SMS")
    }

    override fun getTrackProperties(): JSONObject {
        val jSONObject = JSONObject()
        // For example, loginWay 2 reports the third entry of screenNames as the screen name.
        jSONObject.put("\$screen_name", this.screenNames[this.loginWay])
        jSONObject.put("belongTo", "用户模块")
        return jSONObject
    }

    /**
     * Lets the spacing watcher handle the phone text first and then refreshes the button state, so
     * the check reads the formatted text.
     */
    class PhoneTextWatcher(
        private val activity: LoginNewActivity,
        view: View
    ) : SpacedInputWatcher(
        view as ClearEditText
    ) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            activity.updateLoginButtonState()
        }
    }

    /**
     * Same pattern for the code field on top of EditTextSizeWatcher.
     */
    class VerifyCodeTextWatcher(
        private val activity: LoginNewActivity,
        view: View
    ) : EditTextSizeWatcher(
        view as ClearEditText
    ) {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            activity.updateLoginButtonState()
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(msg)
    }

    // 输入法弹出/收起监听
    override fun onLayoutChange(
        view: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // A drop in bottom larger than the threshold means the keyboard opened. For example, with
        // a threshold of 800, a bottom going from 2300 to 1400 drops by 900, so the scroll is
        // posted to run after the current layout pass.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            Handler().postDelayed({ scrollContentToBottom(this@LoginNewActivity) }, 0L)
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            findViewById<LinearLayout>(R.id.ll_weChat_login).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Clears the saved login state, reads the extras into fields, builds the UI, then prefills the
     * phone, shows the privacy dialog and makes sure guest info exists before tracking the page
     * view.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login_new)
        val immersionBar = mImmersionBar
        if (immersionBar != null) {
            immersionBar.statusBarDarkFont(true)
            immersionBar.statusBarColor(com.dratezo.call.R.color.white)
            immersionBar.fitsSystemWindows(true)
            immersionBar.init()
        }

        // Blanks the stored "login_dto" object and the token preference each time this page is
        // created.
        PrefsStore.getPrefs().putObject("login_dto", "")
        SpUtils.putPreference(context, AppConstants.tokenKey, "")

        advSkipBean = intent?.getSerializableExtra("advSkipBean") as? CommonSkipBean
        detailsFragmentFlag = intent?.getIntExtra("DetailsFragmentFlag", 5) ?: 5
        loginType = intent?.getStringExtra("LoginType")
        loginWay = intent?.getIntExtra("login_way", 0) ?: 0
        phone = intent?.getStringExtra("phone")
        showBackButton = intent?.getBooleanExtra("isShowBackButton", true) ?: true
        showLookAroundButton = intent?.getBooleanExtra("isShowLookAroundButton", false) ?: false
        exitAppWhenFinish = intent?.getBooleanExtra("isExitAppWhenFinish", false) ?: false
        jumpToHomeWhenFinish = intent?.getBooleanExtra("isJumpToHomePageWhenFinish", false) ?: false
        clickTabPerson = intent?.getBooleanExtra("isClickTabPerson", false) ?: false
        from = intent?.getStringExtra("from")
        // initView must run before the prefill below, because sendSmsCode needs the loginModel
        // that initView creates.
        hideTop()
        initView()

        if (!phone.isNullOrEmpty() && (phone?.length ?: 0) <= 11) {
            // Setting the text runs PhoneTextWatcher, which formats the number and refreshes the
            // buttons.
            findViewById<ClearEditText>(R.id.et_phone).setText(phone)
            findViewById<ClearEditText>(R.id.et_phone).setSelection(phone?.length ?: 0)
            sendSmsCode()
        }
        showPrivacyDialog()

        // 游客信息
        ensureGuestInfo()

        SensorsTracker.obtainInstance().trackPageViewStart(
            "17_004_000_000_03",
            "患者APP主端_常规登录页_无区块_无点位_页面浏览开始"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and stops the countdown so neither outlives the page, and clears
        // the isLoginPageShowing flag.
        progressDialog?.dismiss()
        cancelCountDown()
        AppConstants.isLoginPageShowing = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearLayout>(R.id.ll_content).addOnLayoutChangeListener(this)

        // Picks up a WeChat authorization code left in Constants and starts the WeChat login with
        // it.
        this.code = Constants.code
        if (!TextUtils.isEmpty(this.code)) {
            // 微信登录
            this.loginModel.wxLogin(this, this.code)
            // Clearing the shared code stops the next onResume from sending the same code again.
            Constants.code = ""
            // 此时隐藏ProgressDialog
            if (this.progressDialog?.isShowing == true) {
                this.progressDialog?.dismiss()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This runs only when the page finishes, not when another activity covers this one.
        if (this.jumpToHomeWhenFinish && isFinishing) {
            startActivity(Intent(
                this@LoginNewActivity,
                MainActivity::class.java
            ).putExtra("goHome", 1))
        }
    }

    override fun onBackPressed() {
        // The double-press exit applies only when exitAppWhenFinish is set and loginWay is neither
        // 1 nor 2.
        if (loginWay != 1 && loginWay != 2 && exitAppWhenFinish) {
            if (!this@LoginNewActivity.exitPending) {
                this@LoginNewActivity.exitPending = true
                ToastUtil.show(resources.getString(R.string.press_again_to_exit))
                // The Handler clears exitPending on the main thread once the 2000 ms window ends.
                Handler().postDelayed({ setExitPending(this@LoginNewActivity, false) }, 2000L)
            } else {
                // The second press within the window disconnects the RongIM client, sends an
                // "exit_app" broadcast limited to this app's package through setPackage, and
                // finishes.
                RongIMClient.getInstance().disconnect()
                val intent = Intent()
                intent.setPackage(this@LoginNewActivity.getPackageName())
                intent.setAction("exit_app")
                this@LoginNewActivity.sendBroadcast(intent)
                this.finish()
            }
        } else {
            // In all other cases back behaves normally, and the RegisterCallback state is reset
            // afterwards.
            super.onBackPressed()
            LoginViewModel.RegisterCallback.reset()
        }
    }
}
