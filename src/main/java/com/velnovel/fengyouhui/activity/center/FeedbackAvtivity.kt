/*
 * Collects feedback text, a phone number and picked images, then posts them as a form to
 * ApiUrls.feedbackUrl. onCreate sets the layout and the optional title, initView wires the text
 * watcher, the image grid and the click listeners, and initImagePicker configures the shared
 * ImagePicker instance. Picked images come back through onActivityResult into selectedImages; the
 * adapter shows that list, and onResume uses it to switch between the add tip and the grid. On
 * submit with images, paths are resolved on a separate thread before the files are added to the
 * form; otherwise the form is posted at once.
 */
package com.velnovel.fengyouhui.activity.center

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.circle.PublishImageAdapter
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.utils.GlideImageLoader
import com.velnovel.fengyouhui.utils.FilePathResolver
import com.velnovel.fengyouhui.utils.JsonResponseCallback
import com.velnovel.fengyouhui.utils.ToastUtils2
import com.velnovel.fengyouhui.views.GridSpacingItemDecoration
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder
import java.io.File
import okhttp3.Call
import org.json.JSONObject

class FeedbackAvtivity : BaseActivity(), PublishImageAdapter.OnImageClickListener, TextWatcher, View.OnClickListener {


    /**
     * 多媒体选择相关
     */
    lateinit var imagePicker: ImagePicker
    /**
     * Built over the selectedImages list; onActivityResult changes that list in place and then
     * passes it to setData again.
     */
    lateinit  var imagePickerAdapter: PublishImageAdapter
    /**
     * Null until initView runs in onCreate; the !! uses in onResume, onClick, onItemClick and
     * onActivityResult rely on that order.
     */
    private var selectedImages: ArrayList<ImageItem>? = null

    override fun getTrackProperties(): JSONObject? {
        return  null
    }

    /**
     * Configures the process-wide ImagePicker singleton, so these settings apply to the
     * ImageGridActivity started later; the 800x800 crop frame is saved as a 1000x1000 file.
     */
    private fun initImagePicker() {
        imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.isCrop = true        //允许裁剪
        imagePicker.setSaveRectangle(true)
        imagePicker.selectLimit = 5    //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        imagePicker.focusWidth = 800   //裁剪框的宽度。单位像素
        imagePicker.focusHeight = 800  //裁剪框的高度。单位像素
        imagePicker.outPutX = 1000//保存文件的宽度。单位像素
        imagePicker.outPutY = 1000//保存文件的高度。单位像素
    }

    /**
     * 文件上传
     */
    private var uploadTask: FilePathResolver<*>? = null
    /**
     * The optional "title" extra replaces the header text, and uploadFeedback reuses that header
     * in its success toast, so a title of 意见反馈 yields the toast 意见反馈成功.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.activity_write_feedback)

        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                val title = bundle.getString("title", "")
                findViewById<TextView>(R.id.tv_title).setText(title)
            }
        }

        initView()
        initImagePicker()
    }

    /**
     * Called from initView; hideTop runs whether or not the immersion bar is enabled, and the
     * bar's top margin is applied to rl_title_bar.
     */
    override fun setImmersionBar() {
        hideTop()
        if (isImmersionBarEnabled) {
            initImmersionBar()
            val immersionBar = mImmersionBar
            immersionBar.titleBarMarginTop(findViewById<RelativeLayout>(R.id.rl_title_bar))
            immersionBar.statusBarColor(R.color.bgWhite)//背景颜色
            immersionBar.keyboardEnable(true)
            immersionBar.statusBarDarkFont(true)
            immersionBar.init()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests tagged with this activity in uploadFeedback, so a pending response does
        // not reach the callbacks after the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this)
    }

    /**
     * 提供文件上传支持
     */
    private fun addImageFilesAndSubmit(builder: PostFormBuilder, activity: FeedbackAvtivity, map: Map<Int, String>) {
        for (entry in map.entries) {
            val index = entry.key
            val path = entry.value
            builder.addFile("visitImg[$index]", "visitImg[" + index + "]",
                    File(path))
        }
        activity.uploadFeedback(builder)
    }

    /**
     * 新增问题
     */
    fun submitFeedback() {
        // The dialog is hidden only in uploadFeedback's callbacks, so both branches below end in
        // uploadFeedback.
        progressDialog!!.show()
        val getBuilder = OkHttpUtils.post()
        // Field text is read here on the calling thread, before any background work starts.
        getBuilder.addParams("content", findViewById<EditText>(R.id.et_content_feedback).text.toString())
        val userTel = findViewById<EditText>(R.id.et_phone).text.toString()
        getBuilder.addParams("userTel", userTel)
        // With images, FilePathResolver runs on a new thread and its callback adds the files and
        // posts; with none, the form is posted directly.
        if (selectedImages!!.size > 0) {
            val activity = this
            //文件上传
            uploadTask = FilePathResolver<ImageItem>(this, selectedImages, FilePathResolver.ResultCallback2 { map -> addImageFilesAndSubmit(getBuilder, activity, map) })
            Thread(uploadTask).start()
        } else {
            //无文件上传
            uploadFeedback(getBuilder)
        }
    }

    /**
     * Sets the url last, after all params and files are on the builder, and tags the request with
     * this activity for the cancelTag call in onDestroy.
     */
    fun uploadFeedback(postFormBuilder: PostFormBuilder) {

        postFormBuilder.url(ApiUrls.feedbackUrl)
                .tag(this).build()
                .execute(object : JsonResponseCallback() {

                    // Runs JsonResponseCallback's own error handling first, then hides the dialog;
                    // the screen stays open.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        progressDialog?.hide()
                    }

                    // The response body is not read; reaching this callback shows the toast and
                    // closes the screen.
                    override fun onResponse(response: String?, id: Int) {
                        progressDialog?.hide()
                        ToastUtils2.showToast(context, findViewById<TextView>(R.id.tv_title).getText().toString() + "成功")

                        finish()
                    }
                })
    }

