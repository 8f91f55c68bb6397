/*
 * Collects user feedback: a feedback type, a description of 10 to 300 characters, an optional
 * phone number and up to six screenshots, and submits them through FeedbackRepository. Picked
 * images are uploaded one by one. onActivityResult stores the batch and resets currentUploadIndex.
 * UploadHandler uploads the image at that index, and handleUploadResult records the returned
 * server URL, appends the item to selImageList and posts the next message until the batch ends.
 * submitFeedback sends the server URLs in selImageList along with the form fields. The real phone
 * number lives in `phone` while the field may show a masked copy, and PhoneEditWatcher copies into
 * `phone` only text that has no "*".
 */
package com.velnovel.fengyouhui.activity.center.usercallback

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.center.FeedbackResultAC
import com.velnovel.fengyouhui.activity.circle.CircleImageAdapter
import com.velnovel.fengyouhui.activity.login.SpacedInputWatcher
import com.velnovel.fengyouhui.adapter.feedback.FeedbackTypeAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.usercallback.FeedbackUploadPic
import com.velnovel.fengyouhui.bean.usercallback.UserCallBackType
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.DisplayUtils
import com.velnovel.fengyouhui.utils.GlideImageLoader
import com.velnovel.fengyouhui.utils.KeyboardHelper
import com.velnovel.fengyouhui.utils.SoftInputUtils
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.views.GridSpaceItemDecoration
import com.dratezo.model_network.http.NetworkClient
import app.logging.debug.output.console.DebugLog

import kotlinx.android.synthetic.main.ac_feedback.*

import java.io.File
import java.util.LinkedHashMap
import java.util.regex.Pattern

import org.json.JSONObject

