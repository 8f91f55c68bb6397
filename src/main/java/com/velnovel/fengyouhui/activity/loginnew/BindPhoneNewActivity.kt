/*
 * Runs one account form in several modes, chosen by an integer from the launching intent: bind a
 * phone number to a WeChat session, set a new password, or change or reset a password with an SMS
 * code. onCreate reshapes one shared layout for the mode, wires the visibility toggles and text
 * watchers, and sends requests through LoginViewModel, whose LiveData results are observed in
 * observeViewModel. Each edit goes through a watcher into updateButtonStates or
 * updatePwdButtonState, which enable or disable the submit and code buttons. A sent code sets
 * codeSent and starts the base-class countdown. A successful bind, login or password result closes
 * the activity.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.Manifest
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dratezo.call.R as CallR
import com.dratezo.model_network.http.NetworkClient
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.login.EditTextSizeWatcher
import com.velnovel.fengyouhui.activity.login.SpacedInputWatcher
import com.velnovel.fengyouhui.base.BaseLoginActivity
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.FileUtils2
import com.velnovel.fengyouhui.utils.KeyboardUtils2
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.views.ClearEditText
import com.velnovel.fengyouhui.wxapi.CodeBean

import java.io.File

import org.json.JSONException
import org.json.JSONObject

class BindPhoneNewActivity : BaseLoginActivity() {
    /**
     * Read from the "DetailsFragmentFlag" extra, defaulting to 5 when absent, and only exposed
     * through getDetailsFlag.
     */
    private var detailsFlag = 0
    private var skipBean: CommonSkipBean? = null
    /**
     * File handle for the bundled default avatar, which onCreate writes into the app's files
     * directory.
     */
    private var defaultHeadFile: File? = null
    private var codeBean: CodeBean? = null
    /**
     * Selects the layout, the submit path and the SMS request type, and also indexes titles, whose
     * indexes run 0..5.
     */
    private var pageMode: Int = 0 //页面模式：0设置密码、1绑定手机、3修改密码、5重置密码
    /**
     * Screen names reported by getTrackProperties and looked up by pageMode; only indexes 1, 3 and
     * 5 hold text.
     */
    private val titles = arrayOf("", "绑定手机号", "", "修改密码", "", "找回密码")
    private var loginType: String? = null
    private lateinit var loginNewModel: LoginViewModel
    /**
     * True from a successful code send until updateButtonStates sees the code button enabled
     * again; while it is true, a valid phone does not re-enable the code button.
     */
    private var codeSent = false
    /**
     * Encrypted session from the "wxEncSession" extra. onCreate overwrites the empty default with
     * the extra, so it becomes null when the extra is missing.
     */
    private var wxEncSession: String? = ""

    /**
     * Submit check for every mode except 1. The code field needs at least 6 trimmed characters and
     * the password field at least 8, and a toast names the first failure. In mode 0 the code field
     * holds the first password, so here that entry is held to 6, while updatePwdButtonState
     * separately demands 8..15.
     */
    private val isVerifyCodeAndPwdValid: Boolean
        get() {
            val verifyCode =
                findViewById<ClearEditText>(R.id.et_verifyCode).text?.toString()?.trim() ?: ""
            if (verifyCode.isEmpty() || verifyCode.length < 6) {
                showToast("请输入短信验证码")
                return false
            }

            val pwd = findViewById<ClearEditText>(R.id.et_pwd).text?.toString()?.trim() ?: ""
            if (pwd.isEmpty() || pwd.length < 8) {
                showToast("请输入密码(8-15位字符)")
                return false
            }

            return true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_newst)

        // Status bar styling is applied only when the base class has created mImmersionBar.
        val immersionBar = mImmersionBar
        if (immersionBar != null) {
            immersionBar.statusBarColor(CallR.color.white)
            immersionBar.keyboardEnable(true)
            immersionBar.statusBarDarkFont(true)
            immersionBar.fitsSystemWindows(true)
            immersionBar.init()
        }

        // Registers the base-class logout receiver for the "set_new_pwd" broadcast action.
        val filter = IntentFilter()
        filter.addAction("set_new_pwd")
        registerReceiver(logout, filter)

        val extras: Bundle? = intent?.extras
        // The safe casts leave both beans null when the extras are missing or hold another type.
        skipBean = extras?.getSerializable("advSkipBean") as? CommonSkipBean
        codeBean = extras?.getSerializable(AppConstants.beanClassKey) as? CodeBean
        detailsFlag = extras?.getInt("DetailsFragmentFlag", 5) ?: 5
        loginType = intent?.getStringExtra("LoginType")
        //页面模式：0设置密码、1绑定手机、3修改密码、5重置密码
        pageMode = intent?.getIntExtra("flag", 0) ?: 0
        wxEncSession = intent?.getStringExtra("wxEncSession")

        // On every creation this decodes the bundled avatar, saves it as defaultheadreg.png, and
        // keeps the resulting File.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.defaultheadreg)
        FileUtils2.saveBitmapToFile(this, "defaultheadreg.png", bitmap)
        defaultHeadFile = FileUtils2.getFileInFilesDir(this, "defaultheadreg.png")

        // Phone saved under "login_phone"; modes 3 and 5 use it to prefill the phone field.
        val modifyPhone = PrefsStore.getPrefs().getString("login_phone", "")
        when (pageMode) {
            1 -> {
                findViewById<TextView>(R.id.tv_login_current).text = "绑定手机"
                findViewById<TextView>(R.id.tv_login).text = "登录"
                findViewById<TextView>(R.id.tv_login_).text = "首次微信登录，须绑定手机"
                // Binding needs only the phone and the SMS code, so the password row and its
                // divider are hidden.
                findViewById<LinearLayout>(R.id.ll_pwd).visibility = View.GONE
                findViewById<View>(R.id.view_3).visibility = View.GONE
                //键盘回车键改为完成
                findViewById<ClearEditText>(R.id.et_verifyCode).imeOptions =
                    EditorInfo.IME_ACTION_DONE
                findViewById<ClearEditText>(R.id.et_verifyCode).filters = arrayOf(
                    InputFilter.LengthFilter(6) //设置输入长度
                )
                // Starts disabled; updateButtonStates enables it once the phone field holds 11
                // digits.
                findViewById<TextView>(R.id.tv_get_verifyCode).isEnabled = false
            }
            3 -> {
                findViewById<TextView>(R.id.tv_login_current).text = "密码重置"
                findViewById<TextView>(R.id.tv_login).text = "确认重置"
                findViewById<TextView>(R.id.tv_login_).text = "输入新的密码进行重置"
                // In mode 3 a stored phone is shown formatted and cannot take focus by touch, so
                // the change applies to that number. Without a stored phone the field stays
                // editable.
                if (!modifyPhone.isNullOrEmpty()) {
                    //手机号码格式化
                    findViewById<ClearEditText>(R.id.et_phone).setText(
                        SpacedInputWatcher.formatWithSpaces(
                            modifyPhone
                        )
                    )
                    findViewById<ClearEditText>(R.id.et_phone).textSize = 19f
                    findViewById<ClearEditText>(R.id.et_phone).isFocusableInTouchMode = false
                } else {
                    findViewById<ClearEditText>(R.id.et_phone).isFocusableInTouchMode = true
                }
                findViewById<LinearLayout>(R.id.ll_pwd).visibility = View.VISIBLE
                findViewById<View>(R.id.view_3).visibility = View.VISIBLE
                //键盘回车键改为下一项
                findViewById<ClearEditText>(R.id.et_verifyCode).imeOptions =
                    EditorInfo.IME_ACTION_NEXT
                findViewById<ClearEditText>(R.id.et_verifyCode).filters = arrayOf(
                    InputFilter.LengthFilter(6) //设置输入长度
                )
                val fontStyle: Typeface = Typeface.DEFAULT
                findViewById<ClearEditText>(R.id.et_pwd).typeface = fontStyle
                findViewById<ClearEditText>(R.id.et_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.cb_set_visible_pwd).visibility = View.VISIBLE

            }
            5 -> {
                findViewById<TextView>(R.id.tv_login_current).text = "密码重置"
                findViewById<TextView>(R.id.tv_login).text = "确认重置"
                findViewById<TextView>(R.id.tv_login_).text = "输入新的密码进行重置"
                // Mode 5 prefills the stored phone the same way but leaves the field editable, so
                // the user can enter another number.
                if (!modifyPhone.isNullOrEmpty()) {
                    //手机号码格式化
                    findViewById<ClearEditText>(R.id.et_phone).setText(
                        SpacedInputWatcher.formatWithSpaces(
                            modifyPhone
                        )
                    )
                    findViewById<ClearEditText>(R.id.et_phone).textSize = 19f
                }
                findViewById<LinearLayout>(R.id.ll_pwd).visibility = View.VISIBLE
                findViewById<View>(R.id.view_3).visibility = View.VISIBLE
                //键盘回车键改为下一项
                findViewById<ClearEditText>(R.id.et_verifyCode).imeOptions =
                    EditorInfo.IME_ACTION_NEXT
                findViewById<ClearEditText>(R.id.et_verifyCode).filters = arrayOf(
                    InputFilter.LengthFilter(6) //设置输入长度
                )
                val fontStyle: Typeface = Typeface.DEFAULT
                findViewById<ClearEditText>(R.id.et_pwd).typeface = fontStyle
                findViewById<ClearEditText>(R.id.et_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.cb_set_visible_pwd).visibility = View.VISIBLE
            }
            // Mode 0 hides the phone field and the code button. It reuses et_verifyCode as the
            // first password field and et_pwd as the repeat, and gives each its own visibility
            // checkbox.
            0 -> {
                findViewById<TextView>(R.id.tv_login_current).text = "设置密码"
                findViewById<TextView>(R.id.tv_login).text = "确定"
                findViewById<ClearEditText>(R.id.et_phone).visibility = View.GONE
                findViewById<View>(R.id.view_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_get_verifyCode).visibility = View.GONE
                findViewById<CheckBox>(R.id.cb_set_visible).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_pwd).visibility = View.VISIBLE
                findViewById<View>(R.id.view_3).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cb_set_visible_pwd).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_login_).text = "请设置8-15位密码"
                findViewById<ClearEditText>(R.id.et_verifyCode).hint = "请输入密码(8-15位字符)"
                findViewById<ClearEditText>(R.id.et_pwd).hint = "请再次输入密码"
                //密码输入类型
                findViewById<ClearEditText>(R.id.et_verifyCode).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // The default typeface and the password transformation keep the first entry
                // masked. The 6-character length filter used by the other modes is not applied
                // here.
                val fontStyle: Typeface = Typeface.DEFAULT
                findViewById<ClearEditText>(R.id.et_verifyCode).typeface = fontStyle
                findViewById<ClearEditText>(R.id.et_verifyCode).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }

        // These login-screen extras in the shared layout are hidden in every mode.
        findViewById<TextView>(R.id.tv_login_select).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_weChat_login).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_agreement).visibility = View.GONE

        // Toggles masking of et_verifyCode; the checkbox is made visible only in mode 0, where
        // that field holds a password.
        findViewById<CheckBox>(R.id.cb_set_visible).setOnCheckedChangeListener { _, b ->
            if (b) {
                //选中，显示密码
                findViewById<ClearEditText>(R.id.et_verifyCode).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<ClearEditText>(R.id.et_verifyCode).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            //调整光标到最后
            val text: Editable? = findViewById<ClearEditText>(R.id.et_verifyCode).text
            // An empty field returns early, since there is no text to place the cursor after.
            if (text.isNullOrEmpty()) return@setOnCheckedChangeListener
            findViewById<ClearEditText>(R.id.et_verifyCode).setSelection(
                findViewById<ClearEditText>(
                    R.id.et_verifyCode
                ).text?.length ?: 0
            )
        }

        // Same masking toggle for et_pwd, whose checkbox is shown in modes 0, 3 and 5.
        findViewById<CheckBox>(R.id.cb_set_visible_pwd).setOnCheckedChangeListener { _, b ->
            if (b) {
                //选中，显示密码
                findViewById<ClearEditText>(R.id.et_pwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<ClearEditText>(R.id.et_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            //调整光标到最后
            val text: Editable? = findViewById<ClearEditText>(R.id.et_pwd).text
            if (text.isNullOrEmpty()) return@setOnCheckedChangeListener
            findViewById<ClearEditText>(R.id.et_pwd).setSelection(
                findViewById<ClearEditText>(
                    R.id.et_pwd
                ).text?.length ?: 0
            )
        }

        // Each watcher re-checks the buttons on every edit; the inner classes choose which update
        // runs in each mode.
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(PhoneTextWatcher(findViewById(R.id.et_phone)))
        findViewById<ClearEditText>(R.id.et_verifyCode).addTextChangedListener(
            VerifyCodeTextWatcher(
                findViewById(R.id.et_verifyCode)
            )
        )
        findViewById<ClearEditText>(R.id.et_pwd).addTextChangedListener(
            PasswordTextWatcher(
                findViewById(
                    R.id.et_pwd
                )
            )
        )
        // Hands the code button to the base-class countdown, which startCountDown later drives.
        initCountDownTimer(findViewById(R.id.tv_get_verifyCode))

        findViewById<View>(R.id.iv_back).setOnClickListener {
            val currentFocusedEditText = currentFocus
            if (currentFocusedEditText is EditText) {
                KeyboardUtils2.hideSoftInput(
                    currentFocusedEditText,
                    context
                )
            }
            finish()
        }

        // Checks the phone before asking for READ_PHONE_STATE; the SMS request is sent only from
        // the permission helper's callback.
        findViewById<TextView>(R.id.tv_get_verifyCode).setOnClickListener {
            val phone =
                findViewById<ClearEditText>(R.id.et_phone).text?.trim().toString()
            when {
                !LoginInputChecker.isNotEmpty(phone) -> {
                    showToast("请输入手机号")
                }
                // Spaces added by formatting are removed before counting, so a 13-character
                // formatted entry with two spaces counts as 11 digits.
                phone.replace(" ", "").length != 11 -> {
                    showToast("请输入正确的手机号")
                }
                else -> {
                    PermissionHelper.getInstance()
                        .requestPermissions(this, {
                            sendSmsCode()
                        }, Manifest.permission.READ_PHONE_STATE)
                }
            }
        }

        // The submit path depends on the mode: mode 1 binds the phone to the WeChat session, and
        // every other mode posts the password form.
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            hideKeyboard()
            when (pageMode) {
                1 -> {
                    // validateLoginInput skips its password check here because ll_pwd is hidden in
                    // mode 1.
                    if (!validateLoginInput()) {
                        onRequestFailed(pageMode.toString(), false)
                        return@setOnClickListener
                    }
                    // Without a session from the intent, the tap ends here with no toast.
                    val encSession = wxEncSession ?: return@setOnClickListener
                    val phone =
                        findViewById<ClearEditText>(R.id.et_phone).text?.trim().toString().replace(" ", "")
                    val verify =
                        findViewById<ClearEditText>(R.id.et_verifyCode).text?.trim().toString()
                    loginNewModel.wxBindPhone(this, encSession, phone, verify)
                }
                else -> {
                    // The result arrives through bindPhoneResult or errorMessage in
                    // observeViewModel.
                    if (!isVerifyCodeAndPwdValid) {
                        onRequestFailed(pageMode.toString(), false)
                        return@setOnClickListener
                    }
                    submitPasswordForm()
                }
            }
        }

        observeViewModel()
    }

    /**
     * Called last in onCreate. It creates loginNewModel, which the click handlers and sendSmsCode
     * use, so those calls depend on this having run. The guard keeps an existing model instead of
     * replacing it.
     */
    private fun observeViewModel() {
        if (!this::loginNewModel.isInitialized) {
            loginNewModel = getModel(LoginViewModel::class.java)
        }
        // Any failure closes the progress dialog and shows the message when one is present.
        loginNewModel.errorMessage.observe(this) { message ->
            progressDialog?.dismiss()
            if (!message.isNullOrEmpty()) {
                showToast(message)
            }
            onRequestFailed(pageMode.toString(), false)
        }
        // On success, focus moves to the code field, the code button is disabled and codeSent is
        // set before the countdown starts. On failure the button label is reset to "获取".
        loginNewModel.smsCodeSent.observe(this) { success ->
            if (success == true) {
                findViewById<ClearEditText>(R.id.et_verifyCode).requestFocus()
                findViewById<TextView>(R.id.tv_get_verifyCode).isEnabled = false
                codeSent = true
                startCountDown()
            } else {
                findViewById<TextView>(R.id.tv_get_verifyCode).text = "获取"
            }
            progressDialog?.dismiss()
        }
        // Closes the page when a login result reports true; false is ignored.
        loginNewModel.loginResult.observe(this) { success ->
            if (success == true) {
                finish()
            }
        }
        // On success, modes 3 and 5 show their own toast, then an analytics "setpwd" event is sent
        // and the page closes. Other modes finish without a toast.
        loginNewModel.bindPhoneResult.observe(this) { success ->
            progressDialog?.dismiss()
            if (success == true) {
                when (pageMode) {
                    3 -> showToast("密码修改成功")
                    5 -> showToast("密码重置成功")
                }
                ClassroomUtils.onEvent(context, "setpwd")
                finish()
            }
        }
    }

    /**
     * Sends pageMode as a string with the space-stripped phone, the new password and the code. In
     * mode 0 the phone field is hidden, so its current text is sent as is.
     */
    private fun submitPasswordForm() {
        progressDialog?.show()
        val phone = findViewById<ClearEditText>(R.id.et_phone).text?.trim().toString().replace(" ", "")
        val pwd = findViewById<ClearEditText>(R.id.et_pwd).text?.toString()?.trim()
        val verifyCode = findViewById<ClearEditText>(R.id.et_verifyCode).text?.toString()?.trim()
        loginNewModel.bindPhone(this, pageMode.toString(), phone, pwd, verifyCode)
    }

    /**
     * Sets button states for modes 1, 3 and 5. In mode 1, submit needs 11 phone digits and a
     * non-empty code. In the other modes it also needs a password of 8..15 characters. For
     * example, with a valid phone and any code, a 7-character password leaves submit disabled and
     * a 9-character one enables it.
     */
    fun updateButtonStates() {
        val phoneValid = (findViewById<ClearEditText>(R.id.et_phone).text?.trim()?.toString()?.replace(" ", "")?.length ?: 0) == 11
        when (pageMode) {
            1 -> {
                val isLoginable = phoneValid &&
                    (findViewById<ClearEditText>(R.id.et_verifyCode).text?.trim()?.isNotEmpty() ?: false)
                findViewById<TextView>(R.id.tv_login).isEnabled = isLoginable
            }
            else -> {
                val pwdLen = findViewById<ClearEditText>(R.id.et_pwd).text?.trim()?.length ?: 0
                val isLoginable = phoneValid &&
                    (findViewById<ClearEditText>(R.id.et_verifyCode).text?.trim()?.length ?: 0) > 0 &&
                    pwdLen in 8..15
                findViewById<TextView>(R.id.tv_login).isEnabled = isLoginable
            }
        }
        // While the countdown of a sent code runs the button stays disabled; the countdown enables it when it ends.
        codeSent = codeSent && !findViewById<TextView>(R.id.tv_get_verifyCode).isEnabled
        // Example: after a send, the button is disabled and codeSent is true, so further typing
        // keeps it disabled. Once the countdown enables the button, the next edit computes
        // codeSent as false, and the button stays enabled while the phone is valid.
        findViewById<TextView>(R.id.tv_get_verifyCode).isEnabled = phoneValid && !codeSent
        // The code button's colour follows phone validity: blue when there are 11 digits,
        // otherwise grey.
        if (phoneValid) {
            findViewById<TextView>(R.id.tv_get_verifyCode).setTextColor(ContextCompat.getColor(this, R.color.com_hh_blue))
        } else {
            findViewById<TextView>(R.id.tv_get_verifyCode).setTextColor(ContextCompat.getColor(this, R.color.login_text_1))
        }

        //登录按钮
        if (findViewById<TextView>(R.id.tv_login).isEnabled) {
            // The background follows the enabled state: login_btn_1 when enabled, login_btn_2
            // otherwise.
            findViewById<TextView>(R.id.tv_login).background =
                ContextCompat.getDrawable(this, R.drawable.login_btn_1)
        } else {
            findViewById<TextView>(R.id.tv_login).background =
                ContextCompat.getDrawable(this, R.drawable.login_btn_2)
        }
    }

    /**
     * Mode 0 only. Here et_verifyCode holds the first password (see its hint) and et_pwd the
     * repeat. The phone field is hidden, so phone validity is ignored. Both entries must be
     * 8..15 characters.
     */
    fun updatePwdButtonState() {
        val isLoginable =
            (findViewById<ClearEditText>(R.id.et_verifyCode).text?.trim()?.length ?: 0) in 8..15 &&
            (findViewById<ClearEditText>(R.id.et_pwd).text?.trim()?.length ?: 0) in 8..15
        // Toggles clickability rather than the enabled state, so touches do not trigger the click
        // listener while either entry is out of range.
        findViewById<TextView>(R.id.tv_login).isClickable = isLoginable
        if (findViewById<TextView>(R.id.tv_login).isClickable) {
            findViewById<TextView>(R.id.tv_login).background =
                ContextCompat.getDrawable(this, R.drawable.login_btn_1)
        } else {
            findViewById<TextView>(R.id.tv_login).background =
                ContextCompat.getDrawable(this, R.drawable.login_btn_2)
        }
    }

    /**
     * Hides the soft keyboard only when the focused view is an EditText.
     */
    fun hideKeyboard() {
        val currentFocusedEditText = currentFocus
        if (currentFocusedEditText is EditText) {
            KeyboardUtils2.hideSoftInput(
                currentFocusedEditText,
                this
            )
        }
    }

    /**
     * Every validation and server message is shown as a long toast.
     */
    fun showToast(msg: String) {
        PromptUtils.showLongToast(context, msg)
    }

    fun onRequestFailed(s: String?, z: Boolean) {
    }

    /**
     * Read-only accessors for state taken from the intent.
     */
    fun getDetailsFlag(): Int = detailsFlag
    fun getSkipBean(): CommonSkipBean? = skipBean
    fun getPageMode(): Int = pageMode
    fun getLoginType(): String? = loginType

    /**
     * Analytics properties: the screen name from titles by mode and a fixed module label. The
     * dollar sign is escaped, so the key is literally "$screen_name".
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", titles[pageMode])
        jsonObject.put("belongTo", "用户模块")
        return jsonObject
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
        // Cancels the network requests registered under this activity.
        NetworkClient.getInstance().cancelRequests(this)
    }

    /**
     * Mode 1 asks for a login code and every other mode asks for a reset code. The progress dialog
     * shown here is dismissed by the smsCodeSent or errorMessage observer.
     */
    fun sendSmsCode() {
        progressDialog?.show()
        val phone = findViewById<ClearEditText>(R.id.et_phone).text?.trim().toString().replace(" ", "")
        val requestType = if (pageMode == 1) "LOGIN_SMS" else "RESET_PASSWORD_SMS"
        loginNewModel.sendVerifyCode(this, phone, requestType)
    }

    /**
     * Mode 1 submit check: a non-empty phone of 11 digits, a code of at least 6 characters, and a
     * password of at least 8 only when the password row is visible. It returns at the first
     * failure after one toast.
     */
    private fun validateLoginInput(): Boolean {
        val phone = findViewById<ClearEditText>(R.id.et_phone).text?.toString()?.trim() ?: ""
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return false
        }
        if (phone.replace(" ", "").length != 11) {
            showToast("请输入正确的手机号")
            return false
        }
        val verify = findViewById<ClearEditText>(R.id.et_verifyCode).text?.toString()?.trim() ?: ""
        if (verify.isEmpty() || verify.length < 6) {
            showToast("请输入正确的短信验证码")
            return false
        }
        if (findViewById<LinearLayout>(R.id.ll_pwd).visibility == View.VISIBLE) {
            val pwd = findViewById<ClearEditText>(R.id.et_pwd).text?.toString()?.trim() ?: ""
            if (pwd.isEmpty() || pwd.length < 8) {
                showToast("请输入密码(8-15位字符)")
                return false
            }
        }
        return true
    }

    /**
     * Keeps SpacedInputWatcher's formatting, then re-checks the buttons on every phone edit.
     */
    private inner class PhoneTextWatcher(view: View) : SpacedInputWatcher(view as ClearEditText) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateButtonStates()
        }
    }

    /**
     * In mode 0 this field holds the first password, so it routes to updatePwdButtonState there;
     * other modes use the full check.
     */
    private inner class VerifyCodeTextWatcher(view: View) : EditTextSizeWatcher(view as ClearEditText) {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            when {
                pageMode == 0 -> updatePwdButtonState()
                else -> updateButtonStates()
            }
        }
    }

    /**
     * Same routing for the password field, which in mode 0 holds the repeated password.
     */
    private inner class PasswordTextWatcher(view: View) : EditTextSizeWatcher(view as ClearEditText) {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            when {
                pageMode == 0 -> updatePwdButtonState()
                else -> updateButtonStates()
            }
        }
    }
}