    /**
     * Position -1 opens the picker the same way the iv_add click does; other positions do nothing
     * here.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position == -1) {
            //添加新图片
            val imagePicker = ImagePicker.getInstance()
            // Caps the next pick so the total stays at five: with 3 selected, 2 more may be
            // chosen.
            imagePicker.selectLimit = 5 - selectedImages!!.size
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        }
    }

    fun initView() {
        setImmersionBar()
        findViewById<EditText>(R.id.et_content_feedback).addTextChangedListener(this)
        // The adapter and the grid below show this list; the grid has 5 columns, matching the
        // five-image cap.
        selectedImages = ArrayList()
        imagePickerAdapter = PublishImageAdapter(this, selectedImages, 5, 1)
        imagePickerAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_illphoto).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_illphoto).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_illphoto).addItemDecoration(GridSpacingItemDecoration(4, 5, false))
        findViewById<RecyclerView>(R.id.rv_illphoto).adapter = imagePickerAdapter
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Preview results replace the whole selection, while pick results are appended to it.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data == null || requestCode != REQUEST_PREVIEW_IMAGES) return
            val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            selectedImages!!.clear()
            selectedImages!!.addAll(images)
            imagePickerAdapter.setData(selectedImages)
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                //添加图片返回
                var images = data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                for (i in images.indices) {
                    var item = images[i]
                    // Items without a name get the file's last path segment, so /sdcard/DCIM/a.jpg
                    // becomes a.jpg.
                    if (TextUtils.isEmpty(item.name)) {
                        item.name = File(item.path).name
                    }
                }
                selectedImages!!.addAll(images)
                imagePickerAdapter.setData(selectedImages)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.iv_add -> {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.selectLimit = 5 - selectedImages!!.size
                val intent = Intent(this@FeedbackAvtivity, ImageGridActivity::class.java)
                startActivityForResult(intent, REQUEST_PICK_IMAGE)
            }
            R.id.tv_submit -> {
                // At least 10 characters are needed; length counts UTF-16 units, so 10 Chinese
                // characters pass.
                if (findViewById<EditText>(R.id.et_content_feedback).text.toString().length >= 10) {
                    submitFeedback()
                } else {
                    ToastUtils2.showToast(context, "请输入10~500字的问题描述")
                }
            }
            R.id.ib_back ->
                finish()
        }
    }

    /**
     * Android calls onActivityResult before onResume when returning from the picker, so this
     * toggle sees the updated selection; with 0 images the tip shows and the grid hides.
     */
    override fun onResume() {
        super.onResume()
        if (selectedImages!!.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_addtip).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_illphoto).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_addtip).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_illphoto).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs on every edit: text of 10 or more characters gives tv_submit the active background and
     * shorter text the inactive one, matching the check in onClick; the text color is set to white
     * each time.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        findViewById<TextView>(R.id.tv_submit).setTextColor(Color.WHITE)
        System.out.println("输入框:" + (findViewById<EditText>(R.id.et_content_feedback).text.toString().length > 0) + " " + (findViewById<EditText>(R.id.et_content_feedback).text.toString().length >= 10))
        if ((findViewById<EditText>(R.id.et_content_feedback).text.toString().length > 0) && (findViewById<EditText>(R.id.et_content_feedback).text.toString().length >= 10)) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.selector_tv_login_btn)
        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.selector_tv_login_unbtn)
        }

    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    companion object {

        private val REQUEST_PICK_IMAGE = 300
        private val REQUEST_PREVIEW_IMAGES = 301
    }

}