class FeedbackAvtivity : BaseActivity(),
        CircleImageAdapter.OnItemClickListener,
        View.OnClickListener,
        FeedbackTypeAdapter.OnTypeSelectListener {

    companion object {
        /**
         * Used both to launch ImageGridActivity and to match its result in onActivityResult.
         */
        private const val REQUEST_IMAGE_PICK = 300
        private const val REQUEST_IMAGE_CROP = 301
    }

    private var viewModel: FeedbackRepository? = null
    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the main
     * thread's looper; it also schedules the delayed re-enable of the submit button.
     */
    private val uploadHandler = UploadHandler()

    lateinit var imagePickerAdapter: CircleImageAdapter
    lateinit var imagePicker: ImagePicker
    lateinit var userFeedBackAdapter: FeedbackTypeAdapter

    /**
     * Position in uploadImageList of the image being uploaded; reaching the list size marks the
     * batch as done.
     */
    private var currentUploadIndex: Int = 0
    /**
     * Code of the chosen feedback type; while empty, the submit click is rejected with a prompt.
     */
    private var labelCode = ""
    private val feedbackTypes = ArrayList<UserCallBackType>()
    /**
     * Holds the successfully uploaded images and is the same list instance handed to
     * imagePickerAdapter, so additions here show up once the adapter is notified.
     */
    private var selImageList: ArrayList<ImageItem>? = ArrayList()
    /**
     * Source of the submitted number; it may hold spaces from the spaced input, which are stripped
     * before validation and sending.
     */
    private var phone: String = ""
    /**
     * The batch most recently returned by the picker, uploaded one item at a time.
     */
    private var uploadImageList: ArrayList<ImageItem>? = ArrayList()

    /**
     * Configures the shared ImagePicker singleton for camera, rectangular 800x800 crop and
     * 1000x1000 output; the limit of six set here is narrowed again in onItemClick.
     */
    private fun initImagePicker() {
        imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())
        imagePicker.setShowCamera(true)  //显示拍照按钮
        imagePicker.setCrop(true)        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true) //是否按矩形区域保存
        imagePicker.setSelectLimit(6)    //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        imagePicker.focusWidth = 800     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.focusHeight = 800    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.outPutX = 1000       //保存文件的宽度。单位像素
        imagePicker.outPutY = 1000       //保存文件的高度。单位像素
    }

    /**
     * Position -1 is handled as the add tile: the picker limit becomes the slots left out of six,
     * e.g. with 2 items already selected the picker allows 4.
     */
    override fun onItemClick(v: View?, position: Int) {
        if (position == -1) {
            SensorsTracker.getInstance().trackClick("17_017_002_000_01", "患者APP主端_用户反馈填写页_上传截图_无点位_点击")
            ImagePicker.getInstance().selectLimit = 6 - imagePickerAdapter.selectedItems.size
            startActivityForResult(Intent(this, ImageGridActivity::class.java), REQUEST_IMAGE_PICK)
        }
    }

    override fun onDictSelected(code: String) {
        labelCode = code
    }

    fun initView() {
        setImmersionBar()
        // The adapter receives selImageList itself, so it shows whatever handleUploadResult
        // appends.
        imagePickerAdapter = CircleImageAdapter(this, selImageList, 6, 1)
        imagePickerAdapter.setOnItemClickListener(this)
        rv_illphoto.layoutManager = GridLayoutManager(this, 3)
        rv_illphoto.addItemDecoration(GridSpaceItemDecoration(3, DisplayUtils.dp2px(this, 8f), DisplayUtils.dp2px(this, 10.5f)))
        rv_illphoto.setHasFixedSize(true)
        rv_illphoto.adapter = imagePickerAdapter
        ib_back.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.addItemDecoration(GridSpaceItemDecoration(3, DisplayUtils.dp2px(this, 14f), DisplayUtils.dp2px(this, 10f)))
        userFeedBackAdapter = FeedbackTypeAdapter(this, feedbackTypes, this)
        rv_type.adapter = userFeedBackAdapter

        // The length filter caps the description at 300 characters, so the counter can reach 300
        // but never exceed it.
        et_content_feedback.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300))
        et_content_feedback.addTextChangedListener(object : TextWatcher {
            // The counter shows the current length in one of three colours: text_text_6 when
            // empty, text_text_3 for 1 to 299 characters and red at 300; e.g. 150 characters shows
            // "150" in text_text_3.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tv_nuber_show1_feed_back_left.text = et_content_feedback.text.toString().length.toString()
                if (et_content_feedback.text.toString().isEmpty()) {
                    tv_nuber_show1_feed_back_left.setTextColor(resources.getColor(R.color.text_text_6))
                } else if (!et_content_feedback.text.toString().isEmpty() && et_content_feedback.text.toString().length < 300) {
                    tv_nuber_show1_feed_back_left.setTextColor(resources.getColor(R.color.text_text_3))
                } else if (et_content_feedback.text.toString().length == 300) {
                    tv_nuber_show1_feed_back_left.setTextColor(Color.parseColor("#F14935"))
                }
                if (et_content_feedback.text.toString().length > 300) {
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        et_phone.addTextChangedListener(PhoneEditWatcher(et_phone))
        et_phone.onFocusChangeListener = PhoneFocusListener() /*et_phone焦点变化  点击手机号打点*/
        // Runs after the phone watcher is attached, so the masked text set here passes through
        // PhoneEditWatcher, which skips it because of the "*"; `phone` is assigned before setText
        // for that reason.
        loadSavedPhone()
        tv_click.setOnClickListener {
            if (!et_phone.isEnabled) { /*点击修改按钮修改*/
                et_phone.isEnabled = true
                // Unmasks the field for editing: an 11-digit number is split 3-4-4, e.g.
                // 13812345678 becomes "138 1234 5678", and the watcher then stores that spaced
                // text into `phone`.
                et_phone.setText(if (phone.length == 11) "${phone.substring(0, 3)} ${phone.substring(3, phone.length - 4)} ${phone.substring(phone.length - 4, phone.length)}" else phone)
                iv_clear_feedback.visibility = View.VISIBLE
                tv_click.visibility = View.GONE
                et_phone.requestFocus()
                et_phone.setSelection(et_phone.text.length)
                iv_clear_feedback.visibility = View.VISIBLE
            }
            SensorsTracker.getInstance().trackClick("17_017_003_000_01", "患者APP主端_用户反馈填写页_手机号码_无点位_点击")
        }
        iv_clear_feedback.setOnClickListener {
            // Clearing the field makes afterTextChanged see empty text, which resets `phone` to
            // "".
            et_phone.setText("") /*清空手机号*/
        }
        KeyboardHelper.setListener(this, object : KeyboardHelper.KeyboardListener { /*输入键盘的监听*/
            override fun keyBoardShow(height: Int) {
                // With the keyboard up, the scroll view's layout params drop the weight;
                // keyBoardHide restores a weight of 1.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                nsv_out.layoutParams = params
            }

            override fun keyBoardHide(height: Int) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = 1f
                nsv_out.layoutParams = params
            }
        })
        ll_input?.setOnClickListener {
            // Tapping anywhere in the input container focuses the description and opens the
            // keyboard.
            et_content_feedback?.requestFocus()
            et_content_feedback?.isFocusable = true
            SoftInputUtils.showSoftInput(et_content_feedback, this)
        }
    }

    /*获取手机号码*/
    fun loadSavedPhone() {
        // Without a login the field keeps its layout defaults and `phone` stays empty.
        val hasLogin = SpUtils.getPreference(this, AppConstants.loginStateKey, false) as Boolean
        if (!hasLogin) {       /*没有登录 则不获取手机号码  不出现修改选项*/
            return
        }
        // Looks up the mobile key in SpUtils first and falls back to "login_phone" in the
        // "default" prefs.
        var interpretPhone = SpUtils.getPreference(getContext(), AppConstants.mobilePhoneKey, "") as String
        if (TextUtils.isEmpty(interpretPhone)) {
            val preferences = PrefsStore.getPrefs("default")
            interpretPhone = preferences.getString("login_phone", "").toString()
        }
        if (!TextUtils.isEmpty(interpretPhone)) {
            phone = interpretPhone
            // An 11-digit number shows only its first 3 and last 4 digits, e.g. 13812345678
            // becomes "138 **** 5678"; the field stays disabled until tv_click is tapped.
            et_phone.setText(if (interpretPhone.length == 11) "${interpretPhone.substring(0, 3)} **** ${interpretPhone.substring(interpretPhone.length - 4, interpretPhone.length)}" else interpretPhone)
            et_phone.isEnabled = false
            iv_clear_feedback.visibility = View.INVISIBLE
            tv_click.visibility = View.VISIBLE
        } else {
            et_phone.isEnabled = true
            tv_click.visibility = View.GONE
        }
    }

    fun submitFeedback() {
        // The loading dialog shown here is dismissed in onSubmitResult.
        showLoadingDialog()
        var path: ArrayList<String?>? = ArrayList()
        // Collects the serverUrl of each item in selImageList, skipping items whose URL is null.
        path = selImageList!!.mapNotNullTo(path!!) { it?.serverUrl }
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["typeCode"] = labelCode
        if (!TextUtils.isEmpty(phone)) {
            // Spaces from the formatted input are removed, so "138 1234 5678" is sent as
            // 13812345678.
            params["tel"] = phone.replace(" ", "")
        } else {
            params["tel"] = ""
        }
        params["imageUrl"] = path
        params["advice"] = et_content_feedback?.text.toString()

        viewModel?.submitFeedback(params)?.observe(this, Observer {
            onSubmitResult(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //添加图片返回
        if (resultCode == 1004 && requestCode == REQUEST_IMAGE_PICK) {
            // Items without a name get the file name taken from their path.
            val listExtra = (data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>).apply {
                for (i in 0 until size) {
                    if (TextUtils.isEmpty(this[i].name)) {
                        this[i].name = File(this[i].path).name
                    }
                }
            }
            // Replaces any earlier batch and restarts at index 0; message 1 starts the first
            // upload, and handleUploadResult chains the rest.
            uploadImageList = listExtra
            currentUploadIndex = 0
            uploadHandler.sendEmptyMessage(1)
            showLoadingDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.tv_submit -> {
                // The button is blocked for one second; the delayed re-enable runs whether or not
                // the checks below pass.
                tv_submit?.isEnabled = false
                uploadHandler.postDelayed({ enableSubmitButton() }, 1000)
                /*0 判断是否选择类型*/
                if (TextUtils.isEmpty(labelCode)) {
                    PromptUtils.showTipToast(this, "请选择意见类型")
                    return
                }
                /*1 判断描述*/
                if (TextUtils.isEmpty(et_content_feedback.text.toString())) {
                    PromptUtils.showTipToast(getContext(), "请描述一下问题")
                    return
                }
                /*2 判断描述的文字是否大于10个*/
                if (et_content_feedback.text.toString().length < 10) {
                    PromptUtils.showTipToast(getContext(), "请填写10字以上的问题描述")
                    return
                }
                /*3 判断手机号码*/
                if (phone.isNotEmpty()) {
                    val tel = phone.replace(Regex("\\s"), "")
                    if (Pattern.matches("^(1[1-9]\\d)\\d{8}$", tel)) {
                        /* 1、前3位为数字且第一位为 1；
                              2、第三位为 0-9的数字
                              3、第4-11 位为 0-9 的数字；
                            4、11 位数字
                        */
                    } else {
                        PromptUtils.showTipToast(this, "请输入正确的手机号")
                        return
                    }
                }
                submitFeedback()
            }
        }
    }

    /*et的焦点变化      埋点*/
    class PhoneFocusListener : View.OnFocusChangeListener {
        /**
         * A nested rather than inner class, so it holds no activity reference; only gaining focus
         * is tracked.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                SensorsTracker.getInstance().trackClick("17_017_003_000_01", "患者APP主端_用户反馈填写页_手机号码_无点位_点击")
            }
        }
    }

    /**
     * Inner so that it can read et_phone and write the activity's `phone`; the SpacedInputWatcher
     * callbacks run first in each override.
     */
    inner class PhoneEditWatcher(view: View) : SpacedInputWatcher(view as EditText) {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            val length = et_phone.text.toString().length
            // The clear icon shows for any non-empty text except exactly "*", and is hidden
            // otherwise.
            if (length > 0 && !et_phone.text.toString().contentEquals("*")) {
                iv_clear_feedback.visibility = View.VISIBLE
            } else if (length > 0 && et_phone.text.toString().contentEquals("*")) {
                iv_clear_feedback.visibility = View.INVISIBLE
            } else {
                iv_clear_feedback.visibility = View.INVISIBLE
            }
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (!TextUtils.isEmpty(s?.toString())) {
                // Text containing "*" is the masked display, so it must not overwrite phone. Any
                // other non-empty text becomes the number to submit. Clearing the field empties
                // phone.
                if (s != null && !s.toString().contains("*")) {
                    phone = s.toString()
                }
            } else {
                phone = ""
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.ac_feedback)

        // The repository comes from ViewModelProvider scoped to this activity.
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(FeedbackRepository::class.java)
        }

        val bundle = intent.extras
        bundle?.run {
            // An optional "title" extra replaces the header text.
            if (containsKey("title")) {
                val title = getString("title", "")
                tv_title.text = title
            }
        }

        // initView creates userFeedBackAdapter before the types observer below can call
        // notifyDataSetChanged on it.
        initView()
        initImagePicker()
        viewModel?.loadAdviceTypes()?.observe(this, Observer {
            onFeedbackTypesLoaded(it)
        })
        viewModel?.loadFeedbackTexts()?.observe(this, Observer {
            onRemarkLoaded(it)
        })
        /*反馈页浏览-页面浏览开始*/
        SensorsTracker.getInstance().trackPageViewStart("17_017_000_000_03", "患者APP主端_用户反馈填写页_无区块_无点位_页面浏览开始")
    }

    private fun onFeedbackTypesLoaded(it: BaseDataResponseBean<*>?) {
        if (it !== null && it.data != null) {
            // Appends to the list the type adapter already holds; a null response still refreshes
            // the adapter.
            feedbackTypes.addAll(it.data as List<UserCallBackType>)
        }
        userFeedBackAdapter.notifyDataSetChanged()
    }

    private fun onRemarkLoaded(it: BaseDataResponseBean<*>?) {
        // Fallback text used when the response is null or empty or the first item has no remark.
        val def = "我们非常重视你的反馈，便于我们提升服务体验，\n同时我们会向你发送一份奖励"
        val beans = it?.data as List<UserCallBackType>?
        if (beans != null && beans.isNotEmpty() && beans.size > 0) {
            if (beans[0].remark != null) {
                tv_remark?.text = beans[0].remark
            } else {
                tv_remark?.text = def
            }
        } else {
            tv_remark?.text = def
        }
    }

    private fun enableSubmitButton() {
        tv_submit?.isEnabled = true
    }

    private fun onSubmitResult(it: BaseDataResponseBean<*>?) {
        dismissLoadingDialog()
        // On success the result screen opens and this screen finishes; on failure the form stays
        // filled and the status and message go to the tracker.
        if (it !== null && it.isSuccessAndNotNull) {
            SensorsTracker.getInstance().trackClick("17_017_004_000_01", "患者APP主端_用户反馈填写页_立即提交_无点位_点击", "jump_status", "提交成功", "get_api_result", "")
            startActivity(Intent(this, FeedbackResultAC::class.java))
            finish()
        } else {/*服务端 意见提交没有成功*/
            SensorsTracker.getInstance().trackClick("17_017_004_000_01", "患者APP主端_用户反馈填写页_立即提交_无点位_点击", "jump_status", "提交失败", "get_api_result", "code=${it?.status}&message=${it?.message}")
            PromptUtils.showTipToast(this, "提交失败，请重试")
        }
    }

    /*上传完成的回调*/
    private fun handleUploadResult(it: BaseDataResponseBean<*>?) {
        // Each success stores saveUrl on the current item, appends the item to selImageList and
        // advances the index. For a batch of 3 the index goes 0 to 1 and 1 to 2, posting the next
        // upload each time; at 3 it equals the size, so the adapter is told that 3 items were
        // inserted after its last position and the dialog closes.
        if (it !== null && it.isSuccessAndNotNull) {
            DebugLog.debug("adapter 上传成功了  pic paht = ${uploadImageList!![currentUploadIndex].path}")
            val resp = it.data as FeedbackUploadPic?
            val url = resp?.saveUrl
            resp?.run {
                url?.run {
                    val imageItem = uploadImageList?.get(currentUploadIndex)
                    imageItem?.serverUrl = this
                    imageItem?.apply { selImageList?.add(this);DebugLog.debug("adapter imageItem = ${this.path}") }
                    DebugLog.debug("adapter selImageList.size = ${selImageList!!.size}")
                    currentUploadIndex += 1
                    if (currentUploadIndex == uploadImageList?.size) {
                        imagePickerAdapter.onRangeInserted(imagePickerAdapter.lastItemPosition + 1, currentUploadIndex)
                        dismissLoadingDialog()
                    } else {
                        uploadHandler.sendEmptyMessage(1)
                    }
                }
            }
        } else {
            // A failure ends the chain at this image; later images in the batch are not attempted.
            PromptUtils.showToast(this, "上传失败了")
            DebugLog.debug("adapter 上传失败了  pic paht = ${uploadImageList!![currentUploadIndex].path}")
            dismissLoadingDialog()
        }
    }

    inner class UploadHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 uploads the image at currentUploadIndex; an index outside the batch is
            // ignored.
            if (msg.what == 1 && currentUploadIndex in 0 until uploadImageList!!.size) {
                val filePath = uploadImageList!![currentUploadIndex].path
                DebugLog.debug("上传 filePath = $filePath")
                // The upload LiveData is observed with this activity's lifecycle, so results
                // arrive only while it is active.
                viewModel?.uploadPic(filePath)?.observe(this@FeedbackAvtivity, Observer {
                    handleUploadResult(it)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels network requests registered under this activity as their tag.
        NetworkClient.getInstance().cancelByTag(this)
    }

    override fun setImmersionBar() {
        // Hides the base top bar; with immersion enabled, it pushes the title bar below a white
        // status bar with dark icons and lets the keyboard adjust the layout.
        hideTop()
        if (isImmersionBarEnabled) {
            initImmersionBar()
            mImmersionBar.titleBarMarginTop(findViewById<RelativeLayout>(R.id.rl_title_bar))
                    .statusBarColor(R.color.white)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init()
        }
    }

    override fun getTrackProperties(): JSONObject? {
        // This page supplies no extra tracking properties.
        return null
    }
}
